/*
 * Holds a telephone number and a verification code as two Strings with plain accessors. Both stay
 * null until set and are never validated here.
 */
package com.free.rentalcar.modules.me.entity;

public class UserIdEntity {
    /**
     * verifyCode : 356753
     */

    private String tel;
    private String verifyCode;

    public String getTel() {
        return tel;
    }

    public String getVerifyCode() {
        return verifyCode;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }
}
