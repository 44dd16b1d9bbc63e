package com.free.rentalcar.modules.me.entity;

/**
 * The password change (modifypassword, modifyaccountpwd): the old and the new password, each MD5.
 */
public class AccountModifyEntity {
    private String oldpassword;
    private String newpassword;

    public String getOldpassword() {
        return oldpassword;
    }

    public String getNewpassword() {
        return newpassword;
    }

    public void setOldpassword(String oldpassword) {
        this.oldpassword = oldpassword;
    }

    public void setNewpassword(String newpassword) {
        this.newpassword = newpassword;
    }
}
