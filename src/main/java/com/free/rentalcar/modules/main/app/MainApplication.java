/*
 * Process-wide setup and logout. onCreate stores the application as a static instance and as its
 * own context, starts MainService, and initialises the chat helper, the map SDK and the image
 * loader. clearUserData later logs the chat user out and resets the stored login, profile and
 * verification preferences. The chat helper is a static field that the static credential accessors
 * share.
 */
package com.free.rentalcar.modules.main.app;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.baidu.mapapi.SDKInitializer;
import com.easemob.chatuidemo.DemoHXSDKHelper;
import com.free.rentalcar.modules.main.service.MainService;
import com.free.rentalcar.modules.net.ServerSetting;
import com.free.rentalcar.utils.PrefsUtils;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

public class MainApplication extends Application {
	
	private static final String TAG = MainApplication.class.getSimpleName();
	
	private Context context;
	
	/**
	 * Created when the class loads, ahead of the onInit call in onCreate; every static accessor
	 * below delegates to this one object.
	 */
	public static DemoHXSDKHelper hxSdkHelper = new DemoHXSDKHelper();

	private static MainApplication instance=null;
	
	/**
	 * Returns null until onCreate has run.
	 */
	public static MainApplication getInstance(){
		return instance;
	}
	
	
	public static void setHXId(String hxid){
		hxSdkHelper.setHXId(hxid);
	}
	public static String getHXId(){
		return hxSdkHelper.getHXId();
	}
	public static void setPassword(String pwd){
		hxSdkHelper.setPassword(pwd);
	}
	public static String getPassword(){
		return hxSdkHelper.getPassword();
	}
	/**
	 * 退出登录,清空数据
	 */
	public final void clearUserData(){
		// 退出环信
		MainApplication.hxSdkHelper.logout(null);
		// Clears the chat id and password held by the helper after the logout request.
		MainApplication.setHXId(null);
		MainApplication.setPassword(null);
		
		
		// getAppContext returns the field set in onCreate, so this must not run before onCreate.
		PrefsUtils.setUserId(getAppContext(), null);
    	PrefsUtils.setToken(getAppContext(), null);
    	PrefsUtils.setLoggedIn(getAppContext(), false);
    	PrefsUtils.setPhoneNum(getAppContext(), null);
    	// Review status resets to 0, and the identity, license and deposit flags reset to false.
    	PrefsUtils.setReviewStatus(getAppContext(), 0);
    	PrefsUtils.clearUserInfo(getAppContext());
    	PrefsUtils.setIdentityVerified(getAppContext(), false);
    	PrefsUtils.setLicenseVerified(getAppContext(), false);
    	PrefsUtils.setDepositPaid(getAppContext(), false);
    	
	}
	

	public final Context getAppContext() {
		return this.context;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		Log.i(TAG, "on create...");
		context = this;
		instance = this;
		Log.i(TAG,"start main service...");
		// MainService receives two start intents, a plain one and one carrying RSID 0; Android
		// creates the service once and delivers each intent to onStartCommand in turn.
		startService(new Intent(context, MainService.class));
		startService(new Intent(this, MainService.class).putExtra(
				"RSID", 0));
		
		// The chat helper and map SDK are initialised here, before any activity of the process is
		// created.
		hxSdkHelper.onInit(context);
		SDKInitializer.initialize(this);

		ImageLoaderConfiguration.Builder builder = new ImageLoaderConfiguration.Builder(getAppContext());
		// Worked numbers: loader threads run at NORM_PRIORITY - 2 = 5 - 2 = 3, and the disk cache
		// holds 50 * 1024 * 1024 = 52,428,800 bytes in MD5-named files. LIFO serves the newest
		// request first.
		builder.threadPriority(Thread.NORM_PRIORITY - 2);
		builder.denyCacheImageMultipleSizesInMemory();
		builder.diskCacheFileNameGenerator(new Md5FileNameGenerator());
		builder.diskCacheSize(50 * 1024 * 1024); // 50 Mb
		builder.tasksProcessingOrder(QueueProcessingType.LIFO);
		builder.writeDebugLogs();
		// Image fetches go through ServerSetting.ImageDownloader instead of the default
		// downloader; the loader must be initialised here before any display call.
		builder.imageDownloader(new ServerSetting.ImageDownloader(getAppContext()));

		// Initialize ImageLoader with configuration.
        ImageLoader.getInstance().init(builder.build());
	}
}
