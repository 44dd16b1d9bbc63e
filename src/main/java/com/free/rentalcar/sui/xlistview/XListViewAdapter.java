package com.free.rentalcar.sui.xlistview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Base of the XListView adapters: a row inflates layoutId once, finds its views into a holder
 * once, and is bound to its item every time it is shown.
 */
public abstract class XListViewAdapter extends BaseAdapter {

	public static class XListViewHolder {
	}

	protected Context context;
	protected int layoutId;
	protected ImageLoader imageLoader;
	protected DisplayImageOptions displayOptions;

	public XListViewAdapter(Context context) {
		this.context = context;
	}

	/** Readies the image loader for rows that show pictures. */
	protected void initAdapter() {
		imageLoader = ImageLoader.getInstance();
	}

	/** Sets layoutId. */
	protected abstract void initLayoutId();

	protected abstract XListViewHolder createViewHolder();

	protected abstract void bindViews(View convertView, XListViewHolder holder);

	protected abstract void bindData(XListViewHolder holder, Object item);

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		XListViewHolder holder;
		if (convertView == null) {
			if (layoutId == 0) {
				initLayoutId();
			}
			convertView = View.inflate(context, layoutId, null);
			holder = createViewHolder();
			bindViews(convertView, holder);
			convertView.setTag(holder);
		} else {
			holder = (XListViewHolder) convertView.getTag();
		}
		bindData(holder, getItem(position));
		return convertView;
	}
}
