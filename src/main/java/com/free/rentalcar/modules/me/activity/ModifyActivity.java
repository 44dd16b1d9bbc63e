/*
 * Lets the user fill in, or reopen and edit, either an identity card or a driving licence for
 * verification, choosing which from the "key" extra. initListeners builds the matching form. When
 * review_state is nonzero it fetches the saved record through the IdCardAuthModule presenter and
 * locks the fields until the commit button, tagged 1, is pressed. Photos taken or picked are
 * compressed, stored in uploadFiles under their part name and flagged as selected. On commit,
 * selected photos are uploaded first, and onRequestFinished then calls submitIdCard or
 * submitDriveCard to send the text fields. imageType, the three selection flags and the single
 * shared dialog field link the pickers, result callbacks and upload.
 */
package com.free.rentalcar.modules.me.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatButton;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.free.rentalcar.R;
import com.free.rentalcar.base.activity.BaseLoadActivity;
import com.free.rentalcar.modules.me.entity.DrivCardEntity;
import com.free.rentalcar.modules.me.entity.IdCardEntity;
import com.free.rentalcar.modules.me.presenter.IdCardAuthModule;
import com.free.rentalcar.utils.ButtonTintUtils;
import com.free.rentalcar.utils.ImageUtils;
import com.free.rentalcar.utils.PrefsUtils;
import com.free.rentalcar.utils.common.UploadFileEntity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * The presenter reports back through the IdCardAuthCallback methods onIdCardInfo and
 * onDriverCardInfo, plus the request hooks overridden below.
 */
public class ModifyActivity extends BaseLoadActivity implements IdCardAuthModule.IdCardAuthCallback {

    /**
     * Reloaded from the drive_card_data array each time the licence type dialog opens, and shown
     * as that dialog's items.
     */
    String[] driveTypes;
    private LinearLayout contentLayout;

    /**
     * All three are replaced each time showDatePicker inflates a new dialog, so formatPickedDate
     * only reads a picker once a date dialog has been shown.
     */
    DatePicker datePicker;
    CheckBox dateValidCheckBox;
    CheckBox dateValidLongCheckBox;

    private TextView errorMsgView;
    /**
     * Comes from the review_state extra and defaults to 0. With 0 the form starts editable and
     * nothing is fetched. Any other value fetches the record and locks the fields. A value of 3
     * blocks unlocking while charging or renting, and only 4 keeps the error message visible.
     */
    int reviewState;
    private AppCompatButton manageButton;

    private AppCompatButton commitButton;
    /**
     * Set from the "key" extra in onCreate. initListeners finishes the activity when it is empty
     * and otherwise matches "user_cardid" or "drive_cardid".
     */
    private String cardType;
    /**
     * 1 selects the identity card form and 2 the driving licence form; every branch below checks
     * this value.
     */
    private int cardMode = 1;

    /**
     * Only onIdCardInfo fills this, so the manage button does nothing until a stored identity
     * record has loaded.
     */
    private String idCardNumber;
    public static String stateTypeKey = "state_type";
    /**
     * Extra key read in initListeners; when true, the identity form shows the manage button.
     */
    public static String certifiedSuccessKey = "certied_success";

    private AlertDialog rentingTipDialog;

    /**
     * Keys are the part names from getImageName. Picking the same part again replaces the earlier
     * file under that key. The map is created at the end of initListeners.
     */
    private Map<String, File> uploadFiles;

    /**
     * Set only in identity mode from the id_active extra. It makes submitIdCard set flag 1, and
     * makes the back button on the completion screen broadcast action_complete.
     */
    private boolean activeMode = false;
    private boolean certifiedSuccess = false;

    private TextView authTextView;
    /**
     * Registered in onCreate and unregistered in onDestroy, so it listens for the whole lifetime
     * of the activity.
     */
    private BroadcastReceiver statusReceiver = new ModifyActivityReceiver(this);

    @Override
    public final void initViews() {
        commitButton = ((AppCompatButton) findViewById(R.id.commit_btn));
        ButtonTintUtils.setBackgroundTintList(commitButton, getResources().getColorStateList(R.color.button_selector_color));
        commitButton.setOnClickListener(this);
        // Tag 0 means a press submits the form. initListeners sets 1 for an existing record, and
        // onViewClick returns it to 0 once editing is unlocked.
        commitButton.setTag(0);

        manageButton = ((AppCompatButton) findViewById(R.id.card_btn_manage));
        ButtonTintUtils.setBackgroundTintList(manageButton, getResources().getColorStateList(R.color.button_selector_color));
        manageButton.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cardType = getIntent().getStringExtra("key");
        setBaseContentView(R.layout.activity_modify_lay);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action_complete");
        intentFilter.addAction("action_user_loss");
        // The action_complete filter also matches the broadcast this activity sends from its own
        // back button in active mode.
        registerReceiver(statusReceiver, intentFilter);
    }

    @Override
    public void onViewClick(View v) {
        switch(v.getId()) {
        default:
            return;
        case R.id.user_card_date_value_1:
            showDatePicker(0X43);
            return;

        case R.id.user_card_date_value_2:
            showDatePicker(0X44);
            return;

        case R.id.drive_card_img:
            showImageSourceDialog(this.getString(R.string.upload_drive_card_img), 5);
            return;

        case R.id.drive_card_type:
            driveTypes = this.getResources().getStringArray(R.array.drive_card_data);
            // Only one dialog reference is kept, so any dialog still showing is dismissed before
            // the field is replaced.
            if(dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = new AlertDialog.Builder(this).setTitle(this.getString(R.string.drive_card_type)).setItems(driveTypes, new ModifyItemPickListener(this)).create();
            dialog.setCancelable(true);
            // Showing a dialog while the activity is finishing can throw a window token error, so
            // the show is skipped instead.
            if(!isFinishing()) {
                dialog.show();
            }
            return;

        case R.id.drive_card_valid:
            showDatePicker(70);
            return;

        case R.id.user_card_id_right:
            showImageSourceDialog(this.getString(R.string.upload_id_card_negative_img), 4);
            return;

        case R.id.user_card_id_left:
            showImageSourceDialog(this.getString(R.string.upload_id_card_positive_img), 3);
            return;

        case R.id.commit_btn:
            // Tag 1 means the fields are locked and this press should unlock them; any other tag
            // means submit.
            if(((Integer) commitButton.getTag()).intValue() != 1) {
                if(cardMode == 1) {
                    // A new identity record needs both photos. For example, with only the front
                    // picked, the toast asks for the back image.
                    if(reviewState == 0) {
                        if(positiveSelected) {
                            if(negativeSelected) {
                                uploadImages();
                            } else {
                                showToast(this.getString(R.string.upload_id_card_negative_img));
                            }
                        } else {
                            showToast(this.getString(R.string.upload_id_card_positive_img));
                        }
                    } else if(negativeSelected || positiveSelected) {
                        uploadImages();
                    } else {
                        // When no photo is flagged, the upload step is skipped and the text fields
                        // go straight to submitIdCard, which dismisses this spinner first.
                        showLoading("\u6b63\u5728\u63d0\u4ea4\u4fe1\u606f...");
                        submitIdCard();
                    }
                } else if(cardMode == 2) {
                    if(reviewState == 0) {
                        if(driveSelected) {
                            uploadImages();
                        } else {
                            showToast(this.getString(R.string.upload_drive_card_img));
                        }
                    } else if(driveSelected) {
                        uploadImages();
                    } else {
                        showLoading("\u6b63\u5728\u63d0\u4ea4\u4fe1\u606f...");
                        submitDriveCard();
                    }
                }
            } else {
                // While charging or renting, a record in state 3 cannot be unlocked; a tip dialog
                // appears instead.
                if(reviewState == 3 && (PrefsUtils.isCharging(this) || PrefsUtils.isRenting(this))) {
                    if(!isFinishing()) {
                        if(rentingTipDialog != null && rentingTipDialog.isShowing()) {
                            rentingTipDialog.dismiss();
                        }
                        // The tip dialog is built once and reused on later presses.
                        if(rentingTipDialog == null) {
                            rentingTipDialog = new AlertDialog.Builder(this).setTitle("\u63d0\u793a").setMessage("\u79df\u8f66\u8fc7\u7a0b\u4e2d\u65e0\u6cd5\u4fee\u6539\u4e2a\u4eba\u4fe1\u606f\uff0c\u8bf7\u7ed3\u675f\u7528\u8f66\u540e\u518d\u6765\u4fee\u6539\u8ba4\u8bc1\u4fe1\u606f\u3002").setNegativeButton(android.R.string.ok, new DialogDismissListener(this)).create();
                        }
                        rentingTipDialog.show();
                    }
                } else {
                    if(cardMode == 1) {
                        // Unlocking hides the manage button, enables every identity field, and
                        // puts the cursor at the end of the name with the keyboard open.
                        manageButton.setVisibility(View.GONE);
                        idCardFrontView.setEnabled(true);
                        idCardBackView.setEnabled(true);
                        idCardStartView.setEnabled(true);
                        idCardEndView.setEnabled(true);
                        idCardEdit.setEnabled(true);
                        realNameEdit.setEnabled(true);
                        realNameEdit.requestFocus();
                        realNameEdit.setSelection(realNameEdit.getText().length());
                        ((InputMethodManager) realNameEdit.getContext().getSystemService("input_method")).showSoftInput(realNameEdit, 0);
                    } else if(cardMode == 2) {
                        driveArchivesEdit.setEnabled(true);
                        driveNumberEdit.setEnabled(true);
                        driveCardImageView.setEnabled(true);
                        driveTypeView.setEnabled(true);
                        // The validity and type rows get click listeners only here or in
                        // initListeners for state 0, so a locked licence record ignores taps on
                        // them.
                        findViewById(R.id.drive_card_valid).setOnClickListener(this);
                        findViewById(R.id.drive_card_type).setOnClickListener(this);
                        driveNumberEdit.requestFocus();
                        driveNumberEdit.setSelection(driveNumberEdit.getText().length());
                        ((InputMethodManager) driveNumberEdit.getContext().getSystemService("input_method")).showSoftInput(driveNumberEdit, 0);
                    }
                    // After unlocking, the next press on the same button submits.
                    commitButton.setTag(Integer.valueOf(0));
                    commitButton.setText("\u63d0\u4ea4");
                }
            }
            break;

        case R.id.card_btn_manage:
            // An empty number means no stored identity record has been loaded, so the press is
            // ignored.
            if(!TextUtils.isEmpty(idCardNumber)) {
                Intent intent = new Intent(this, UserCardManageActivity.class);
                intent.putExtra("card_state", reviewState);
                intent.putExtra("user_card", idCardNumber);
                startActivity(intent);
            }
            break;

        // The back button belongs to the completion screen and is only wired in onRequestFinished.
        case R.id.back_btn:
            if(activeMode) {
                sendBroadcast(new Intent("action_complete"));
            }
            finish();
            break;

        case R.id.btn_error_retry:
            loadingLayout.showLoadingView();
            // Retry requests the record again only when reviewState is nonzero; with 0 nothing was
            // ever fetched.
            if(cardMode == 1) {
                if(reviewState != 0) {
                    ((IdCardAuthModule)presenter).requestIdCardInfo();
                }
            } else if (reviewState != 0) {
                ((IdCardAuthModule)presenter).requestDriverCardInfo();
            }
            break;
        }
    }

    /**
     * The list offers two items, a local image and taking a photo. The chosen type goes to
     * ModifyTypeChoiceListener. Later, onActivityResult reads imageType through loadImage,
     * getImageName and markImageSelected, so imageType must still hold this part when the result
     * arrives.
     */
    private void showImageSourceDialog(String title, int imgType) {
        if(dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        CharSequence items[] = {
                this.getString(R.string.select_local_img), this.getString(R.string.photograph)
        };
        dialog = new AlertDialog.Builder(this).setTitle(title).setItems(items, new ModifyTypeChoiceListener(this, imgType)).create();
        dialog.setCancelable(true);
        if(!isFinishing()) {
            dialog.show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch(requestCode) {
        default:
            break;
        case 33:
            switch(resultCode) {
            default:
                break;
            // -1 is RESULT_OK. The camera wrote its photo to the external storage root under the
            // name from getImageFileName, which is read back here.
            case -1:
                String file = Environment.getExternalStorageDirectory() + "/" + getImageFileName();
                // An empty result from compressImage is treated as failure; the photo is then
                // neither shown nor flagged.
                String of = ImageUtils.compressImage(file, getImageName());
                if(!TextUtils.isEmpty(of)) {
                    loadImage(file);
                    File imgFile = new File(of);
                    uploadFiles.put(getImageName(), imgFile);
                    markImageSelected();
                } else {
                    showToast(this.getString(R.string.download_img_failed));
                }
                break;
            }
            break;
        case 34:
            // Only a null data intent stops this branch; the resultCode is not checked for the
            // gallery.
            if(data != null) {
                Uri uri = Uri.parse(data.getData().toString());
                // The file path comes from the _data column of the content query. It falls back to
                // the URI's own path when there is no cursor, no such column or no row. The cursor
                // is always closed in finally.
                Cursor cursor = getContentResolver().query(uri, null, null, null, null);
                String file;
                if(cursor == null) {
                    file = uri.getPath();
                } else {
                    try {
                        int dataIndex = cursor.getColumnIndex("_data");
                        if(dataIndex >= 0 && cursor.moveToFirst()) {
                            file = cursor.getString(dataIndex);
                        } else {
                            file = uri.getPath();
                        }
                    } finally {
                        cursor.close();
                    }
                }
                // After compression the file is stored under the part name, so a later upload
                // sends the most recently picked image for that part.
                String of = ImageUtils.compressImage(file, getImageName());
                if(!TextUtils.isEmpty(of)) {
                    File imgFile = new File(of);
                    uploadFiles.put(getImageName(), imgFile);
                    loadImage(of);
                    markImageSelected();
                } else {
                    showToast(this.getString(R.string.download_img_failed));
                }
            }
            break;
        }
    }

    public final void captureImage() {
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        // The extra named "output" tells the camera where to save. The fixed name per part means
        // retaking a photo overwrites the earlier file.
        intent.putExtra("output", Uri.fromFile(new File(Environment.getExternalStorageDirectory(), getImageFileName())));
        startActivityForResult(intent, 0X21);
    }

    public final void pickImageFromGallery() {
        Intent intent = new Intent("android.intent.action.PICK", null);
        // Restricts the picker to images in external media storage; the result arrives as request
        // code 34.
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, 0X22);
    }

    private void loadImage(String file) {
        String imUrl = "file://" + file;
        if(imageType == 4) {
            ImageLoader.getInstance().displayImage(imUrl, idCardBackView);
        } else if(imageType == 3) {
            ImageLoader.getInstance().displayImage(imUrl, idCardFrontView);
        } else {
            ImageLoader.getInstance().displayImage(imUrl, driveCardImageView);
        }
    }

    /**
     * These names are the keys in uploadFiles and the names uploadImages sends. Any type other
     * than 3 or 4 maps to the licence name.
     */
    private String getImageName() {
        String name;
        if(imageType == 4) {
            name = "idcardimgnegative";
        } else if(imageType == 3) {
            name = "idcardimgpositive";
        } else {
            name = "drivecardimg";
        }
        return name;
    }

    /**
     * Same mapping with a .jpg suffix; this is the camera's output file and the file name recorded
     * for upload.
     */
    private String getImageFileName() {
        String name;
        if(imageType == 4) {
            name = "idcardimgnegative.jpg";
        } else if(imageType == 3) {
            name = "idcardimgpositive.jpg";
        } else {
            name = "drivecardimg.jpg";
        }
        return name;
    }

    /**
     * Unlike the name helpers, a type outside 3 to 5 sets no flag.
     */
    private void markImageSelected() {
        if(imageType == 4) {
            negativeSelected = true;
        } else if(imageType == 3) {
            positiveSelected = true;
        } else if(imageType == 5) {
            driveSelected = true;
        }
    }

    @Override
    public final boolean interceptBack() {
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing avoids leaving the shared dialog's window attached after the activity is
        // gone.
        if(dialog != null) {
            dialog.dismiss();
        }
        unregisterReceiver(statusReceiver);
    }

    @Override
    public final void initListeners() {
        // The presenter is created before anything else here because the fetch calls further down
        // use it.
        presenter = new IdCardAuthModule(this, this, this);
        if(TextUtils.isEmpty(cardType)) {
            finish();
        } else if(cardType.equals("user_cardid")) {
            if(this.getIntent().getBooleanExtra("id_active", false)) {
                getSupportActionBar().setTitle(this.getString(R.string.active_id_card));
                activeMode = true;
            } else {
                getSupportActionBar().setTitle(this.getString(R.string.auth_id_card));
            }
            cardMode = 1;
            // The form is inserted at index 0, so it sits above whatever else content_lay already
            // holds.
            Object cview = this.getLayoutInflater().inflate(R.layout.activity_id_card_lay, null);
            contentLayout = ((LinearLayout) findViewById(R.id.content_lay));
            contentLayout.addView(((View) (cview)), 0);
            realNameEdit = ((EditText) ((View) (cview)).findViewById(R.id.user_name_value));
            idCardEdit = ((EditText) ((View) (cview)).findViewById(R.id.user_card_id_value));
            idCardFrontView = ((ImageView) ((View) (cview)).findViewById(R.id.user_card_id_left));
            idCardBackView = ((ImageView) ((View) (cview)).findViewById(R.id.user_card_id_right));
            idCardFrontView.setOnClickListener(this);
            idCardBackView.setOnClickListener(this);
            idCardStartView = ((TextView) ((View) (cview)).findViewById(R.id.user_card_date_value_1));
            idCardEndView = ((TextView) ((View) (cview)).findViewById(R.id.user_card_date_value_2));
            idCardStartView.setOnClickListener(this);
            idCardEndView.setOnClickListener(this);
            authTextView = (TextView) findViewById(R.id.auth_text);
            certifiedSuccess = getIntent().getBooleanExtra(certifiedSuccessKey, false);
        } else if(cardType.equals("drive_cardid")) {
            getSupportActionBar().setTitle(this.getString(R.string.auth_drive_car));
            cardMode = 2;
            Object cview = this.getLayoutInflater().inflate(R.layout.activity_driv_lay, null);
            contentLayout = ((LinearLayout) findViewById(R.id.content_lay));
            contentLayout.addView(((View) (cview)), 0);
            // The licence views are found through the activity rather than the inflated view,
            // which works because the view was added to content_lay just above.
            driveCardImageView = ((ImageView) findViewById(R.id.drive_card_img));
            driveCardImageView.setOnClickListener(this);
            driveArchivesEdit = ((EditText) findViewById(R.id.user_drive_card_value));
            driveValidView = ((TextView) findViewById(R.id.drive_card_valid_value));
            driveTypeView = ((TextView) findViewById(R.id.drive_card_type_value));
            driveNumberEdit = ((EditText) findViewById(R.id.user_drive_card_num_value));
            authTextView = ((TextView) findViewById(R.id.auth_text));
            certifiedSuccess = getIntent().getBooleanExtra(certifiedSuccessKey, false);
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        reviewState = getIntent().getIntExtra("review_state", 0);
        errorMsgView = (TextView) findViewById(R.id.error_msg);
        String errorMessage = getIntent().getStringExtra("error_msg");
        // The message is shown only if the extra is non-empty and reviewState is 4. For example,
        // state 2 with a message shows it here and then hides it again.
        if(!TextUtils.isEmpty(errorMessage)) {
            errorMsgView.setVisibility(View.VISIBLE);
            errorMsgView.setText(errorMessage);
            findViewById(R.id.erro_line).setVisibility(View.VISIBLE);
        }
        if(reviewState != 4) {
            errorMsgView.setVisibility(View.GONE);
            findViewById(R.id.erro_line).setVisibility(View.GONE);
        }
        if(cardMode == 1) {
            // State 0 shows the form at once; otherwise the loading view stays until onIdCardInfo
            // or onRequestError changes it.
            if(reviewState != 0) {
                ((IdCardAuthModule)presenter).requestIdCardInfo();
            } else {
                loadingLayout.showFourthView();
            }
            if(reviewState != 0) {
                idCardFrontView.setEnabled(false);
                idCardBackView.setEnabled(false);
                idCardStartView.setEnabled(false);
                idCardEndView.setEnabled(false);
                idCardEdit.setEnabled(false);
                realNameEdit.setEnabled(false);
            }
            if(certifiedSuccess) {
                manageButton.setVisibility(View.VISIBLE);
            }
        } else if(cardMode == 2) {
            if(reviewState != 0) {
                ((IdCardAuthModule)presenter).requestDriverCardInfo();
            } else {
                loadingLayout.showFourthView();
            }
            if(reviewState != 0) {
                driveCardImageView.setEnabled(false);
                driveArchivesEdit.setEnabled(false);
                driveNumberEdit.setEnabled(false);
                driveCardImageView.setEnabled(false);
                driveTypeView.setEnabled(false);
            } else {
                findViewById(R.id.drive_card_valid).setOnClickListener(this);
                findViewById(R.id.drive_card_type).setOnClickListener(this);
            }
        }
        // Existing records start locked, with the button tagged 1 and showing the edit label.
        if(reviewState != 0) {
            commitButton.setText("\u7f16\u8f91");
            commitButton.setTag(Integer.valueOf(1));
        }
        // Created last; onActivityResult fills it and uploadImages passes it to the presenter.
        uploadFiles = new HashMap();
    }

    @Override
    public final void initData() {
    }

    /**
     * Set by markImageSelected or by the info callbacks when the server already has an image. They
     * drive both the commit checks and which entries uploadImages lists.
     */
    private boolean positiveSelected, negativeSelected, driveSelected;
    /**
     * 3 is the identity front, 4 the identity back and 5 the licence photo; every image helper
     * branches on it.
     */
    int imageType;
    private ImageView idCardFrontView, idCardBackView;
    private EditText realNameEdit, idCardEdit, driveArchivesEdit, driveNumberEdit;
    private ImageView driveCardImageView;
    TextView idCardStartView, idCardEndView;
    TextView driveValidView, driveTypeView;
    /**
     * Shared by the image source, licence type and date dialogs; each opener dismisses the
     * previous one before replacing it.
     */
    private AlertDialog dialog;

    @Override
    public final void onIdCardInfo(IdCardEntity response) {
        // A null record switches to the error view, whose retry button calls the fetch again.
        if(response == null) {
            loadingLayout.showErrorView();
            return;
        }
        loadingLayout.showFourthView();
        idCardNumber = response.getId_card();
        realNameEdit.setText(response.getReal_name());
        idCardEdit.setText(response.getId_card());
        String date = response.getId_card_end();
        if(!TextUtils.isEmpty(date)) {
            // Dash-separated parts become dot-separated, matching the text formatPickedDate
            // writes, so stored and newly picked dates look the same.
            idCardEndView.setText(date.replace("-", "."));
        }
        date = response.getId_card_start();
        if(!TextUtils.isEmpty(date)) {
            idCardStartView.setText(date.replace("-", "."));
        }
        String imUrl;
        if(!TextUtils.isEmpty(response.getPositiveimg())) {
            // Stored image paths are appended to a fixed server base. Setting the flags makes
            // commit treat the stored photos as present.
            imUrl = "http://203.0.113.10/free" + response.getPositiveimg();
            ImageLoader.getInstance().displayImage(imUrl, idCardFrontView);
            positiveSelected = true;
        }
        if(!TextUtils.isEmpty(response.getNegativeimg())) {
            imUrl = "http://203.0.113.10/free" + response.getNegativeimg();
            ImageLoader.getInstance().displayImage(imUrl, idCardBackView);
            negativeSelected = true;
        }

    }

    @Override
    public final void onDriverCardInfo(DrivCardEntity response) {
        // Works like onIdCardInfo. Only the validity date is reformatted with dots, and the type
        // text is shown as received.
        if(response != null) {
            loadingLayout.showFourthView();
            driveArchivesEdit.setText(response.getDrive_license());
            driveNumberEdit.setText(response.getDrive_number());
            String valid = response.getDrive_license_end();
            if(!TextUtils.isEmpty(valid)) {
                driveValidView.setText(valid.replace("-", "."));
            }
            driveTypeView.setText(response.getDrive_license_type());
            if(!TextUtils.isEmpty(response.getDriveimg())) {
                valid = "http://203.0.113.10/free" + response.getDriveimg();
                ImageLoader.getInstance().displayImage(valid, driveCardImageView);
                driveSelected = true;
            }
        } else {
            loadingLayout.showErrorView();
        }

    }

    @Override
    public final void onRequestError(String url, int erroNo, JSONObject errJson, Bundle params) {
        super.onRequestError(url, erroNo, errJson, params);
        // Error numbers 14412 and 14413 switch to the retry error view.
        if(erroNo == 14412 || erroNo == 14413) {
            loadingLayout.showErrorView();
        } else if(14397 == erroNo) {
            if(negativeSelected || positiveSelected) {
                idCardBackView.setImageResource(R.drawable.upload_icon_bg);
                idCardFrontView.setImageResource(R.drawable.upload_icon_bg);
            }
            if(driveSelected) {
                driveCardImageView.setImageResource(R.drawable.upload_icon_bg);
            }
        }

    }

    /**
     * Checks the picked date against today and returns it formatted,
     * or shows a hint and returns null when it is not allowed.
     **/
    static String checkPickedDate(ModifyActivity activity, DatePicker picker, int dateType) {
        // Types 67 and 69 are treated as start dates; 68 and 70 must lie strictly after today. For
        // example, picking today itself makes isFutureDate false, so a start date is accepted and
        // an end date is refused with a toast.
        if(dateType != 67 && dateType != 69) {
            // end dates have to lie after today
            if(isFutureDate(picker.getYear(), picker.getMonth(), picker.getDayOfMonth())) {
                return activity.formatPickedDate();
            }
            activity.showToast(activity.getString(R.string.enddate_larger_today));
        } else {
            // start dates must not lie after today
            if(!isFutureDate(picker.getYear(), picker.getMonth(), picker.getDayOfMonth())) {
                return activity.formatPickedDate();
            }
            activity.showToast(activity.getString(R.string.startdate_not_larger_today));
        }
        // Null tells the caller nothing was accepted; setPickedDate ignores it because
        // TextUtils.isEmpty treats null as empty.
        return null;
    }

    static void updateReviewState(ModifyActivity activity) {
        activity.reviewState = 5;
    }

    /**
     * Type 67 fills the identity start, 68 the identity end and 70 the licence validity. Any other
     * type, 69 included, changes no view.
     */
    static void setPickedDate(ModifyActivity activity, int dateType, String date) {
        if(!TextUtils.isEmpty(date)) {
            if(dateType == 67) {
                activity.idCardStartView.setText(date);
            } else if(dateType == 68) {
                activity.idCardEndView.setText(date);
            } else if(dateType == 70) {
                activity.driveValidView.setText(date);
            }
        }
    }

    static boolean isFutureDate(int year, int month, int day) {
        // Compares year, then month, then day, and counts only a strictly later date.
        // Calendar.MONTH and DatePicker.getMonth are both zero-based, so the months line up. For
        // example, same year and month with a day one greater gives true, while the same day gives
        // false.
        Calendar calendar = Calendar.getInstance();
        boolean futureFlag;
        int currentYear = calendar.get(Calendar.YEAR);
        if(currentYear < year) {
            futureFlag = true;
        } else if (currentYear == year) {
            int currentMonth = calendar.get(Calendar.MONTH);
            if (currentMonth < month) {
                futureFlag = true;
            } else if(currentMonth == month) {
                futureFlag = calendar.get(Calendar.DAY_OF_MONTH) < day;
            } else {
                futureFlag = false;
            }
        } else {
            futureFlag = false;
        }
        return futureFlag;
    }

    @Override
    public final void onRequestFinished(int mark) {
        // After the photo upload finishes, the text form is submitted. super is skipped for this
        // mark, and the submit method dismisses the upload spinner itself.
        if(14397 == mark) {
            if(cardMode == 1) {
                submitIdCard();
            } else if(cardMode == 2) {
                submitDriveCard();
            }
        } else if(mark == 14396 || mark == 14410) {
            super.onRequestFinished(mark);
            findViewById(R.id.step_three_lay).setVisibility(View.VISIBLE);
            findViewById(R.id.scroll_content).setVisibility(View.GONE);
            commitButton.setVisibility(View.GONE);
            if(cardMode == 1) {
                authTextView.setText(this.getString(R.string.uploaded_idcard_info));
            } else {
                authTextView.setText(this.getString(R.string.uploaded_drivecard_info));
            }
            AppCompatButton backBtn = (AppCompatButton) findViewById(R.id.back_btn);
            ButtonTintUtils.setBackgroundTintList(backBtn, getResources().getColorStateList(R.color.button_selector_color));
            backBtn.setOnClickListener(this);
            // -1 is RESULT_OK, so the calling activity sees a successful result when this one
            // finishes.
            setResult(-1);
        }
    }

    private void showDatePicker(int downType) {
        if(dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // A new view is inflated for every dialog, so the datePicker and checkbox fields always
        // refer to the dialog now showing.
        View datePickerView = LayoutInflater.from(this).inflate(R.layout.lauyout_select_date, null);
        datePicker = ((DatePicker) datePickerView.findViewById(R.id.datepicker));
        dateValidCheckBox = ((CheckBox) datePickerView.findViewById(R.id.date_valid));
        dateValidLongCheckBox = ((CheckBox) datePickerView.findViewById(R.id.date_valid_long));
        dateValidCheckBox.setOnCheckedChangeListener(new ModifyFirstToggleListener(this));
        dateValidLongCheckBox.setOnCheckedChangeListener(new ModifySecondToggleListener(this));
        // Types 0X43 (identity start) and 0X45 hide both checkboxes and show only the picker. 0X46
        // (70, licence validity) relabels them for the licence; 0X44 keeps the layout's defaults.
        if(downType == 0X43 || downType == 0X45) {
            dateValidCheckBox.setVisibility(View.GONE);
            dateValidCheckBox.setChecked(false);
            dateValidLongCheckBox.setVisibility(View.GONE);
            datePicker.setVisibility(View.VISIBLE);
        }
        if(downType == 0X46) {
            dateValidCheckBox.setText(this.getString(R.string.select_drivecard_validity_period));
            dateValidLongCheckBox.setText(this.getString(R.string.drivecard_long_validity_period));
        }
        // ModifyConfirmListener receives downType, the same number checkPickedDate and
        // setPickedDate branch on.
        dialog = new AlertDialog.Builder(this).setTitle(this.getString(R.string.select_date)).setView(datePickerView).setPositiveButton(android.R.string.ok, new ModifyConfirmListener(this, downType)).setNegativeButton(android.R.string.cancel, null).create();
        if(!isFinishing()) {
            dialog.show();
        }
    }

    /**
     * format the datepicker date
     **/
    final String formatPickedDate() {
        StringBuilder builder = new StringBuilder();
        builder.append(datePicker.getYear());
        builder.append(".");
        // DatePicker months are zero-based, hence the +1. Month and day are zero-padded, so month
        // index 2 and day 7 produce year, then ".03.07".
        int month = datePicker.getMonth() + 1;
        if(month < 10) {
            builder.append("0");
            builder.append(month);
        } else {
            builder.append(month);
        }
        builder.append(".");
        int day = datePicker.getDayOfMonth();
        if(day < 10) {
            builder.append("0");
            builder.append(day);
        } else {
            builder.append(day);
        }
        return builder.toString();
    }

    private void uploadImages() {
        // Each flagged part adds its name and .jpg file name, in the order back, front, licence.
        // The presenter receives this list together with the uploadFiles map.
        List<UploadFileEntity> files = new LinkedList();
        if(negativeSelected) {
            UploadFileEntity entity1 = new UploadFileEntity();
            entity1.setName("idcardimgnegative");
            entity1.setFile("idcardimgnegative.jpg");
            files.add(entity1);
        }
        if(positiveSelected) {
            UploadFileEntity entity2 = new UploadFileEntity();
            entity2.setName("idcardimgpositive");
            entity2.setFile("idcardimgpositive.jpg");
            files.add(entity2);
        }
        if(driveSelected) {
            UploadFileEntity entity3 = new UploadFileEntity();
            entity3.setName("drivecardimg");
            entity3.setFile("drivecardimg.jpg");
            files.add(entity3);
        }
        ((IdCardAuthModule) presenter).uploadFiles(files, uploadFiles);
        // The spinner is shown after the upload is dispatched and stays up until onRequestFinished
        // submits the form.
        showLoading("\u6b63\u5728\u63d0\u4ea4\u4fe1\u606f...");
    }

    private void submitIdCard() {
        // Its callers show a spinner first; a refused field below only shows a toast.
        dismissLoading();
        IdCardEntity entity = new IdCardEntity();
        String temp = idCardEdit.getText().toString();
        if(TextUtils.isEmpty(temp)) {
            showToast(this.getString(R.string.input_correct_idcard_num));
            return;
        }
        // The only format rule is exactly 18 characters; content is not checked.
        if(temp.length() != 18) {
            showToast(this.getString(R.string.err_idcard_num_length));
            return;
        }
        entity.setId_card(temp);
        // Both validity dates must be filled before the real name is checked, so the date toast
        // comes before the name toast.
        if(!TextUtils.isEmpty(idCardStartView.getText().toString()) && !TextUtils.isEmpty(idCardEndView.getText().toString())) {
            entity.setId_card_start(idCardStartView.getText().toString());
            entity.setId_card_end(idCardEndView.getText().toString());
            temp = realNameEdit.getText().toString();
            if(TextUtils.isEmpty(temp)) {
                showToast(this.getString(R.string.input_realname));
                return;
            }
            entity.setReal_name(temp);
            // In active mode the entity carries flag 1; otherwise the flag is left as the entity's
            // default.
            if(activeMode) {
                entity.setFlag(1);
            }
            ((IdCardAuthModule) presenter).submitIdCardAuth(entity);
            // This spinner can be cancelled, unlike the one shown on the licence path.
            showCancelableLoading(this.getString(R.string.submiting_info));
        } else {
            showToast(this.getString(R.string.select_idcard_validity_period));
        }
    }

    private void submitDriveCard() {
        dismissLoading();
        // The fields are checked in order: archive number, licence number, type, then validity
        // date. The first empty one stops with its toast and nothing is sent.
        DrivCardEntity entity = new DrivCardEntity();
        driveValidView.getText().toString();
        String temp2 = driveArchivesEdit.getText().toString();
        if(TextUtils.isEmpty(temp2)) {
            showToast(this.getString(R.string.input_drivecard_archives_num));
            return;
        }
        entity.setDrive_license(temp2);
        temp2 = driveNumberEdit.getText().toString();
        if(TextUtils.isEmpty(temp2)) {
            showToast(this.getString(R.string.input_drivecard_num));
            return;
        }
        entity.setDrive_number(temp2);
        temp2 = driveTypeView.getText().toString();
        if(TextUtils.isEmpty(temp2)) {
            showToast(this.getString(R.string.select_drivecard_type));
            return;
        }
        entity.setDrive_license_type(temp2);
        temp2 = driveValidView.getText().toString();
        if(TextUtils.isEmpty(temp2)) {
            showToast(this.getString(R.string.select_drivecard_validity_period));
            return;
        }
        entity.setDrive_license_end(temp2);
        // Here the spinner is shown before the request is sent, the reverse of the order in
        // submitIdCard.
        showLoading(this.getString(R.string.submiting_info));
        ((IdCardAuthModule) presenter).submitDriverCardAuth(entity);
    }

}
