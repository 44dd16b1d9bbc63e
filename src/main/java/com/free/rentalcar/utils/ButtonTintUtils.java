package com.free.rentalcar.utils;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.view.ViewCompat;
import android.text.TextUtils;
import android.view.View;

import java.math.BigDecimal;
import java.util.regex.Pattern;

/** Small view and text helpers shared by the screens. */
public final class ButtonTintUtils {
	private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

	/** Tints a button's background with a colour state list (pressed, disabled, normal). */
	public static void setBackgroundTintList(View view, ColorStateList tint) {
		ViewCompat.setBackgroundTintList(view, tint);
	}

	/** Money with two decimals; empty or unreadable text gives "0.00". */
	public static String formatMoney(String money) {
		try {
			return new BigDecimal(money.trim()).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
		} catch (Exception e) {
			return "0.00";
		}
	}

	/** Whole minutes; empty or unreadable text gives "0". */
	public static String formatMinutes(String minutes) {
		try {
			return new BigDecimal(minutes.trim()).setScale(0, BigDecimal.ROUND_HALF_UP).toPlainString();
		} catch (Exception e) {
			return "0";
		}
	}

	/** Minutes as a time: 150 gives "2小时30分钟", 30 gives "30分钟"; empty or unreadable text gives "0分钟". */
	public static String formatTime(String minutes) {
		int total = Integer.parseInt(formatMinutes(minutes));
		return total >= 60 ? String.format("%d小时%d分钟", total / 60, total % 60) : total + "分钟";
	}

	/** An 11-digit mainland mobile number. */
	public static boolean isMobileNumber(String phone) {
		return !TextUtils.isEmpty(phone) && MOBILE.matcher(phone).matches();
	}

	public static Bitmap decodeBitmap(Resources resources, int resId) {
		return BitmapFactory.decodeResource(resources, resId);
	}
}
