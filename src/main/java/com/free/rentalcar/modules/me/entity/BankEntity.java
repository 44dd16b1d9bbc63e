/*
 * Carries five String values describing a bank card and its holder, stored and returned exactly as
 * given by plain accessors. All start null, and none are validated or formatted.
 */
package com.free.rentalcar.modules.me.entity;

public class BankEntity {

    private String bankName;
    private String bankNumber;
    private String cardName;
    private String cardPhone;
    /**
     * code is an opaque String that this class never interprets or checks, so any format rules
     * live with whoever fills it.
     */
    private String code;

    public String getBankName() {
        return bankName;
    }

    public String getBankNumber() {
        return bankNumber;
    }

    public String getCardName() {
        return cardName;
    }

    public String getCardPhone() {
        return cardPhone;
    }

    public String getCode() {
        return code;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setBankNumber(String bankNumber) {
        this.bankNumber = bankNumber;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public void setCardPhone(String cardPhone) {
        this.cardPhone = cardPhone;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
