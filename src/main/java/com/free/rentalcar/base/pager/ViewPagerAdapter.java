/*
 * Pager adapter over a list of ready-made Views. Each page's key object is the View itself, so
 * isViewFromObject can compare by identity. Pages are added to and removed from the ViewPager
 * directly, and every element must be a View or the casts fail.
 */
package com.free.rentalcar.base.pager;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {
	protected List items;

	public ViewPagerAdapter(List items) {
		this.items = items;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		Log.e("Mainn","super destroyItem");
		((ViewPager) container).removeView((View) items.get(position));
	}

	@Override
	public void finishUpdate(View container) {

	}

	@Override
	public int getCount() {
		// A null list counts as zero pages.
		return items == null ? 0 : items.size();
	}

	@Override
	public Object instantiateItem(View container, int position) {
		((ViewPager) container).addView((View) items.get(position), 0);
		return items.get(position);
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

	@Override
	public void restoreState(Parcelable arg0, ClassLoader arg1) {

	}

	@Override
	public Parcelable saveState() {
		return null;
	}

	@Override
	public void startUpdate(View container) {

	}

}
