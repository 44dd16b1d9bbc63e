/*
 * Lets the user get a picture from the gallery or the camera, crops it and hands the cropped
 * bitmap back to the calling activity. A button click starts the picker (request 2) or the camera
 * (request 1), which writes userInco.jpg to external storage. onActivityResult routes either image
 * into cropImage, and the crop result (request 3) carries the bitmap that is returned under
 * "clip_picture" with result code -1 before the activity finishes.
 */
package com.free.rentalcar.sui;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;

import com.free.rentalcar.R;
import com.free.rentalcar.base.fragmentactivity.TranslateListener;
import com.free.rentalcar.base.activity.BaseActivity;

import java.io.File;

public class PictureSelectAcitivty extends BaseActivity {
    private Button photoButton;
    private Button cameraButton;
    private Button cancelButton;

    public void verticalRun(View view) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // The value runs from the display height in pixels (say 1920) down to 0 over 700 ms and
        // reaches TranslateListener along with the view.
        ValueAnimator ofFloat = ValueAnimator.ofFloat(new float[]{(float) displayMetrics.heightPixels, 0.0f});
        ofFloat.setTarget(view);
        ofFloat.setDuration(700).start();
        ofFloat.addUpdateListener(new TranslateListener(view));
    }

    /**
     * Asks a crop activity for a 1:1 crop scaled to 150x150 pixels; return-data true makes the
     * bitmap come back in the result extras under "data", which case 3 of onActivityResult reads.
     */
    private void cropImage(Uri uri) {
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

    @Override
    public final void initViews() {
        this.photoButton =  findViewById(R.id.select_pic_photo);
        this.cameraButton =  findViewById(R.id.select_pic_camera);
        this.cancelButton = findViewById(R.id.select_pic_cancal);
    }

    @Override
    public final void initData() {
        // The activity itself is registered as the listener on all three buttons, and onViewClick
        // dispatches on their ids.
        this.photoButton.setOnClickListener(this);
        this.cameraButton.setOnClickListener(this);
        this.cancelButton.setOnClickListener(this);
        verticalRun(findViewById(R.id.select_image_layout));
    }

    @Override
    public final void initListeners() {
    }

    @Override
    public final boolean interceptBack() {
        return false;
    }

    @Override
    protected void onActivityResult(int i, int i2, Intent intent) {
        // i is the request code set in onViewClick or cropImage and i2 the result code; only the
        // camera branch checks for -1 (success), and any other result there is ignored.
        switch (i) {
            case 1:
                switch (i2) {
                    case -1:
                        // Same path the camera was told to write to, e.g.
                        // /storage/emulated/0/userInco.jpg; the crop starts only if the camera
                        // actually produced the file.
                        File file = new File(Environment.getExternalStorageDirectory() + "/userInco.jpg");
                        if (file.exists()) {
                            cropImage(Uri.fromFile(file));
                        }
                        return;
                    default:
                        return;
                }
            case 2:
                // A null intent skips the crop and leaves this activity open.
                if (intent != null) {
                    cropImage(intent.getData());
                }
                break;
            case 3:
                if (intent != null) {
                    Bundle extras = intent.getExtras();
                    // Without extras nothing is sent back and the activity stays open; otherwise
                    // the bitmap goes to the caller and the activity closes.
                    if (extras != null) {
                        Bitmap bitmap = (Bitmap) extras.getParcelable("data");
                        Intent intent2 = new Intent();
                        intent2.putExtra("clip_picture", bitmap);
                        setResult(-1, intent2);
                        finish();
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        initLayout(R.layout.pic_select_lay);
    }

    @Override
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.select_pic_photo:
                Intent intent = new Intent("android.intent.action.PICK", null);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(intent, 2);
                break;
            case R.id.select_pic_camera:
                Intent intent2 = new Intent("android.media.action.IMAGE_CAPTURE");
                intent2.putExtra("output", Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "userInco.jpg")));
                startActivityForResult(intent2, 1);
                break;
            case R.id.select_pic_cancal:
                // Finishes without setResult, so the caller sees the default cancelled result.
                finish();
                break;
            default:
                break;
        }
    }
}
