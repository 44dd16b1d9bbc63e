/*
 * Plain holder for the data a client sends when asking whether a newer app version exists: a phone
 * type and the client's version string, each set and read through accessors.
 */
package com.free.rentalcar.modules.download.entity;

/**
 * 检查版本升级的请求数据
 */
public final class CheckVerUpgradeRequestEntity {
    /**
     * 手机类型
     */
    private String phone_type;

    /**
     * 客户端版本信息
     */
    private String ver;

    public final String getPhone_type() {
        return this.phone_type;
    }

    public final String getVer() {
        return this.ver;
    }

    public final void setPhone_type(String phoneType) {
        phone_type = phoneType;
    }

    public final void setVer(String ver) {
        this.ver = ver;
    }
}
