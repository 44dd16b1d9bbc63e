/*
 * Builds the tip shown above the car list once a location is reverse-geocoded: an address followed
 * by the number of cars loaded. The count is coloured with the primary colour and the surrounding
 * text with the secondary colour. The tip view is then made visible and
 * CarsListActivity.updateOnUiThread is called.
 */
package com.free.rentalcar.modules.rent.activity;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.free.rentalcar.R;
import com.free.rentalcar.utils.ReverseGeocoder;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class ReverseGeocodeHandler implements ReverseGeocoder.ReverseGeocodeCallback {
	final CarsListActivity activity;

	ReverseGeocodeHandler(CarsListActivity carsListActivity) {
		super();
		activity = carsListActivity;
	}

	@Override
	public final void onReverseGeocodeResult(Object object, LatLng location,
			ReverseGeoCodeResult reversResult) {

		List<PoiInfo> nearbyList = reversResult.getPoiList();
		// The address of the first nearby POI is preferred, and the geocoder's own address is the
		// fallback when there is no POI list or it is empty.
		CharSequence address = nearbyList != null && nearbyList.size() > 0 ? nearbyList
				.get(0).address : reversResult.getAddress();
		String tip = String.format("%s 附近有%d辆车", address,
				activity.cars.size());

		Log.i(CarsListActivity.TAG, "onReverseResult tip: " + tip);
		SpannableString carNum = new SpannableString(tip);
		// The nearby_has resource string is compiled as a regex, so any regex metacharacters in it
		// take effect.
		Pattern pattern = Pattern
				.compile(activity.getString(R.string.nearby_has));
		Matcher matcher = pattern.matcher(carNum);

		// the car count lies between the "nearby" text and "辆车"
		int numStartIndex = -1;
		// Only the last match counts, and the count begins where it ends. For example, for "A
		// 附近有5辆车", if the pattern matches up to index 5, numStartIndex is 5.
		while (matcher.find()) {
			numStartIndex = matcher.end();
		}

		pattern = Pattern.compile("辆车");
		matcher = pattern.matcher(carNum);
		int numEndIndex = -1;
		int end = numEndIndex;
		// Continuing that example, the last "辆车" starts at index 6 and ends at index 8. The digit
		// "5" spans 5 to 6 and gets the primary colour, while 0 to 5 and 6 to 8 get the secondary
		// colour.
		while (matcher.find()) {
			numEndIndex = matcher.start();
			end = matcher.end();
		}

		Log.i(CarsListActivity.TAG, "onReverseResult num start: "
				+ numStartIndex + ", num end: " + numEndIndex);

		int secondTextColor = activity.getResources().getColor(
				R.color.secondary_text);
		if (numStartIndex != -1 && numEndIndex != -1) {
			carNum.setSpan(
					new ForegroundColorSpan(activity.getResources().getColor(
							R.color.primary)), numStartIndex, numEndIndex,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			carNum.setSpan(new ForegroundColorSpan(secondTextColor), 0,
					numStartIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			carNum.setSpan(new ForegroundColorSpan(secondTextColor),
					numEndIndex, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			activity.tipText.setText(carNum);
		} else {
			// If either marker is missing, the whole tip is set as plain text in the secondary
			// colour, with no spans.
			activity.tipText.setTextColor(secondTextColor);
			activity.tipText.setText(tip);
		}

		// The tip view is shown in both branches, before the list activity's UI update runs.
		activity.tipView.setVisibility(View.VISIBLE);
		CarsListActivity.updateOnUiThread(activity);
	}
}
