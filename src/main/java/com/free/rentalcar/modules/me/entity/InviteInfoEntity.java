/*
 * Pairs an int count, which is 0 when unset, with a String item_id. The accessors only store and
 * return them.
 */
package com.free.rentalcar.modules.me.entity;

public class InviteInfoEntity {
    /**
     * num : 3
     */

    private int num;
    private String item_id;

    public String getItem_id() {
        return item_id;
    }

    public int getNum() {
        return num;
    }

    public void setItem_id(String item_id) {
        this.item_id = item_id;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
