/*
 * Base activity for the app's screens, with two ways to build the view. initLayout sets a layout
 * directly. setBaseContentView instead wraps a child layout in a shared frame and inserts it
 * through the overridden setContentView(View). Both paths then call the subclass hooks initViews,
 * initData and initListeners in that order, and check the launching intent for notification
 * extras. The class also owns one reusable loading dialog and stays registered with ActivityStack
 * from onCreate to onDestroy. As a BaseModule.ResponseListener, it turns request errors into
 * toasts and request completions into dialog dismissal.
 */
package com.free.rentalcar.base.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.easemob.chat.EMMessage;
import com.free.rentalcar.R;
import com.free.rentalcar.base.module.BaseModule;
import com.free.rentalcar.modules.login.activity.LoginActivity;
import com.free.rentalcar.sui.dialog.LoadingDialog;
import com.free.rentalcar.utils.PrefsUtils;
import com.free.rentalcar.utils.stack.ActivityStack;

public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener, BaseModule.ResponseListener
{
	private static final String	TAG	= BaseActivity.class.getSimpleName();
	/**
	 * Destroyed in onDestroy when set.
	 */
	public BaseModule             presenter;
	/** toolbar控件 **/
	private Toolbar               toolbar;
	private LoadingDialog         loadingDialog;
	private LinearLayout          rootLayout;

	/**
	 * onNotificationIntent runs only when both extras are true. This check happens once during
	 * layout setup and again for every intent delivered to onNewIntent.
	 */
	private void handleIntent(Intent intent)
	{
		boolean fromNoti = intent.getBooleanExtra("fromnoti", false);
		boolean ismsg = intent.getBooleanExtra("ismsg", false);
		
		if (fromNoti && ismsg)
		{
			onNotificationIntent(intent);
		}
	}

	/**
	 * Activity.setContentView(int) is not routed through the View override below, so this path
	 * runs the hooks itself and never calls initToolbar.
	 */
	public void initLayout(int layoutId)
	{
		setContentView(layoutId);
		initViews();
		initData();
		initListeners();
		handleIntent(getIntent());
	}

	/**
	 * Empty hook for subclasses, reached only from handleIntent.
	 */
	public void onNotificationIntent(Intent intent)
	{
	}

	public void onMessage(EMMessage message)
	{
	}

	/** 弹吐司 **/
	public final void showToast(CharSequence t)
	{
		// Uses the application context, so the toast holds no reference to this activity.
		Toast.makeText(getApplicationContext(), 
		               t, 
		               Toast.LENGTH_SHORT).show();
	}

	/** 打开Activity **/
	public final void openActivity(Class<?> clz)
	{
		startActivity(new Intent(this, clz));
	}

	/** 带参数打开Activity **/
	public final void openActivityWithExtras(Class<?> clz, Bundle extras)
	{
		Intent intent = new Intent(this, clz);
		intent.putExtras(extras);
		startActivity(intent);
	}

	@Override
	public void onRequestError(String jsonString, int requestFlag, JSONObject params, Bundle bundle)
	{
		// The runnable dismisses the loading dialog and toasts jsonString, or a fixed text when it
		// is null or empty. runOnUiThread keeps both steps on the main thread, whichever thread
		// delivers the error.
		runOnUiThread(new ShowMessageRunnable(this, jsonString));
	}

	public void setBaseContentView()
	{
		// Installs the frame layout whose root_layout later receives the child view.
		super.setContentView(R.layout.activity_base);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
		{// 4.4系统兼容,透明状态栏
			WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
			// OR-ing keeps any flags already set on the window.
			localLayoutParams.flags = (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | localLayoutParams.flags);
		}
	}

	public void setBaseContentView(int paramInt)
	{
		setBaseContentView();
		// Inflated without a parent, so the child's root layout params are dropped;
		// setContentView(View) adds it with MATCH_PARENT params instead.
		View localView = View.inflate(this, paramInt, null);
		setContentView(localView);
	}

	public final void showLoading(String text)
	{
		// Calls made while the activity is finishing are ignored.
		if (isFinishing())
		{
			return;
		}
		// The dialog is created once and reused. The text is applied only at creation, so a later
		// call while the dialog still exists keeps the earlier text.
		if (loadingDialog == null)
		{
			loadingDialog = new LoadingDialog(this, text);
		}
		if (!loadingDialog.isShowing())
		{
			loadingDialog.show();
		}
	}

	protected void initToolbar()
	{
		toolbar = (Toolbar) this.findViewById(R.id.toolbar);
		if (toolbar != null)
		{
			this.setSupportActionBar(toolbar);
		}
	}

	public final void showCancelableLoading(String text)
	{
		if (isFinishing())
		{
			return;
		}
		if (loadingDialog == null)
		{
			loadingDialog = new LoadingDialog(this, text);
		}
		if (!loadingDialog.isShowing())
		{
			// The flag is set on the shared instance, so it stays off for later showLoading calls
			// that reuse this dialog.
			loadingDialog.setCancelable(false);
			loadingDialog.show();
		}
	}

	public final void showLoadingRes(int resId)
	{
		showLoading(getString(resId));
	}

	/** 获取ToolBar **/
	protected final Toolbar getToolbar()
	{
		return toolbar;
	}

	/** 弹吐司 **/
	public final void showToastRes(int resId)
	{
		showToast(getString(resId));
	}

	public abstract void initViews();

	@Override
	public void onRequestFinished(int requestFlag)
	{
		// Dismisses on every completed request; no count of outstanding requests is kept.
		dismissLoading();
	}

	public abstract void initData();

	public abstract void initListeners();

	/**
	 * Returning true makes onKeyDown consume the back key.
	 */
	public boolean interceptBack()
	{
		return false;
	}

	public final void dismissLoading()
	{
		// The reference is cleared only when the dialog was showing. A dialog that exists but is
		// hidden is kept and reused by the next showLoading.
		if ((loadingDialog != null) && (loadingDialog.isShowing()))
		{
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}

	/** 检查登录 **/
	public final boolean checkLogin()
	{
		// When not logged in, LoginActivity is opened and false is returned so the caller can
		// stop; this activity itself stays open.
		boolean login = PrefsUtils.isLoggedIn(this);
		if (!login)
		{// 未登录
			startActivity(new Intent(this, LoginActivity.class));
		}
		return login;
	}

	public int[] getExtraIds()
	{

		return null;
	}

	@Override
	public void onClick(View paramView)
	{
		// Sends every click that uses this activity as listener, including the retry button wired
		// up by BaseLoadActivity, to onViewClick.
		onViewClick(paramView);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Paired with removeActivity in onDestroy.
		ActivityStack.getInstance().addActivity(this);
	}

	@Override
	protected void onDestroy()
	{
		Log.i(TAG, "on destroy...");
		// Order: release the presenter, close the dialog so it does not outlive the window, leave
		// the stack, then let the framework finish destruction.
		if (presenter != null)
			presenter.destroy();
		dismissLoading();
		ActivityStack.getInstance().removeActivity(this);
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{

		// Back is consumed only when interceptBack returns true; every other case goes to the
		// default handling.
		return (KeyEvent.KEYCODE_BACK == keyCode && interceptBack() ? true : super.onKeyDown(keyCode, event));
	}

	@Override
	protected void onNewIntent(Intent intent)
	{
		super.onNewIntent(intent);
		handleIntent(intent);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		boolean res = true;
		switch (item.getItemId())
		{
			// The toolbar's home/up button finishes this activity.
			case android.R.id.home:// 点击返回键关闭操作
				finish();
				break;
			default:
				res = super.onOptionsItemSelected(item);
		}
		return res;
	}

	public abstract void onViewClick(View paramView);

    @Override
    public void setContentView(View view)
    {
    	// Looked up in the current layout, so this works only after setBaseContentView() has
    	// installed the frame. Without root_layout the view is not added and no hooks run.
    	rootLayout = (LinearLayout) findViewById(R.id.root_layout);
    	if(rootLayout != null)
    	{
    		rootLayout.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
                    , ViewGroup.LayoutParams.MATCH_PARENT));
    		// The toolbar is set up before the hooks run, so getToolbar already returns it inside
    		// initViews.
    		initToolbar();
    		initViews();
            initData();
            initListeners();
            handleIntent(getIntent());
    	}
    }
}
