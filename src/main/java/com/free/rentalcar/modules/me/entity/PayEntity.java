/*
 * Holds payment order data, with body, price and subject as Strings and sourcetype as an int.
 */
package com.free.rentalcar.modules.me.entity;

public class PayEntity {
    /**
     * body : bd-023
     * price : 50
     * sourcetype : 1
     * subject : 充值金额
     */

    private String body;
    private String price;
    /**
     * sourcetype reads as 0 when never set. price stays text, so a caller needing a number must
     * parse it and handle a null or malformed value.
     */
    private int sourcetype;
    private String subject;

    public String getBody() {
        return body;
    }

    public String getPrice() {
        return price;
    }

    public int getSourcetype() {
        return sourcetype;
    }

    public String getSubject() {
        return subject;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setSourcetype(int sourcetype) {
        this.sourcetype = sourcetype;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }
}
