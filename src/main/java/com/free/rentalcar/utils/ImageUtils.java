/*
 * Shrinks photos and manages the app's folder on external storage. compressImage first reads only
 * the image bounds and fits them into a 612x816 box while keeping the aspect ratio. It then
 * decodes with a sample size from calculateInSampleSize, redraws into a bitmap of exactly the
 * target size, rotates by the EXIF orientation and writes an 80-quality JPEG under
 * rentalcar/images. The directory helpers and deleteDirectory create and remove folders under that
 * same root.
 */
package com.free.rentalcar.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.media.ExifInterface;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public final class ImageUtils {
	private static final String TAG = ImageUtils.class.getSimpleName();
    
    public static String compressImage(final String imagePath, final String resName) {
		//得到图片的宽，高
		final BitmapFactory.Options opts = new BitmapFactory.Options();
		// With inJustDecodeBounds set, decodeFile fills only outWidth and outHeight and allocates
		// no pixels, so the size check costs little memory.
		opts.inJustDecodeBounds = true;
		Bitmap bitmap = BitmapFactory.decodeFile(imagePath,opts);
		
		final int imageHeight = opts.outHeight;
		final int imageWidth = opts.outWidth;
		final float standardHeight = 816f;
		final float standardWidth = 612f;
		int be = 1;
		int ww = imageWidth, hh = imageHeight;
		final float sh = standardHeight / imageHeight;
		final float sw = standardWidth / imageWidth;
		
		// Only images larger than 612x816 on either side are shrunk; smaller ones keep their size.
		// The box is 3:4, so the ratio 0.75 decides which side hits the limit. Example: a
		// 2000x3264 image has ratio about 0.61, so its height becomes 816 and its width becomes
		// 2000 * (816/3264) = 500.
		if (imageHeight > standardHeight || imageWidth > standardWidth) {
			final float wh = (float) imageWidth / imageHeight;
			if (wh < 0.75f) {
				hh = (int) standardHeight;
				ww = (int) (imageWidth * sh);
			} else if (wh > 0.75f) {
				ww = (int) standardWidth;
				hh = (int) (imageHeight * sw);
			} else {
				ww = (int) standardWidth;
				hh = (int) standardHeight;
			}
		}
		
		// The sample size makes the decoded bitmap smaller than the source but still at least near
		// the target size; the exact fit is done by the matrix below.
		be = calculateInSampleSize(opts, ww, hh); //be = 1，按原图大小；be = 2,1/2原图大小
		opts.inSampleSize=be;
		opts.inJustDecodeBounds = false;
		opts.inPurgeable = true;
		opts.inInputShareable = true;
		opts.inTempStorage = new byte[16 * 1024];
		
		try {
			bitmap = BitmapFactory.decodeFile(imagePath, opts);
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		}
		
		//对bitmap进行压缩
		Bitmap _img = null;
		try {
			_img = Bitmap.createBitmap(ww, hh, Bitmap.Config.ARGB_8888);
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		}
		// 　创建操作图片用的矩阵对象
		final float scaleW = (float) ww / opts.outWidth;
		final float scaleH = (float) hh / opts.outHeight;
		// Scaling about the target centre and drawing the bitmap centred on the same point makes
		// the picture fill the target. Example: for a 500x816 target, a left edge at 250 - w/2
		// maps to 250 - (w/2)*(500/w) = 0.
		final float px = ww / 2.0f;
		final float py =  hh / 2.0f;
		final Matrix m = new Matrix();
		m.setScale(scaleW, scaleH, px, py);
		
		// 　根据缩放比例，开始变换原图bitmap,使产生缩小的效果
		final Canvas canvas = new Canvas(_img);
		canvas.setMatrix(m);
		canvas.drawBitmap(bitmap, px - bitmap.getWidth() / 2, py - bitmap.getHeight() / 2, new Paint(Paint.FILTER_BITMAP_FLAG));
		
		//得到图片的旋转角度
		final ExifInterface exifInterface;
		try {
			exifInterface = new ExifInterface(imagePath);
			// The code maps EXIF orientation values 6, 3 and 8 to turns of 90, 180 and 270
			// degrees. Any other value leaves the identity matrix, so the picture is not turned.
			final int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
			Log.d("EXIF", "Exif: " + orientation);
			final Matrix matrix = new Matrix();
			if (orientation == 6) {
			    matrix.postRotate(90);
			    Log.d("EXIF", "Exif: " + orientation);
			}
			else if (orientation == 3) {
			    matrix.postRotate(180);
			    Log.d("EXIF", "Exif: " + orientation);
			}
			else if (orientation == 8) {
			    matrix.postRotate(270);
			    Log.d("EXIF", "Exif: " + orientation);
			}
			// A 90 or 270 degree turn swaps the sides, so a 500x816 result becomes 816x500.
			_img = Bitmap.createBitmap(_img, 0, 0, _img.getWidth(), _img.getHeight(),matrix, true); // 旋转图片
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		// This is the same rentalcar/images folder that createImagesDirectory builds; mkdirs also
		// creates rentalcar if it is missing.
		final File file = new File(Environment.getExternalStorageDirectory().getPath(),
				"/rentalcar/images");
		if (!file.exists()) {
			file.mkdirs();
		}
		FileOutputStream fos = null;
		// The file name is resName plus .jpg, so a second call with the same resName overwrites
		// the earlier file.
		final String finalPath = file.getAbsolutePath() + "/" + resName + ".jpg";
		try {
			fos = new FileOutputStream(finalPath);
			_img.compress(Bitmap.CompressFormat.JPEG, 80, fos);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		
		return finalPath;
    }
    
	/**
	 * Creates only the top rentalcar folder. It uses mkdir, so it needs external storage to exist
	 * but no parent folders.
	 */
	public static void createAppDirectory() {
		final String path = new StringBuilder()
				.append(Environment.getExternalStorageDirectory())
				.append("/rentalcar").toString();
		File file = new File(path);
		if (!file.exists()) {
			file.mkdir();
		}
	}
	
	/**
	 * Writes the bitmap as a quality-100 JPEG. Returns false when the file can't be opened,
	 * otherwise the result of compress. The stream is closed whenever it was opened.
	 */
	public static boolean saveBitmapToFile(final Bitmap bitmap, final File output) {
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(output);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		if (fos != null) {
			try {
				return bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
			} finally {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return false;
	}
	
	/**
	 * 删除指定文件夹
	 * @param dir 文件夹
	 * @return true 成功， 反之失败
	 */
	public static boolean deleteDirectory(final File dir) {
		// Deletes depth first, because File.delete refuses a folder that still has entries. The
		// first child that fails stops the walk and returns false, which leaves the rest in place.
		// A null or missing dir also returns false.
		boolean success = false;
		if (dir == null) {
			Log.i(TAG, "delete dir failed for dir is null...");
		} else if (!dir.exists()){
			Log.i(TAG, "delete dir failed for dir is not exists...");
		} else {
			if (dir.isDirectory()) {
				String[] children = dir.list();
				for (int i = 0; i < children.length; i++) {
					boolean delete = deleteDirectory(new File(dir, children[i]));
					if (!delete) {
						return success;
					}
				}
			}
			Log.i(TAG, "delete dir:　" + dir.getAbsolutePath());
			success = dir.delete();
		}
		return success;
	}
	
	/**
	 * Starts from the smaller of the rounded source-to-target ratios. It then raises the value
	 * until the sampled pixel count is at most twice the target pixel count. Example: for a
	 * 2000x3264 source and a 500x816 target both ratios are 4; 6,528,000 / 16 = 408,000 is under
	 * the 816,000 cap, so 4 is returned.
	 */
	private static int calculateInSampleSize(final BitmapFactory.Options options, final int reqWidth,  final int reqHeight) {
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;
		
		if (height > reqHeight  ||  width > reqWidth) {
			final int halfHeight = Math.round((float) height / (float) reqHeight);
			final int halfWidth = Math.round((float) width / (float) reqWidth);
			inSampleSize = halfHeight<halfWidth?halfHeight:halfWidth;
		}
		
		final float totalPixels = width * height;
		final float totalReqPixelsCap = reqWidth * reqHeight * 2;
		
		// This loop also covers sources no larger than the target, where inSampleSize stays 1
		// unless the pixel cap is exceeded.
		while (totalPixels / (inSampleSize * inSampleSize) > totalReqPixelsCap) {
			inSampleSize++;
		}
		return inSampleSize;
	}
	
	/**
	 * Uses mkdirs, so the parent rentalcar folder is created too when it is missing.
	 */
	public static void createImagesDirectory() {
		final String path = new StringBuilder()
				.append(Environment.getExternalStorageDirectory())
				.append("/rentalcar/images").toString();
		File file = new File(path);
		if (!file.exists()) {
			file.mkdirs();
		}
	}
	
}
