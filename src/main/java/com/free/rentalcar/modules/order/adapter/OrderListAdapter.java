/*
 * Feeds a list of order entities to an XListView, one row per order in list order. The base
 * adapter asks initLayoutId for the row layout, createViewHolder and bindViews to look up the
 * row's text views once, and bindData to fill them. bindData picks title, state text, colors and
 * which views show from the order type and status. setOrders swaps in a new list and tells the
 * list to redraw.
 */
package com.free.rentalcar.modules.order.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.free.rentalcar.R;
import com.free.rentalcar.modules.order.entity.ConsumeOrderListResponseEntity;
import com.free.rentalcar.sui.xlistview.XListViewAdapter;
import com.free.rentalcar.utils.StatusMaps;

import java.util.ArrayList;
import java.util.List;

public final class OrderListAdapter extends XListViewAdapter {
    private static final String TAG = OrderListAdapter.class.getSimpleName();
    /**
     * Replaced wholesale by setOrders; must stay non-null since getCount calls size on it.
     */
    private List<ConsumeOrderListResponseEntity> orders = new ArrayList<>();

    /**
     * Holds the row's text views so bindData can reach them without looking them up again.
     */
    final class OrderViewHolder extends XListViewHolder {
        TextView endView;
        TextView orderCarName;
        TextView startView;
        TextView stateView;
        TextView titleView;
        TextView dateView;
        TextView totalLabel;
        TextView totalView;

        OrderViewHolder() {
        }
    }

    public OrderListAdapter(Context context) {
        super(context);
    }

    @Override
    protected final void initLayoutId() {
        this.layoutId = R.layout.activity_order_item_lay;
    }

    @Override
    protected final XListViewHolder createViewHolder() {
        return new OrderViewHolder();
    }

    @Override
    protected final void bindViews(View layout, XListViewHolder viewHolder) {
        OrderViewHolder holder = (OrderViewHolder) viewHolder;
        holder.titleView = (TextView) layout.findViewById(R.id.order_title);
        holder.stateView = (TextView) layout.findViewById(R.id.order_state);
        holder.startView = (TextView) layout.findViewById(R.id.order_car_dis_start);
        holder.endView = (TextView) layout.findViewById(R.id.order_car_dis_end);
        holder.dateView = (TextView) layout.findViewById(R.id.order_car_date);
        holder.orderCarName = (TextView) layout.findViewById(R.id.order_car_name);
        holder.totalLabel = (TextView) layout.findViewById(R.id.order_car_total_label);
        holder.totalView = (TextView) layout.findViewById(R.id.order_car_total);
    }

    @Override
    protected final void bindData(XListViewHolder viewHolder, Object source) {
        if (source instanceof ConsumeOrderListResponseEntity) {
            ConsumeOrderListResponseEntity order = (ConsumeOrderListResponseEntity) source;
            OrderViewHolder holder = (OrderViewHolder) viewHolder;
            String type = order.getOrder_type();
            // A missing type logs and returns before any view is touched, so the row keeps
            // whatever it showed before.
            if (type == null) {
                Log.e(TAG, "order_type is null");
                return;
            }
            // A non-numeric type throws NumberFormatException here; numbers outside 0 to 3 reach
            // the default branch.
            int tid = Integer.parseInt(type);
            // The date line shows the order's start value for every type.
            holder.dateView.setText(order.getStart());
            String status;
            String value;
            switch (tid) {
                case 0:
                    holder.titleView.setText(R.string.rent_order);
                    status = order.getStatus();
                    // The status string is parsed only to pick a color, then used unchanged as the
                    // map key: for status "2" the text is orange and reads
                    // rentalStatusMap.get("2"). A status missing from the map sets null text.
                    switch (Integer.parseInt(status)) {
                        case 0:
                        case 2:
                            holder.stateView.setTextColor(this.context.getResources().getColor(R.color.orgen_3));
                            break;
                        default:
                            holder.stateView.setTextColor(this.context.getResources().getColor(R.color.item_text));
                            break;
                    }
                    holder.stateView.setVisibility(View.VISIBLE);
                    value = StatusMaps.rentalStatusMap.get(status);
                    holder.stateView.setText(value);
                    holder.startView.setVisibility(View.GONE);
                    holder.endView.setVisibility(View.GONE);
                    holder.orderCarName.setVisibility(View.VISIBLE);
                    holder.orderCarName.setText(order.getDesc1());
                    holder.totalLabel.setVisibility(View.GONE);
                    holder.totalView.setVisibility(View.VISIBLE);
                    // Total reads as the total label, a full-width colon, the money value and the
                    // currency label, e.g. money 120 gives total label + "：120" + yuan label.
                    holder.totalView.setText(new StringBuilder(String.valueOf(this.context.getString(R.string.total))).append("：").append(order.getMoney()).append(this.context.getString(R.string.yuan)).toString());
                    return;
                case 1:
                    // This type hides the state and car name and shows desc1 and desc2 as the
                    // start and end lines.
                    holder.titleView.setText(R.string.take_order);
                    holder.stateView.setVisibility(View.GONE);
                    holder.orderCarName.setVisibility(View.GONE);
                    holder.startView.setVisibility(View.VISIBLE);
                    holder.endView.setVisibility(View.VISIBLE);
                    holder.startView.setText(order.getDesc1());
                    holder.endView.setText(order.getDesc2());
                    holder.totalLabel.setVisibility(View.GONE);
                    holder.totalView.setVisibility(View.VISIBLE);
                    holder.totalView.setText(new StringBuilder(String.valueOf(this.context.getString(R.string.total))).append("：").append(order.getMoney()).append(this.context.getString(R.string.yuan)).toString());
                    return;
                case 2:
                    holder.titleView.setText(R.string.change_order);
                    status = order.getStatus();
                    // Statuses 1 to 3 are orange here, every other status the plain item color,
                    // and the text comes from orderStatusMap.
                    switch (Integer.parseInt(status)) {
                        case 1:
                        case 2:
                        case 3:
                            holder.stateView.setTextColor(this.context.getResources().getColor(R.color.orgen_3));
                            break;
                        default:
                            holder.stateView.setTextColor(this.context.getResources().getColor(R.color.item_text));
                            break;
                    }
                    value = StatusMaps.orderStatusMap.get(status);
                    holder.stateView.setText(value);
                    holder.stateView.setVisibility(View.VISIBLE);
                    holder.startView.setVisibility(View.GONE);
                    holder.endView.setVisibility(View.GONE);
                    holder.orderCarName.setVisibility(View.VISIBLE);
                    holder.orderCarName.setText(order.getDesc1());
                    holder.totalLabel.setVisibility(View.GONE);
                    // This type never shows a total.
                    holder.totalView.setVisibility(View.GONE);
                    return;
                case 3:
                    holder.titleView.setText(R.string.charge_order);
                    // This type uses word statuses rather than numbers, so the status is compared
                    // as text and never parsed.
                    status = order.getStatus();
                    // An open status (inactive, active or charging) is orange with no total; for
                    // delete the total shows only when money is non-null, for finish it always
                    // shows, and any other status hides it.
                    if ("inactive".equals(status) || "active".equals(status) || "charging".equals(status)) {
                        holder.stateView.setTextColor(this.context.getResources().getColor(R.color.orgen_3));
                        holder.totalView.setVisibility(View.GONE);
                    } else {
                        holder.stateView.setTextColor(this.context.getResources().getColor(R.color.item_text));
                        if ("delete".equals(status) && order.getMoney() != null) {
                            holder.totalView.setVisibility(View.VISIBLE);
                            holder.totalView.setText(new StringBuilder(String.valueOf(this.context.getString(R.string.total))).append("：").append(order.getMoney()).append(this.context.getString(R.string.yuan)).toString());
                        } else if ("finish".equals(status)) {
                            holder.totalView.setVisibility(View.VISIBLE);
                            holder.totalView.setText(new StringBuilder(String.valueOf(this.context.getString(R.string.total))).append("：").append(order.getMoney()).append(this.context.getString(R.string.yuan)).toString());
                        } else {
                            holder.totalView.setVisibility(View.GONE);
                        }
                    }
                    // The state text comes from queueStatusMap, keyed by the same status word.
                    value = StatusMaps.queueStatusMap.get(status);
                    holder.stateView.setText(value);
                    holder.stateView.setVisibility(View.VISIBLE);
                    holder.startView.setVisibility(View.GONE);
                    holder.endView.setVisibility(View.GONE);
                    holder.orderCarName.setVisibility(View.VISIBLE);
                    holder.orderCarName.setText(order.getDesc1());
                    holder.totalLabel.setVisibility(View.GONE);
                    return;
                default:
                    // Unknown types clear the title and hide every view except the date.
                    holder.titleView.setText("");
                    holder.stateView.setVisibility(View.GONE);
                    holder.startView.setVisibility(View.GONE);
                    holder.endView.setVisibility(View.GONE);
                    holder.orderCarName.setVisibility(View.GONE);
                    holder.totalLabel.setVisibility(View.GONE);
                    holder.totalView.setVisibility(View.GONE);
                    return;
            }
        }
    }

    @Override
    public final int getCount() {
        return this.orders.size();
    }

    @Override
    public final Object getItem(int position) {
        return this.orders.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // Positions serve as ids, so an id names a row position, not an order.
        return (long) position;
    }

    /**
     * Keeps the given list itself rather than a copy, then notifies so the list view rebinds its
     * rows.
     */
    public final void setOrders(List<ConsumeOrderListResponseEntity> orders) {
        this.orders = orders;
        notifyDataSetChanged();
    }
}
