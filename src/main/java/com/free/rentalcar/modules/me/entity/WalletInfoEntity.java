/*
 * Holds wallet figures: total, frozen, available and cash-out amounts as Strings, plus password
 * and bankcard as ints.
 */
package com.free.rentalcar.modules.me.entity;

public class WalletInfoEntity {
    /**
     * totalmoney : 500
     * frozenmoney : 0
     * password : 0
     * bankcard : 1
     * avaliablemoney : 500
     */

    private String totalmoney;
    private String frozenmoney;
    /**
     * password and bankcard read as 0 when unset. This class only stores them and gives no meaning
     * to particular values.
     */
    private int password;
    private int bankcard;
    /**
     * The money fields are independent Strings, and nothing here checks that avaliablemoney equals
     * totalmoney minus frozenmoney. Values are returned exactly as supplied.
     */
    private String avaliablemoney;
    private String canTakeCash;

    public String getAvaliablemoney() {
        return avaliablemoney;
    }

    public int getBankcard() {
        return bankcard;
    }

    public String getCanTakeCash() {
        return canTakeCash;
    }

    public String getFrozenmoney() {
        return frozenmoney;
    }

    public int getPassword() {
        return password;
    }

    public String getTotalmoney() {
        return totalmoney;
    }

    public void setAvaliablemoney(String avaliablemoney) {
        this.avaliablemoney = avaliablemoney;
    }

    public void setBankcard(int bankcard) {
        this.bankcard = bankcard;
    }

    public void setCanTakeCash(String canTakeCash) {
        this.canTakeCash = canTakeCash;
    }

    public void setFrozenmoney(String frozenmoney) {
        this.frozenmoney = frozenmoney;
    }

    public void setPassword(int password) {
        this.password = password;
    }

    public void setTotalmoney(String totalmoney) {
        this.totalmoney = totalmoney;
    }
}
