package com.free.rentalcar.modules.me.entity;

/**
 * The server's Alipay answer: {"sign"}, the signed order string handed to PayTask.pay.
 */
public class PayResponseEntity {
    private String sign;

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
