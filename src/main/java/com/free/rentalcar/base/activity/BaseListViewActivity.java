/*
 * List screen base class whose two layout entry points are final. Each calls loadData once the
 * layout and BaseActivity's init hooks have run.
 */
package com.free.rentalcar.base.activity;

import android.os.Bundle;

import com.free.rentalcar.sui.xlistview.XListView;
import com.free.rentalcar.sui.xlistview.XListViewAdapter;

public abstract class BaseListViewActivity extends BaseActivity implements XListView.OnRefreshListener
{
	/**
	 * Page counter that starts at 1; this class only initialises it.
	 */
	public int page = 1;// 当前页
	public XListView listView;
	public XListViewAdapter adapter;

	@Override
	public final void initLayout(int layoutId)
	{
		super.initLayout(layoutId);
		loadData();
	}

	/** 加载数据 **/
	protected abstract void loadData();

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
	}
	
	@Override
	public final void setBaseContentView(int paramInt)
	{
		super.setBaseContentView(paramInt);
		loadData();
	}
}
