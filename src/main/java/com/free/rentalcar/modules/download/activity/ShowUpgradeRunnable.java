/*
 * Applies a successful upgrade check to DownloadActivity. It derives the download URL and APK file
 * name, persists the name, stores the version and release notes, and switches the panel to the
 * numbered notes with its two buttons. The ok button then downloads from downloadUrl, and the
 * handler's success branch later finds the file by the persisted name.
 */
package com.free.rentalcar.modules.download.activity;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.free.rentalcar.modules.download.entity.CheckVerUpgradeResponseEntity;
import com.free.rentalcar.utils.PrefsUtils;

final class ShowUpgradeRunnable implements Runnable {
    final DownloadActivity activity;
    private final CheckVerUpgradeResponseEntity entity;

    ShowUpgradeRunnable(DownloadActivity activity, CheckVerUpgradeResponseEntity entity) {
        this.activity = activity;
        this.entity = entity;
    }

    @Override
    public final void run() {
        activity.dismissLoading();
        activity.checking = false;
        activity.downloadUrl = "http://203.0.113.29/free" + entity.getUrl();
        // The file name is everything after the last slash: a URL ending in /apk/app_2.1.apk gives
        // app_2.1.apk. The fixed prefix contains slashes, so lastIndexOf never returns -1.
        int start = activity.downloadUrl.lastIndexOf("/");
        int end = activity.downloadUrl.length();
        activity.apkName = activity.downloadUrl.substring(start + 1, end);

        Log.i(DownloadActivity.TAG, "on check ver success, apk name: " + activity.apkName);
        // Persisted because a later instance starts with empty fields and reads the name from
        // preferences.
        PrefsUtils.setApkName(activity, activity.apkName);

        activity.newVersion = entity.getNew_ver();
        activity.descriptions = entity.getDesc();
        activity.titleView.setText("v" + activity.newVersion);
        activity.dialogView.setVisibility(View.VISIBLE);
        activity.dialogContent1.setVisibility(View.VISIBLE);
        activity.dialogContent2.setVisibility(View.GONE);
        activity.twoButtonsLayout.setVisibility(View.VISIBLE);
        activity.cancelButton.setVisibility(View.GONE);
        if (activity.descriptions != null) {
            activity.dialogContent1.removeAllViews();
            for (int i = 0; i < activity.descriptions.size(); i++) {
                TextView textView = new TextView(activity);
                textView.setText((i + 1) + ". " + activity.descriptions.get(i));
                textView.setPadding(0, 3, 0, 3);
                activity.dialogContent1.addView(textView);
            }
        }

    }
}
