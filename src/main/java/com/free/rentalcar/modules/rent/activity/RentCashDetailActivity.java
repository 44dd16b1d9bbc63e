/*
 * Shows the cost breakdown of one rental order in one of two modes, chosen by the "cash_key"
 * boolean extra: a row per car used, or a row per daily settlement. onCreate reads the order id
 * and the mode, initListeners starts the matching PayInfo load, and the presenter reports back
 * through one of the two PayInfo callbacks. Each callback then either fills the list through a
 * fresh RentCashAdapter or switches loadingLayout to its empty view. The adapter and the retry
 * button read the same mode flag, so it must not change after loading starts.
 */
package com.free.rentalcar.modules.rent.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.free.rentalcar.R;
import com.free.rentalcar.base.activity.BaseLoadActivity;
import com.free.rentalcar.modules.rent.entity.CarCashEntity;
import com.free.rentalcar.modules.rent.entity.RentCashEntity;
import com.free.rentalcar.modules.rent.presenter.PayInfo;
import com.free.rentalcar.utils.ButtonTintUtils;

import java.util.ArrayList;

public class RentCashDetailActivity extends BaseLoadActivity implements PayInfo.PayInfoCallback{
    private String orderId;
    // true: rent per car, false: daily settled rent
    private boolean carCashMode = true;
    private ListView cashInfoList;
    private RentCashAdapter adapter;
    private TextView totalText,cutText;
    /**
     * Per-car rows. This list is filled only in per-car mode, by onEveryCarPayInfoLoaded.
     */
    private ArrayList<CarCashEntity> carCashEntities;
    /**
     * Daily settlement rows. This list is filled only in daily mode, by onEveryDayPayInfoLoaded.
     */
    private ArrayList<RentCashEntity> rentCashEntities;
    /**
     * Draws rows from whichever list matches carCashMode. Per-car rows go to bindCarCashItem, and
     * daily rows are bound inline in getView.
     */
    private final class RentCashAdapter extends BaseAdapter {

        /**
         * A row count of zero is returned while the list for the current mode is still null, so
         * the adapter can exist before any data arrives.
         */
        @Override
        public int getCount() {
            if(carCashMode){
                return carCashEntities == null ? 0:carCashEntities.size();
            }
            else {
                return  rentCashEntities == null ? 0:rentCashEntities.size();
            }
        }

        /**
         * Rows are bound by position straight from the lists, so getItem and getItemId return
         * fixed placeholders.
         */
        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * A new view is inflated with the layout for the current mode, and a recycled one is
         * reused as it is. Per-car rows return early after bindCarCashItem. Daily rows, whether
         * new or recycled, fall through to the shared daily binding below.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            RentCashEntity rentCashEntity;
            if(convertView == null){
                if(carCashMode){
                    convertView = getLayoutInflater().inflate(R.layout.car_cash_item_lay,parent,false);
                    bindCarCashItem(convertView, position);
                    return convertView;
                }
                else {
                    convertView = getLayoutInflater().inflate(R.layout.rent_cash_item_lay,parent,false);
                }
            }else {
                if(carCashMode){
                    bindCarCashItem(convertView, position);
                    return convertView;
                }
            }

            // Only the daily layout reaches this point, so rentCashEntities must be non-null here.
            rentCashEntity = rentCashEntities.get(position);
            ((TextView)convertView.findViewById(R.id.start_time)).setText(rentCashEntity.getPay_time());
            TextView timeCashText = (TextView) convertView.findViewById(R.id.time_cash);
            // The duration label is built in two steps. For example, a rent_time_long that
            // formatMinutes turns into "90" gives "时长费（90分钟）".
            timeCashText.setText("时长费（");
            timeCashText.append(ButtonTintUtils.formatMinutes(rentCashEntity.getRent_time_long())+"分钟）");
            TextView timeCashValue = ((TextView)convertView.findViewById(R.id.time_cash_value));
            timeCashValue.setText(ButtonTintUtils.formatMoney(rentCashEntity.getRent_time_cost()));
            timeCashValue.append("元");
            TextView distanceCashText = (TextView) convertView.findViewById(R.id.distance_cash_value);
            // The distance_cash_value slot in the daily layout shows the coupon amount, followed
            // by the "元" unit.
            distanceCashText.setText( ButtonTintUtils.formatMoney(rentCashEntity.getRent_coupon()));
            distanceCashText.append("元");
            TextView deductCashValue = ((TextView)convertView.findViewById(R.id.deduct_cash_value));
            deductCashValue.setText(ButtonTintUtils.formatMoney(rentCashEntity.getPay_money()));
            deductCashValue.append("元");
            return convertView;
        }
    }
    /**
     * Fills a per-car row. A status_code of 0 marks a car still in use, and any other value marks
     * it returned. The status text colour, the time line and the visibility of the two address
     * lines all follow from that status.
     */
    private void bindCarCashItem(View convertView, int position){
        CarCashEntity carCashEntity = carCashEntities.get(position);
        ((TextView) convertView.findViewById(R.id.car_name)).setText(carCashEntity.getModel()+"（"+carCashEntity.getCar_licence_plate()+"）");
        TextView statusView = (TextView) convertView.findViewById(R.id.car_state);
        if(carCashEntity.getStatus_code() ==0){
            statusView.setText("租用中");
            statusView.setTextColor(getResources().getColor(R.color.primary));
        }
        else {
            statusView.setText("已还");
            statusView.setTextColor(getResources().getColor(R.color.secondary_text));
        }
        ((TextView) convertView.findViewById(R.id.time_cash_value)).setText(ButtonTintUtils.formatMinutes(carCashEntity.getRent_time_long())+"分钟");
        ((TextView) convertView.findViewById(R.id.distance_cash_value)).setText(carCashEntity.getRent_cost()+"元");
        ((TextView) convertView.findViewById(R.id.start_time)).setText(String.format(getString(R.string.rent_start_time), carCashEntity.getStart_time()));
        TextView returnView = (TextView) convertView.findViewById(R.id.return_time);
        TextView  startAddress = (TextView) convertView.findViewById(R.id.return_address_1);
        TextView  endAddress = (TextView) convertView.findViewById(R.id.return_address_2);
        // a car still in use shows its start address instead of a return time
        if(carCashEntity.getStatus_code() ==0){
            returnView.setText(String.format(getString(R.string.rent_start_address), carCashEntity.getStart_address()));
            startAddress.setVisibility(View.GONE);
            endAddress.setVisibility(View.GONE);
        }
        else {
            returnView.setText(String.format(getString(R.string.rent_end_time), carCashEntity.getEnd_time()));
            startAddress.setText(String.format(getString(R.string.rent_start_address), carCashEntity.getStart_address()));
            endAddress.setText(String.format(getString(R.string.rent_end_address), carCashEntity.getEnd_address()));
            // Both address lines are made visible again because a recycled row may have hidden
            // them while it showed an in-use car.
            startAddress.setVisibility(View.VISIBLE);
            endAddress.setVisibility(View.VISIBLE);
        }
    }

    /**
     * An empty or null list shows the empty view with the per-car message. Otherwise total is
     * shown as the car count, for example "3" gives "共3辆车", and the content view is revealed.
     */
    @Override
    public void onEveryCarPayInfoLoaded(ArrayList<CarCashEntity> carCashEntities, String total) {
        if(carCashEntities != null && carCashEntities.size() >0){
            totalText.setText("共");
            totalText.append(total+"辆车");
            loadingLayout.showFourthView();
            this.carCashEntities = carCashEntities;
            // A new adapter is set on each load, so getCount reads the rows just stored above.
            adapter = new RentCashAdapter();
            cashInfoList.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
        else {
            loadingLayout.showEmptyView();
            loadingLayout.setEmptyTextView("暂无每辆车租金明细");
        }
    }

    /**
     * An empty or null list shows the empty view with the daily message. Otherwise the rent total
     * and the paid amount are shown, for example total "120.5" gives "租金合计：120.5元", and the
     * content view appears.
     */
    @Override
    public void onEveryDayPayInfoLoaded(ArrayList<RentCashEntity> rentCashEntities, String total, String cut) {
        if(rentCashEntities!=null && rentCashEntities.size()>0){
            totalText.setText("租金合计：");
            totalText.append(total+"元");
            cutText.setText("已支付：");
            cutText.append( cut+"元");
            loadingLayout.showFourthView();
            this.rentCashEntities = rentCashEntities;
            adapter = new RentCashAdapter();
            cashInfoList.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
        else {
            loadingLayout.showEmptyView();
            loadingLayout.setEmptyTextView("暂无日结租金明细");
        }

    }

    /**
     * Looks up the list and the two summary text views, and puts the loading layout into its
     * loading state.
     */
    @Override
    public void initViews() {
        cashInfoList = (ListView) findViewById(R.id.cash_info_list);
        loadingLayout.showLoadingView();
        totalText  = (TextView) findViewById(R.id.rent_cash_total_tx);
        cutText      = (TextView) findViewById(R.id.rent_cash_cut_tx);
    }

    @Override
    public void initData() {

    }

    /**
     * Creates the PayInfo presenter with this activity as its callback and loads the breakdown for
     * orderId in the current mode.
     */
    @Override
    public void initListeners() {
        presenter = new PayInfo(this,this,this);
        if(carCashMode){
            ((PayInfo) presenter).loadEveryCarPayInfo(orderId);
            // Only the daily mode reports a paid amount, so the cut line is hidden in per-car
            // mode.
            cutText.setVisibility(View.GONE);
        }
        else {
            ((PayInfo) presenter).loadEveryDayPayInfo(orderId);
        }
        loadingLayout.showLoadingView();
    }

    /**
     * Reads the order id and mode from the intent ahead of the layout setup, because initListeners
     * and the retry click both depend on them. The mode also sets the title.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        orderId = getIntent().getStringExtra("order_id");
        // This replaces the field's initial true; without the extra, the screen runs in daily
        // mode.
        carCashMode = getIntent().getBooleanExtra("cash_key",false);
        setBaseContentView(R.layout.activity_rent_cash_lay);
        if(carCashMode)
        getSupportActionBar().setTitle("使用车辆详情");
        else
            getSupportActionBar().setTitle("日结租金明细");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * The error view's retry button repeats the same load as initListeners, including hiding the
     * cut line in per-car mode, and shows the loading view again.
     */
    @Override
    public void onViewClick(View view) {
        switch (view.getId()){
            case R.id.btn_error_retry:
                if(carCashMode){
                    ((PayInfo) presenter).loadEveryCarPayInfo(orderId);
                    cutText.setVisibility(View.GONE);
                }
                else {
                    ((PayInfo) presenter).loadEveryDayPayInfo(orderId);
                }
                loadingLayout.showLoadingView();
                break;
        }
    }
}
