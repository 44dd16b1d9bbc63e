/*
 * Receives the navigation engine's init callbacks and records progress in the owning
 * NaviRouteManager's package-private fields: initState becomes 1 on start, 3 on success and 2 on
 * failure. On start it shows a shared loading dialog on the owner's activity; success and failure
 * close that dialog and clear the reference. On success it calls owner.readyCallback. That
 * callback is either the no-op set by initEngine or the PendingRoutePlan that startNavigation
 * queued. The key-check result becomes a message that AuthResultToast shows on the UI thread.
 */
package com.free.rentalcar.modules.main.navigation;

import android.widget.Toast;

import com.baidu.navisdk.adapter.BaiduNaviManager;
import com.free.rentalcar.sui.dialog.LoadingDialog;

/**
 * 待路径规划事件 - 导航引擎初始化回调
 * 1. 启动初始化处理
 * 2. 初始化失败处理
 * 3. 引擎就绪: 执行路径规划
 * 
 */
final class NaviInitObserver implements BaiduNaviManager.NaviInitListener {
        final NaviRouteManager owner;
        NaviInitObserver(NaviRouteManager navi) {
                this.owner = navi;
        }
        
        @Override
        public void initStart() {
                owner.initState = 1;
                // 注册初始化中的模态progress模式对话框
                if (!owner.activity.isFinishing()) {
                        // Reuses an existing dialog so a repeated initStart does not stack a
                        // second one.
                        if (owner.loadingDialog == null) {
                                owner.loadingDialog = new LoadingDialog(owner.activity, "初始化导航引擎...");
                        }
                        if (!owner.loadingDialog.isShowing()) {
                                owner.loadingDialog.show();
                        }
                }
                Toast.makeText(owner.activity, "百度导航引擎初始化开始(debug)", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void initSuccess() {
                owner.initState = 3;
                // Runs before the dialog closes; for a PendingRoutePlan this goes straight into
                // planRoute and launchNavigator with the queued nodes.
                owner.readyCallback.onNaviReady();
                // 完成或失败时关闭模态对话框
                if (owner.loadingDialog != null && owner.loadingDialog.isShowing()) {
                        owner.loadingDialog.dismiss();
                        // Cleared so the next initStart builds a new dialog bound to whatever
                        // activity the owner then holds.
                        owner.loadingDialog = null;
                }
                
                // DEBUG
                Toast.makeText(owner.activity, "百度导航引擎初始化成功(debug)", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void initFailed() {
                owner.initState = 2;
                // 完成或失败时关闭模态对话框
                if (owner.loadingDialog != null && owner.loadingDialog.isShowing()) {
                        owner.loadingDialog.dismiss();
                        owner.loadingDialog = null;
                }
                // DEBUG
                Toast.makeText(owner.activity, "百度导航引擎初始化失败(debug)", Toast.LENGTH_SHORT).show();
        }
        
        @Override
        public void onAuthResult(int status, String msg) {
                // Status 0 yields the success text; any other status yields the failure text with
                // the SDK's message appended.
                if (0 == status) {
                        owner.authMessage = "key校验成功!";
                } else {
                        owner.authMessage = "key校验失败, " + msg;
                }
                // Posting through runOnUiThread makes the toast run on the UI thread whatever
                // thread delivers this callback.
                owner.activity.runOnUiThread(new AuthResultToast(this));
        }
         
}
