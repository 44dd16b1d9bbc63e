package com.free.rentalcar.sui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.free.rentalcar.R;
import com.free.rentalcar.modules.login.activity.WelcomeActivity;
import com.free.rentalcar.stub.host.Phone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The picture picker, started for its result: gallery or camera, then the crop, whose picture it returns. */
@RunWith(RobolectricTestRunner.class)
public class PictureSelectTest {
    private Phone phone;
    private PictureSelectAcitivty picker;

    @Before
    public void boot() {
        phone = Phone.boot("picture-select");
        phone.launch();
        WelcomeActivity screen = phone.waitForScreen(WelcomeActivity.class);
        screen.startActivityForResult(new Intent(screen, PictureSelectAcitivty.class), 5);
        picker = phone.waitForScreen(PictureSelectAcitivty.class);
    }

    @After
    public void stop() {
        phone.stop();
    }

    /** The crop app's answer: the 150x150 picture, as "data". */
    private void cropAnswers(Uri expected) {
        Intent crop = new Intent("com.android.camera.action.CROP").setDataAndType(expected, "image/*");
        Bitmap cropped = Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888);
        shadowOf(picker).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
        phone.settle();
        ShadowActivity done = shadowOf(picker);
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, done.getResultCode());
        assertEquals(150, ((Bitmap) done.getResultIntent().getParcelableExtra("clip_picture")).getWidth());
    }

    @Test
    public void aGalleryPickIsCroppedAndReturned() {
        phone.tap(R.id.select_pic_photo);
        Intent pick = new Intent("android.intent.action.PICK").setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        Uri photo = Uri.parse("content://media/external/images/media/7");
        shadowOf(picker).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
        cropAnswers(photo);
    }

    @Test
    public void aCameraPhotoIsCroppedAndReturned() throws IOException {
        phone.tap(R.id.select_pic_camera);
        File file = new File(Environment.getExternalStorageDirectory(), "userInco.jpg");
        Intent capture = new Intent("android.media.action.IMAGE_CAPTURE").putExtra("output", Uri.fromFile(file));
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(picker).receiveResult(capture, Activity.RESULT_OK, null);
        cropAnswers(Uri.fromFile(file));
    }
}
