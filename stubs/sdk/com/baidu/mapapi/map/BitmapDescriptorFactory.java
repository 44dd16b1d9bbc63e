/* Stand-in for the Baidu map SDK's BitmapDescriptorFactory (com.baidu.mapapi.map): not the real SDK; turns an icon into a colour and a label for the plain map. */
package com.baidu.mapapi.map;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public final class BitmapDescriptorFactory {

	/** Distinct colours, so that icons from different resources are told apart on the map. */
	private static final int[] COLORS = { 0xFFE53935, 0xFF43A047, 0xFF1E88E5, 0xFFFB8C00, 0xFF8E24AA, 0xFF00897B };
	private static final int VIEW_COLOR = 0xFF6D4C41;

	private BitmapDescriptorFactory() {
	}

	public static BitmapDescriptor fromResource(int resourceId) {
		return new BitmapDescriptor(COLORS[(resourceId & 0x7fffffff) % COLORS.length], null);
	}

	/** Keeps the text the view shows now, as the real one keeps a snapshot of the view. */
	public static BitmapDescriptor fromView(View view) {
		StringBuilder text = new StringBuilder();
		collectText(view, text);
		return new BitmapDescriptor(VIEW_COLOR, text.length() == 0 ? null : text.toString());
	}

	private static void collectText(View view, StringBuilder text) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			CharSequence shown = ((TextView) view).getText();
			if (shown != null && shown.length() > 0) {
				text.append(text.length() == 0 ? "" : " ").append(shown);
			}
		} else if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collectText(group.getChildAt(i), text);
			}
		}
	}
}
