/*
 * Serializable result of a version-upgrade check, holding the forced-upgrade flag, new version, a
 * URL string and the list of description lines, each exposed through accessors.
 */
package com.free.rentalcar.modules.download.entity;

import java.io.Serializable;
import java.util.List;

public final class CheckVerUpgradeResponseEntity implements Serializable {
    /**
     * Fixed stream identifier, so serialized instances stay readable as long as the field layout
     * is unchanged.
     */
    private static final long serialVersionUID = 2776353947230679272L;
    /**
     * 是否强制升级
     */
    private String must_upgrade;
    /**
     * 新版本信息
     */
    private String new_ver;
    /**
     * Plain string returned as is by getUrl; this class neither checks nor builds it.
     */
    private String url;
    /**
     * 更新说明
     */
    private List<String> desc;

    public final List<String> getDesc() {
        return this.desc;
    }

    public final String getMust_upgrade() {
        return this.must_upgrade;
    }

    public final String getNew_ver() {
        return this.new_ver;
    }

    public final String getUrl() {
        return this.url;
    }

    /**
     * The list reference is stored directly, so later changes made through the caller's list show
     * up here.
     */
    public final void setDesc(List<String> desc) {
        this.desc = desc;
    }

    public final void setMust_upgrade(String mustUpgrade) {
        must_upgrade = mustUpgrade;
    }

    public final void setNew_ver(String newVer) {
        new_ver = newVer;
    }

    public final void setUrl(String url) {
        this.url = url;
    }
}
