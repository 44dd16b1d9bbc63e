/*
 * Activity that adds no behaviour of its own: onCreate only defers to BaseLoadActivity, and the
 * view, data, listener and click hooks are all empty.
 */
package com.free.rentalcar.modules.me.activity;

import android.os.Bundle;
import android.view.View;

import com.free.rentalcar.base.activity.BaseLoadActivity;

public class PowerActivity extends BaseLoadActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public final void initViews() {

	}

	@Override
	public final void initData() {

	}

	@Override
	public final void initListeners() {

	}

	@Override
	public void onViewClick(View v) {
	}
}
