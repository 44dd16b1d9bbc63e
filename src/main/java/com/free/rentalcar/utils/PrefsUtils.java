package com.free.rentalcar.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

/**
 * Typed accessors over one private SharedPreferences file. Each key is the decimal string of a
 * number. Keys declared null are used only as getString defaults, so the matching getters return
 * null when nothing is stored. Each setter writes exactly one key.
 */
public final class PrefsUtils {
	/**
	 * Opened on the first call and reused for every later Context. volatile together with the
	 * synchronized getter means concurrent first calls share one instance.
	 */
	private static volatile SharedPreferences preferences = null;
	private static final String prefsFileName = String.valueOf(12345);
	private static final String prefKey1 = String.valueOf(12346);
	private static final String prefKey2 = String.valueOf(12347);
	private static final String prefKey3 = String.valueOf(12348);
	private static final String prefKey4 =  String.valueOf(12349);
	/**
	 * This and the other null constants serve only as default values, never as keys.
	 */
	private static final String prefKey5 = null;
	private static final String prefKey6 = String.valueOf(12350);
	private static final String prefKey7 = String.valueOf(12351);
	private static final String prefKey8 = null;
	private static final String prefKey9 = String.valueOf(12352);
	private static final String prefKey10 = String.valueOf(12353);
	private static final String prefKey11 = String.valueOf(12354);
	private static final String prefKey12 = String.valueOf(12355);
	private static final String prefKey13 = String.valueOf(12356);
	private static final String prefKey14 = null;
	private static final String prefKey15 = String.valueOf(12357);
	private static final String prefKey16 = null;
	private static final String prefKey17 = String.valueOf(12358);
	private static final String prefKey18 = String.valueOf(12359);
	private static final String prefKey19 = String.valueOf(14394);
	private static final String prefKey20 = null;
	private static final String prefKey21 = String.valueOf(14395);
	private static final String prefKey22 = null;
	private static final String prefKey23 = String.valueOf(14396);
	private static final String prefKey24 = null;
	private static final String prefKey25 = String.valueOf(14397);
	private static final String prefKey26 = null;
	private static final String prefKey27 = String.valueOf(14398);
	private static final String prefKey28 = null;
	private static final String prefKey29 = String.valueOf(14399);
	private static final String prefKey30 = null;
	private static final String prefKey31 = String.valueOf(14400);
	private static final String prefKey32 = null;
	private static final String prefKey33 = String.valueOf(14401);
	private static final String prefKey34 = null;
	private static final String prefKey35 = String.valueOf(14402);
	private static final String prefKey36 = String.valueOf(14403);
	private static final String prefKey37 = String.valueOf(14404);
	private static final String prefKey38 = String.valueOf(14405);
	private static final String prefKey39 = String.valueOf(14406);
	private static final String prefKey40 = String.valueOf(14407);
	private static final String prefKey41 = null;
	private static final String prefKey42 = String.valueOf(14408);
	private static final String prefKey43 = null;
	private static final String prefKey44 = String.valueOf(14409);
	private static final String prefKey45 = String.valueOf(14410);
	private static final String prefKey46 = String.valueOf(14411);
	private static final String prefKey47 = String.valueOf(15418);
	private static final String prefKey48 = String.valueOf(15419);
	private static final String prefKey49 = String.valueOf(15420);
	private static final String prefKey50 = String.valueOf(15421);
	private static final String prefKey51 = String.valueOf(15422);
	private static final String prefKey52 = String.valueOf(15423);
	
	/**
	 * Returns "" when unset, unlike the getters that default to a null constant.
	 */
	public static String getPrefKey1(final Context context) {
		return getPreferences(context.getApplicationContext()).getString(prefKey1, "");
	}
	
	/**
	 * value is unboxed by putBoolean, so passing null throws NullPointerException.
	 */
	public static void setPrefKey6(Context context, Boolean value) {
		SharedPreferences.Editor editor = getPreferences(
				context.getApplicationContext()).edit();
		editor.putBoolean(prefKey6, value);
		// commit writes synchronously and its result is dropped here; setPrefKey10 does the same.
		editor.commit();
	}

	/**
	 * commit blocks until the value is on disk and returns whether it succeeded; the setters below
	 * repeat this pattern and pass the result back.
	 */
	public static boolean setPrefKey17(final Context context, final int value) {
		SharedPreferences.Editor editor = getPreferences(context.getApplicationContext()).edit();
		editor.putInt(prefKey17, value);
		return editor.commit();
	}
	
	public static boolean setPrefKey12(final Context context, final long value) {
		SharedPreferences.Editor editor = getPreferences(context.getApplicationContext()).edit();
		editor.putLong(prefKey12, value);
		return editor.commit();
	}

	public static boolean setPrefKey1(final Context context, final String value) {
		SharedPreferences.Editor editor = getPreferences(context.getApplicationContext()).edit();
		editor.putString(prefKey1, value);
		return editor.commit();
	}
	
	public static boolean setPrefKey2(final Context context, final boolean value) {
		SharedPreferences.Editor editor = getPreferences(context.getApplicationContext()).edit();
		editor.putBoolean(prefKey2, value);
		return editor.commit();
	}
	
	/**
	 * Defaults to true when unset, unlike the other boolean getters, which default to false.
	 */
	public static boolean getPrefKey2(final Context context) {
		return getPreferences(context.getApplicationContext()).getBoolean(prefKey2, true);
	}

	public static boolean setPrefKey11(final Context context, final int value) {
		SharedPreferences.Editor editor = getPreferences(context.getApplicationContext()).edit();
		editor.putInt(prefKey11, value);
		return editor.commit();
	}
	
	public static boolean setPrefKey18(final Context context, final long value) {
		SharedPreferences.Editor editor = getPreferences(context.getApplicationContext()).edit();
		editor.putLong(prefKey18, value);
		return editor.commit();
	}
	
	public static boolean setPrefKey7(final Context context, final String value) {
		SharedPreferences.Editor editor = getPreferences(context.getApplicationContext()).edit();
		editor.putString(prefKey7, value);
		return editor.commit();
	}
	
	public static boolean setPrefKey44(final Context context, final boolean value) {
		SharedPreferences.Editor editor = getPreferences(context.getApplicationContext()).edit();
		editor.putBoolean(prefKey44, value);
		return editor.commit();
	}
	
	public static void setPrefKey10(final Context context, final boolean value) {
		SharedPreferences.Editor editor = getPreferences(context.getApplicationContext()).edit();
		editor.putBoolean(prefKey10, value);
		editor.commit();

	}
	
	/**
	 * Writes false rather than removing the key, so the key still counts as present.
	 */
	public static boolean clearPrefKey3(final Context context) {
		SharedPreferences.Editor editor = getPreferences(context.getApplicationContext()).edit();
		editor.putBoolean(prefKey3, false);
		return editor.commit();
	}
	
	public static boolean setPrefKey45(Context context, int value) {
		SharedPreferences.Editor editor = getPreferences(context.getApplicationContext()).edit();
		editor.putInt(prefKey45, value);
		return editor.commit();
	}
	
	public static boolean setPrefKey13(final Context context, final String value) {
		SharedPreferences.Editor editor = getPreferences(context.getApplicationContext()).edit();
		editor.putString(prefKey13, value);
		return editor.commit();
	}
	
	public static String getPrefKey7(final Context context) {
		// Default is the null constant prefKey8, so this returns null when unset; prefKey13, 15,
		// 21, 25 and 42 behave the same.
		return getPreferences(context.getApplicationContext()).getString(prefKey7, prefKey8);
	}
	
	public static boolean setPrefKey39(final Context context, final int value) {
		SharedPreferences.Editor editor = getPreferences(context.getApplicationContext()).edit();
		editor.putInt(prefKey39, value);
		return editor.commit();
	}
	
	public static boolean setPrefKey15(final Context context, final String value) {
		SharedPreferences.Editor editor = getPreferences(context.getApplicationContext()).edit();
		editor.putString(prefKey15, value);
		return editor.commit();
	}
	
	public static boolean setPrefKey47(final Context context, final boolean value) {
		SharedPreferences.Editor editor = getPreferences(context.getApplicationContext()).edit();
		editor.putBoolean(prefKey47, value);
		return editor.commit();
	}
	
	/**
	 * Long and int getters default to 0, so an unset value cannot be told apart from a stored 0.
	 */
	public static long getPrefKey12(final Context context) {
		return getPreferences(context.getApplicationContext()).getLong(prefKey12, 0);
	}
	
	public static boolean setPrefKey9(final Context context, final String value) {
		SharedPreferences.Editor editor = getPreferences(context.getApplicationContext()).edit();
		editor.putString(prefKey9, value);
		return editor.commit();
	}
	
	public static boolean setPrefKey48(final Context context, final boolean value) {
		SharedPreferences.Editor editor = getPreferences(context.getApplicationContext()).edit();
		editor.putBoolean(prefKey48, value);
		return editor.commit();
	}
	
	public static String getPrefKey13(final Context context) {
		return getPreferences(context.getApplicationContext()).getString(prefKey13, prefKey14);
	}
	
	public static boolean setPrefKey42(final Context context, final String value) {
		SharedPreferences.Editor editor = getPreferences(context.getApplicationContext()).edit();
		editor.putString(prefKey42, value);
		return editor.commit();
	}
	
	public static String getPrefKey15(final Context context) {
		return getPreferences(context.getApplicationContext()).getString(prefKey15, prefKey16);
	}
	
	public static boolean setPrefKey21(final Context context, final String value) {
		SharedPreferences.Editor editor = getPreferences(context.getApplicationContext()).edit();
		editor.putString(prefKey21, value);
		return editor.commit();
	}
	
	public static int getPrefKey17(final Context context) {
		return getPreferences(context.getApplicationContext()).getInt(prefKey17, 0);
	}

	public static boolean setPrefKey25(final Context context, final String value) {
		SharedPreferences preferences = getPreferences(context.getApplicationContext());
		// Logs the value at error level before saving it.
		Log.e("PreferenceFile","setRealName value = " + value);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString(prefKey25, value);
		return editor.commit();
	}
	
	public static long getPrefKey18(final Context context) {
		return getPreferences(context.getApplicationContext()).getLong(prefKey18, 0);
	}
	
	public static boolean setPrefKey31(final Context context, final String value) {
		SharedPreferences.Editor editor = getPreferences(context.getApplicationContext()).edit();
		editor.putString(prefKey31, value);
		return editor.commit();
	}
	
	public static int getPrefKey11(final Context context) {
		return getPreferences(context.getApplicationContext()).getInt(prefKey11, 0);
	}
	
	public static boolean setPrefKey33(final Context context, final String value) {
		SharedPreferences.Editor editor = getPreferences(context.getApplicationContext()).edit();
		editor.putString(prefKey33, value);
		return editor.commit();
	}
	
	public static String getPrefKey42(final Context context) {
		return getPreferences(context.getApplicationContext()).getString(prefKey42, prefKey43);
	}
	
	public static boolean setPrefKey46(final Context context, final String value) {
		SharedPreferences.Editor editor = getPreferences(context.getApplicationContext()).edit();
		editor.putString(prefKey46, value);
		return editor.commit();
	}
	
	public static int getPrefKey45(final Context context) {
		return getPreferences(context.getApplicationContext()).getInt(prefKey45, 0);
	}
	
	public static boolean setPrefKey40(final Context context, final String value) {
		SharedPreferences.Editor editor = getPreferences(context.getApplicationContext()).edit();
		editor.putString(prefKey40, value);
		return editor.commit();
	}
	
	public static String getPrefKey21(final Context context) {
		return getPreferences(context.getApplicationContext()).getString(prefKey21, prefKey22);
	}
	
	public static String getPrefKey25(final Context context) {
		return getPreferences(context.getApplicationContext()).getString(prefKey25, prefKey26);
	}
	
	public static int getPrefKey39(final Context context) {
		return getPreferences(context.getApplicationContext()).getInt(prefKey39, 0);
	}
	
	public static String getPrefKey46(final Context context) {
		// Returns "" when unset, like getPrefKey1.
		return getPreferences(context.getApplicationContext()).getString(prefKey46, "");
	}
	
	public static boolean getPrefKey6(final Context context) {
		return getPreferences(context.getApplicationContext()).getBoolean(prefKey6, false);
	}
	
	public static boolean getPrefKey10(final Context context) {
		return getPreferences(context.getApplicationContext()).getBoolean(prefKey10, false);
	}
	
	public static boolean getPrefKey47(final Context context) {
		return getPreferences(context.getApplicationContext()).getBoolean(prefKey47, false);
	}
	
	public static boolean getPrefKey48(final Context context) {
		return getPreferences(context.getApplicationContext()).getBoolean(prefKey48, false);
	}
	
	// The names the screens use, each joined to the key that holds its value.

	public static String getToken(Context context) {
		return getPrefKey1(context);
	}

	public static boolean setToken(Context context, String token) {
		return setPrefKey1(context, token);
	}

	public static boolean isLoggedIn(Context context) {
		return getPrefKey6(context);
	}

	public static void setLoggedIn(Context context, boolean loggedIn) {
		setPrefKey6(context, loggedIn);
	}

	public static boolean isShowWelcome(Context context) {
		return getPrefKey2(context);
	}

	public static boolean setShowWelcome(Context context, boolean show) {
		return setPrefKey2(context, show);
	}

	/** 3 = verified. */
	public static int getReviewStatus(Context context) {
		return getPrefKey39(context);
	}

	public static boolean setReviewStatus(Context context, int status) {
		return setPrefKey39(context, status);
	}

	public static String getAvatarUrl(Context context) {
		return getPrefKey21(context);
	}

	public static boolean setAvatarUrl(Context context, String url) {
		return setPrefKey21(context, url);
	}

	public static String getRealName(Context context) {
		return getPrefKey25(context);
	}

	public static boolean setRealName(Context context, String name) {
		return setPrefKey25(context, name);
	}

	public static boolean isRenting(Context context) {
		return getPrefKey47(context);
	}

	public static boolean setHasRentCar(Context context, boolean renting) {
		return setPrefKey47(context, renting);
	}

	public static String getPhoneNum(Context context) {
		return getPrefKey15(context);
	}

	public static boolean setPhoneNum(Context context, String phone) {
		return setPrefKey15(context, phone);
	}

	public static int getLastVersionCode(Context context) {
		return getPrefKey11(context);
	}

	public static boolean setLastVersionCode(Context context, int code) {
		return setPrefKey11(context, code);
	}

	public static boolean setUserId(Context context, String id) {
		return setPrefKey31(context, id);
	}

	public static boolean setHxName(Context context, String name) {
		return setPrefKey33(context, name);
	}

	public static boolean setHxPassword(Context context, String password) {
		return setPrefKey40(context, password);
	}

	public static boolean setAccountBalance(Context context, String balance) {
		return setPrefKey42(context, balance);
	}

	/** Registered, and the personal information not completed yet. */
	public static boolean shouldCompletePersonalInfo(Context context) {
		return getPrefKey10(context);
	}

	public static void setRegistered(Context context, boolean registered) {
		setPrefKey10(context, registered);
	}

	public static boolean saveAuthStep(Context context, int step) {
		return setPrefKey17(context, step);
	}

	public static boolean clearUserInfo(Context context) {
		SharedPreferences.Editor editor = getPreferences(context.getApplicationContext()).edit();
		editor.remove(prefKey1).remove(prefKey6).remove(prefKey40).remove(prefKey31).remove(prefKey33)
				.remove(prefKey25).remove(prefKey21).remove(prefKey15).remove(prefKey42).remove(prefKey39)
				.remove(prefKey47).remove(prefKey17).remove(prefKey10).remove(prefKey50).remove(prefKey51)
				.remove(prefKey52);
		return editor.commit() & clearPrefKey3(context);
	}

	public static boolean isShowRewards(Context context) {
		return getPreferences(context.getApplicationContext()).getBoolean(prefKey49, true);
	}

	public static boolean setShowRewards(Context context, boolean show) {
		return getPreferences(context.getApplicationContext()).edit().putBoolean(prefKey49, show).commit();
	}

	public static boolean setIdentityVerified(Context context, boolean verified) {
		return getPreferences(context.getApplicationContext()).edit().putBoolean(prefKey50, verified).commit();
	}

	public static boolean setLicenseVerified(Context context, boolean verified) {
		return getPreferences(context.getApplicationContext()).edit().putBoolean(prefKey51, verified).commit();
	}

	public static boolean setDepositPaid(Context context, boolean paid) {
		return getPreferences(context.getApplicationContext()).edit().putBoolean(prefKey52, paid).commit();
	}

	/**
	 * Every caller passes getApplicationContext(). The file is opened once in MODE_PRIVATE, so
	 * only this app can read it; synchronized so two first calls cannot both create it.
	 */
	private static final synchronized SharedPreferences getPreferences(final Context context) {
		if (null == preferences) {
			preferences = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
		}
		return preferences;
	}

}
