/*
 * Runs the splash screen's two timed messages on the thread that created it. Message 1 fades the
 * splash image from 20% to full opacity over 1500 ms. Message 2 marks the minimum delay as over
 * and acts on whatever result pendingTarget holds.
 */
package com.free.rentalcar.modules.login.activity;

import android.os.Handler;
import android.os.Message;
import android.view.animation.AlphaAnimation;

final class SplashHandler extends Handler {
    final SplashActivity activity;

    SplashHandler(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 2: {
                activity.delayActive = false;
                // With no result yet (-1), nothing happens here, and the result callback acts
                // later because delayActive is now false.
                if (activity.pendingTarget == 35) { // 获取配置参数失败
                    activity.showConfigError();
                } else if (activity.pendingTarget == 33) { // 直接进入欢迎页面或者主页面
                    activity.goWelcomeOrHome();
                }
                break;
            }
            case 1: { // 使用渐入的动画效果加载启动图片
                final AlphaAnimation animation = new AlphaAnimation(0.2f, 1.0f);
                animation.setDuration(1500);
                activity.splashImage.startAnimation(animation);
                break;
            }
        }
    }
}
