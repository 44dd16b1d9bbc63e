/*
 * Runs the bill screen. initListeners asks AccountDetailModule for the payment records, and
 * onAccountDetails either attaches PayDetailAdapter to the list or, for null or empty data, hides
 * the list and shows the empty text. A request error does the same as empty data. The adapter
 * reads the stored records and builds each row with a recycled ViewHolder, choosing the amount
 * sign from the operation type and the status text and colour from the status.
 */
package com.free.rentalcar.modules.me.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.free.rentalcar.R;
import com.free.rentalcar.base.activity.BaseActivity;
import com.free.rentalcar.modules.me.entity.PayDetailInfoEntity;
import com.free.rentalcar.modules.me.presenter.AccountDetailModule;

import java.util.ArrayList;

public class WalletListActivity extends BaseActivity implements AccountDetailModule.AccountDetailCallback {

	private ListView listView;
	/**
	 * Assigned only when a non-empty result arrives. The adapter counts and reads from this list.
	 */
	private ArrayList<PayDetailInfoEntity> payDetails;

	@Override
	public void onRequestError(String arg0, int arg1, JSONObject arg2, Bundle arg3) {
		super.onRequestError(arg0, arg1, arg2, arg3);
		listView.setVisibility(View.GONE);
		findViewById(R.id.empty_text).setVisibility(View.VISIBLE);
	}

	@Override
	public void onAccountDetails(ArrayList<PayDetailInfoEntity> data) {
		if (data == null || data.size() == 0) {
			listView.setVisibility(View.GONE);
			findViewById(R.id.empty_text).setVisibility(View.VISIBLE);
			return;
		}
		payDetails = data;
		// A new adapter is attached for each non-empty result, and it reads the field just
		// assigned.
		listView.setAdapter(new PayDetailAdapter());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setBaseContentView(R.layout.activity_wallet_list_lay);
		getSupportActionBar().setTitle(getString(R.string.bill));
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	}

	@Override
	public void initViews() {
		listView = (ListView) findViewById(R.id.pay_info_list);
	}

	@Override
	public void onViewClick(View view) {

	}

	@Override
	public void initData() {

	}

	@Override
	public void initListeners() {
		presenter = new AccountDetailModule(this, this, this);
		((AccountDetailModule) presenter).requestAccountDetails();
	}

	@Override
	public boolean interceptBack() {
		return false;
	}

	private final class PayDetailAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return payDetails == null ? 0 : payDetails.size();
		}

		@Override
		public Object getItem(int arg0) {
			return payDetails == null ? null : payDetails.get(arg0);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// New rows are inflated and their four text views cached in the tag. Recycled rows
			// reuse the cached views.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = getLayoutInflater().inflate(R.layout.activity_pay_item_detai_lay, parent, false);
				holder.cashText = (TextView) convertView.findViewById(R.id.cash);
				holder.titleText = (TextView) convertView.findViewById(R.id.title);
				holder.dateText = (TextView) convertView.findViewById(R.id.date);
				holder.stateText = (TextView) convertView.findViewById(R.id.state);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			PayDetailInfoEntity detail = payDetails.get(position);
			holder.dateText.setText(detail.getOperatedate());
			// Types 1 and 2 get a minus prefix and every other type a plus. For example, type 2
			// with money "50.00" shows "- 50.00".
			if (detail.getOperatetype() == 2 || detail.getOperatetype() == 1) {
				holder.cashText.setText("- ");
			} else {
				holder.cashText.setText("+ ");
			}
			holder.cashText.append(detail.getMoney());
			holder.titleText.setText(detail.getOperatetypename());
			int status = detail.getStatus();
			// Status 0 means complete and 1 means in progress. Any other status shows no status
			// text.
			if (status == 0) {
				holder.stateText.setText(getString(R.string.already_complete));
				holder.stateText.setTextColor(getResources().getColor(R.color.secondary_text));
			} else if (status == 1) {
				holder.stateText.setText(getString(R.string.dealing));
				holder.stateText.setTextColor(getResources().getColor(R.color.orange_text));
			} else {
				// Clearing the text stops a recycled row from keeping an earlier row's status.
				holder.stateText.setText("");
			}
			return convertView;
		}

		/**
		 * Holds the four text views of one row so that rebinding a recycled row skips
		 * findViewById.
		 */
		private final class ViewHolder {
			TextView dateText;
			TextView cashText;
			TextView titleText;
			TextView stateText;
		}
	}
}
