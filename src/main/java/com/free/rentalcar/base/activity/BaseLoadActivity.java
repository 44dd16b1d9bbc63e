/*
 * Variant of BaseActivity whose frame holds a LoadingLayout. The inherited setBaseContentView(int)
 * calls the overridden setBaseContentView(), so it installs activity_base_load instead. The
 * content view is then added hidden behind the loading view. Unlike the base version, this
 * setContentView(View) does not call handleIntent.
 */
package com.free.rentalcar.base.activity;

import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.free.rentalcar.R;
import com.free.rentalcar.sui.LoadingLayout;

/**
 * 带加载框界面基础类
 * 
 */
public abstract class BaseLoadActivity extends BaseActivity
{
	public LoadingLayout	loadingLayout;

	@Override
	public final void setBaseContentView()
	{
		super.setContentView(R.layout.activity_base_load);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
		{// 4.4系统兼容,透明状态栏
			WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
			localLayoutParams.flags = (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | localLayoutParams.flags);
		}
	}

	@Override
	public boolean interceptBack()
	{
		return false;
	}
	
	@Override
	public void setContentView(View view)
	{
		loadingLayout = (LoadingLayout) findViewById(R.id.loading_layout);
		// Retry clicks reach onClick and from there onViewClick.
		loadingLayout.setOnRetryClickListener(this);
		loadingLayout.showLoadingView();
		if(loadingLayout != null)
		{
			// Inserted at child index 3 and set to GONE; it stays hidden until other code changes
			// its visibility.
			loadingLayout.addView(view, 3, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
                    , ViewGroup.LayoutParams.MATCH_PARENT));
			view.setVisibility(View.GONE);
			initToolbar();
			initViews();
            initData();
            initListeners();
		}
	}
}
