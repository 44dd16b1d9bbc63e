/*
 * Holds bank card details as three Strings and two ints, and toString renders a subset of them as
 * JSON-style text.
 */
package com.free.rentalcar.modules.me.entity;

public class BankInfoEntity {
    /**
     * bankname : 招商银行
     * banknum : 6215545454
     * status : 1
     */

    private String bankname;
    private String banknum;
    private int card_type;
    private String incode;
    private int status;

    public String getBankname() {
        return bankname;
    }

    public String getBanknum() {
        return banknum;
    }

    public int getCard_type() {
        return card_type;
    }

    public String getIncode() {
        return incode;
    }

    public int getStatus() {
        return status;
    }

    public void setBankname(String bankname) {
        this.bankname = bankname;
    }

    public void setBanknum(String banknum) {
        this.banknum = banknum;
    }

    public void setCard_type(int card_type) {
        this.card_type = card_type;
    }

    public void setIncode(String incode) {
        this.incode = incode;
    }

    public void setStatus(int status) {
        this.status = status;
    }


    /**
     * Builds the text by concatenation and includes only bankname, banknum and status, leaving out
     * card_type and incode. status is written quoted: name X, number 123 and status 1 give
     * {"bankname":"X","banknum":"123","status":"1"}. A null name prints as the word null.
     */
    @Override
    public String toString() {
        return "{\"" +
                "bankname\":\"" + getBankname()+
                "\",\"banknum\":\"" +getBanknum()  +
                "\",\"status\":\"" + getStatus() +
                "\"}";
    }
}
