package com.free.rentalcar.modules.me.entity;

/**
 * The withdrawal request (takecash): {"money", "password" (MD5 of the trade password), "incode" (the card)}.
 */
public class TakeMoneyEntity {
    private String money;
    private String password;
    private String incode;

    public String getMoney() {
        return money;
    }

    public String getPassword() {
        return password;
    }

    public String getIncode() {
        return incode;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setIncode(String incode) {
        this.incode = incode;
    }
}
