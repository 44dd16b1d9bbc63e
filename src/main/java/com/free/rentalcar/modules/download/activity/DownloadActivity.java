/*
 * Drives an in-app upgrade by reading the state of one tracked DownloadManager download on each
 * resume. Depending on that state it shows progress, offers a retry, installs the finished APK, or
 * asks CheckUpgradePresenter whether a newer version exists. Check results come back through
 * onUpgradeChecked and onRequestError, which post the Show*Runnable classes to fill the shared
 * fields (URL, APK name, version, notes) and the dialog panel. The ok button enqueues the download
 * and persists its id through PrefsUtils, so a new instance picks it up again in bindListeners. A
 * ContentObserver, registered while resumed, and a completion broadcast receiver both feed
 * refreshDownloadStatus, whose message DownloadHandler handles on the main thread to decide what
 * the screen shows.
 */
package com.free.rentalcar.modules.download.activity;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.trinea.android.common.util.DownloadManagerPro;

import com.alibaba.fastjson.JSONObject;
import com.free.rentalcar.R;
import com.free.rentalcar.base.activity.BaseActivity;
import com.free.rentalcar.modules.download.entity.CheckVerUpgradeResponseEntity;
import com.free.rentalcar.modules.download.upgrade.CheckUpgradePresenter;
import com.free.rentalcar.modules.net.ServerSetting;
import com.free.rentalcar.utils.ImageUtils;
import com.free.rentalcar.utils.PrefsUtils;

import java.io.File;
import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.List;

public class DownloadActivity extends BaseActivity implements CheckUpgradePresenter.UpgradeCallback {

    static final String TAG = DownloadActivity.class.getSimpleName();

    /**
     * Up to two decimal places with trailing zeros dropped, so 1.50 prints as 1.5 and 2.00 as 2.
     */
    static final DecimalFormat sizeFormat = new DecimalFormat("0.##");
    /**
     * Receives the status messages built by refreshDownloadStatus; it must exist before
     * DownloadObserver is constructed, because the observer passes it to ContentObserver.
     */
    private DownloadHandler handler;

    private DownloadManager downloadManager;

    private DownloadManagerPro downloadHelper;

    /**
     * Id of the single tracked download, restored from PrefsUtils by bindListeners; 0 means none,
     * which the cancel button writes back and the handler's final branch tests with downloadId >
     * 0.
     */
    private long downloadId = 0;

    private DownloadObserver observer;

    private DownloadCompleteReceiver receiver;

    /**
     * Dialog which is showing on UI
     */
    View dialogView;
    LinearLayout dialogContent1;
    View dialogContent2;
    View twoButtonsLayout;
    TextView titleView;
    private Button okButton;
    private Button noButton;
    Button cancelButton;
    private ProgressBar progressBar;
    private TextView sizeView;
    private TextView percentView;

    /**
     * Created with the activity, so the delayed Show*Runnable tasks posted to it run on the main
     * thread and may touch views.
     */
    private Handler uiHandler = new Handler();

    /**
     * Filled by ShowUpgradeRunnable after a successful check; until then they are null, which the
     * handler's branches test through downloadUrl and descriptions.
     */
    String apkName;
    String downloadUrl;
    String newVersion;
    List<String> descriptions;
    /**
     * True from the moment the handler starts an upgrade check until a Show*Runnable or
     * onRequestError clears it.
     */
    boolean checking = false;

    /**
     * Kept so the handler can see a dialog on screen and skip starting another check;
     * upgradeDialog holds the no-upgrade tip dialog.
     */
    AlertDialog upgradeDialog = null;
    AlertDialog errorDialog = null;

    /**
     * Picks the largest unit the size reaches, in steps of 1024: 512 gives 512B, 1536 gives 1.5K,
     * 3,000,000 gives 2.86M; zero or negative gives 0M, not 0B.
     */
    public static CharSequence formatSize(long size) {
        if (size <= 0) {
            return "0M";
        }

        if (size >= 1024 * 1024) {
            double s = size / (double) (1024 * 1024);
            return new StringBuilder(16).append(sizeFormat.format(s)).append("M");
        } else if (size >= 1024) {
            double s = size / (double) (1024);
            return new StringBuilder(16).append(sizeFormat.format(s)).append("K");
        } else {
            return size + "B";
        }
    }

    /**
     * Truncates rather than rounds: 999 of 1000 gives 99% and 250 of 1000 gives 25%. A size above
     * the total is capped at 100%, and a zero or negative size or total gives 0%.
     */
    public static String formatPercent(long size, long total) {
        int value = 0;
        if (size > 0 && total > 0) {
            if (size > total) {
                value = 100;
            } else {
                value = (int) (size / (double) total * 100);
            }
        }
        StringBuilder resultBuffer = new StringBuilder(Long.toString(value));
        resultBuffer.append("%");
        return resultBuffer.toString();
    }

    /**
     * Launches the package installer only for a non-empty regular file whose package name and
     * signatures match the running app; otherwise it returns false and starts nothing, which
     * onViewClick uses to decide whether to download instead.
     */
    public static boolean installApk(Context context, String path) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        File apk = new File(path);
        if (apk.length() > 0 && apk.exists() && apk.isFile() && isSignedAsInstalledApp(context, path)) {
            intent.setDataAndType(Uri.parse("file://" + path), "application/vnd.android.package-archive");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        }
        return false;
    }

    /**
     * An archive that cannot be parsed, carries no signatures or belongs to another package fails
     * before the installed app is looked up. Arrays.equals then compares the two signature arrays
     * element by element, so their count and order must both match.
     */
    private static boolean isSignedAsInstalledApp(Context context, String path) {
        PackageManager pm = context.getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(path, PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || archive.signatures.length == 0
                || !context.getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            return installed.signatures != null && Arrays.equals(installed.signatures, archive.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Paused, pending and running count as an active download; successful, failed and any other
     * value fall through to the handler's non-downloading branch.
     */
    public static boolean isDownloadingState(int status) {
        return (status == DownloadManager.STATUS_PAUSED) || (status == DownloadManager.STATUS_PENDING)
                || (status == DownloadManager.STATUS_RUNNING);
    }

    /**
     * Dereferences the buttons, so initViews must already have run. Reloading downloadId here lets
     * a new instance, and the completion receiver, pick up the id persisted by an earlier enqueue.
     */
    private void bindListeners() {
        downloadId = PrefsUtils.getDownloadId(this);
        okButton.setOnClickListener(this);
        noButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLayout(R.layout.activity_download_lay);

        // The handler is created before DownloadObserver, whose constructor hands it to
        // ContentObserver so change callbacks arrive on this thread.
        handler = new DownloadHandler();
        downloadManager = (DownloadManager) this
                .getSystemService(Context.DOWNLOAD_SERVICE);
        downloadHelper = new DownloadManagerPro(downloadManager);

        Intent intent = getIntent();
        if (intent != null) {
            Uri data = intent.getData();
            if (data != null) {
                Log.i(TAG, "intent data: " + data.toString());
            }
        }

        bindListeners();
        observer = new DownloadObserver();
        receiver = new DownloadCompleteReceiver();
        // Registered here and unregistered in onDestroy, so completion broadcasts are heard for
        // the activity's whole life, including while paused.
        IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        registerReceiver(receiver, filter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The observer covers the downloads URI and its descendants, so a change to any download
        // triggers a refresh; it is registered only while resumed.
        getContentResolver().registerContentObserver(DownloadManagerPro.CONTENT_URI, true, observer);
        // Refreshing at once catches changes missed while paused, and this refresh gives the
        // handler its first chance to start an upgrade check.
        refreshDownloadStatus();
    }

    @Override
    protected void onPause() {
        super.onPause();

        getContentResolver().unregisterContentObserver(observer);
    }

    @Override
    public final boolean interceptBack() {
        return false;
    }

    @Override
    public final void initViews() {
        titleView = (TextView) this.findViewById(R.id.download_dlg_title);
        dialogView = this.findViewById(R.id.download_dialog_view);
        dialogView.setVisibility(View.GONE);
        dialogContent1 = (LinearLayout) this.findViewById(R.id.download_dlg_content1);
        dialogContent2 = this.findViewById(R.id.download_dlg_content2);
        twoButtonsLayout = this.findViewById(R.id.download_two_btns_lay);
        okButton = (Button) this.findViewById(R.id.download_ok_btn);
        noButton = (Button) this.findViewById(R.id.download_no_btn);
        cancelButton = (Button) this.findViewById(R.id.download_cancel_btn);

        progressBar = (ProgressBar) this.findViewById(R.id.download_progress);
        sizeView = (TextView) this.findViewById(R.id.download_size);
        percentView = (TextView) this.findViewById(R.id.download_precent);
    }

    @Override
    public final void initData() {

    }

    @Override
    public final void initListeners() {
        // presenter is inherited; the handler casts it to CheckUpgradePresenter to start checks,
        // so it must keep that type.
        presenter = new CheckUpgradePresenter(this, this, this);
    }

    /**
     * The ok button serves as both Download and Retry, since the handler only relabels it.
     */
    @Override
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.download_no_btn:
                finish();
                break;
            case R.id.download_ok_btn:
                // Same path layout the handler's success branch builds from the persisted name, so
                // an APK already downloaded under this name is installed instead of fetched again.
                String apkPath = new StringBuilder(Environment.getExternalStorageDirectory().getAbsolutePath())
                        .append(File.separator).append("/rentalcar/download/apk")
                        .append(File.separator).append(apkName).toString();
                if (installApk(this, apkPath)) {
                    Log.i(TAG, "on check ver success, apk : " + apkName + " is already exist, to install...");
                    finish();
                    return;
                }
                dialogContent1.setVisibility(View.GONE);
                dialogContent2.setVisibility(View.VISIBLE);

                // Emptying the folder removes earlier or partial APKs so only the new download
                // ends up there; the folder is recreated if the delete left no directory.
                File path = Environment.getExternalStoragePublicDirectory("/rentalcar/download/apk");
                ImageUtils.deleteDirectory(path);

                if (!(path.exists() && path.isDirectory())) {
                    path.mkdirs();
                }

                Log.i(TAG, "");
                DownloadManager.Request request = new DownloadManager.Request(
                        Uri.parse(ServerSetting.rewrite(downloadUrl)));
                // The folder is not one of the platform's standard public directories, which
                // setDestinationInExternalPublicDir requires, so the file is named directly.
                request.setDestinationUri(Uri.fromFile(new File(path, apkName)));
                request.setTitle(getString(R.string.app_name));
                request.setDescription(getString(R.string.download_ing_newest_apk));
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                request.setVisibleInDownloadsUi(false);

                request.setMimeType("application/cn.rentalcar.download.file");
                // The returned id is what every later status query, completion broadcast match and
                // cancel uses.
                downloadId = downloadManager.enqueue(request);
                Log.i(TAG, "dowloadid: " + downloadId + ", url: " + downloadUrl);
                // Persisted so the download keeps being tracked after this instance is gone.
                PrefsUtils.setDownloadId(this, downloadId);

                refreshDownloadStatus();
                break;
            case R.id.download_cancel_btn:
                // Removes the download from the system manager, then resets the id in memory and
                // in preferences so no later instance tracks it.
                downloadManager.remove(downloadId);
                downloadId = 0;
                PrefsUtils.setDownloadId(this, downloadId);
                finish();
                break;
        }
    }

    /**
     * A null entity means no newer version. Either result is shown one second later through
     * uiHandler, on the main thread.
     */
    @Override
    public final void onUpgradeChecked(CheckVerUpgradeResponseEntity entity) {
        if (entity == null) {
            uiHandler.postDelayed(new ShowNoUpgradeRunnable(this), 1000);
        } else {
            uiHandler.postDelayed(new ShowUpgradeRunnable(this, entity), 1000);
        }
    }

    /**
     * Queries the tracked download and passes downloaded bytes as arg1, total bytes as arg2 and
     * the status as obj; message 0 is the only kind DownloadHandler handles.
     */
    public final void refreshDownloadStatus() {
        int[] bytesAndStatus = downloadHelper.getBytesAndStatus(downloadId);
        handler.sendMessage(handler.obtainMessage(0,
                bytesAndStatus[0], bytesAndStatus[1],
                Integer.valueOf(bytesAndStatus[2])));
    }

    @Override
    public final void onRequestError(String reason, int errCode, JSONObject errJsonObj, Bundle errBundle) {
        dismissLoading();
        switch (errCode) {
            // Only this code opens the error dialog. Any other code dismisses the loading
            // indicator and clears the checking flag.
            case 19515:
                uiHandler.postDelayed(new ShowErrorRunnable(this, reason), 1000);
                break;
            default:
                checking = false;
                break;
        }
    }

    /**
     * Decides what the panel shows: an active download gets the progress view, a failed one a
     * retry offer, a successful one the installer, and anything else either the release notes or a
     * new upgrade check.
     */
    private final class DownloadHandler extends Handler {
        @Override
        public final void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A finishing screen has already acted on the download (e.g. opened the installer).
            if (isFinishing()) {
                return;
            }
            switch (msg.what) {
                case 0:
                    int status = (Integer) msg.obj;
                    if (isDownloadingState(status)) {
                        dialogView.setVisibility(View.VISIBLE);
                        dialogContent1.setVisibility(View.GONE);
                        dialogContent2.setVisibility(View.VISIBLE);

                        Log.i(TAG, "is downloading...");
                        progressBar.setVisibility(View.VISIBLE);
                        progressBar.setMax(0);
                        progressBar.setProgress(0);
                        okButton.setVisibility(View.GONE);
                        sizeView.setVisibility(View.VISIBLE);
                        percentView.setVisibility(View.VISIBLE);
                        cancelButton.setVisibility(View.VISIBLE);

                        // A negative total means the size is not yet known, so the bar turns
                        // indeterminate and the texts show zeros.
                        if (msg.arg2 < 0) {
                            progressBar.setIndeterminate(true);
                            percentView.setText("0%");
                            sizeView.setText("0M/0M");
                        } else {
                            // Example: arg1 1,572,864 and arg2 5,242,880 show 30% and 1.5M/5M.
                            progressBar.setIndeterminate(false);
                            progressBar.setMax(msg.arg2);
                            progressBar.setProgress(msg.arg1);
                            percentView.setText(formatPercent(msg.arg1, msg.arg2));
                            sizeView.setText(formatSize(msg.arg1) + "/" + formatSize(msg.arg2));
                        }
                    } else {
                        // Not downloading: hide the progress widgets and bring back the ok button,
                        // which the branches below may relabel.
                        progressBar.setVisibility(View.GONE);
                        progressBar.setMax(0);
                        progressBar.setProgress(0);
                        okButton.setVisibility(View.VISIBLE);
                        sizeView.setVisibility(View.GONE);
                        percentView.setVisibility(View.GONE);
                        cancelButton.setVisibility(View.GONE);

                        // Without a URL (a download restored from an earlier instance) there is
                        // nothing to retry, so a check is started below instead.
                        if (status == DownloadManager.STATUS_FAILED && downloadUrl != null) {
                            String failText = getString(R.string.download_failed);
                            Log.e(TAG, failText);
                            showToast(failText);
                            dismissLoading();
                            dialogView.setVisibility(View.VISIBLE);
                            dialogContent1.setVisibility(View.VISIBLE);
                            dialogContent2.setVisibility(View.GONE);
                            twoButtonsLayout.setVisibility(View.VISIBLE);
                            cancelButton.setVisibility(View.GONE);
                            // Rebuilds the numbered release notes from scratch, removing old rows
                            // so repeated refreshes do not duplicate them: notes A and B become
                            // "1. A" and "2. B".
                            if (descriptions != null) {
                                dialogContent1.removeAllViews();
                                for (int i = 0; i < descriptions.size(); i++) {
                                    TextView textView = new TextView(DownloadActivity.this);
                                    textView.setText((i + 1) + ". " + descriptions.get(i));
                                    textView.setPadding(0, 3, 0, 3);
                                    dialogContent1.addView(textView);
                                }
                            }
                            // The title reads v<version>(<failure text>), and the relabelled ok
                            // button restarts the download from downloadUrl.
                            titleView.setText("v" + newVersion + "(" + failText + ")");
                            okButton.setText(getString(R.string.download_retry));
                        } else if (status == DownloadManager.STATUS_SUCCESSFUL) {
                            dismissLoading();
                            dialogView.setVisibility(View.VISIBLE);
                            dialogContent1.setVisibility(View.VISIBLE);
                            dialogContent2.setVisibility(View.GONE);
                            twoButtonsLayout.setVisibility(View.VISIBLE);
                            cancelButton.setVisibility(View.GONE);
                            if (descriptions != null) {
                                dialogContent1.removeAllViews();
                                for (int i = 0; i < descriptions.size(); i++) {
                                    TextView textView = new TextView(DownloadActivity.this);
                                    textView.setText((i + 1) + ". " + descriptions.get(i));
                                    textView.setPadding(0, 3, 0, 3);
                                    dialogContent1.addView(textView);
                                }
                            }

                            // The name comes from preferences rather than apkName, so a download
                            // finished under an earlier instance can still be found.
                            String name = PrefsUtils.getApkName(DownloadActivity.this);
                            Log.i(TAG, getString(R.string.download_success) + ", apkName: " + name);
                            if (name != null) {
                                String apkPath = new StringBuilder(Environment.getExternalStorageDirectory().getAbsolutePath())
                                        .append(File.separator).append("/rentalcar/download/apk")
                                        .append(File.separator).append(name).toString();
                                // finish runs whether or not installApk accepts the file.
                                if (new File(apkPath).exists()) {
                                    installApk(DownloadActivity.this, apkPath);
                                    finish();
                                } else {
                                    // With no file under that name a new check starts, but not
                                    // while the error or no-upgrade dialog is showing, since every
                                    // refresh would otherwise start another check behind it.
                                    if (errorDialog != null && errorDialog.isShowing()) {
                                        return;
                                    }

                                    if (upgradeDialog != null && upgradeDialog.isShowing()) {
                                        return;
                                    }

                                    dialogView.setVisibility(View.GONE);
                                    showLoading(getString(R.string.upgrade_checking));
                                    // Set before the request so that, in the final branch below, a
                                    // refresh during the check shows the panel instead of starting
                                    // a second check.
                                    checking = true;
                                    ((CheckUpgradePresenter) presenter).checkUpgrade();
                                }
                            }
                        } else {
                            // Neither active, failed with a URL, nor successful: the release notes
                            // are shown when a check is running or a download id exists together
                            // with a URL; otherwise a new check is started.
                            Log.e(TAG, getString(R.string.download_had_not_do) + "， is checking: " + checking + ", downloadId: " + downloadId);
                            if (checking || (downloadId > 0 && downloadUrl != null)) {
                                dismissLoading();
                                dialogView.setVisibility(View.VISIBLE);
                                dialogContent1.setVisibility(View.VISIBLE);
                                dialogContent2.setVisibility(View.GONE);
                                twoButtonsLayout.setVisibility(View.VISIBLE);
                                cancelButton.setVisibility(View.GONE);
                                if (descriptions != null) {
                                    dialogContent1.removeAllViews();
                                    for (int i = 0; i < descriptions.size(); i++) {
                                        TextView textView = new TextView(DownloadActivity.this);
                                        textView.setText((i + 1) + ". " + descriptions.get(i));
                                        textView.setPadding(0, 3, 0, 3);
                                        dialogContent1.addView(textView);
                                    }
                                }
                                titleView.setText("v" + newVersion);
                                okButton.setText(getString(R.string.download));
                            } else {
                                // Same guard as in the success branch: no new check while either
                                // dialog is up.
                                if (errorDialog != null && errorDialog.isShowing()) {
                                    return;
                                }

                                if (upgradeDialog != null && upgradeDialog.isShowing()) {
                                    return;
                                }

                                dialogView.setVisibility(View.GONE);
                                showLoading(getString(R.string.upgrade_checking));
                                checking = true;
                                ((CheckUpgradePresenter) presenter).checkUpgrade();
                            }
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Turns every change under the downloads URI into a status refresh; onChange runs through the
     * activity's handler.
     */
    final class DownloadObserver extends ContentObserver {
        public DownloadObserver() {
            super(handler);
        }

        @Override
        public final void onChange(boolean selfChange) {
            refreshDownloadStatus();
        }
    }

    final class DownloadCompleteReceiver extends BroadcastReceiver {

        @Override
        public final void onReceive(Context context, Intent intent) {
            // Only the completion of the tracked download is acted on; broadcasts for other
            // downloads are ignored.
            long id = intent.getLongExtra(
                    DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            if (id == downloadId) {
                // Reloads the persisted id and rebinds the buttons before the refresh, whose
                // success state installs the APK.
                bindListeners();
                refreshDownloadStatus();
            }
        }
    }
}
