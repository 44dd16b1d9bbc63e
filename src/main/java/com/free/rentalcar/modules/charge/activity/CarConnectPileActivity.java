/*
 * Shows a charging notice for a car connected to a pile, built from an intent that must carry code
 * 6 and a JSON "info" string. onCreate parses that string into connectPileEntity. initData fills
 * the plate, model, pile and address fields and creates the ChargeQueue presenter. The OK button
 * sends the connect request through that presenter. Cancel closes the screen, and
 * onRequestFinished closes it once the request ends.
 */
package com.free.rentalcar.modules.charge.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatButton;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.free.rentalcar.R;
import com.free.rentalcar.base.activity.BaseActivity;
import com.free.rentalcar.modules.charge.entity.CarConnectPileEntity;
import com.free.rentalcar.modules.charge.entity.DoChargeCarConnectPileRequestEntity;
import com.free.rentalcar.modules.charge.request.ChargeQueue;
import com.free.rentalcar.modules.main.activity.HomeActivity;
import com.free.rentalcar.utils.JsonUtils;
import com.free.rentalcar.utils.stack.ActivityStack;

/**
 * 车辆连接充电桩的充电通知页面
 */
public final class CarConnectPileActivity extends BaseActivity {

	private static final String TAG = CarConnectPileActivity.class.getSimpleName();

	/**
	 * Parsed from the intent's "info" extra in onCreate. It stays null when the intent is
	 * rejected, and then initData sets neither the fields nor the presenter.
	 */
	private CarConnectPileEntity connectPileEntity;

	private TextView plateText, modelText, portText, addressText;
	private CheckBox notiCheck;
	private AppCompatButton cancelButton, okButton;
	

	@Override
	public void initViews() {
		plateText = (TextView) findViewById(R.id.carconnectpile_plate_txt);
		modelText = (TextView) findViewById(R.id.carconnectpile_model_txt);
		portText = (TextView) findViewById(R.id.carconnectpile_port_txt);
		addressText = (TextView) findViewById(R.id.carconnectpile_addr_txt);
		notiCheck = (CheckBox) findViewById(R.id.carconnectpile_noti_check);
		cancelButton = (AppCompatButton) findViewById(R.id.carconnectpile_cancel_btn);
		okButton = (AppCompatButton) findViewById(R.id.carconnectpile_ok_btn);
	}

	@Override
	public void initListeners() {
		cancelButton.setOnClickListener(this);
		okButton.setOnClickListener(this);
	}

	@Override
	public void initData() {
		if (connectPileEntity == null) {
			return; // an intent without the message: onCreate closes the screen
		}
		plateText.setText(connectPileEntity.getCar_plate());
		modelText.setText(connectPileEntity.getCar_model());
		// Pile number and port share one line joined by a space, so pile "A01" with port "2" shows
		// as "A01 2".
		portText.setText(connectPileEntity.getPile_num() + " " + connectPileEntity.getPile_port());
		addressText.setText(connectPileEntity.getStation_address());
		// The third argument is null here; onViewClick later casts the presenter back to
		// ChargeQueue to send the request.
		presenter = new ChargeQueue(this, this, null);
	}
	public boolean isFullScreen() {
		return false;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		/* 判断是否合法跳转 */
		boolean invalidredirect = false;
		Intent intent = getIntent();
		// A missing code reads as -1, so it fails the check below just like any value other than
		// 6.
		int code = intent.getIntExtra("code",-1);
		if (code != 6) {
			invalidredirect = true;
		}
		else {
			// 获取消息内容
			String connectpiletriggerinfo = intent.getStringExtra("info");
			if (connectpiletriggerinfo == null) {
				invalidredirect = true;
			}
			else {
				// A null result from parseBean is rejected the same way as a missing string.
				connectPileEntity = JsonUtils.parseBean(connectpiletriggerinfo, CarConnectPileEntity.class);
				if (connectPileEntity == null) {
					invalidredirect = true;
				}
			}
		}

		// finish() only schedules the close, so the layout and title below are still set for this
		// instance.
		if (invalidredirect) {
			Log.i(TAG, "illegal intent!!!");
			this.finish();
		}

		setBaseContentView(R.layout.activity_carconnectpile_lay);
		getSupportActionBar().setTitle("充电通知");
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {
		case android.R.id.home:
			// Up opens HomeActivity only when this is the last activity on the stack, then closes
			// this screen. Returns true either way, so the event is consumed.
			if (ActivityStack.getInstance().isLastActivity(this)) {
				openActivity(HomeActivity.class);
			}
			finish();

			return true;
		}
		return false;
	}

	@Override
	public void onViewClick(View v) {

		switch (v.getId()) {
		case R.id.carconnectpile_cancel_btn:
			finish();
			break;
		case R.id.carconnectpile_ok_btn:
			DoChargeCarConnectPileRequestEntity entity = new DoChargeCarConnectPileRequestEntity();
			entity.setConnect_car_id(connectPileEntity.getConnect_car_id());
			// The checkbox becomes the continue_notice flag: the string "1" when checked and "0"
			// otherwise.
			entity.setContinue_notice(notiCheck.isChecked() ? "1" : "0");
			((ChargeQueue) presenter).doChargeCarConnectPile(entity);
			// The screen stays up behind the loading text until onRequestFinished closes it.
			showLoading("正在提交...");
			break;
		}
	}

	/** The server has taken the car's charge (request 16454): the notice closes. */
	@Override
	public void onRequestFinished(int requestFlag) {
		super.onRequestFinished(requestFlag);
		finish();
	}
}
