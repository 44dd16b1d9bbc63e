/*
 * Shows the splash image with a fade-in, requests basic info, and after at least 1500 ms moves on
 * to the welcome or home page. Two events must both happen: the request result records
 * pendingTarget (33 to move on, 35 to show a configuration error), and SplashHandler's message 2
 * clears delayActive. Whichever event comes second performs the action. A changed app version code
 * turns the welcome pages back on.
 */
package com.free.rentalcar.modules.login.activity;

import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.free.rentalcar.R;
import com.free.rentalcar.base.activity.BaseActivity;
import com.free.rentalcar.modules.download.entity.CheckVerUpgradeResponseEntity;
import com.free.rentalcar.modules.login.account.BasicInfoModule;
import com.free.rentalcar.modules.login.logincenter.LoginCenter;
import com.free.rentalcar.modules.main.activity.HomeActivity;
import com.free.rentalcar.utils.AppVersionUtils;
import com.free.rentalcar.utils.ButtonTintUtils;
import com.free.rentalcar.utils.MessageUtils;
import com.free.rentalcar.utils.PrefsUtils;

/**
 * 启动引导页面
 */
public final class SplashActivity extends BaseActivity implements BasicInfoModule.BasicInfoListener {

    private static final String LOG_TAG = "SplashActivity";

    /**
     * Package-private so SplashHandler can animate it.
     */
    ImageView splashImage; // 启动图片

    /**
     * True until message 2 arrives; while true, request results only record pendingTarget.
     */
    boolean delayActive = true; // 延时是否生效

    /**
     * -1 means no result yet; 33 means go to welcome or home; 35 means show the configuration
     * error.
     */
    int pendingTarget = -1; // 需要执行的操作
    /**
     * When set, onStart goes home; initData clears it.
     */
    private boolean openOnStart = false;

    /**
     * Forwarded as the "newver" extra to the next screen; it stays null unless onNewVersionInfo
     * set it.
     */
    private CheckVerUpgradeResponseEntity upgradeInfo;

    private Handler handler = new SplashHandler(this);

    /**
     * Non-cancelable dialog whose only button finishes the activity; it is not shown if the
     * activity is already finishing.
     */
    final void showConfigError() {
        final String content = getString(R.string.get_configure_failed);
        final DialogInterface.OnClickListener listener = new SplashExitListener(this);

        final android.support.v7.app.AlertDialog dialog = new android.support.v7.app.AlertDialog.Builder(this)
                .setTitle(getString(R.string.tip))
                .setMessage(content)
                .setCancelable(false)
                .setNegativeButton(android.R.string.ok, listener)
                .create();
        if (!isFinishing()) {
            dialog.show();
        }
    }

    private void goHome() {
        final Bundle bundle = new Bundle();
        // Same "newver" key that WelcomeActivity reads and forwards to home.
        bundle.putSerializable("newver", upgradeInfo);
        openActivityWithExtras(HomeActivity.class, bundle);
        finish();
    }

    final void goWelcomeOrHome() {
        // The flag is set in onCreate after a version change and cleared by WelcomeActivity's
        // start button.
        boolean showWelcome = PrefsUtils.isShowWelcome(this);
        if (showWelcome) {
            final Bundle bundle = new Bundle();
            bundle.putSerializable("newver", upgradeInfo);
            openActivityWithExtras(WelcomeActivity.class, bundle);
            finish();
        } else {
            goHome();
        }
    }

    @Override
    public final void onNewVersionInfo(CheckVerUpgradeResponseEntity entity) {
        upgradeInfo = entity;
        // If the delay is already over, navigation happens now; otherwise pendingTarget 33 lets
        // message 2 do it.
        if (!delayActive) {
            goWelcomeOrHome();
        }
        pendingTarget = 33;
        LoginCenter.getInstance().loginWithSavedAccount();
    }

    @Override
    public final void onRequestError(String message, int errCode, JSONObject jsonObject, Bundle extrasBundle) {
        dismissLoading();
        switch (errCode) {
            // Only 14404 is handled: the error is recorded, and the dialog shows now if the delay
            // has passed. Other codes do nothing, and the superclass is not called.
            case 14404:
                pendingTarget = 35;
                if (!delayActive) {
                    showConfigError();
                }
                break;
        }
    }

    @Override
    public final void initViews() {
        splashImage = (ImageView) findViewById(R.id.station_detail_queue_forward);
        splashImage.setImageBitmap(ButtonTintUtils.decodeBitmap(getResources(), R.drawable.splash));
    }

    @Override
    public final void onRequestFinished(int reqCode) {
        dismissLoading();
        switch (reqCode) {
            // The same path as onNewVersionInfo, without setting upgradeInfo.
            case 14404:
                if (!delayActive) {
                    goWelcomeOrHome();
                }
                pendingTarget = 33;
                LoginCenter.getInstance().loginWithSavedAccount();
                break;
        }
    }

    @Override
    public final void initData() {
        delayActive = true;
        openOnStart = false;

        // Message 1 starts the fade-in at once; message 2 ends the minimum delay 1500 ms later.
        handler.sendEmptyMessage(1);
        Message message = new Message();
        message.what = 2;
        handler.sendMessageDelayed(message, 1500);
    }

    @Override
    public final void initListeners() {
        // The result of this request arrives through onNewVersionInfo, onRequestFinished or
        // onRequestError.
        presenter = new BasicInfoModule(this, this, this);
        ((BasicInfoModule) presenter).requestBasicInfo();
    }

    @Override
    public final boolean interceptBack() {
        return false;
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        super.setContentView(R.layout.activity_splash_lay);

        // Requests a translucent status bar on KitKat and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            final WindowManager.LayoutParams attr = getWindow().getAttributes();
            attr.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        }

        final int lastVer = PrefsUtils.getLastVersionCode(this);
        final int currVer = AppVersionUtils.getVersionInfo(this).getVersionCode();
        // On the first start with a different version code, the new code is stored and the welcome
        // pages are enabled again.
        if (lastVer != currVer) {
            Log.i(LOG_TAG, "on splash activity create, last ver: " + lastVer + ", curr ver: " + currVer);
            PrefsUtils.setLastVersionCode(this, currVer);
            PrefsUtils.setShowWelcome(this, true);
        }
        // Views are looked up before initData posts message 1, which animates splashImage.
        this.initViews();
        this.initData();
        this.initListeners();

        MessageUtils.getInstance().init();
    }

    @Override
    public final void onViewClick(View v) {
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (openOnStart) {
            goHome();
        }
    }

    @Override
    protected void onDestroy() {
        // Removing pending messages stops message 2 from navigating after the activity is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
