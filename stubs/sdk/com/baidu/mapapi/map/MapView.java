/* Stand-in for the Baidu map SDK's MapView (com.baidu.mapapi.map): not the real SDK; a plain view with no tiles that draws the markers and my-location as dots and turns touches into taps and pans on its BaiduMap. */
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

public final class MapView extends FrameLayout {

	private static final int BACKGROUND = 0xFFEEF0E6;
	private static final int LOCATION_COLOR = 0xFF2979FF;

	private final BaiduMap map = new BaiduMap(this);
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float dp;
	private final int touchSlop;
	private View infoWindowView;
	private boolean zoomControlsShown = true;
	private float downX, downY, lastX, lastY;
	private boolean dragging;

	public MapView(Context context) {
		this(context, null);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setWillNotDraw(false);
		dp = getResources().getDisplayMetrics().density;
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		paint.setTextSize(12 * dp);
	}

	public BaiduMap getMap() {
		return map;
	}

	/** The stand-in has no zoom buttons; the choice is only kept. */
	public void showZoomControls(boolean show) {
		zoomControlsShown = show;
	}

	/**
	 * Does nothing in this stub, while the real MapView resumes its map drawing here and expects
	 * the activity to call this from its own onResume.
	 */
	public void onResume() {
	}

	/**
	 * Does nothing in this stub, while the real MapView pauses its map drawing here and expects
	 * the activity to call this from its own onPause.
	 */
	public void onPause() {
	}

	/**
	 * This stub only calls map.clear(), while the real MapView frees the map and its resources
	 * here.
	 */
	public void onDestroy() {
		map.clear();
	}

	void showInfoWindow(InfoWindow window) {
		View shown = window.view;
		if (shown == null) {
			TextView text = new TextView(getContext());
			text.setText(window.bitmap == null || window.bitmap.label == null ? "i" : window.bitmap.label);
			text.setBackgroundColor(0xFFFFFFFF);
			text.setTextColor(0xFF212121);
			text.setPadding((int) (8 * dp), (int) (4 * dp), (int) (8 * dp), (int) (4 * dp));
			if (window.listener != null) {
				final InfoWindow.OnInfoWindowClickListener listener = window.listener;
				text.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						listener.onInfoWindowClick();
					}
				});
			}
			shown = text;
		}
		if (shown.getParent() instanceof ViewGroup) {
			((ViewGroup) shown.getParent()).removeView(shown);
		}
		infoWindowView = shown;
		addView(shown, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
	}

	void hideInfoWindow() {
		if (infoWindowView != null) {
			removeView(infoWindowView);
			infoWindowView = null;
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		InfoWindow window = map.getInfoWindow();
		if (window != null && infoWindowView != null) {
			Point p = map.getProjection().toScreenLocation(window.position);
			int w = infoWindowView.getMeasuredWidth(), h = infoWindowView.getMeasuredHeight();
			int x = p.x - w / 2, y = p.y + window.yOffset - h;
			infoWindowView.layout(x, y, x + w, y + h);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(BACKGROUND);
		Projection projection = map.getProjection();
		MyLocationData location = map.getLocationData();
		if (map.isMyLocationEnabled() && location != null) {
			Point p = projection.toScreenLocation(new LatLng(location.latitude, location.longitude));
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(0x332979FF);
			canvas.drawCircle(p.x, p.y, (float) (location.accuracy / projection.metresPerPixel()), paint);
			paint.setColor(LOCATION_COLOR);
			canvas.drawCircle(p.x, p.y, 6 * dp, paint);
		}
		List<Marker> markers = map.markersTopFirst();
		for (int i = markers.size() - 1; i >= 0; i--) {
			Marker marker = markers.get(i);
			Point p = projection.toScreenLocation(marker.position);
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(marker.icon == null ? 0xFF757575 : marker.icon.color);
			canvas.drawCircle(p.x, p.y, 7 * dp, paint);
			paint.setStyle(Paint.Style.STROKE);
			paint.setColor(0xFFFFFFFF);
			canvas.drawCircle(p.x, p.y, 7 * dp, paint);
			if (marker.icon != null && marker.icon.label != null) {
				paint.setStyle(Paint.Style.FILL);
				paint.setColor(0xFF212121);
				canvas.drawText(marker.icon.label, p.x + 10 * dp, p.y + 4 * dp, paint);
			}
		}
	}

	/** A touch that stays within the touch slop is a tap; one that moves further drags the map. */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only one-finger pans and taps are handled here, while the real MapView also zooms on a
		// two-finger pinch.
		float x = event.getX(), y = event.getY();
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = lastX = x;
			downY = lastY = y;
			dragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
		case MotionEvent.ACTION_UP:
			if (!dragging && Math.hypot(x - downX, y - downY) > touchSlop) {
				dragging = true;
			}
			if (dragging) {
				map.panBy(lastX - x, lastY - y);
				lastX = x;
				lastY = y;
			}
			break;
		default:
			break;
		}
		map.onTouch(event);
		if (event.getActionMasked() == MotionEvent.ACTION_UP && !dragging) {
			map.onTap(x, y, 20 * dp);
		}
		return true;
	}
}
