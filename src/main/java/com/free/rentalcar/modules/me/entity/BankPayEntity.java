/*
 * Holds a payment request as three Strings. amount is text rather than a number, so formatting and
 * any arithmetic are left to the caller, and unset fields stay null.
 */
package com.free.rentalcar.modules.me.entity;

public class BankPayEntity {
    /**
     * amount : 100
     * productname : 充值
     */

    private String amount;
    private String incode;
    private String productname;

    public String getAmount() {
        return amount;
    }

    public String getIncode() {
        return incode;
    }

    public String getProductname() {
        return productname;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setIncode(String incode) {
        this.incode = incode;
    }

    public void setProductname(String productname) {
        this.productname = productname;
    }
}
