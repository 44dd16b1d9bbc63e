/*
 * Shows and edits the signed-in user's profile: avatar, masked phone and emergency numbers, and
 * the review status of the identity and driving cards. Each time the screen starts, the presenter
 * loads user info and review reasons, and replies come back through onUserInfoLoaded and
 * onIdCardInfoLoaded. Those fill userInfo and the error-message fields that later clicks read. A
 * new avatar goes through gallery or camera, then the crop screen, then upload; the upload's
 * completion is reported to onRequestFinished. Other rows open edit screens whose results arrive
 * in onActivityResult, keyed by request code.
 */
package com.free.rentalcar.modules.me.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.free.rentalcar.R;
import com.free.rentalcar.base.activity.BaseActivity;
import com.free.rentalcar.modules.me.entity.UserInfoEntity;
import com.free.rentalcar.modules.me.presenter.AuthDialogHelper;
import com.free.rentalcar.modules.me.presenter.MyProfileModifyModule;
import com.free.rentalcar.modules.me.presenter.MyProfileModifyModule.MyProfileModifyCallback;
import com.free.rentalcar.sui.CircleImageView;
import com.free.rentalcar.utils.PrefsUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

/**
 * 我的资料页面
 */
public final class MyProfileModifyActivity extends BaseActivity implements MyProfileModifyCallback {

    private static final String TAG = MyProfileModifyActivity.class.getSimpleName();
    /**
     * Receives the avatar from showAvatar and, after a successful upload, the cropped bitmap
     * directly.
     */
    CircleImageView avatarImage;
    /**
     * Cropped avatar kept between the crop result (request 3) and upload completion, when it is
     * put into avatarImage.
     */
    private Bitmap avatarBitmap;
    private TextView nameText;
    private TextView phoneText;
    private TextView idCardStatusText;
    private TextView driverCardStatusText;
    private TextView emergencyPhoneText;
    /**
     * Stays null until the first onUserInfoLoaded; click cases that read it depend on their
     * listeners being attached only after that load.
     */
    private UserInfoEntity userInfo;
    private View emergencyLayout;
    /**
     * Built in onIdCardInfoLoaded as a joined list of reasons and forwarded to ModifyActivity as
     * "error_msg".
     */
    private String idCardErrorMsg;
    private String driverCardErrorMsg;
    private View rootLayout2;

    @Override
    public final void initData() {
    }

    @Override
    public final void initViews() {
        // The name, identity and driving-card rows get no listener here; onUserInfoLoaded attaches
        // them once userInfo exists.
        avatarImage = (CircleImageView) findViewById(R.id.user_image);
        findViewById(R.id.user_img_lay).setOnClickListener(this);
        nameText = (TextView) findViewById(R.id.user_name);
        idCardStatusText = (TextView) findViewById(R.id.user_id);
        phoneText = (TextView) findViewById(R.id.user_phone);
        driverCardStatusText = (TextView) findViewById(R.id.user_driver);
        emergencyPhoneText = (TextView) findViewById(R.id.user_emergen_tx);
        rootLayout2 = findViewById(R.id.root_lay);
        findViewById(R.id.user_tel_lay).setOnClickListener(this);
        findViewById(R.id.login_out).setOnClickListener(this);
        findViewById(R.id.account_security_lay).setOnClickListener(this);
        findViewById(R.id.bank_card_lay).setOnClickListener(this);
        // Shows the last saved avatar URL at once, so the avatar is visible before the server
        // reply arrives.
        if (!TextUtils.isEmpty(PrefsUtils.getAvatarUrl(this))) {
            showAvatar(PrefsUtils.getAvatarUrl(this));
        }
        emergencyLayout = findViewById(R.id.user_emg_lay);
        emergencyLayout.setOnClickListener(this);
    }

    /**
     * 显示头像并保存头像地址
     *
     * @param imgUrl 头像地址
     */
    private void showAvatar(String imgUrl) {
        // Empty or failing URLs fall back to the portrait drawable, and RGB_565 uses two bytes per
        // pixel instead of four.
        DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.portrait_image)
                .showImageOnFail(R.drawable.portrait_image)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        ImageLoader.getInstance().displayImage(imgUrl, avatarImage, imageOptions);
        // Saving the URL is what lets initViews show the avatar on the next visit before loading
        // finishes.
        PrefsUtils.setAvatarUrl(MyProfileModifyActivity.this, imgUrl);
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBaseContentView(R.layout.activity_myprofilemodify_activity);
        getSupportActionBar().setTitle(getString(R.string.personal_info));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
            // The action-bar up arrow enabled in onCreate just closes this screen.
            case android.R.id.home:
                finish();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    @Override
    public final void initListeners() {
        // The casts to MyProfileModifyModule elsewhere in this class depend on this being the
        // presenter instance.
        presenter = new MyProfileModifyModule(this, this,this);
    }

    @Override
    public final boolean interceptBack() {
        return false;
    }

    @Override
    protected final void onStart() {
        // Runs on every return to the screen, so data edited elsewhere is reloaded even when no
        // result code triggers it.
        super.onStart();
        ((MyProfileModifyModule) presenter).loadUserInfo();
        ((MyProfileModifyModule) presenter).checkUserInfo();
    }

    @Override
    public final void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.user_img_lay:
                AlertDialog avatarPickerDialog = new AlertDialog.Builder(this)
                        .setTitle(getString(R.string.set_avatar))
                        .setItems(new CharSequence[]{
                                getString(R.string.select_local_img),
                                getString(R.string.photograph)
                        }, new ProfileModifyDialogListener(this))
                        .create();
                // Showing a dialog on a finishing activity can fail with a window-token error, so
                // it is skipped then.
                if (!isFinishing()) {
                    avatarPickerDialog.show();
                }
                break;
            case R.id.user_tel_lay:
                // The phone row is wired in initViews, so it can be clicked before user info has
                // loaded; this check makes that a no-op.
                if (userInfo != null) {
                    Intent modifyPhoneIntent = new Intent(this, ModifyPhoneActivity.class);
                    modifyPhoneIntent.putExtra("phone_type", userInfo.getPhone_num());
                    // Request code 4 returns the new number as "modify_phone".
                    startActivityForResult(modifyPhoneIntent, 4);
                }
                break;
            case R.id.user_name_lay:
                // Opens the editor only for unreviewed, waiting, in-review or failed states.
                // Status 3 (authed) and 5 and above do nothing.
                if (userInfo.getIdcard_review_status() <= 4 && userInfo.getIdcard_review_status() != 3) {
                    Intent modifyIdCard = new Intent(this, ModifyActivity.class);
                    modifyIdCard.putExtra("key", "user_cardid");
                    modifyIdCard.putExtra("review_state", userInfo.getIdcard_review_status());
                    if (!(TextUtils.isEmpty(idCardErrorMsg))) {
                        modifyIdCard.putExtra("error_msg", idCardErrorMsg);
                    }
                    startActivityForResult(modifyIdCard, 5);
                }
                break;
            case R.id.user_id_lay:
                Intent modifyCardid = new Intent(this, ModifyActivity.class);
                modifyCardid.putExtra("key", "user_cardid");
                modifyCardid.putExtra("review_state", userInfo.getIdcard_review_status());
                if (!TextUtils.isEmpty(idCardErrorMsg)) {
                    modifyCardid.putExtra("error_msg", idCardErrorMsg);
                }
                // Unlike the driving card, the identity card is flagged as certified for status 3
                // and for every status above 4.
                if (userInfo.getIdcard_review_status() == 3 || userInfo.getIdcard_review_status() > 4) {
                    modifyCardid.putExtra(ModifyActivity.certifiedSuccessKey, true);
                }
                // Both card editors share request code 5, which just triggers a reload on success.
                startActivityForResult(modifyCardid, 5);
                break;
            case R.id.user_driver_lay:
                Intent modifyDriverCard = new Intent(this, ModifyActivity.class);
                modifyDriverCard.putExtra("key", "drive_cardid");
                modifyDriverCard.putExtra("review_state", userInfo.getDrivecard_review_status());
                if (!TextUtils.isEmpty(driverCardErrorMsg)) {
                    modifyDriverCard.putExtra("error_msg", driverCardErrorMsg);
                }
                if (userInfo.getDrivecard_review_status() == 3) {
                    modifyDriverCard.putExtra(ModifyActivity.certifiedSuccessKey, true);
                }
                startActivityForResult(modifyDriverCard, 5);
                break;
            case R.id.account_security_lay:
                Intent toSetWalletPwd = new Intent(this, WalletSetPwdActivity.class);
                toSetWalletPwd.putExtra("tab", 4);
                startActivity(toSetWalletPwd);
                break;
            case R.id.bank_card_lay:
                // Reads the identity review status that onUserInfoLoaded saved; only status 3
                // reaches the cash account screen, and every other status shows a dialog instead.
                if (PrefsUtils.getReviewStatus(this) == 3) {
                    Intent addCard=new Intent(this, TakeCashAccountActivity.class);
                    startActivity(addCard);
                } else {
                    if (!isFinishing()) {
                        new AuthDialogHelper(this).showAuthStatusDialog(33);
                    }
                }
                break;
            case R.id.user_emg_lay:
                Intent modifyEmgIntent = new Intent(this, ModifyEmgActivity.class);
                // Request code 37 returns the new number as "emg_phone".
                startActivityForResult(modifyEmgIntent, 37);
                break;
            case R.id.login_out:
                AlertDialog loginOutDialog = new AlertDialog.Builder(this)
                        .setTitle(getString(R.string.tip))
                        .setMessage(getString(R.string.exit_ask))
                        .setPositiveButton(android.R.string.ok, new ProfileLogoutListener(this))
                        .setNegativeButton(android.R.string.cancel, null)
                        .create();
                if (!isFinishing()) {
                    loginOutDialog.show();
                }
                break;
        }
    }

    /**
     * 从系统文件夹中选择
     */
    public final void pickImageFromGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        // Request code 2; the chosen image's URI is passed to cropImage.
        startActivityForResult(intent, 2);
    }

    /**
     * 拍照
     */
    public final void takePhoto() {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera writes to a fixed file that onActivityResult reopens by the same name under
        // request code 1, so both paths must stay identical.
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "userInco.jpg")));
        startActivityForResult(cameraIntent, 1);
    }

    /**
     * 剪裁
     */
    private void cropImage(Uri uri) {
        // Asks for a square 150×150 crop. With return-data set, the result comes back as a bitmap
        // in the "data" extra, which request code 3 reads.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 150);
        intent.putExtra("outputY", 150);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, 3);
    }

    /**
     * 获取审核状态描述文本
     *
     * @param status 审核状态
     * @return 状态描述
     */
    private String getReviewStatusText(int status) {
        // Codes 1 to 8 map to labels, and any other value, such as 0, keeps the default text.
        String statusDes = getString(R.string.review_status_default);
        if (status == 1) {
            statusDes = getString(R.string.review_status_waiting);
        } else if (status == 2) {
            statusDes = getString(R.string.review_status_ing);
        } else if (status == 3) {
            statusDes = getString(R.string.review_status_authed);
        } else if (status == 4) {
            statusDes = getString(R.string.review_status_failed);
        } else if (status == 5) {
            statusDes = "已挂失";
        } else if (status == 6) {
            statusDes = "激活中";
        } else if (status == 7) {
            statusDes = "激活成功";
        } else if (status == 8) {
            statusDes = "激活失败";
        }
        return statusDes;
    }

    @Override
    protected final void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // No resultCode check here: a cancelled pick gives null data and is skipped that way.
            case 2://本地相册
                if (data != null) {
                    cropImage(data.getData());
                }
                break;
            case 1://拍照
                switch (resultCode) {
                    case RESULT_OK:
                        // Same path that takePhoto passed as EXTRA_OUTPUT; the camera returns no
                        // data intent content to rely on, so the file is read instead.
                        File temp = new File(Environment.getExternalStorageDirectory()
                                + "/userInco.jpg");
                        if (temp.exists()) {
                            cropImage(Uri.fromFile(temp));
                        }
                        break;
                }
                break;
            case 3://上传图像
                if (data != null) {
                    Bundle extras = data.getExtras();
                    if (extras != null) {
                        // The cropped bitmap is kept in the field so onRequestFinished can show it
                        // once the upload succeeds.
                        avatarBitmap = extras.getParcelable("data");
                        showLoading(getString(R.string.uploading_avatar));
                        ((MyProfileModifyModule) presenter).uploadAvatar(avatarBitmap);
                    }
                }
                break;
            case 4://更新联系方式
                if (resultCode == RESULT_OK && data != null) {
                    String phone = data.getStringExtra("modify_phone");
                    if (!TextUtils.isEmpty(phone)) {
                        // Masks an 11-digit run, e.g. "12345678901" becomes "123****8901". The
                        // pattern is unanchored, so shorter strings are left unchanged.
                        phoneText.setText(phone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2"));
                        // Stores the new number without a mask, while the view shows the masked
                        // form.
                        PrefsUtils.setPhoneNum(MyProfileModifyActivity.this, phone);
                    }
                }
                break;
            case 5://个人信息
                // A card edit changes review status, so the whole profile is fetched again rather
                // than patched locally.
                if (resultCode == RESULT_OK) {
                    ((MyProfileModifyModule) presenter).loadUserInfo();
                }
                break;
            case 37://更换紧急联系人
                if (resultCode == RESULT_OK && data != null) {
                    String minNum = data.getStringExtra("emg_phone");
                    if (!TextUtils.isEmpty(minNum)) {
                        emergencyPhoneText.setText(minNum.replaceAll("(\\d{3})\\d{4}(\\d{4})",
                                "$1****$2"));
                        // Removes any icon set on the text and keeps the row clickable for further
                        // edits.
                        emergencyPhoneText.setCompoundDrawables(null, null, null, null);
                        emergencyLayout.setClickable(true);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public final void onUserInfoLoaded(UserInfoEntity info) {
        this.userInfo = info;
        // Uses the same mask as the phone result, so "12345678901" shows as "123****8901".
        phoneText.setText(info.getPhone_num().replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2"));
        // Avatar paths from the server are relative and joined to a fixed base; showAvatar also
        // saves the full URL for the next visit.
        showAvatar("http://203.0.113.10/free" + info.getAvatar());
        // Saved for the bank card row, which checks for status 3 before allowing access.
        PrefsUtils.setReviewStatus(this, info.getIdcard_review_status());//实名审核状态
        PrefsUtils.setRealName(this, info.getReal_name());//真实姓名
        idCardStatusText.setText(getReviewStatusText(info.getIdcard_review_status()));
        driverCardStatusText.setText(getReviewStatusText(info.getDrivecard_review_status()));
        // The card rows are wired only now, which keeps their click cases from reading a null
        // userInfo.
        findViewById(R.id.user_id_lay).setOnClickListener(this);
        findViewById(R.id.user_driver_lay).setOnClickListener(this);
        String emergencyPhone = info.getEmergency_telephone();
        // Both branches attach the listener, so the row opens the editor whether or not a number
        // exists; an empty number shows the prompt text.
        if (!TextUtils.isEmpty(emergencyPhone)) {
            emergencyPhoneText.setText(emergencyPhone.replaceAll("(\\d{3})\\d{4}(\\d{4})",
                    "$1****$2"));
            emergencyLayout.setOnClickListener(this);
        } else {
            emergencyPhoneText.setText(getString(R.string.please_input));
            emergencyLayout.setOnClickListener(this);
        }
        // Only a passed identity review (3) shows the real name and hides the row's indicator. Any
        // other status shows the status text and makes the name row clickable.
        if (info.getIdcard_review_status() == 3) {
            nameText.setText(info.getReal_name());
            //隐藏实名认证,未通过可以点击重新修改
            findViewById(R.id.user_name_img).setVisibility(View.GONE);
        } else {
            nameText.setText(getReviewStatusText(info.getIdcard_review_status()));
            findViewById(R.id.user_name_lay).setOnClickListener(this);
        }
    }

    @Override
    public final void onIdCardInfoLoaded(String idcardReview, String driverReview) {
        // Full-width comma placed after each reason. It is one character, so the substring below
        // drops exactly the trailing one.
        String prefix = "，";
        if (!TextUtils.isEmpty(idcardReview)) {
            // These are substring tests on the raw code list, so "12" also matches "1". The
            // listener is attached only if user info has already arrived.
            if (userInfo != null && (idcardReview.contains("1") || idcardReview.contains("2")
                    || idcardReview.contains("3") || idcardReview.contains("4")
                    || idcardReview.contains("5"))) {
                //信息出错审核失败时,点击身份证选项跳入到修改身份信息界面
                findViewById(R.id.user_id_lay).setOnClickListener(this);
            }
            StringBuilder idcardBuilder = new StringBuilder();
            String[] reviewInfo = idcardReview.split(",");
            String[] reviewArray = getResources().getStringArray(R.array.auth_icard_reason);
            for (int i = 0; i < reviewInfo.length; i++) {
                // Codes are 1-based indexes into the reason array: "1,3" gives reasons[0] + "，" +
                // reasons[2].
                idcardBuilder.append(reviewArray[Integer.parseInt(reviewInfo[i]) - 1]);
                idcardBuilder.append(prefix);
            }
            idCardErrorMsg = idcardBuilder.substring(0, idcardBuilder.length() - 1);
        }
        if (!TextUtils.isEmpty(driverReview)) {
            // The driving card only re-enables its row for codes containing "1" or "2", unlike the
            // five codes checked for the identity card.
            if (userInfo != null && (driverReview.contains("1") || driverReview.contains("2"))) {
                //信息出错审核失败时,点击驾驶证选项跳入到修改驾驶证信息界面
                findViewById(R.id.user_driver_lay).setOnClickListener(this);
            }
            StringBuilder driverBuilder = new StringBuilder();
            String[] reviewInfo = driverReview.split(",");
            String[] reviewArray = getResources().getStringArray(R.array.auth_idrive_reason);
            for (int i = 0; i < reviewInfo.length; i++) {
                // Same 1-based lookup as the identity card, using the driving-licence reason
                // array.
                driverBuilder.append(reviewArray[Integer.parseInt(reviewInfo[i]) - 1]);
                driverBuilder.append(prefix);
            }
            driverCardErrorMsg = driverBuilder.substring(0, driverBuilder.length() - 1);
        }
    }

    @Override
    public final void onRequestError(String errorTxt, int errorCode, JSONObject jsonObject,
            Bundle args) {
        // Only error 14395 is surfaced here, as a Snackbar with white text. Other errors (a failed
        // avatar upload) only close the loading dialog.
        dismissLoading();
        // The message goes on rootLayout2, and the Snackbar's own text view is recoloured after
        // creation because the builder sets no text colour.
        if (errorCode == 14395) {
            Snackbar errorMsg = Snackbar.make(rootLayout2, errorTxt, Snackbar.LENGTH_LONG);
            View view = errorMsg.getView();
            TextView infoTxt = (TextView) view.findViewById(R.id.snackbar_text);
            infoTxt.setTextColor(getResources().getColor(R.color.white));
            errorMsg.show();
        }

    }

    @Override
    public final void onRequestFinished(int requestId) {
        super.onRequestFinished(requestId);
        // On this request id the bitmap saved from the crop result is shown directly, without
        // reloading the avatar URL.
        if (requestId == 14394) {
            avatarImage.setImageBitmap(avatarBitmap);
            showToast("头像保存成功");
        }
    }


    @Override
    public final void onResult(String msg) {
        // Closes the upload loading dialog opened in onActivityResult and shows the presenter's
        // message.
        dismissLoading();
        showToast(msg);
    }
}
