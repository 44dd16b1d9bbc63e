/*
 * Shows, as a short toast on the owner's activity, the key-check message that
 * NaviInitObserver.onAuthResult stored in authMessage. It is posted through runOnUiThread so the
 * toast is made on the UI thread.
 */
package com.free.rentalcar.modules.main.navigation;

import android.widget.Toast;

/**
 * 待路径规划事件 - 百度导航引擎初始化回调 - 权限验证结果 
 */
final class AuthResultToast implements Runnable {
        final NaviInitObserver observer;
        AuthResultToast(NaviInitObserver listener) {
                this.observer = listener;
        }

        @Override
        public void run() {
                // DEBUG
                Toast.makeText(observer.owner.activity, observer.owner.authMessage + "(debug)", Toast.LENGTH_SHORT).show();
        }
}
