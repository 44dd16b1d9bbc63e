package com.free.rentalcar.modules.me.entity;

/**
 * One reward of inviteincomelist's "income_list": the invited friend's name, the date and the
 * income in yuan.
 */
public class InviteRewardEntity {
    private String name;
    private String date;
    private String income;

    public String getName() {
        return name;
    }

    public String getDate() {
        return date;
    }

    public String getIncome() {
        return income;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setIncome(String income) {
        this.income = income;
    }
}
