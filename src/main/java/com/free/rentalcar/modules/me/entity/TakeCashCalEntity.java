/*
 * Holds two boxed Double amounts and a String code, each behind a plain accessor pair.
 */
package com.free.rentalcar.modules.me.entity;

public class TakeCashCalEntity {
    /**
     * creditMoney : 5
     * creditServiceMoney :0.01
     * code : CMB
     */

    private Double creditMoney;
    private Double creditServiceMoney;
    private String code;

    public String getCode() {
        return code;
    }

    /**
     * Returns a boxed Double that is null until set. Assigning it to a primitive double unboxes
     * it, which throws NullPointerException when the value is null.
     */
    public Double getCreditMoney() {
        return creditMoney;
    }

    public Double getCreditServiceMoney() {
        return creditServiceMoney;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCreditMoney(Double creditMoney) {
        this.creditMoney = creditMoney;
    }

    public void setCreditServiceMoney(Double creditServiceMoney) {
        this.creditServiceMoney = creditServiceMoney;
    }
}
