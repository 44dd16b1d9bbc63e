package com.free.rentalcar.modules.me.entity;

/**
 * One bill line of accountdetaillist's "detaillist": operatetype 1 and 2 are money going out;
 * status 0 done, 1 in progress.
 */
public class PayDetailInfoEntity {
    private String operatedate;
    private int operatetype;
    private String money;
    private String operatetypename;
    private int status;

    public String getOperatedate() {
        return operatedate;
    }

    public int getOperatetype() {
        return operatetype;
    }

    public String getMoney() {
        return money;
    }

    public String getOperatetypename() {
        return operatetypename;
    }

    public int getStatus() {
        return status;
    }

    public void setOperatedate(String operatedate) {
        this.operatedate = operatedate;
    }

    public void setOperatetype(int operatetype) {
        this.operatetype = operatetype;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setOperatetypename(String operatetypename) {
        this.operatetypename = operatetypename;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
