/*
 * Keeps account and app state in one private SharedPreferences file, opened lazily and cached in a
 * static field by getPreferences. Each accessor passes the application context. Setters write one
 * value with a synchronous commit and mostly return whether it succeeded. Getters fall back to a
 * fixed default when a key is absent. clearUserInfo removes the account keys together, while
 * app-level keys such as the welcome flag, download id and version data survive it.
 */
package com.free.rentalcar.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public final class PrefsUtils {
	/**
	 * Assigned once by the synchronized getPreferences; volatile lets other threads see the stored
	 * instance.
	 */
	private static volatile SharedPreferences preferences = null;
	/**
	 * The file name and all keys are decimal strings. Renumbering any of them makes values already
	 * stored on devices unreadable through these accessors.
	 */
	private static final String prefsFileName = String.valueOf(12345);
	private static final String tokenKey = String.valueOf(12346);
	private static final String showWelcomeKey = String.valueOf(12347);
	/**
	 * A boolean flag that clearPrefKey3 resets to false, which also happens inside clearUserInfo.
	 */
	private static final String prefKey3 = String.valueOf(12348);
	private static final String prefKey4 =  String.valueOf(12349);
	private static final String prefKey5 = null;
	private static final String loggedInKey = String.valueOf(12350);
	private static final String apkNameKey = String.valueOf(12351);
	private static final String apkNameDefault = null;
	private static final String minVersionKey = String.valueOf(12352);
	private static final String registeredKey = String.valueOf(12353);
	private static final String lastVersionCodeKey = String.valueOf(12354);
	private static final String downloadIdKey = String.valueOf(12355);
	private static final String hotlineKey = String.valueOf(12356);
	private static final String hotlineDefault = null;
	private static final String phoneNumKey = String.valueOf(12357);
	private static final String phoneNumDefault = null;
	private static final String authStepKey = String.valueOf(12358);
	/**
	 * Holds a long value read and written by getPrefKey18 and setPrefKey18, with default 0.
	 */
	private static final String prefKey18 = String.valueOf(12359);
	private static final String prefKey19 = String.valueOf(14394);
	private static final String prefKey20 = null;
	private static final String avatarUrlKey = String.valueOf(14395);
	private static final String avatarUrlDefault = null;
	private static final String prefKey23 = String.valueOf(14396);
	private static final String prefKey24 = null;
	private static final String realNameKey = String.valueOf(14397);
	private static final String realNameDefault = null;
	private static final String prefKey27 = String.valueOf(14398);
	private static final String prefKey28 = null;
	private static final String prefKey29 = String.valueOf(14399);
	private static final String prefKey30 = null;
	private static final String userIdKey = String.valueOf(14400);
	private static final String prefKey32 = null;
	private static final String hxNameKey = String.valueOf(14401);
	private static final String prefKey34 = null;
	private static final String prefKey35 = String.valueOf(14402);
	private static final String prefKey36 = String.valueOf(14403);
	private static final String prefKey37 = String.valueOf(14404);
	private static final String prefKey38 = String.valueOf(14405);
	private static final String reviewStatusKey = String.valueOf(14406);
	private static final String hxPasswordKey = String.valueOf(14407);
	private static final String prefKey41 = null;
	private static final String accountBalanceKey = String.valueOf(14408);
	private static final String accountBalanceDefault = null;
	private static final String chargeNoticeKey = String.valueOf(14409);
	private static final String bindCarsCountKey = String.valueOf(14410);
	private static final String activeImgUrlsKey = String.valueOf(14411);
	/**
	 * hasRentCarKey and the last three flags are removed by clearUserInfo; hasChargeOrderKey and
	 * showRewardsKey are kept.
	 */
	private static final String hasRentCarKey = String.valueOf(15418);
	private static final String hasChargeOrderKey = String.valueOf(15419);
	private static final String showRewardsKey = String.valueOf(15420);
	private static final String identityVerifiedKey = String.valueOf(15421);
	private static final String licenseVerifiedKey = String.valueOf(15422);
	private static final String depositPaidKey = String.valueOf(15423);
	
	public static String getToken(final Context context) {
		return getPreferences(context.getApplicationContext()).getString(tokenKey, "");
	}
	
	/**
	 * value must not be null: putBoolean takes a primitive, so the Boolean is unboxed and null
	 * would throw NullPointerException.
	 */
	public static void setLoggedIn(Context context, Boolean value) {
		SharedPreferences.Editor editor = getPreferences(
				context.getApplicationContext()).edit();
		editor.putBoolean(loggedInKey, value);
		// commit writes synchronously and its result is dropped here; setRegistered does the same.
		editor.commit();
	}

	/**
	 * Read back by getAuthStep, which returns 0 when the key is absent; clearUserInfo removes this
	 * key.
	 */
	public static boolean saveAuthStep(final Context context, final int value) {
		SharedPreferences.Editor editor = getPreferences(context.getApplicationContext()).edit();
		editor.putInt(authStepKey, value);
		return editor.commit();
	}
	
	/**
	 * getDownloadId returns 0 when no id has been saved; clearUserInfo keeps this value.
	 */
	public static boolean setDownloadId(final Context context, final long value) {
		SharedPreferences.Editor editor = getPreferences(context.getApplicationContext()).edit();
		editor.putLong(downloadIdKey, value);
		return editor.commit();
	}

	public static boolean setToken(final Context context, final String value) {
		SharedPreferences.Editor editor = getPreferences(context.getApplicationContext()).edit();
		editor.putString(tokenKey, value);
		return editor.commit();
	}
	
	public static boolean setShowWelcome(final Context context, final boolean value) {
		SharedPreferences.Editor editor = getPreferences(context.getApplicationContext()).edit();
		editor.putBoolean(showWelcomeKey, value);
		return editor.commit();
	}
	
	/**
	 * Defaults to true, so the welcome flag stays on until setShowWelcome(false) is committed.
	 */
	public static boolean isShowWelcome(final Context context) {
		return getPreferences(context.getApplicationContext()).getBoolean(showWelcomeKey, true);
	}

	/**
	 * getLastVersionCode returns 0 until this has been called once.
	 */
	public static boolean setLastVersionCode(final Context context, final int value) {
		SharedPreferences.Editor editor = getPreferences(context.getApplicationContext()).edit();
		editor.putInt(lastVersionCodeKey, value);
		return editor.commit();
	}
	
	public static boolean setPrefKey18(final Context context, final long value) {
		SharedPreferences.Editor editor = getPreferences(context.getApplicationContext()).edit();
		editor.putLong(prefKey18, value);
		return editor.commit();
	}
	
	/**
	 * Read back by getApkName, which returns null when no name has been stored.
	 */
	public static boolean setApkName(final Context context, final String value) {
		SharedPreferences.Editor editor = getPreferences(context.getApplicationContext()).edit();
		editor.putString(apkNameKey, value);
		return editor.commit();
	}
	
	public static boolean setHasChargeNotice(final Context context, final boolean value) {
		SharedPreferences.Editor editor = getPreferences(context.getApplicationContext()).edit();
		editor.putBoolean(chargeNoticeKey, value);
		return editor.commit();
	}
	
	public static void setRegistered(final Context context, final boolean value) {
		SharedPreferences.Editor editor = getPreferences(context.getApplicationContext()).edit();
		editor.putBoolean(registeredKey, value);
		editor.commit();

	}
	
	/**
	 * Stores an explicit false rather than removing the key, and returns that commit's result.
	 */
	public static boolean clearPrefKey3(final Context context) {
		SharedPreferences.Editor editor = getPreferences(context.getApplicationContext()).edit();
		editor.putBoolean(prefKey3, false);
		return editor.commit();
	}
	
	public static boolean setBindCarsCount(Context context, int value) {
		SharedPreferences.Editor editor = getPreferences(context.getApplicationContext()).edit();
		editor.putInt(bindCarsCountKey, value);
		return editor.commit();
	}
	
	public static boolean setHotline(final Context context, final String value) {
		SharedPreferences.Editor editor = getPreferences(context.getApplicationContext()).edit();
		editor.putString(hotlineKey, value);
		return editor.commit();
	}
	
	public static String getApkName(final Context context) {
		// Default is the null constant apkNameDefault, so this returns null when unset; the hotline,
		// phone number, avatar URL, real name and account balance getters behave the same.
		return getPreferences(context.getApplicationContext()).getString(apkNameKey, apkNameDefault);
	}
	
	/**
	 * getReviewStatus returns 0 when no status has been stored; clearUserInfo removes it.
	 */
	public static boolean setReviewStatus(final Context context, final int value) {
		SharedPreferences.Editor editor = getPreferences(context.getApplicationContext()).edit();
		editor.putInt(reviewStatusKey, value);
		return editor.commit();
	}
	
	public static boolean setPhoneNum(final Context context, final String value) {
		SharedPreferences.Editor editor = getPreferences(context.getApplicationContext()).edit();
		editor.putString(phoneNumKey, value);
		return editor.commit();
	}
	
	public static boolean setHasRentCar(final Context context, final boolean value) {
		SharedPreferences.Editor editor = getPreferences(context.getApplicationContext()).edit();
		editor.putBoolean(hasRentCarKey, value);
		return editor.commit();
	}
	
	public static long getDownloadId(final Context context) {
		return getPreferences(context.getApplicationContext()).getLong(downloadIdKey, 0);
	}
	
	public static boolean setMinVersion(final Context context, final String value) {
		SharedPreferences.Editor editor = getPreferences(context.getApplicationContext()).edit();
		editor.putString(minVersionKey, value);
		return editor.commit();
	}
	
	public static boolean setHasChargeOrder(final Context context, final boolean value) {
		SharedPreferences.Editor editor = getPreferences(context.getApplicationContext()).edit();
		editor.putBoolean(hasChargeOrderKey, value);
		return editor.commit();
	}
	
	public static String getHotline(final Context context) {
		return getPreferences(context.getApplicationContext()).getString(hotlineKey, hotlineDefault);
	}
	
	public static boolean setAccountBalance(final Context context, final String value) {
		SharedPreferences.Editor editor = getPreferences(context.getApplicationContext()).edit();
		editor.putString(accountBalanceKey, value);
		return editor.commit();
	}
	
	public static String getPhoneNum(final Context context) {
		return getPreferences(context.getApplicationContext()).getString(phoneNumKey, phoneNumDefault);
	}
	
	public static boolean setAvatarUrl(final Context context, final String value) {
		SharedPreferences.Editor editor = getPreferences(context.getApplicationContext()).edit();
		editor.putString(avatarUrlKey, value);
		return editor.commit();
	}
	
	/**
	 * Returns 0 when no step was saved or after clearUserInfo has removed it.
	 */
	public static int getAuthStep(final Context context) {
		return getPreferences(context.getApplicationContext()).getInt(authStepKey, 0);
	}

	/**
	 * The value is logged at error level before it is stored.
	 */
	public static boolean setRealName(final Context context, final String value) {
		SharedPreferences preferences = getPreferences(context.getApplicationContext());
		Log.e("PreferenceFile","setRealName value = " + value);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString(realNameKey, value);
		return editor.commit();
	}
	
	public static long getPrefKey18(final Context context) {
		return getPreferences(context.getApplicationContext()).getLong(prefKey18, 0);
	}
	
	public static boolean setUserId(final Context context, final String value) {
		SharedPreferences.Editor editor = getPreferences(context.getApplicationContext()).edit();
		editor.putString(userIdKey, value);
		return editor.commit();
	}
	
	public static int getLastVersionCode(final Context context) {
		return getPreferences(context.getApplicationContext()).getInt(lastVersionCodeKey, 0);
	}
	
	public static boolean setHxName(final Context context, final String value) {
		SharedPreferences.Editor editor = getPreferences(context.getApplicationContext()).edit();
		editor.putString(hxNameKey, value);
		return editor.commit();
	}
	
	public static String getAccountBalance(final Context context) {
		return getPreferences(context.getApplicationContext()).getString(accountBalanceKey, accountBalanceDefault);
	}
	
	public static boolean setActiveImgUrls(final Context context, final String value) {
		SharedPreferences.Editor editor = getPreferences(context.getApplicationContext()).edit();
		editor.putString(activeImgUrlsKey, value);
		return editor.commit();
	}
	
	/**
	 * Returns 0 when unset; this count is not removed by clearUserInfo.
	 */
	public static int getBindCarsCount(final Context context) {
		return getPreferences(context.getApplicationContext()).getInt(bindCarsCountKey, 0);
	}
	
	public static boolean setHxPassword(final Context context, final String value) {
		SharedPreferences.Editor editor = getPreferences(context.getApplicationContext()).edit();
		editor.putString(hxPasswordKey, value);
		return editor.commit();
	}
	
	public static String getAvatarUrl(final Context context) {
		return getPreferences(context.getApplicationContext()).getString(avatarUrlKey, avatarUrlDefault);
	}
	
	public static String getRealName(final Context context) {
		return getPreferences(context.getApplicationContext()).getString(realNameKey, realNameDefault);
	}
	
	/** 3 = verified. */
	public static int getReviewStatus(final Context context) {
		return getPreferences(context.getApplicationContext()).getInt(reviewStatusKey, 0);
	}
	
	public static String getActiveImgUrls(final Context context) {
		// Returns "" when unset, like getToken.
		return getPreferences(context.getApplicationContext()).getString(activeImgUrlsKey, "");
	}
	
	/**
	 * False until setLoggedIn(true) is committed, and false again after clearUserInfo.
	 */
	public static boolean isLoggedIn(final Context context) {
		return getPreferences(context.getApplicationContext()).getBoolean(loggedInKey, false);
	}
	
	/** Registered, and the personal information not completed yet. */
	public static boolean shouldCompletePersonalInfo(final Context context) {
		// Reads the flag written by setRegistered, with default false.
		return getPreferences(context.getApplicationContext()).getBoolean(registeredKey, false);
	}
	
	/**
	 * Reads the flag written by setHasRentCar; the default is false.
	 */
	public static boolean isRenting(final Context context) {
		return getPreferences(context.getApplicationContext()).getBoolean(hasRentCarKey, false);
	}
	
	/**
	 * Reads the flag written by setHasChargeOrder. The default is false, and clearUserInfo keeps
	 * this flag.
	 */
	public static boolean isCharging(final Context context) {
		return getPreferences(context.getApplicationContext()).getBoolean(hasChargeOrderKey, false);
	}
	
	/**
	 * Removes the account keys in one commit, then resets prefKey3 in a second one. The
	 * non-short-circuit & runs clearPrefKey3 even when the first commit fails, and the result is
	 * true only if both commits succeed.
	 */
	public static boolean clearUserInfo(Context context) {
		SharedPreferences.Editor editor = getPreferences(context.getApplicationContext()).edit();
		editor.remove(tokenKey).remove(loggedInKey).remove(hxPasswordKey).remove(userIdKey).remove(hxNameKey)
				.remove(realNameKey).remove(avatarUrlKey).remove(phoneNumKey).remove(accountBalanceKey).remove(reviewStatusKey)
				.remove(hasRentCarKey).remove(authStepKey).remove(registeredKey).remove(identityVerifiedKey).remove(licenseVerifiedKey)
				.remove(depositPaidKey);
		return editor.commit() & clearPrefKey3(context);
	}

	/**
	 * Defaults to true, so rewards show until setShowRewards(false) is committed.
	 */
	public static boolean isShowRewards(Context context) {
		return getPreferences(context.getApplicationContext()).getBoolean(showRewardsKey, true);
	}

	public static boolean setShowRewards(Context context, boolean show) {
		return getPreferences(context.getApplicationContext()).edit().putBoolean(showRewardsKey, show).commit();
	}

	/**
	 * These three setters chain edit, put and commit in one expression and return the commit
	 * result, like the longer setters above.
	 */
	public static boolean setIdentityVerified(Context context, boolean verified) {
		return getPreferences(context.getApplicationContext()).edit().putBoolean(identityVerifiedKey, verified).commit();
	}

	public static boolean setLicenseVerified(Context context, boolean verified) {
		return getPreferences(context.getApplicationContext()).edit().putBoolean(licenseVerifiedKey, verified).commit();
	}

	public static boolean setDepositPaid(Context context, boolean paid) {
		return getPreferences(context.getApplicationContext()).edit().putBoolean(depositPaidKey, paid).commit();
	}

	/**
	 * Synchronized so that threads racing on first use open the file once. Later calls return the
	 * cached instance and ignore the context passed in.
	 */
	private static final synchronized SharedPreferences getPreferences(final Context context) {
		if (null == preferences) {
			preferences = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
		}
		return preferences;
	}

}
