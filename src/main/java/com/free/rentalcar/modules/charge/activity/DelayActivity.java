/*
 * Lets the user pay to extend a charging order within a time limit. initListeners reads the order
 * id and a timeout in seconds, starts a one-second countdown that shows the remaining time and
 * disables the request button at zero, then asks the ChargeDelay presenter for the delay options.
 * A successful answer is passed 300 ms later to DelayResultHandler, which builds one tappable view
 * per option, selects the first and lists the rules; DelayOptionClickListener changes the
 * selection. delayId and delayTime hold the current choice, which the request button sends, and
 * onDelayRequested closes the screen. Package-private fields and static helpers are shared with
 * those two helper classes.
 */
package com.free.rentalcar.modules.charge.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.AppCompatButton;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.free.rentalcar.R;
import com.free.rentalcar.base.activity.BaseLoadActivity;
import com.free.rentalcar.modules.charge.entity.ChargeDelayOptionsResponseEntity;
import com.free.rentalcar.modules.charge.entity.DelayOptionEntity;
import com.free.rentalcar.modules.charge.request.ChargeDelay;
import com.free.rentalcar.utils.ButtonTintUtils;

import java.util.ArrayList;
import java.util.List;

public final class DelayActivity extends BaseLoadActivity implements ChargeDelay.DelayCallback {
	static final String logTag = DelayActivity.class.getSimpleName();

	private String orderId;

	private TextView estimateView;
	TextView alreadyDelayTimeView;
	TextView alreadyDelayCostView;
	LinearLayout optionsContainer;
	LinearLayout rulesContainer;
	private AppCompatButton requestButton;
	
	/**
	 * The chosen option's id and minutes, set by DelayResultHandler for the first option and by
	 * DelayOptionClickListener on each tap; they stay null until options arrive.
	 */
	String delayId;
	String delayTime;
	/**
	 * Delay already bought, parsed from the response; updateTotals adds the chosen option's values
	 * to these.
	 */
	double alreadyDelayTime;
	double alreadyDelayCost;
	
	/**
	 * Option views in creation order; each view's id equals its index here, which selectOption
	 * matches against.
	 */
	List<TextView> optionViews = new ArrayList<TextView>();
	/**
	 * Created during construction on the main thread, so its messages are handled on the UI
	 * thread.
	 */
	Handler resultHandler = new DelayResultHandler(this);

    /**
     * Seconds left before delaying is no longer allowed; read from the "timeout" extra and
     * decremented once per tick.
     */
    private int remainingSeconds;
    Handler timerHandler = new Handler();
    Runnable countdownTask;
    /**
     * Keeps initListeners from posting a second countdown while one is pending; cleared by
     * stopTimer.
     */
    private boolean timerRunning = false;
    
    /**
     * Sizes the option from the container width: gap = width / 23, option width = 5 gaps, height =
     * 15/4 gap, all integer maths. A 920 px container gives a 40 px gap, a 200×150 option and a 40
     * px right margin. Before the container is laid out getWidth returns 0, which makes every size
     * 0.
     */
    static TextView createOptionView (final DelayActivity activity, DelayOptionEntity entity, int optionIndex) {
		TextView result = new TextView(activity);
		int cw = activity.optionsContainer.getWidth();
        int option_gap_width = cw / 23;
        int option_width = option_gap_width * 5;
        int option_height = option_gap_width * 15 / 4;
        Log.i(logTag, "create option view, (" + option_width + ", " + option_height+ "), cw: " + cw);

		LinearLayout.LayoutParams optionParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		optionParams.setMargins(0, 0, option_gap_width, 0);
		result.setLayoutParams(optionParams);
		result.setWidth(option_width);
		result.setHeight(option_height);
		// The option's entity is kept as the tag so the click listener can read its id, time and
		// cost.
		result.setTag(entity);
		result.setText(entity.getDelay_time()+"分钟");
		result.setGravity(Gravity.CENTER);
		result.setId(optionIndex);
        result.setBackgroundResource(R.drawable.charge_pile_bg_selector);
		result.setOnClickListener(new DelayOptionClickListener(activity));

		return result;
	}
	
	/**
	 * Marks the view whose id matches as selected with white text and every other option as
	 * unselected with the normal item colour; the selected state switches the selector background.
	 */
	static void selectOption(final DelayActivity activity, int selectId) {
		for (TextView op : activity.optionViews) {
			if (op.getId() == selectId) {
				op.setSelected(true);
				op.setTextColor(activity.getResources().getColor(R.color.white));
			} else {
				op.setSelected(false);
				op.setTextColor(activity.getResources().getColor(R.color.item_text));
			}
		}
	}
	
	/**
	 * Shows already-bought plus chosen amounts. With 30 minutes and 5 yuan already bought and a
	 * 15-minute, 2.5-yuan option, it shows "45.0分钟" and "7.5元", since doubles print with a decimal
	 * part.
	 */
	static void updateTotals(DelayActivity activity, DelayOptionEntity entity) {
		double delayTime = Double.parseDouble(entity.getDelay_time());
		double delayCost = Double.parseDouble(entity.getDelay_cost());
		activity.alreadyDelayTimeView.setText((delayTime+activity.alreadyDelayTime)+"分钟");
		activity.alreadyDelayCostView.setText((delayCost+activity.alreadyDelayCost)+"元");
	}
	
	/**
	 * Shows no loading dialog itself; callers first switch the loading layout to its loading view.
	 */
	private void loadDelayOptions (String orderId) {
		((ChargeDelay) this.presenter).getDelayOptions(orderId);
	}
	
	/**
	 * Builds one rule row: a light grey "n、" number followed by the rule text, with 3 px bottom
	 * padding between rows.
	 */
	static View createDescView(DelayActivity activity, int rownum, String rule) {
		LinearLayout line = new LinearLayout(activity);
        line.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        line.setOrientation(LinearLayout.HORIZONTAL);
        line.setPadding(0, 0, 0, 3);
        
        TextView numView = new TextView(activity);
        numView.setText(rownum+"、");
        numView.setTextColor(activity.getResources().getColor(R.color.light_grey));
        line.addView(numView);
        
        TextView ruleView = new TextView(activity);
        ruleView.setTextColor(activity.getResources().getColor(R.color.light_grey));
        ruleView.setText(rule);
        line.addView(ruleView);
		
		return line;
	}
	
	/**
	 * 获取延时选项成功时，更新UI
	 */
	@Override
	public void onDelayOptions(ChargeDelayOptionsResponseEntity obj) {
		this.dismissLoading();

		// A null response shows the error view with retry instead of building options.
		if (obj == null) {
			this.loadingLayout.setErrorText("数据获取失败");
			this.loadingLayout.showErrorView();
		} else {
	        this.loadingLayout.showFourthView();
	        // Posts the response as message 100 to resultHandler after 300 ms; that handler builds
	        // the option and rule views.
	        Message message = new Message();
			message.what = 100;
			message.obj = obj;
	        this.resultHandler.sendMessageDelayed(message, 300);
		}
	}

	@Override
	public void onRequestError(String msg, int errcode, JSONObject response, Bundle data) {
		this.dismissLoading();
		
		// Error code 16449 replaces the screen with the error view and its retry button; every
		// other code shows only a toast and leaves the screen as it is.
		switch (errcode) {
		case 16449:
			this.loadingLayout.setErrorText(msg);
			this.loadingLayout.showErrorView();
			break;
		default:
			this.showToast(msg);
		}
	}

	@Override
	public void initViews() {
		this.estimateView = (TextView) this.findViewById(R.id.delay_time_estimate);
		this.alreadyDelayCostView = (TextView) this.findViewById(R.id.already_delay_cost);
		this.alreadyDelayTimeView = (TextView) this.findViewById(R.id.already_delay_time);
		this.optionsContainer = (LinearLayout) findViewById(R.id.delay_options_container);
		this.rulesContainer = (LinearLayout) findViewById(R.id.delay_rules_container);
		this.requestButton = (AppCompatButton) this.findViewById(R.id.do_request_delay_btn);
		// Tints the request button with the button colour selector, which also gives it its
		// disabled look.
		ButtonTintUtils.setBackgroundTintList(this.requestButton, getResources().getColorStateList(R.color.button_selector_color));
	}

	@Override
	public void initData() {
		this.requestButton.setOnClickListener(this);
	}

	@Override
	public void initListeners() {
        Intent intent = this.getIntent();
        this.orderId = intent.getStringExtra("orderid");
        // With the -1 default the first tick makes it -2, so the countdown shows zero and disables
        // the request button one second after the screen opens.
        this.remainingSeconds = intent.getIntExtra("timeout", -1);
        
        if (this.timerRunning) {
        	Log.w(logTag, "restart  timer count runnable failed, is already running!");
        } else {
        	this.timerRunning = true;
        	// stopTimer sets the handler and task to null, so they are recreated here before a new
        	// countdown is posted.
        	if (this.timerHandler == null) {
        		this.timerHandler = new Handler();
        	}
        	if (this.countdownTask == null) {
        		this.countdownTask = new CountdownTask();
        	}
        	// The first tick runs one second from now; each later tick posts the next one itself.
        	this.timerHandler.postDelayed(this.countdownTask, 1000);
        }
        this.requestButton.setEnabled(true);
		// The presenter must exist before loadDelayOptions casts and calls it.
		this.presenter = new ChargeDelay(this, this, this);
        this.loadingLayout.showLoadingView();
        this.loadDelayOptions(this.orderId);
	}

	@Override
	public boolean interceptBack() {
		return false;
	}

	@Override
	public void onDelayRequested() {
		this.dismissLoading();
		this.showToast("添加延迟成功");
		// A successful delay request shows a toast and closes the screen.
		this.finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setBaseContentView(R.layout.activity_delay_lay);
		this.getSupportActionBar().setTitle("付费延时");
		this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	}

	@Override
	protected void onDestroy() {
		// Cancels the pending tick before destruction so it cannot touch the views afterwards.
		this.stopTimer();
		super.onDestroy();
	}
	
	/**
	 * Removes any pending tick, drops the handler and task, and clears timerRunning so a countdown
	 * could be started again.
	 */
	private void stopTimer() {
		if (this.timerHandler != null && this.countdownTask != null) {
	    	this.timerHandler.removeCallbacks(this.countdownTask);
	    	this.countdownTask = null;
	    	this.timerHandler = null;
	    	this.timerRunning = false;
	    }
	}

	@Override
	public void onViewClick(View v) {
		switch (v.getId()) {
		case R.id.do_request_delay_btn:
			// Sends the order with the currently chosen delay id and minutes; onDelayRequested or
			// onRequestError follows.
			this.showLoadingRes(R.string.requesting_delay);
			((ChargeDelay) this.presenter).requestDelay(
					this.orderId, this.delayId, this.delayTime);
			break;
		case R.id.btn_error_retry:
			this.loadingLayout.showLoadingView();
			this.loadDelayOptions(this.orderId);
			break;
		}
	}
	
	/**
	 * Each tick first decrements, so a 90-second timeout shows 1分29秒 after one second. At zero or
	 * below it shows 0 minutes 0 seconds, stops the timer and disables the request button;
	 * otherwise it shows the time left and posts itself again.
	 */
	final class CountdownTask implements Runnable {
        @Override
        public void run() {
            remainingSeconds--;
            if (remainingSeconds <= 0) {
            	String showTime = String.format(
                    DelayActivity.this.getString(R.string.min_sec_format_1), 0, 0);
                estimateView.setText(showTime);
                
                // stopTimer sets timerHandler to null, so nothing else may be posted after this
                // point in the tick.
                stopTimer();
                requestButton.setEnabled(false);
            } else {
                String showTime = formatRemaining(DelayActivity.this);
                estimateView.setText(showTime);
                timerHandler.postDelayed(countdownTask, 1000);
            }
        }
    }
	
	/**
	 * Splits the remaining seconds into hours, minutes and seconds: 3725 gives 1, 2 and 5 and the
	 * hours form "1小时2分钟5秒"; below one hour only minutes and seconds appear, so 125 gives "2分5秒".
	 */
	static String formatRemaining(DelayActivity activity) {
		int h = activity.remainingSeconds / 3600;
		int m = (activity.remainingSeconds % 3600) / 60;
		int s = (activity.remainingSeconds % 3600) % 60;
		return h > 0 ? String.format("%d小时%d分钟%d秒", h, m, s) : String.format("%d分%d秒", m, s);
	}
}
