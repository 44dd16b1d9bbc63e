/*
 * Shows one charging station's details and routes the user's taps from there. initListeners reads
 * the station id, optional start coordinates (-1 when absent), a start name and a queued-order
 * flag from the intent, creates the ChargeStationDetail presenter and requests the details. The
 * presenter answers through onStationDetail, which fills every view and keeps the station address,
 * or through onRequestError, which shows the loading layout's error view. onViewClick opens the
 * pile list, queue rules, authentication screens, map navigation, the dialer or the queue screen,
 * and its retry case repeats the request. initData and initListeners use views that initViews
 * looks up, so initViews has to run before them.
 */
package com.free.rentalcar.modules.charge.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.AppCompatButton;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.baidu.location.BDLocation;
import com.free.rentalcar.R;
import com.free.rentalcar.base.activity.BaseLoadActivity;
import com.free.rentalcar.modules.charge.entity.ChargeStationDetailResponseEntity;
import com.free.rentalcar.modules.charge.entity.DiscountInfoEntity;
import com.free.rentalcar.modules.charge.entity.StationAddressEntity;
import com.free.rentalcar.modules.charge.request.ChargeStationDetail;
import com.free.rentalcar.modules.main.navigation.NaviRouteManager;
import com.free.rentalcar.modules.me.activity.AuthCarActivity;
import com.free.rentalcar.modules.me.activity.ModifyActivity;
import com.free.rentalcar.utils.ButtonTintUtils;
import com.free.rentalcar.utils.StatusMaps;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Implements DetailCallback so the presenter created in initListeners can report the station
 * detail or an error back to this screen.
 */
public final class ChargeStationDetailActivity extends BaseLoadActivity implements ChargeStationDetail.DetailCallback {
	private static final String logTag = ChargeStationDetailActivity.class.getSimpleName();

	/**
	 * Taken from the "stationid" extra and passed on to the detail request and to every screen
	 * opened from here.
	 */
	private String stationId;
	/**
	 * Start latitude from the "startlat" extra, or -1 when the extra is missing; -1 hides the
	 * navigation button.
	 */
	private double startLat;
	private double startLng;
	/**
	 * Start name from the "startname" extra, passed to the navigator as the origin label.
	 */
	private String startName;
	/**
	 * True when the "haschargeorder" extra says the user already queues elsewhere; the queue tap
	 * then shows a dialog instead of opening the queue screen.
	 */
	private boolean hasChargeOrder = false;

	private ImageView stationImage;
	private TextView totalPilesView;
	private ImageView quickPileView;
	private ImageView slowPileView;
	private ImageView bydPileView;
	/**
	 * Maps the pile type ids "quick", "slow" and "byd" to their icons; filled in initViews and
	 * read in onStationDetail to show the types the station offers.
	 */
	private Map<String, View> pileViewsByType;
	private TextView idlePilesView;
	private TextView queueNumView;
	private TextView originalPriceView;
	private TextView discountPriceView;
	private TextView discountPriceUtilView;
	private View auth1Layout;
	private View auth2Layout;
	private TextView auth1LabelView;
	private TextView auth2LabelView;
	private TextView auth1PriceView;
	private TextView auth2PriceView;
	private AppCompatButton auth1Button;
	private AppCompatButton authTwoButton;
	private TextView addressView;
	private TextView hotlineView;
	private ImageView naviButton;
	private ImageView callButton;
	private AppCompatButton queueButton;
	
	/**
	 * Set by onStationDetail; the navigation tap reads its lat/lng strings and address, so it
	 * stays null until the details have loaded.
	 */
	private StationAddressEntity stationAddress;

	{
		// The instance initializer creates the map before any lifecycle method runs, so initViews
		// can put entries into it.
		pileViewsByType = new HashMap<String, View>();
	}

    /**
     * Shows a blocking loading message, then asks the presenter; the reply arrives in
     * onStationDetail or onRequestError, and both dismiss the message. Used at startup and by the
     * error view's retry button.
     */
    private void loadStationDetail (String stationId) {
        this.showLoading("正在获取充电桩信息...");
        ((ChargeStationDetail) this.presenter).getStationDetail(stationId);
    }
	
	/**
	 * 获取充电信息成功时，更新UI
	 */
	@Override
	public void onStationDetail(ChargeStationDetailResponseEntity obj) {
		// Closes the loading message and switches the loading layout from its loading or error
		// view to the content view.
		this.dismissLoading();
        this.loadingLayout.showFourthView();
		
		// 充电桩照片
		DisplayImageOptions options = new DisplayImageOptions.Builder()
        .bitmapConfig(Bitmap.Config.RGB_565)
        .showStubImage(R.drawable.car_small_img_default)
        .showImageForEmptyUri(R.drawable.car_small_img_default)
        .showImageOnFail(R.drawable.car_small_img_default)
        .cacheInMemory(true)
        .cacheOnDisc(true)
        .build();
		// Loads the photo with the default car drawable as stub, empty-URL and failure image;
		// RGB_565 uses 2 bytes per pixel, and the image is cached in memory and on disk.
		ImageLoader.getInstance().displayImage(obj.getImg_url(), this.stationImage, options);
		
		// 充电桩信息
		this.totalPilesView.setText(String.format(this.getString(R.string.total_piples_num), obj.getTotal_num()));
		// Colours the idle-pile text: everything before the first "个空闲" is green, and the rest is
		// black. If the formatted text has that match at index 2, characters 0–1 turn green and 2
		// to the end turn black.
		String idleNum = String.format(this.getString(R.string.idle_piles_num), obj.getIdle_num());
		SpannableString sstr = new SpannableString(idleNum);  
		int startPos = 0;
		Pattern p = Pattern.compile("个空闲");
		Matcher m = p.matcher(sstr);
		if (m.find()) {
			startPos = m.start();
		}
		// startPos stays 0 both when the pattern is absent and when it matches at index 0; either
		// way the text is set plain, without spans.
		if (startPos == 0) {
			this.idlePilesView.setText(idleNum);
		} else {
			// SPAN_EXCLUSIVE_EXCLUSIVE keeps each colour from spreading onto text inserted at its
			// edges.
			sstr.setSpan(new ForegroundColorSpan(this.getResources().getColor(R.color.green_1)), 0, startPos, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			sstr.setSpan(new ForegroundColorSpan(this.getResources().getColor(R.color.black1)), startPos, idleNum.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			this.idlePilesView.setText(sstr);
		}
		// Each type id in the response makes its icon visible; icons for types not listed keep the
		// visibility the layout gives them. Only the three keys registered in initViews have
		// icons.
		for (String typeId : obj.getTypes()) {
			pileViewsByType.get(typeId).setVisibility(View.VISIBLE);
		}
		this.queueNumView.setText(obj.getPersons());
		this.originalPriceView.setText(obj.getOriginal_price());

		String discountPrice = obj.getDiscount_price();
		// A null or empty discount price shows "无" (none) and hides the unit label; any other
		// value is shown with the unit visible.
		if (discountPrice == null || discountPrice.length() == 0) {
			this.discountPriceView.setText("无");
			this.discountPriceUtilView.setVisibility(View.GONE);
		} else {
			this.discountPriceView.setText(discountPrice);
			this.discountPriceUtilView.setVisibility(View.VISIBLE);
		}
		
		// 认证优惠
		List<DiscountInfoEntity> discountInfo = obj.getDiscount_info();
		// No discount entries hide both rows, one entry fills only the first row, and two or more
		// fill both rows from the first two entries, ignoring the rest. Each button's tag holds
		// the entry's un_auth_type, which onViewClick reads to choose the authentication screen.
		if (discountInfo == null || discountInfo.size() == 0) {
			this.auth1Layout.setVisibility(View.GONE);
			this.auth2Layout.setVisibility(View.GONE);
		} else {
			if (discountInfo.size() == 1) {
				this.auth1Layout.setVisibility(View.VISIBLE);
				this.auth2Layout.setVisibility(View.GONE);
				
				DiscountInfoEntity info = discountInfo.get(0);
	            // The label names the missing authentication through StatusMaps.authTypeMap, and
	            // the button text comes from verifyTypeMap for the same type.
	            this.auth1LabelView.setText("认证" + StatusMaps.authTypeMap.get(info.getUn_auth_type())+"专享价");
	            this.auth1PriceView.setText(info.getDiscount()+"元/度");
	            this.auth1Button.setText(StatusMaps.verifyTypeMap.get(info.getUn_auth_type()));
	            this.auth1Button.setTag(info.getUn_auth_type());
			} else {
				this.auth1Layout.setVisibility(View.VISIBLE);
                this.auth2Layout.setVisibility(View.VISIBLE);
                DiscountInfoEntity info = discountInfo.get(0);
                this.auth1LabelView.setText("认证" + StatusMaps.authTypeMap.get(info.getUn_auth_type()) + "专享价");
                this.auth1PriceView.setText(info.getDiscount() + "元/度");
                this.auth1Button.setText(StatusMaps.verifyTypeMap.get(info.getUn_auth_type()));
                this.auth1Button.setTag(info.getUn_auth_type());
                
                info = discountInfo.get(1);
                // The second row's label starts with "再" (again), since it follows the first
                // authentication.
                this.auth2LabelView.setText("再认证" + StatusMaps.authTypeMap.get(info.getUn_auth_type()) + "专享价");
                this.auth2PriceView.setText(info.getDiscount() + "元/度");
				this.authTwoButton.setText(StatusMaps.verifyTypeMap.get(info.getUn_auth_type()));
				this.authTwoButton.setTag(info.getUn_auth_type());
			}
		}
		
		// 站点信息
		this.stationAddress = obj.getStation_address();
		this.addressView.setText(this.stationAddress.getAddress());
		this.hotlineView.setText(obj.getHotline());
		// Hides navigation when either start coordinate is the -1 default; initListeners applies
		// the same check before the request.
		if (this.startLat == -1 || this.startLng == -1) {
			this.naviButton.setVisibility(View.GONE);
		}
	}

	@Override
	public void onRequestError(String msg, int errcode, JSONObject response, Bundle data) {
		this.dismissLoading();
		// The error view's retry button reaches onViewClick as btn_error_retry, which reloads the
		// details.
		this.loadingLayout.setErrorText(msg);
		this.loadingLayout.showErrorView();
	}

	@Override
	public void initViews() {
		// Looks up every view, registers the pile icons under their type keys and applies the
		// primary tint to the two authentication buttons and the queue button.
		this.stationImage = (ImageView) this.findViewById(R.id.station_detail_img);
		this.quickPileView = (ImageView) this.findViewById(R.id.station_detail_quick_pile);
		this.slowPileView = (ImageView) this.findViewById(R.id.station_detail_slow_pile);
		this.bydPileView = (ImageView) this.findViewById(R.id.station_detail_byd_pile);
		// These keys must equal the type ids the detail response returns in getTypes.
		this.pileViewsByType.put("quick", this.quickPileView);
		this.pileViewsByType.put("slow", this.slowPileView);
		this.pileViewsByType.put("byd", this.bydPileView);
		this.totalPilesView = (TextView) this.findViewById(R.id.station_detail_total_piles);
		this.idlePilesView = (TextView) this.findViewById(R.id.station_detail_idle_piles);
		this.queueNumView = (TextView) this.findViewById(R.id.station_detail_queue_num);
		this.originalPriceView = (TextView) this.findViewById(R.id.station_detail_original_price);
		this.discountPriceView = (TextView) this.findViewById(R.id.station_detail_discount_price);
		this.discountPriceUtilView = (TextView) this.findViewById(R.id.station_detail_discount_price_util);
		this.auth1Layout = this.findViewById(R.id.station_detail_auth1_view);
		this.auth2Layout = this.findViewById(R.id.station_detail_auth2_view);
		this.auth1LabelView = (TextView) this.findViewById(R.id.station_detail_auth1_price_label);
		this.auth2LabelView = (TextView) this.findViewById(R.id.station_detail_auth2_price_label);
		// Looks up the second authentication row again; this gives the same view the line above
		// stored.
		this.auth2Layout = this.findViewById(R.id.station_detail_auth2_view);
		this.auth1PriceView = (TextView) this.findViewById(R.id.station_detail_auth1_price);
		this.auth2PriceView = (TextView) this.findViewById(R.id.station_detail_auth2_price);
		this.auth1Button = (AppCompatButton) this.findViewById(R.id.station_detail_auth1_btn);
		ButtonTintUtils.setBackgroundTintList(this.auth1Button, getResources().getColorStateList(R.color.button_selector_primary_color));
		this.authTwoButton = (AppCompatButton) this.findViewById(R.id.station_detail_auth2_btn);
		ButtonTintUtils.setBackgroundTintList(this.authTwoButton, getResources().getColorStateList(R.color.button_selector_primary_color));
		this.addressView = (TextView) this.findViewById(R.id.station_detail_address);
		this.hotlineView = (TextView) this.findViewById(R.id.station_detail_hotline);
		this.naviButton = (ImageView) this.findViewById(R.id.station_detail_navi_btn);
		this.callButton = (ImageView) this.findViewById(R.id.station_detail_call_btn);
		this.queueButton = (AppCompatButton) this.findViewById(R.id.station_detail_queue_btn);
		ButtonTintUtils.setBackgroundTintList(this.queueButton, getResources().getColorStateList(R.color.button_selector_primary_color));
	}

	@Override
	public void initData() {
		// Registers the activity itself as the click listener for the header, queue rules row,
		// both authentication buttons, navigation, call and queue buttons; these views must
		// already be set by initViews.
		this.findViewById(R.id.station_detail_head_view).setOnClickListener(this);
		this.findViewById(R.id.station_detail_queue_rule_view).setOnClickListener(this);
		this.auth1Button.setOnClickListener(this);
		this.authTwoButton.setOnClickListener(this);
		this.naviButton.setOnClickListener(this);
		this.callButton.setOnClickListener(this);
		this.queueButton.setOnClickListener(this);
	}

	@Override
	public void initListeners() {
        Intent intent = this.getIntent();
        this.stationId = intent.getStringExtra("stationid");
        // -1 is the default for a missing extra, so a real coordinate of exactly -1 is treated as
        // missing as well.
        this.startLat = intent.getDoubleExtra("startlat", -1);
        this.startLng = intent.getDoubleExtra("startlng", -1);
        this.hasChargeOrder = intent.getBooleanExtra("haschargeorder", false);
        // Either missing coordinate hides the navigation button and logs an error naming the
        // missing extra.
        if (this.startLat == -1) {
        	this.naviButton.setVisibility(View.GONE);
        	Log.e(logTag, "you may be not bundle start lat");
        }
        if (this.startLng == -1) {
        	this.naviButton.setVisibility(View.GONE);
        	Log.e(logTag, "you may be not bundle start lng");
        }
        this.startName = intent.getStringExtra("startname");
		// The presenter has to exist before loadStationDetail casts and calls it on the next
		// lines.
		this.presenter = new ChargeStationDetail(this, this, this);
        this.loadingLayout.showLoadingView();
        this.loadStationDetail(this.stationId);
	}
	
	@Override
	public boolean interceptBack() {
		return false;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 100 is the one the queue tap uses; when the queue screen returns RESULT_OK,
		// this detail screen closes as well.
		if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
			ChargeStationDetailActivity.this.finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Installs the station layout through the base class and sets the title with an up arrow.
		this.setBaseContentView(R.layout.activity_chargestation_lay);
		this.getSupportActionBar().setTitle(R.string.charge_station_detail);
		this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	}

	@Override
	public void onViewClick(View v) {
		// A fresh bundle is built for each tap and only filled by the cases that open another
		// screen.
		Bundle bundle = new Bundle();
		switch (v.getId()) {
		case R.id.station_detail_head_view:
			bundle.putString("stationid", this.stationId);
			this.openActivityWithExtras(PilesListActivity.class, bundle);
			break;
		case R.id.station_detail_queue_rule_view:
			bundle.putString("stationid", this.stationId);
			this.openActivityWithExtras(QueueRuleActivity.class, bundle);
			break;
		case R.id.station_detail_auth1_btn:
		case R.id.station_detail_auth2_btn:
			// The button's tag is cast to String and parsed as an integer: 0 opens car
			// authentication, 1 opens ModifyActivity with key "user_cardid" for the ID card, and
			// any other value opens nothing.
			int authType = Integer.parseInt((String)v.getTag());
            switch (authType) {
            case 0:
                this.openActivity(AuthCarActivity.class);
                break;
            case 1:
                bundle.putString("key", "user_cardid");
                this.openActivityWithExtras(ModifyActivity.class, bundle);
                break;
            }
			break;
		case R.id.station_detail_navi_btn:
			// 导航
			BDLocation startLocation = new BDLocation();
			startLocation.setLatitude(this.startLat);
			startLocation.setLongitude(this.startLng);
			BDLocation endLocation = new BDLocation();
			endLocation.setLatitude(Double.parseDouble(this.stationAddress.getLat()));
			endLocation.setLongitude(Double.parseDouble(this.stationAddress.getLng()));
	        NaviRouteManager.getInstance().startNavigation(this, startLocation, this.startName, endLocation, this.stationAddress.getAddress());
			break;
		case R.id.station_detail_call_btn:
			// 拨打客服电话
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_DIAL);
			// Dials the hotline as currently shown on screen; ACTION_DIAL opens the dialer with
			// the number filled in and does not place the call.
			intent.setData(Uri.parse("tel:" + this.hotlineView.getText().toString()));
			this.startActivity(intent);
			break;
		case R.id.station_detail_queue_btn:
			// 排队
			if (this.hasChargeOrder) {
				android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this).setTitle(R.string.tip).setMessage(
						"您已经在其它充电站排队，请先取消排队，然后再来本站排队。");
				builder.setPositiveButton("知道了", new ChargeStationDetailDialogListener(this));
				// The dialog is shown only while the activity is not finishing, so no window is
				// attached to a screen being torn down.
				if (!this.isFinishing()) {
					builder.create().show();
				}
				break;
			}
			bundle.putString("stationid", this.stationId);
			Intent queueIntent = new Intent(this, ChargeQueueActivity.class);
			queueIntent.putExtras(bundle);
			// Started for a result with code 100 so onActivityResult can close this screen once
			// queueing succeeds.
			startActivityForResult(queueIntent, 100);
			break;
		case R.id.btn_error_retry:
			// Retry shows the loading view again and repeats the same detail request.
			this.loadingLayout.showLoadingView();
			this.loadStationDetail(this.stationId);
			break;
		default:
			break;
		}
	}
}
