/*
 * Runs a three-step identity check: ID card details and photos, then driving-licence details and
 * photo, then a finish panel. The step field picks which inflated form sits in contentLayout, and
 * onRequestFinished moves it forward when IdCardAuthModule reports request codes. Dates come from
 * a dialog with a DatePicker, are checked by checkSelectedDate and written by applySelectedDate.
 * Each card photo comes from the camera or gallery, is shown at once, uploaded, and marked done
 * only when the upload-finished code arrives. Saved data from the presenter fills the forms and
 * marks photos already on the server as uploaded.
 */
package com.free.rentalcar.modules.me.activity;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatButton;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.free.rentalcar.R;
import com.free.rentalcar.base.activity.BaseActivity;
import com.free.rentalcar.modules.me.entity.DrivCardEntity;
import com.free.rentalcar.modules.me.entity.IdCardEntity;
import com.free.rentalcar.modules.me.presenter.IdCardAuthModule;
import com.free.rentalcar.utils.BitmapUtils;
import com.free.rentalcar.utils.ButtonTintUtils;
import com.free.rentalcar.utils.ImageUtils;
import com.free.rentalcar.utils.PrefsUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.Calendar;

/**
 * 个人信息界面
 */
public class PersonalInformationActivity extends BaseActivity implements IdCardAuthModule.IdCardAuthCallback {
	
	/**
	 * Intent extra key read in onCreate; when true the screen was opened straight after
	 * registration.
	 */
	public static String stateType = "state_type";
	private View idCardView;
	private View driveCardView;
	/**
	 * Selects the target photo: 4 is the ID back, 3 the ID front, and any other value the licence.
	 * showImage, getImageFileName, the upload and the flags in onRequestFinished all branch on it.
	 */
	int imageSide;
	private EditText realNameEdit;
	private EditText idCardNumEdit;
	
	TextView startDateView;
	TextView endDateView;
	private LinearLayout contentLayout;
	private TextView idCardTitleView;
	private TextView driveCardTitleView;
	private TextView finishTitleView;
	private EditText driveCardArchiveEdit;
	TextView driveCardValidView;
	TextView driveCardTypeView;
	private EditText driveCardNumEdit;
	
	private ImageView idCardFrontImage ;
	private ImageView idCardBackImage ;
	private ImageView driveCardImage;
	
	private AlertDialog dialog;
	private boolean fromRegister = false;
	/**
	 * Photo flags checked before submit; set by prefilled server images or by upload code 14397,
	 * and cleared while an upload is running.
	 */
	private boolean positiveUploaded;
	private boolean negativeUploaded;
	private boolean driveCardUploaded;
	
	/**
	 * 1 is the ID card form, 2 the licence form, 3 the finish panel; initViews and initListeners
	 * read it, refreshStep acts on changes.
	 */
	private int step = 1;

	/** 校验所选日期，不合法时提示并返回 null */
	static String checkSelectedDate(PersonalInformationActivity activity, DatePicker picker, int requestCode) {
		// Codes 67 and 69 need a date no later than today; every other code needs a date strictly
		// after today. On failure a toast is shown and null is returned.
		if (requestCode != 67 && requestCode != 69) {
			if (isBeforeToday(picker.getYear(), picker.getMonth(), picker.getDayOfMonth())) {
				// Formats the activity's datePicker field, not the picker argument, so the two
				// must be the same dialog picker.
				return activity.getSelectedDate();
			}
			activity.showToast(activity.getString(R.string.enddate_larger_today));
		} else {
			if (!isBeforeToday(picker.getYear(), picker.getMonth(), picker.getDayOfMonth())) {
				return activity.getSelectedDate();
			}
			activity.showToast(activity.getString(R.string.startdate_not_larger_today));
		}
		return null;
	}

	/** 将所选日期填入对应的输入框 */
	static void applySelectedDate(PersonalInformationActivity activity, int requestCode, String date) {
		// A null or empty date, as from a failed check, leaves every field as it is. Code 69 has
		// no target field here.
		if (!TextUtils.isEmpty(date)) {
			if (requestCode == 67) {
				activity.startDateView.setText(date);
			} else if (requestCode == 68) {
				activity.endDateView.setText(date);
			} else if (requestCode == 70) {
				activity.driveCardValidView.setText(date);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Read before the layout is set; onCreateOptionsMenu and onOptionsItemSelected also depend
		// on it.
		fromRegister = getIntent().getBooleanExtra(stateType, false);
		setBaseContentView(R.layout.activity_personal_info_lay); 
		getSupportActionBar().setTitle(getString(R.string.auth));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        
        if(fromRegister){
			// Registration is recorded as done as soon as this screen opens from it, even if the
			// user then skips verification.
			PrefsUtils.setRegistered(this, true);
        	showToast(getString(R.string.register_success));
        }
	}

	 @Override
    public final void initViews() {
		contentLayout = (LinearLayout)findViewById(R.id.scroll_content);
		idCardTitleView = (TextView) findViewById(R.id.id_card_title);
		driveCardTitleView = (TextView) findViewById(R.id.driv_card_title);
		finishTitleView = (TextView) findViewById(R.id.finish_title);
		// Both forms are inflated with no parent so refreshStep can swap them. Their child views
		// resolve even while detached, which is why refreshStep can still read idCardNumEdit at
		// step 2.
		driveCardView = getLayoutInflater().inflate(R.layout.activity_driv_lay, null);
		idCardView = getLayoutInflater().inflate(R.layout.activity_id_card_lay, null);
		
		// Only the form for the current step goes at index 0; refreshStep relies on that slot when
		// it replaces it.
		if(step == 1){
			contentLayout.addView(idCardView, 0);
		}else if(step == 2){
			contentLayout.addView(driveCardView, 0);
		}
		
		realNameEdit = (EditText)idCardView.findViewById(R.id.user_name_value);
		idCardNumEdit = (EditText)idCardView.findViewById(R.id.user_card_id_value);
		driveCardArchiveEdit = (EditText) driveCardView.findViewById(R.id.user_drive_card_value);
		driveCardValidView = (TextView) driveCardView.findViewById(R.id.drive_card_valid_value);
		driveCardTypeView = (TextView) driveCardView.findViewById(R.id.drive_card_type_value);
		driveCardNumEdit = (EditText) driveCardView.findViewById(R.id.user_drive_card_num_value);
		
		driveCardView.findViewById(R.id.drive_card_valid).setOnClickListener(this);
		driveCardView.findViewById(R.id.drive_card_type).setOnClickListener(this);
		
		idCardFrontImage = (ImageView)idCardView.findViewById(R.id.user_card_id_left);
		idCardFrontImage.setOnClickListener(this);
		idCardBackImage = (ImageView)idCardView.findViewById(R.id.user_card_id_right);
		idCardBackImage.setOnClickListener(this);
		driveCardImage = (ImageView) driveCardView.findViewById(R.id.drive_card_img);
		driveCardImage.setOnClickListener(this);
		
		startDateView = (TextView)idCardView.findViewById( R.id.user_card_date_value_1);
		endDateView = (TextView)idCardView.findViewById( R.id.user_card_date_value_2);
		
		startDateView.setOnClickListener(this);
		endDateView.setOnClickListener(this);
		
		AppCompatButton button = (AppCompatButton) findViewById(R.id.commit_btn);
		ButtonTintUtils.setBackgroundTintList(button, getResources().getColorStateList(R.color.button_selector_color));
		button.setOnClickListener(this);
		realNameEdit.setFocusable(true);
        realNameEdit.setFocusableInTouchMode(true);
        realNameEdit.requestFocus();
	}

	@Override
    public final void initData() {
	}

	@Override
    public final void initListeners() {
		// Loads saved data for the current step; results come back through onIdCardInfo or
		// onDriverCardInfo.
		presenter = new IdCardAuthModule(this, this, this);
		if(step == 1)
			((IdCardAuthModule) presenter).requestIdCardInfo();
		else
			((IdCardAuthModule) presenter).requestDriverCardInfo();
	}

	@Override
    public final boolean interceptBack() {
        // Back is never intercepted, so the default back behaviour applies at every step.
        return false;
    }

	@Override
	public void onViewClick(View v) {
		switch (v.getId()) {
		case R.id.commit_btn:
			// Checks run in a fixed order and stop at the first failure with a toast, so nothing
			// is sent until every field passes.
			if(step == 1){
				IdCardEntity idCardEntity = new IdCardEntity();
				String idNum = idCardNumEdit.getText().toString();
				if(TextUtils.isEmpty(idNum)){
					showToast(getString(R.string.input_correct_idcard_num));
					return;
				}
				
				// The ID number must be exactly 18 characters; no other format check is made here.
				if(idNum.length() != 18){
					showToast(getString(R.string.err_idcard_num_length));
					return;
				}
				
				idCardEntity.setId_card(idNum);
				
				if(TextUtils.isEmpty(startDateView.getText().toString()) || TextUtils.isEmpty(endDateView.getText().toString())){
					showToast(getString(R.string.select_idcard_validity_period));
					return;
				}
				
				idCardEntity.setId_card_start(startDateView.getText().toString());
				
				idCardEntity.setId_card_end(endDateView.getText().toString());
				
				String realName = realNameEdit.getText().toString();
				if(TextUtils.isEmpty(realName)){
					showToast(getString(R.string.input_realname));
					return;
				}
				
				idCardEntity.setReal_name(realName);
				
				// Both photos must be marked uploaded, either from the server prefill or a
				// finished upload, not merely chosen.
				if(!positiveUploaded){
					showToast(getString(R.string.upload_id_card_positive_img));
					return;
				}
				
				if(!negativeUploaded){
					showToast(getString(R.string.upload_id_card_negative_img));
					return;
				}
				
				((IdCardAuthModule) presenter).submitIdCardAuth(idCardEntity);
				
				showCancelableLoading(getString(R.string.submiting_data));
				
			}else if(step == 2){
				DrivCardEntity driverCardEntity = new DrivCardEntity();
				
				String driveCardArchiveNum = driveCardArchiveEdit.getText().toString();
				if(TextUtils.isEmpty(driveCardArchiveNum)){
					showToast(getString(R.string.input_drivecard_archives_num));
					return;
				}
				
				driverCardEntity.setDrive_license(driveCardArchiveNum);
				
				String driveCardNum = driveCardNumEdit.getText().toString();
				if(TextUtils.isEmpty(driveCardNum)){
					showToast(getString(R.string.input_drivecard_num));
					return;
				}
				
				driverCardEntity.setDrive_number(driveCardNum);
				
				String driveCardType = driveCardTypeView.getText().toString();
				if(TextUtils.isEmpty(driveCardType)){
					showToast(getString(R.string.select_drivecard_type));
					return;
				}
				
				driverCardEntity.setDrive_license_type(driveCardType);
				
				String driveCardValid = driveCardValidView.getText().toString();
				if(TextUtils.isEmpty(driveCardValid)){
					showToast(getString(R.string.select_drivecard_validity_period));
					return;
				}
				
				driverCardEntity.setDrive_license_end(driveCardValid);
				
				// The licence start date is always sent as an empty string; only the end date is
				// collected.
				driverCardEntity.setDrive_license_start("");
				
				if(!driveCardUploaded){
					showToast(getString(R.string.upload_drive_card_img));
					return;
				}
				
				showLoading(getString(R.string.submiting_data));
				
				((IdCardAuthModule) presenter).submitDriverCardAuth(driverCardEntity);
			}
			break;
			
		case R.id.back_btn:
			finish();
			break;
			
		case R.id.user_card_id_left:
		{
			// Codes 3, 4 and 5 are the same values imageSide is compared against for the front,
			// licence and back photos.
			showPickDialog(getString(R.string.upload_id_card_positive_img), 3);
		}
		break;

		case R.id.drive_card_img:
		{
			showPickDialog(getString(R.string.upload_drive_card_img), 5);
		}
		break;
		
		case R.id.user_card_date_value_1:
		{
			// 67 and 68 are the ID start and end dates; 70 below is the licence validity date.
			showDatePicker(67);
		}
		break;
		
		case R.id.user_card_date_value_2:
		{
			showDatePicker(68);
		}
		break;
		
		case R.id.user_card_id_right:
		{
			showPickDialog(getString(R.string.upload_id_card_negative_img), 4);
		}
		break;
		
		case R.id.drive_card_valid:
		{
			showDatePicker(70);
		}
		break;
		
		case R.id.drive_card_type:
		{
			// Reloaded on every tap; the chosen entry is handled by
			// PersonalInformationItemSelectListener.
			driveCardTypes = getResources().getStringArray(R.array.drive_card_data);
			
			// The screen keeps one dialog in a single field, so any open dialog is dismissed
			// before it is replaced.
			if(dialog != null && dialog.isShowing())
				dialog.dismiss();
			
			dialog = new AlertDialog.Builder(this)
			.setTitle(getString(R.string.drive_card_type))
			.setItems(driveCardTypes, new PersonalInformationItemSelectListener(this)).create(); 
			
			dialog.setCancelable(true);
			if (!isFinishing())
				dialog.show();
		}
		break;

		default:
			break;
		}
	}
	
	String[] driveCardTypes;

	private void showImage(String path){
		// The path is an absolute local file, shown with a file scheme in the view that matches
		// imageSide.
		String imgUrl = "file://" + path;
		if(imageSide == 4) {
			ImageLoader.getInstance().displayImage(imgUrl, idCardBackImage);
		}else if(imageSide == 3) {
			ImageLoader.getInstance().displayImage(imgUrl, idCardFrontImage);
		}else {
			ImageLoader.getInstance().displayImage(imgUrl, driveCardImage);
		}
	}

	private void showPickDialog(String title, int requestCode) {
		if (dialog != null && dialog.isShowing())
			dialog.dismiss();

		dialog = new AlertDialog.Builder(this)
				.setTitle(title)
				.setItems(new CharSequence[] { getString(R.string.select_local_img), getString(R.string.photograph) },
						new PersonalInformationChoiceListener(this, requestCode)).create();
		dialog.setCancelable(true);
		if (!isFinishing())
		{
			dialog.show();
		}
	}
	
	/**
	 * Builds "year.MM.dd" with month and day padded to two digits. DatePicker months start at 0,
	 * so month index 8 becomes 9 and then "09"; day 15 stays "15".
	 */
	final String getSelectedDate() {
		StringBuilder sb = new StringBuilder();
		sb.append(datePicker.getYear());
		sb.append(".");
		int month =  datePicker.getMonth() + 1;
		if(month < 10){
			sb.append("0");
			sb.append(month);
		}else{
			sb.append(month);
		}
		sb.append(".");
		
		int day = datePicker.getDayOfMonth();
		if(day < 10){
			sb.append("0");
			sb.append(day);
		}else{
			sb.append(day);
		}
		
		return sb.toString();
	}
	
	/** 当前日期早于给定日期时返回 true */
	static boolean isBeforeToday(int year,int month,int day) {
		Calendar currentTime = Calendar.getInstance();
		return currentTime.get(Calendar.YEAR) < year
				|| (currentTime.get(Calendar.YEAR) == year && currentTime
						.get(Calendar.MONTH) < month)
				|| (currentTime.get(Calendar.YEAR) == year
						&& currentTime.get(Calendar.MONTH) == month && currentTime
						.get(Calendar.DAY_OF_MONTH) < day);
	}

	DatePicker datePicker;
	CheckBox dateValidCheck;
	CheckBox dateValidLongCheck;
	
	private void showDatePicker(int requestCode){
		if (dialog != null && dialog.isShowing())
			dialog.dismiss();
		
		View dialogLayout = LayoutInflater.from(this).inflate(R.layout.lauyout_select_date, null);

		datePicker = (DatePicker) dialogLayout.findViewById(R.id.datepicker);
		dateValidCheck = (CheckBox) dialogLayout.findViewById(R.id.date_valid);
		dateValidLongCheck = (CheckBox) dialogLayout.findViewById(R.id.date_valid_long);
		dateValidCheck.setOnCheckedChangeListener(new PersonalInformationSwitchListener(this));
		dateValidLongCheck.setOnCheckedChangeListener(new PersonalInformationSecondSwitchListener(this));
		// Start dates show only the picker; the checkboxes are hidden and unchecked so an earlier
		// state cannot carry over.
		if(requestCode == 67 || requestCode == 69){
			dateValidCheck.setVisibility(View.GONE);
			dateValidCheck.setChecked(false);
			dateValidLongCheck.setVisibility(View.GONE);
			datePicker.setVisibility(View.VISIBLE);
		}
		// For the licence date the checkboxes are relabelled as the validity and long-term
		// validity options.
		if(requestCode == 70){
			dateValidCheck.setText(getString(R.string.select_drivecard_validity_period));
			dateValidLongCheck.setText(getString(R.string.drivecard_long_validity_period));
		}

		dialog = new AlertDialog.Builder(this)
		.setTitle(getString(R.string.select_date))
		.setView(dialogLayout)
		.setPositiveButton(android.R.string.ok, new PersonalInformationPickListener(this, requestCode))
		.setNegativeButton(android.R.string.cancel, null).create();
		
		if (!isFinishing())
			dialog.show();
	}
	
	/**
	 * One fixed file name per photo slot, shared by the camera output, the gallery copy and the
	 * upload.
	 */
	private String getImageFileName(){
		if(imageSide == 4){
			return "idcardimgnegative.jpg";			
		}else if(imageSide == 3){
			return "idcardimgpositive.jpg";
		}else{
			return"drivecardimg.jpg";
		}
		
	}
	
	public final void pickFromGallery() {
		Intent intent = new Intent(Intent.ACTION_PICK, null);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,"image/*");
		startActivityForResult(intent, 34);
	}

	public final void takePhoto() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// The camera writes to the external storage root under the slot's name; onActivityResult
		// rebuilds the same path to find it.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), getImageFileName())));
		startActivityForResult(intent, 33);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		File uploadFile = null;
		switch (requestCode) {
		case 33:
			switch (resultCode) {
			case RESULT_OK: {
				// Must match the path given to the camera in takePhoto, or a saved photo will not
				// be found.
				String imgPath = Environment.getExternalStorageDirectory() + "/" + getImageFileName();
				File file = new File(imgPath);
				if (file.exists()) {
					uploadFile = file;
					showImage(imgPath);
				} else  {
					showToast(getString(R.string.download_img_failed));
					return;
				}
			}
			break;

			default:
				return;
			}
			break;

		case 34:
			// A null intent, such as a cancelled pick, falls through to the return below without a
			// message.
			if (intent != null) {
				Cursor cursor = managedQuery(intent.getData(), new String[] { MediaStore.Images.Media.DATA }, null, null, null);
				if (cursor != null && cursor.moveToFirst()) {
					int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
					cursor.moveToFirst();
					String srcPath = cursor.getString(column_index);
					// Gallery images are re-encoded into a copy under a rentalcar/images subfolder
					// rather than uploaded from their source path.
					String imgPath = Environment.getExternalStorageDirectory() + "/rentalcar/images/"+ getImageFileName();
					
					File file = new File(imgPath);
					BitmapFactory.Options options = new BitmapFactory.Options();
					// The first decode reads only the size, so no bitmap is allocated yet.
					options.inJustDecodeBounds = true;
					BitmapFactory.decodeFile(srcPath, options); // 此时返回bm为空
					options.inJustDecodeBounds = false;

					// 计算缩放比
					int be = 1;
					int w = options.outWidth;
					int h = options.outHeight;

					// Downscales landscape images to about 480 px wide and portrait images to
					// about 800 px tall. A 1920x1080 image gives 1920/480 = 4, and 1000x3000 gives
					// 3000/800 = 3.75, which truncates to 3. Square images and small ones keep 1.
					if (w > h && w > 480) {
						be = (int) (options.outWidth / 480f);
					} else if (w < h && h > 800) {
						be = (int) (options.outHeight / 800f);
					}
					if (be <= 0)
						be = 1;
					options.inSampleSize = be;
					Bitmap bitmap = BitmapFactory.decodeFile(srcPath, options);
					if (bitmap != null) {
						// The scaled bitmap is compressed and written over the slot's file; it is
						// shown only if the file then exists.
						ImageUtils.saveBitmapToFile(BitmapUtils.compressBitmap(bitmap), file);	

						if (file.exists()) {
							uploadFile = file;
							showImage(imgPath);
						}
					}
				}
				if (uploadFile == null || !uploadFile.exists()) {
					showToast(getString(R.string.download_img_failed));
					return;
				}
				break;
			}
			return;

		default:
			return;
		}
		// The server field name is chosen by imageSide in the same way as the local file name.
		showLoading(getString(R.string.uploading_img));
		if(imageSide == 4)
			((IdCardAuthModule) presenter).uploadUserFile(uploadFile, getImageFileName(), "idcardimgnegative");
		else if(imageSide == 3)
			((IdCardAuthModule) presenter).uploadUserFile(uploadFile, getImageFileName(), "idcardimgpositive");
		else 
			((IdCardAuthModule) presenter).uploadUserFile(uploadFile, getImageFileName(), "drivecardimg");	
		// The slot stays marked not uploaded until code 14397 arrives, so a submit during the
		// upload is refused.
		if(imageSide == 4)
			negativeUploaded = false;
		else if(imageSide == 3)
			positiveUploaded = false;
		else if(imageSide == 5)
			driveCardUploaded = false;
	}
	
	@Override
	public final void onIdCardInfo(IdCardEntity entity) {
		// Prefills only when the server returns a non-empty ID number. Server dates use "-" and
		// become "." to match the format from getSelectedDate.
		if(entity != null && !TextUtils.isEmpty(entity.getId_card())){
			realNameEdit.setText(entity.getReal_name());
			idCardNumEdit.setText(entity.getId_card());
			String endIdCardDateStr = entity.getId_card_end();
			if(!TextUtils.isEmpty(endIdCardDateStr))
			endDateView.setText(endIdCardDateStr.replace("-", "."));
			
			String startIdCardDateStr = entity.getId_card_start();
			if(!TextUtils.isEmpty(startIdCardDateStr))
			startDateView.setText(startIdCardDateStr.replace("-", "."));
			
			if(!TextUtils.isEmpty(entity.getPositiveimg())){
				// Image paths from the server are appended to a fixed base address. Marking them
				// uploaded means existing photos need not be sent again.
				ImageLoader.getInstance().displayImage("http://203.0.113.10/free" + entity.getPositiveimg(), idCardFrontImage);
				positiveUploaded = true;
			}
			if(!TextUtils.isEmpty(entity.getNegativeimg())){
				ImageLoader.getInstance().displayImage("http://203.0.113.10/free" + entity.getNegativeimg(), idCardBackImage);
				negativeUploaded = true;
			}
		}
	}
	
	@Override
	public final void onDriverCardInfo(DrivCardEntity entity) {
		// Prefills only when a licence number is returned, in the same way as the ID card data.
		if(entity != null && !TextUtils.isEmpty(entity.getDrive_number())){
			driveCardArchiveEdit.setText(entity.getDrive_license());
			driveCardNumEdit.setText(entity.getDrive_number());
			String driveLicenseEnd = entity.getDrive_license_end();
			if(!TextUtils.isEmpty(driveLicenseEnd))
			driveCardValidView.setText(driveLicenseEnd.replace("-", "."));
			driveCardTypeView.setText(entity.getDrive_license_type());
			if(!TextUtils.isEmpty(entity.getDriveimg())){
				ImageLoader.getInstance().displayImage("http://203.0.113.10/free" + entity.getDriveimg(), driveCardImage);
				driveCardUploaded = true;
			}
		}
	}

	/** 14397：图片上传完成；14396：进入完成页；14410：进入第二步 */
	@Override
	public final void onRequestFinished(int requestCode) {
		super.onRequestFinished(requestCode);
		// Marks the slot chosen by imageSide when the upload finishes.
		if(14397 == requestCode){
			if(imageSide == 4)
				negativeUploaded = true;
			else if(imageSide == 3) 
				positiveUploaded = true;
			else
				driveCardUploaded = true;
		}else if(requestCode == 14396){
			// 14396 moves to the finish panel; 14410 saves step 2 in preferences and switches to
			// the licence form.
			step = 3;
			refreshStep();
		}else if(requestCode == 14410){
			PrefsUtils.saveAuthStep(this, 2);
			step = 2;
			refreshStep();
		}
	}

	/** 根据当前步骤切换界面 */
	private void refreshStep() {
		// Step 2 requests saved licence data, highlights the licence title and swaps the form at
		// index 0. It then puts the ID number into the licence number field with the cursor at its
		// end.
		if(step == 2){
			((IdCardAuthModule) presenter).requestDriverCardInfo();
			idCardTitleView.setTextColor(getResources().getColor(R.color.secondary_text));
			driveCardTitleView.setTextColor(getResources().getColor(R.color.orgen_3));
			contentLayout.removeViewAt(0);
			contentLayout.addView(driveCardView, 0);
			driveCardNumEdit.clearFocus();
			driveCardNumEdit.setFocusable(true);
			driveCardNumEdit.setFocusableInTouchMode(true);
			driveCardNumEdit.requestFocus();
			String idCardNum = idCardNumEdit.getText().toString();
			driveCardNumEdit.setText(idCardNum);
			driveCardNumEdit.setSelection(idCardNum.length());
		}else if(step == 3){
			// Step 3 removes the forms and hides their container. It shows the finish panel, whose
			// back button calls finish through onViewClick.
			driveCardTitleView.setTextColor(getResources().getColor(R.color.secondary_text));
			finishTitleView.setTextColor(getResources().getColor(R.color.orgen_3));
			contentLayout.removeAllViews();
			contentLayout.setVisibility(View.GONE);
			findViewById(R.id.step_three_lay).setVisibility(View.VISIBLE);
			
			AppCompatButton button = (AppCompatButton) findViewById(R.id.back_btn);
			ButtonTintUtils.setBackgroundTintList(button, getResources().getColorStateList(R.color.button_selector_color));
			button.setOnClickListener(this);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismisses any open dialog so it does not outlive the activity's window.
		if (dialog != null)
			dialog.dismiss();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The skip item is added only after registration; otherwise the menu stays empty.
		if(fromRegister){
			 MenuInflater inflater = getMenuInflater();
		        inflater.inflate(R.menu.personal_info_menu, menu);
		        menu.findItem(R.id.action_submit).setTitle(getString(R.string.skip));
		}
	    return true;
	}
	
	  @Override
	    public boolean onOptionsItemSelected(MenuItem item) {
	        boolean handled; 
	        switch (item.getItemId()) {
	            case R.id.home:
	            case R.id.action_submit:
	                // Home and skip close the screen only in the registration flow; otherwise they
	                // are consumed and do nothing.
	                if (fromRegister) {
	                    finish();
	                }
	                handled = true;
	                break;
	            default:
	                handled = super.onOptionsItemSelected(item);
	        }
	        return handled;
	    }
}
