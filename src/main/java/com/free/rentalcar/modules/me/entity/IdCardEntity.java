/*
 * Holds identity-card details: a name, a number, validity dates, an emergency telephone, two image
 * Strings and an int flag, each behind a plain accessor pair.
 */
package com.free.rentalcar.modules.me.entity;

public class IdCardEntity {
    /**
     * id_card_start : 2017-06-01
     * id_card_end : 2018-06-01
     * positiveimg : base64
     * negativeimg : base64
     */

    private String real_name;
    private String id_card;
    /**
     * Validity dates are stored as raw text, with no parsing or ordering check.
     */
    private String id_card_start;
    private String id_card_end;
    private String emergency_telephone;
    /**
     * The two image fields are independent Strings, so setting one leaves the other null.
     */
    private String positiveimg;
    private String negativeimg;
    /**
     * flag starts at 0 explicitly, the same value Java gives an unset int, and only setFlag
     * changes it. This class attaches no meaning to its values.
     */
    private int flag = 0;

    public String getEmergency_telephone() {
        return emergency_telephone;
    }

    public int getFlag() {
        return flag;
    }

    public String getId_card() {
        return id_card;
    }

    public String getId_card_end() {
        return id_card_end;
    }

    public String getId_card_start() {
        return id_card_start;
    }

    public String getNegativeimg() {
        return negativeimg;
    }

    public String getPositiveimg() {
        return positiveimg;
    }

    public String getReal_name() {
        return real_name;
    }

    public void setEmergency_telephone(String emergency_telephone) {
        this.emergency_telephone = emergency_telephone;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setId_card(String id_card) {
        this.id_card = id_card;
    }

    public void setId_card_end(String id_card_end) {
        this.id_card_end = id_card_end;
    }

    public void setId_card_start(String id_card_start) {
        this.id_card_start = id_card_start;
    }

    public void setNegativeimg(String negativeimg) {
        this.negativeimg = negativeimg;
    }

    public void setPositiveimg(String positiveimg) {
        this.positiveimg = positiveimg;
    }

    public void setReal_name(String real_name) {
        this.real_name = real_name;
    }
}
