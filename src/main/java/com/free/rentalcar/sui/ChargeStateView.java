/*
 * Shows one of three charge-order panels (queue, price with power, queue time) within one inflated
 * layout. setCurrentView records the state, toggles which panels are visible, then calls
 * setViewData. setViewData fills the visible panel's text views from a ChargeOrderInfo. Values are
 * appended as orange spans after a plain label, so each refresh first resets the label with
 * setText.
 */
package com.free.rentalcar.sui;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.free.rentalcar.R;
import com.free.rentalcar.modules.charge.entity.ChargeOrderInfo;
import com.free.rentalcar.utils.ButtonTintUtils;

public class ChargeStateView extends RelativeLayout {

	private View queueLay;
	private View chargePriceLay1;
	private View chargePriceLay2;
	private View queueTimeLay;
	private TextView queueId, queueNumber, queueTime, price, orderElectric,
			orderTime, reminTime;

	/**
	 * -1 matches no case in setViewData, so setViewData does nothing until setCurrentView has run.
	 */
	private int currentState = -1;

	public ChargeStateView(Context context) {
		this(context, null);
	}

	public ChargeStateView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ChargeStateView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// With attachToRoot true, inflate returns this view itself, so the background below is set
		// on ChargeStateView, not on a child.
		View view = LayoutInflater.from(getContext()).inflate(
				R.layout.activity_charge_state_lay, this, true);
		view.setBackgroundResource(R.drawable.background_image);
		queueLay = view.findViewById(R.id.queue_lay);
		chargePriceLay1 = view.findViewById(R.id.charge_price_lay_1);
		chargePriceLay2 = view.findViewById(R.id.charge_price_lay_2);
		queueTimeLay = view.findViewById(R.id.queue_time_lay);

		queueNumber = (TextView) view.findViewById(R.id.queue_number);
		queueTime = (TextView) view.findViewById(R.id.queue_time);
		queueId = (TextView) view.findViewById(R.id.queue_id);
		price = (TextView) view.findViewById(R.id.price);
		orderElectric = (TextView) view.findViewById(R.id.order_electric);
		orderTime = (TextView) view.findViewById(R.id.order_time);
		reminTime = (TextView) view.findViewById(R.id.remin_time);
	}

	/**
	 * Colors the whole text orange; text must not be null, since its length is read.
	 */
	private SpannableString buildOrangeText(String text) {
		SpannableString ss = new SpannableString(text);
		ss.setSpan(new ForegroundColorSpan(getResources().getColor(
				R.color.orange)), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return ss;
	}

	/**
	 * Like buildOrangeText, plus a fixed R.dimen.sp_16 size, which AbsoluteSizeSpan applies as
	 * pixels.
	 */
	private SpannableString buildOrangeSizedText(String text) {
		SpannableString ss = new SpannableString(text);
		ss.setSpan(new ForegroundColorSpan(getResources().getColor(
				R.color.orange)), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		ss.setSpan(
				new AbsoluteSizeSpan(getResources().getDimensionPixelSize(
						R.dimen.sp_16)), 0, text.length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return ss;
	}

	/**
	 * 设置当前需要显示的 View
	 */
	public void setCurrentView(int state, ChargeOrderInfo info) {
		this.currentState = state;
		// Any state other than 1196 or 2392 shows the queue-time panel, but setViewData fills it
		// only for 4784; for other states its text stays as it was.
		if (1196 == state) {
			queueLay.setVisibility(View.VISIBLE);
			chargePriceLay1.setVisibility(View.GONE);
			chargePriceLay2.setVisibility(View.GONE);
			queueTimeLay.setVisibility(View.GONE);
		} else if (state == 2392) {
			queueLay.setVisibility(View.GONE);
			chargePriceLay1.setVisibility(View.VISIBLE);
			chargePriceLay2.setVisibility(View.VISIBLE);
			queueTimeLay.setVisibility(View.GONE);
		} else {
			queueLay.setVisibility(View.GONE);
			chargePriceLay1.setVisibility(View.GONE);
			chargePriceLay2.setVisibility(View.GONE);
			queueTimeLay.setVisibility(View.VISIBLE);
		}
		setViewData(info);
	}

	public void setViewData(ChargeOrderInfo info) {
		// info must be non-null for 1196, 2392 and 4784, because its getters are called unchecked.
		switch (currentState) {
		case 1196:
			// Produces the label, a space, the orange count, then 人排队.
			queueNumber.setText(getContext().getString(R.string.queue_people)
					+ " ");
			queueNumber.append(buildOrangeText(info.getBefore_persons()));
			queueNumber.append("人排队");

			// An empty or "-1" estimate falls back to a fixed 等待时间 label followed by a larger
			// orange 无法预估; for example, "-1" shows 等待时间 无法预估.
			if (!TextUtils.isEmpty(info.getTime_estimate())
					&& !"-1".equals(info.getTime_estimate())) {
				queueTime.setText(getContext().getString(R.string.queue_time)
						+ " ");
				queueTime.append(buildOrangeText(ButtonTintUtils
						.formatTime(info.getTime_estimate())));
			} else {
				queueTime.setText("等待时间" + " ");
				SpannableString strTime = buildOrangeSizedText("无法预估");
				queueTime.append(strTime);
			}

			queueId.setText(getContext().getString(R.string.queue_id) + " ");
			queueId.append(buildOrangeText(info.getMy_num()));
			break;
		case 2392:
			// 已充金额
			if (TextUtils.isEmpty(info.getCost())) {
				price.setText("0.00");
			} else {
				price.setText(info.getCost());
			}
			// 电量
			String ele = getContext().getString(R.string.power_current_format);
			ele = String.format(ele, info.getPower());
			orderElectric.setText(ele);
			// 充满剩余时间
			String remTime = getContext().getString(R.string.power_compele);
			// An empty or "-1" estimate shows 无法预估, any other value is passed as is.
			String estimate = info.getTime_estimate();
			remTime = (TextUtils.isEmpty(estimate) || "-1".equals(estimate))
					? getContext().getString(R.string.power_compele_unknown) : String.format(remTime, estimate);
			orderTime.setText(remTime);
			break;
		case 4784:
			String timeTxt = info.getTime_estimate();
			reminTime.setText(getContext().getString(R.string.queue_last_times)
					+ " ");
			// Uses the same empty-or-"-1" rule; otherwise the formatMinutes result gets a 分钟
			// suffix and is shown enlarged in orange.
			if (!TextUtils.isEmpty(timeTxt) && !"-1".equals(timeTxt)) {
				reminTime
						.append(buildOrangeSizedText(ButtonTintUtils
								.formatMinutes(timeTxt) + "分钟"));
			} else {
				reminTime.append(buildOrangeSizedText("无法预估"));
			}
			break;
		}
	}
}
