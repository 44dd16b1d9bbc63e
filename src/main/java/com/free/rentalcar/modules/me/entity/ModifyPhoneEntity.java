/*
 * Holds a new telephone number and a verification code as two Strings. Nothing here checks their
 * format or length, and both are null until set.
 */
package com.free.rentalcar.modules.me.entity;

public class ModifyPhoneEntity {

    /**
     * verifycode : 558328
     */

    private String newtelephone;
    private String verifycode;

    public String getNewtelephone() {
        return newtelephone;
    }

    public String getVerifycode() {
        return verifycode;
    }

    public void setNewtelephone(String newtelephone) {
        this.newtelephone = newtelephone;
    }

    public void setVerifycode(String verifycode) {
        this.verifycode = verifycode;
    }
}
