/*
 * Describes one bank entry by its name plus two int values, card_type and isvalid, which read as 0
 * when never set. The accessors only store and return values.
 */
package com.free.rentalcar.modules.me.entity;

public class BankNameEntity {

    /**
     * bank_name : 招商银行
     * isvalid : 1
     */

    private String bank_name;
    private int card_type;
    private int isvalid;

    public String getBank_name() {
        return bank_name;
    }

    public int getCard_type() {
        return card_type;
    }

    public int getIsvalid() {
        return isvalid;
    }

    public void setBank_name(String bank_name) {
        this.bank_name = bank_name;
    }

    public void setCard_type(int card_type) {
        this.card_type = card_type;
    }

    public void setIsvalid(int isvalid) {
        this.isvalid = isvalid;
    }
}
