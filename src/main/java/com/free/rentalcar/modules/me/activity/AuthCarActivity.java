/*
 * Lets the user submit a car for verification or, when opened with a "car_id" extra, shows that
 * car's stored details read-only. initListeners relies on carId and editMode, which initViews
 * sets, so initViews has to run first. In edit mode the BindCarModule presenter loads the details
 * back through onCarDetailLoaded. Otherwise a photo chosen from the gallery or taken with the
 * camera comes back through onActivityResult, is compressed and uploaded, and the relative path
 * returned in onCarImageUploaded is required before the commit click sends the form. Completion
 * and failure of the submit and upload requests arrive in onRequestFinished and onRequestError,
 * keyed by request id.
 */
package com.free.rentalcar.modules.me.activity;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatButton;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.free.rentalcar.R;
import com.free.rentalcar.base.activity.BaseActivity;
import com.free.rentalcar.modules.me.entity.AuthCarRequestEntity;
import com.free.rentalcar.modules.me.presenter.BindCarModule;
import com.free.rentalcar.utils.ButtonTintUtils;
import com.free.rentalcar.utils.ImageUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

/**
 * 绑定爱车
 */
public class AuthCarActivity extends BaseActivity implements
        BindCarModule.BindCarCallback {

    /**
     * Dialog offering the photo sources; kept in a field so a dialog still showing can be
     * dismissed before a new one replaces it.
     */
    private AlertDialog actionDialog;
    private LinearLayout contentLayout;

    // 是否已经上传图片
    private boolean imageUploaded = false;

    // 上传图片的相对路径
    private String imagePath;

    /**
     * Status text that is switched to the "submitted for review" message once request 14422
     * finishes.
     */
    private TextView authTextView;

    // 车辆型号
    private EditText carModelEdit;

    // 牌照号
    private EditText plateNumberEdit;

    // 车辆识别代码
    private EditText identCodeEdit;

    // 发动机识别代码
    private EditText engineCodeEdit;

    // 认证中提交按钮
    private AppCompatButton commitButton;

    // 牌照省份
    private Spinner provinceSpinner;

    // 城市名称数组
    private String[] cityNames;

    // 照片
    private ImageView cardImageView;

    // 车辆id
    private String carId;

    // 编辑模式
    private boolean editMode = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBaseContentView(R.layout.activity_modify_lay);
        // editMode is only set from the car_id extra in initViews, so the title shows its value at
        // this point.
        if (editMode) {
            getSupportActionBar().setTitle("爱车信息");
        } else {
            getSupportActionBar().setTitle("爱车认证");
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public final void initData() {

    }

    @Override
    public final void initListeners() {
        // The activity is the presenter's context and callback. In edit mode the details for carId
        // are requested at once and delivered to onCarDetailLoaded.
        presenter = new BindCarModule(this, this, this);
        if (editMode) {
            ((BindCarModule) presenter).loadBindCarDetail(carId);
        }
    }

    @Override
    public final void initViews() {
        // A non-empty car_id extra switches to edit (read-only) mode; a missing or empty one keeps
        // the blank form.
        carId = getIntent().getStringExtra("car_id");
        if (!TextUtils.isEmpty(carId)) {
            editMode = true;
        }
        // 认证页面
        View authChildView = getLayoutInflater().inflate(R.layout.activity_auth_car_lay, null);
        // The auth form is inserted at index 0 of the shared content layout, above what the base
        // layout already holds, so hiding contentLayout later hides the whole form.
        contentLayout = (LinearLayout) findViewById(R.id.content_lay);
        contentLayout.addView(authChildView, 0);

        carModelEdit = (EditText) findViewById(R.id.car_model);
        plateNumberEdit = (EditText) findViewById(R.id.car_number);
        identCodeEdit = (EditText) findViewById(R.id.ident_code);
        engineCodeEdit = (EditText) findViewById(R.id.engine_code);

        cardImageView = (ImageView) findViewById(R.id.user_card_id_left);
        // A tap on the photo opens the source dialog in onViewClick, but only while no upload has
        // finished.
        cardImageView.setOnClickListener(this);

        commitButton = (AppCompatButton) findViewById(R.id.commit_btn);
        ButtonTintUtils.setBackgroundTintList(commitButton, getResources().getColorStateList(
                R.color.button_selector_color));
        commitButton.setOnClickListener(this);

        authTextView = (TextView) findViewById(R.id.auth_text);

        // 返回
        AppCompatButton backBtn = (AppCompatButton) findViewById(R.id.back_btn);
        backBtn.setText("返回");
        ButtonTintUtils.setBackgroundTintList(backBtn, getResources().getColorStateList(
                R.color.button_selector_color));
        backBtn.setOnClickListener(this);

        // 车型号
        findViewById(R.id.car_model_lay).setOnClickListener(this);

        provinceSpinner = (Spinner) findViewById(R.id.car_province_sp);
        // Spinner positions are used as indexes into this array: commit reads cityNames[selected
        // position], and onCarDetailLoaded maps a stored prefix back to a position. Both assume
        // the spinner lists the same array in the same order.
        cityNames = getResources().getStringArray(R.array.citys);
    }

    @Override
    public final boolean interceptBack() {
        return false;
    }

    @Override
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.user_card_id_left:
                // imageUploaded becomes true only when request 14397 (photo upload) finishes,
                // after which taps on the photo do nothing.
                if (!imageUploaded) {
                    final String title = getString(R.string.upload_drive_card_img);
                    if (actionDialog != null && actionDialog.isShowing()) {
                        actionDialog.dismiss();
                    }
                    actionDialog = new AlertDialog.Builder(this)
                            .setTitle(title).setItems(
                                    new CharSequence[]{
                                            getString(R.string.select_local_img),
                                            getString(R.string.photograph)
                                    }, new AuthCarDialogListener(this)).create();
                    actionDialog.setCancelable(true);
                    // The dialog is not shown once the activity is finishing, since it would need
                    // a window that is being torn down.
                    if (!isFinishing()) {
                        actionDialog.show();
                    }
                }
                break;
            case R.id.commit_btn:
                // Fields are checked in order: model, plate number, identification code, engine
                // code, photo. The first empty one shows its toast and the break stops before
                // bindCar. For example, with everything filled but the engine code, only
                // "请输入发动机识别代码" appears and nothing is sent.
                AuthCarRequestEntity entity = new AuthCarRequestEntity();

                // 车型号
                final String carModel = carModelEdit.getText().toString();
                if (TextUtils.isEmpty(carModel)) {
                    showToast("请选择车牌");
                    break;
                }
                entity.setModel_id(carModel);

                // 车牌号
                final String number = plateNumberEdit.getText().toString();
                if (TextUtils.isEmpty(number)) {
                    showToast("请选择车牌号");
                    break;
                }

                // 省份
                entity.setPlate_prefix(cityNames[provinceSpinner.getSelectedItemPosition()]);
                // The plate is sent in two parts: the province prefix from the spinner and the
                // number typed by the user.
                entity.setPlate_suffix(number);

                // 识别码
                final String identCode = identCodeEdit.getText().toString();
                if (TextUtils.isEmpty(identCode)) {
                    showToast("请输入车辆识别代码");
                    break;
                }
                entity.setId(identCode);

                // 发动机识别代码
                final String engineCode = engineCodeEdit.getText().toString();
                if (TextUtils.isEmpty(engineCode)) {
                    showToast("请输入发动机识别代码");
                    break;
                }
                entity.setEngine(engineCode);

                // 照片
                if (TextUtils.isEmpty(imagePath)) {
                    showToast("请上传驾驶证照片");
                    break;
                }
                // imagePath is only set by onCarImageUploaded, so a commit succeeds only after the
                // upload callback has returned a path.
                entity.setUrl(imagePath);

                entity.setBrand_id("1234");
                ((BindCarModule) presenter).bindCar(entity);
                // The loading view stays until the base class handles the request end; case 14422
                // in onRequestFinished then swaps in the submitted view.
                showLoadingRes(R.string.submiting_data);

                break;
            case R.id.back_btn:
                finish();
                break;

            default:
                break;
        }
    }

    public final void openGallery() {
        // Gallery pick; request code 34 is handled by the matching case in onActivityResult.
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                "image/*");
        startActivityForResult(intent, 34);
    }

    public final void openCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera writes the full-size image to drivecardimg.jpg in the external storage root.
        // Case 33 in onActivityResult rebuilds that same path, so the two names must stay
        // identical.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment
                .getExternalStorageDirectory(), "drivecardimg.jpg")));
        startActivityForResult(intent, 33);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        switch (requestCode) {
            case 33:
                switch (resultCode) {
                    // -1 is Activity.RESULT_OK; a cancelled capture falls through and changes
                    // nothing.
                    case -1:
                        String drivePhotoPath = Environment
                                .getExternalStorageDirectory() + "/drivecardimg.jpg";
                        // compressImage returns the path of the compressed copy, and the existence
                        // check catches a compression that produced no file.
                        final String path = ImageUtils.compressImage(drivePhotoPath, "drivecardimg");
                        final File file = new File(path);
                        if (file.exists()) {
                            String uri = "file://" + drivePhotoPath;
                            // The preview is first drawn from the raw capture, then redrawn from
                            // the compressed copy once the upload has started.
                            ImageLoader.getInstance().displayImage(uri, cardImageView);
                            showLoading(getString(R.string.uploading_img));
                            ((BindCarModule) presenter).uploadCarPhoto(file,
                                    "drivecardimg.jpg", "drivecardimg");
                            // Kept false until the upload's request 14397 finishes, so the photo
                            // can still be replaced in the meantime.
                            imageUploaded = false;
                            uri = "file://" + path;
                            ImageLoader.getInstance().displayImage(uri, cardImageView);
                        } else {
                            showToast(getString(R.string.download_img_failed));
                        }
                        break;
                }
                break;
            case 34:
                // Only a returned intent is processed here; the result code is not checked for the
                // gallery pick.
                if (intent != null) {
                    final Uri selectedImage = Uri.parse(intent.getData().toString());
                    final Cursor cursor = getContentResolver().query(selectedImage, null, null, null,
                            null);
                    String drivePhotoPath = null;
                    // Without a cursor, a first row or a _data column the URI's own path is used;
                    // otherwise the _data column of the first row gives the file path.
                    if (null == cursor) {
                        drivePhotoPath = selectedImage.getPath();
                    } else {
                        try {
                            final int dataIndex = cursor.getColumnIndex("_data");
                            if (cursor.moveToFirst() && dataIndex >= 0) {
                                drivePhotoPath = cursor.getString(dataIndex);
                            } else {
                                drivePhotoPath = selectedImage.getPath();
                            }
                        } finally {
                            // Closed in finally so the cursor is released even if reading the row
                            // throws.
                            cursor.close();
                        }
                    }
                    // Same compress, preview and upload steps as the camera result, but the
                    // preview uses only the compressed file.
                    final String path = ImageUtils.compressImage(drivePhotoPath, "drivecardimg");
                    final File file = new File(path);
                    if (file.exists()) {
                        String uri = "file://" + path;
                        ImageLoader.getInstance().displayImage(uri, cardImageView);
                        showLoading(getString(R.string.uploading_img));
                        ((BindCarModule) presenter).uploadCarPhoto(file,
                                "drivecardimg.jpg", "drivecardimg");
                        imageUploaded = false;
                    } else {
                        showToast(getString(R.string.download_img_failed));
                    }
                }
                break;
        }
    }

    /**
     * Fills every field from the stored entity and disables it, and hides the commit button, so
     * the screen becomes view-only.
     */
    @Override
    public final void onCarDetailLoaded(AuthCarRequestEntity entity) {
        carModelEdit.setText(entity.getModel_id());
        carModelEdit.setEnabled(false);

        engineCodeEdit.setText(entity.getEngine());
        engineCodeEdit.setEnabled(false);

        identCodeEdit.setText(entity.getId());
        identCodeEdit.setEnabled(false);

        // 去掉按钮
        commitButton.setVisibility(View.GONE);

        plateNumberEdit.setText(entity.getPlate_suffix());
        plateNumberEdit.setEnabled(false);

        provinceSpinner.setEnabled(false);
        final String prefix = entity.getPlate_prefix();
        // If the stored prefix matches no entry, the spinner falls back to position 0. For
        // example, a prefix missing from cityNames selects the first province.
        int prefixIndex = 0;
        for (int i = 0; i < cityNames.length; i++) {
            if (TextUtils.equals(prefix, cityNames[i])) {
                prefixIndex = i;
                break;
            }
        }
        provinceSpinner.setSelection(prefixIndex);

        // Disabled so tapping the stored photo cannot open the source dialog.
        cardImageView.setEnabled(false);
        // Fallback drawables cover an empty URL and a failed load. Images are cached in memory
        // only, and RGB_565 uses 2 bytes per pixel instead of the 4 of ARGB_8888.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.portrait_image)
                .showImageOnFail(R.drawable.image_default_large).cacheInMemory(true)
                .cacheOnDisk(false).considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
        // The entity holds a relative path, so the server base is prepended. This local variable
        // shadows the imagePath field, which stays unchanged.
        String imagePath = "http://203.0.113.10/free" + entity.getUrl();
        ImageLoader.getInstance().displayImage(imagePath, cardImageView, options);
    }

    @Override
    public final void onCarImageUploaded(String path) {
        // Stores the server-relative path that the commit click requires.
        dismissLoading();
        imagePath = path;
    }

    @Override
    public final void onRequestFinished(int requestId) {
        super.onRequestFinished(requestId);
        switch (requestId) {
            // 爱车信息提交完成
            case 14422:
                // Hides the whole form and reveals the step-three layout, so no second submit is
                // possible.
                contentLayout.setVisibility(View.GONE);
                findViewById(R.id.step_three_lay).setVisibility(View.VISIBLE);
                commitButton.setVisibility(View.GONE);
                authTextView.setText("您的爱车信息已提交审核");
                break;
            // 照片上传完成
            case 14397:
                imageUploaded = true;
                break;
        }
    }

    @Override
    public final void onRequestError(String error, int requestId, JSONObject jsonObject, Bundle bundle) {
        super.onRequestError(error, requestId, jsonObject, bundle);
        // 照片上传失败
        if (requestId == 14397) {
            // On upload failure the preview goes back to the upload placeholder; imageUploaded is
            // still false, so the user can pick again.
            cardImageView.setImageResource(R.drawable.upload_icon_bg);
        }
    }

}
