/*
 * Bundles a response made of a list of image URL Strings plus six String values covering a
 * bound-car count, two order flags, a notice, a hotline and a review status. The class and every
 * accessor are final, so it cannot be subclassed and its accessors cannot be overridden. Counts
 * and flags are kept as text, so callers compare or parse strings rather than numbers.
 */
package com.free.rentalcar.modules.me.entity;

import java.util.List;

public final class CheckUserInfoResponseEntity {
    /**
     * active_img_urls : ["正佳广场","杭州西湖","文昌广场"]
     * bind_cars_count : 2
     * has_rentorder : 0
     * has_chargeorder : 0
     * chargenotice :
     * review_status : 0
     */

    private List<String> active_img_urls;
    private String bind_cars_count;
    private String has_rentorder;
    private String has_chargeorder;
    private String chargenotice;
    private String hotline;
    private String review_status;

    /**
     * Returns the stored list itself, so changes a caller makes to it are seen by this object. It
     * is null until set.
     */
    public final List<String> getActive_img_urls() {
        return active_img_urls;
    }

    public final String getBind_cars_count() {
        return bind_cars_count;
    }

    public final String getChargenotice() {
        return chargenotice;
    }

    public final String getHas_chargeorder() {
        return has_chargeorder;
    }

    public final String getHas_rentorder() {
        return has_rentorder;
    }

    public final String getHotline() {
        return hotline;
    }

    public final String getReview_status() {
        return review_status;
    }

    public final void setActive_img_urls(List<String> active_img_urls) {
        this.active_img_urls = active_img_urls;
    }

    public final void setBind_cars_count(String bind_cars_count) {
        this.bind_cars_count = bind_cars_count;
    }

    public final void setChargenotice(String chargenotice) {
        this.chargenotice = chargenotice;
    }

    public final void setHas_chargeorder(String has_chargeorder) {
        this.has_chargeorder = has_chargeorder;
    }

    public final void setHas_rentorder(String has_rentorder) {
        this.has_rentorder = has_rentorder;
    }

    public final void setHotline(String hotline) {
        this.hotline = hotline;
    }

    public final void setReview_status(String review_status) {
        this.review_status = review_status;
    }


}
