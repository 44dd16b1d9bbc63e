/*
 * Result of checking for ongoing orders: a review flag, an optional rental snapshot and an
 * optional change order. Either nested object may be null when unset, so callers should test both
 * before reading their fields.
 */
package com.free.rentalcar.modules.rent.entity;

/**
 * 检查是否有租车订单正在执行
*/
public final class CheckOrdersResponseEntity {
    /**
     * The review flag is text, and this class attaches no meaning to its values.
     */
    private String review_status;// 需要审核
    private CheckOrdersRentResponseEntity rent_order;// 是否有正在进行的租车订单
    private CheckOrdersChangeResponseEntity change_order;// 是否有正在进行的换车订单

    public final CheckOrdersChangeResponseEntity getChange_order() {
        return change_order;
    }

    public final CheckOrdersRentResponseEntity getRent_order() {
        return rent_order;
    }

    public final String getReview_status() {
        return review_status;
    }

    public final void setChange_order(CheckOrdersChangeResponseEntity change_order) {
        this.change_order = change_order;
    }

    public final void setRent_order(CheckOrdersRentResponseEntity rent_order) {
        this.rent_order = rent_order;
    }

    public final void setReview_status(String review_status) {
        this.review_status = review_status;
    }
}
