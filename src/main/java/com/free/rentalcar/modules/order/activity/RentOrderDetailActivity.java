/*
 * Shows one rental order's details. initListeners reads the order id from the Intent, creates
 * RentOrderDetailLoader and requests the detail, and onRentOrderDetailLoaded fills the views bound
 * in initViews. Failures go to the loading layout's error view, whose retry button requests again.
 * The fee rows open RentCashDetailActivity for the timed or car-change breakdown. The
 * billing-rules row opens BillingRulesActivity with the car id and model from the loaded detail.
 */
package com.free.rentalcar.modules.order.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.free.rentalcar.R;
import com.free.rentalcar.base.activity.BaseLoadActivity;
import com.free.rentalcar.modules.order.entity.RentOrderDetailResponseEntity;
import com.free.rentalcar.modules.order.request.RentOrderDetailLoader;
import com.free.rentalcar.modules.rent.activity.BillingRulesActivity;
import com.free.rentalcar.modules.rent.activity.RentCashDetailActivity;
import com.free.rentalcar.utils.ButtonTintUtils;
import com.free.rentalcar.utils.StatusMaps;
import com.nostra13.universalimageloader.core.ImageLoader;

public final class RentOrderDetailActivity extends BaseLoadActivity implements RentOrderDetailLoader.RentOrderDetailCallback {
	private static final String TAG = RentOrderDetailActivity.class.getSimpleName();
	
	/**
	 * Set from the "orderid" extra in initListeners and reused by retry and by the breakdown
	 * screens.
	 */
	private String orderId;
	private TextView modelText;
	private TextView plateText;
	private TextView powerText;//剩余电量
	private TextView mileageText;//续航里程
	private TextView rentTimeText;//用车时间
	private TextView rentTimeCostText;
	private TextView rentTotalPayText;
	private ImageView carImage;
	/**
	 * Assigned only by a successful load; before that, the billing-rules screen receives null.
	 */
	private String carId;
    private TextView costReductionText;//优惠金额
	private TextView unpayText;
	private TextView totalCostText;
	private TextView statusText;//状态
	private TextView changedCarsText;//更换次数
	private TextView changedCarsCostText;//换车加价
	private TextView orderAddressText;//下单地点
	private TextView orderIdText;//单号
	private TextView orderTimeText;//下单时间
	private TextView totalPayText;
	private TextView returnTimeText;//还车时间
	private TextView returnAddressText;//还车地点
	
	/**
	 * Casts presenter to RentOrderDetailLoader, so presenter must be created before the first
	 * call.
	 */
	private void loadDetail() {
		((RentOrderDetailLoader) presenter).loadRentOrderDetail(orderId);
	}
	
	@Override
	public void onRentOrderDetailLoaded(RentOrderDetailResponseEntity response) {
		dismissLoading();
		// A null response shows a fixed error text in the loading layout instead of the content.
		if (response == null) {
			loadingLayout.setErrorText("数据获取失败");
			loadingLayout.showErrorView();
		} else {
			// Switches the loading layout to its fourth view before the fields are filled.
			loadingLayout.showFourthView();
			
			statusText.setText(StatusMaps.rentalStatusMap.get(response.getStatus_code()));
			statusText.setVisibility(View.VISIBLE);
			
			modelText.setText(response.getModel());
			carId = response.getCar_id();
			// Each field is built by String.format on a string resource with the raw response
			// value, so the resource decides the label around it.
			String plate = String.format(getString(R.string.rent_car_plate), response.getCar_license_plate());
			plateText.setText(plate);
			
			String powerStr = String.format(getString(R.string.power_leave_str), response.getPower());
			powerText.setText(powerStr);
			// The percent sign is appended after formatting rather than placed in the template.
			powerText.append("%");
			
			String mileageStr = String.format(getString(R.string.car_rent_mile), response.getCan_drive());
			mileageText.setText(mileageStr);
			
			// The rent duration goes through ButtonTintUtils.formatMinutes before it is placed in
			// the template.
			String rentTimeStr = String.format(getString(R.string.order_rent_time), ButtonTintUtils.formatMinutes(response.getRent_time_long()));//用车时间(time)
			rentTimeText.setText(rentTimeStr);
			String rentTimeCostStr = String.format(getString(R.string.rent_money), response.getRent_time_cost());//单计时计费
			rentTimeCostText.setText(rentTimeCostStr);
			String rentTotalPayStr = String.format(getString(R.string.rent_money), response.getRent_total_pay());
			rentTotalPayText.setText(rentTotalPayStr);
			
			// totalCostText gets rent_time_total_cost, while both rentTotalPayText and
			// totalPayText show rent_total_pay.
			String unpayStr = String.format(getString(R.string.rent_money), response.getRent_time_total_cost());
			if (!TextUtils.isEmpty(unpayStr)) totalCostText.setText(unpayStr);
			String totalPayStr = String.format(getString(R.string.rent_money), response.getRent_total_pay());
			totalPayText.setText(totalPayStr);
			
			// changed_cars_count must be numeric or parseInt throws; with zero changes, the two
			// car-change views keep the visibility they already had.
			if (Integer.parseInt(response.getChanged_cars_count()) > 0) {
				String changedCarsStr = String.format(getString(R.string.order_change_cars), response.getChanged_cars_count());
				changedCarsText.setText(changedCarsStr);
				String changedCarsCostStr = String.format(getString(R.string.rent_money), response.getChanged_cars_cost());
				changedCarsCostText.setText(changedCarsCostStr);
				
				changedCarsText.setVisibility(View.VISIBLE);
				changedCarsCostText.setVisibility(View.VISIBLE);
			}
			
			String orderIdStr = String.format(getString(R.string.order_id), response.getOrder_number_id());
			orderIdText.setText(orderIdStr);
			String orderTimeStr = String.format(getString(R.string.order_time), response.getStart());
			orderTimeText.setText(orderTimeStr);
			String orderAddressStr = String.format(getString(R.string.order_address), response.getRent_address());
			orderAddressText.setText(orderAddressStr);
			
			// Amounts go through formatMoney, and then the currency unit is appended.
			String unpay = response.getRent_time_unpay();
			unpayText.setText(ButtonTintUtils.formatMoney(unpay));
			unpayText.append(getString(R.string.yuan));
			
			String costReduction = response.getCostReduction();
			costReductionText.setText(ButtonTintUtils.formatMoney(costReduction));
			costReductionText.append(getString(R.string.yuan));
			
			// Return address and time are shown on every successful load, with their labels
			// written inline.
			returnAddressText.setText("还车地点："+response.getEnd_address());
			returnTimeText.setText("还车时间："+response.getEnd());
			returnAddressText.setVisibility(View.VISIBLE);
			returnTimeText.setVisibility(View.VISIBLE);
			
			// The image path from the response is appended to a fixed base URL and loaded into
			// carImage by ImageLoader.
			String imgUrl = "http://203.0.113.10/free" + response.getImg_small();
			ImageLoader.getInstance().displayImage(imgUrl, carImage);
		}
	}

	@Override
	public void onRequestError(String msg, int code, JSONObject data, Bundle extData) {
		dismissLoading();
		// TODO: error res
		switch (code) {
		case 18490:
			loadingLayout.setErrorText(msg);
			loadingLayout.showErrorView();
			break;

		default:
			loadingLayout.setErrorText(msg);
			loadingLayout.showErrorView();
			break;
		}
	}

	@Override
	public void initViews() {
		// Binds every view that onRentOrderDetailLoaded fills, and registers this activity as
		// click listener for the two fee rows and the billing-rules row handled in onViewClick.
		statusText = (TextView) findViewById(R.id.order_rent_state);
		modelText = (TextView) findViewById(R.id.order_rent_name);
		modelText = (TextView) findViewById(R.id.order_rent_name);
		plateText = (TextView) findViewById(R.id.order_rent_plate);
		powerText = (TextView) findViewById(R.id.order_rent_power);
		mileageText = (TextView) findViewById(R.id.order_rent_km);
		
		rentTimeText = (TextView) findViewById(R.id.order_rent_usetime);
		rentTimeCostText = (TextView) findViewById(R.id.order_rent_usetime_va);
		rentTotalPayText = (TextView) findViewById(R.id.order_rent_expenses_va);
		carImage = (ImageView) findViewById(R.id.order_rent_img);
		
		costReductionText = (TextView) findViewById(R.id.order_take_car_va);
		unpayText = (TextView) findViewById(R.id.order_rent_nopay_va);
		totalCostText = (TextView) findViewById(R.id.order_rent_total_va);
		orderAddressText = (TextView) findViewById(R.id.order_address);
		orderIdText = (TextView) findViewById(R.id.order_idd);
		orderTimeText = (TextView) findViewById(R.id.order_time);
		changedCarsText = (TextView) findViewById(R.id.order_changed_cars);
		changedCarsCostText = (TextView) findViewById(R.id.order_changed_cost);
		totalPayText = (TextView) findViewById(R.id.order_total_pay);
		findViewById(R.id.order_rent_daily_lay).setOnClickListener(this);
		findViewById(R.id.order_rent_cars_lay).setOnClickListener(this);
		findViewById(R.id.order_rent_billing_rules).setOnClickListener(this);
		returnTimeText = (TextView) findViewById(R.id.order_return_time);
		returnAddressText = (TextView) findViewById(R.id.order_return_address);
		
	}

	@Override
	public void initData() {
		// do nothing
	}

	@Override
	public void initListeners() {
		// The id is read and the loader created before loadDetail, since loadDetail casts
		// presenter and sends orderId.
		orderId = getIntent().getStringExtra("orderid");
		presenter = new RentOrderDetailLoader(this, this, this);
		loadDetail();
	}

	@Override
	public boolean interceptBack() {
		return false;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setBaseContentView(R.layout.activity_rentorderdetail_lay);
		
		getSupportActionBar().setTitle(R.string.order_detail);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	}

	@Override
	public void onViewClick(View v) {
		switch (v.getId()) {
		// Retry requests again and switches back to the loading view until the callback shows
		// content or an error.
		case R.id.btn_error_retry:
			loadDetail();
			loadingLayout.showLoadingView();
			break;
		case R.id.order_rent_daily_lay:
			Intent single = new Intent(this, RentCashDetailActivity.class);
			single.putExtra("cash_key", false);//false为计时计费明细--true为换车计费明细
			single.putExtra("order_id", orderId);
			startActivity(single);
			break;
		case R.id.order_rent_cars_lay:
			Intent cars = new Intent(this, RentCashDetailActivity.class);
			cars.putExtra("cash_key", true);//false为计时计费明细--true为换车计费明细
			cars.putExtra("order_id", orderId);
			startActivity(cars);
			break;
		case R.id.order_rent_billing_rules://计费规则
			Intent rule = new Intent(this, BillingRulesActivity.class);
			rule.putExtra("carid", carId);
			// The model is read back from modelText, so it matches the last loaded detail or
			// whatever text the view held before.
			rule.putExtra("carmodel", modelText.getText().toString());
			startActivity(rule);
			break;
		default:
			break;
		}
	}
}
