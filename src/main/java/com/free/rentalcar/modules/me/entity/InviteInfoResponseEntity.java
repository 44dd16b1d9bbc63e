/*
 * Carries an invite code, a total income kept as a String, and two lists of rule text. The class
 * and its accessors are final.
 */
package com.free.rentalcar.modules.me.entity;

import java.util.List;

public final class InviteInfoResponseEntity {
    private String invite_code;
    /**
     * Both rule lists are stored and returned by the same reference, so a caller editing a
     * returned list edits this object's list. Each is null until set.
     */
    private List<String> reward_rule;
    private String total_income;
    private List<String> use_rule;

    public final String getInvite_code() {
        return invite_code;
    }

    public final List<String> getReward_rule() {
        return reward_rule;
    }

    public final String getTotal_income() {
        return total_income;
    }

    public final List<String> getUse_rule() {
        return use_rule;
    }

    public final void setInvite_code(String invite_code) {
        this.invite_code = invite_code;
    }

    public final void setReward_rule(List<String> reward_rule) {
        this.reward_rule = reward_rule;
    }

    public final void setTotal_income(String total_income) {
        this.total_income = total_income;
    }

    public final void setUse_rule(List<String> use_rule) {
        this.use_rule = use_rule;
    }

}
