/*
 * Image helpers that turn an EXIF orientation into a rotation angle, rotate a bitmap, and make a
 * grayscale copy. Grayscale runs through shared static fields: loadPixels fills source, width,
 * height and pixels, then toGrayscale rewrites pixels in place and builds a new bitmap from them.
 * These two calls must run back to back, and grayscale calls must not overlap across threads.
 */
package com.renleno.szicity.util;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.IOException;

public class ImageUtils {
	private static Bitmap source;
	private static int[] pixels;
	private static int width, height; // picture properties

	/**
	 * 读取图片的EXIF属性
	 * 
	 * @param filename
	 *            图片路径
	 * @return 图片需要旋转的角度
	 */
	public static int readExifRotation(String filename) {
		// Also returned when the file cannot be read.
		int degree = 0;
		try {
			ExifInterface exi = new ExifInterface(filename);
			int orientation = exi.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
			// Only the three pure rotation tags give a nonzero angle; all other values, including
			// unknown ones, give 0.
			switch (orientation) {
			case ExifInterface.ORIENTATION_NORMAL:
				degree = 0;
				break;
			//---该角度带横照片，但镜像（比如上传前置摄像头拍的照片），会有错位问题--------	
			case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
				degree = 0;
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				degree = 180;
				break;
			//---该角度带横照片，但镜像（比如上传前置摄像头拍的照片），会有错位问题--------
			case ExifInterface.ORIENTATION_FLIP_VERTICAL:
				degree = 0;
				break;
			case ExifInterface.ORIENTATION_TRANSPOSE:
				degree = 0;
				break;
			case ExifInterface.ORIENTATION_ROTATE_90:
				degree = 90;
				break;
			//---该角度带横照片，但镜像（比如上传前置摄像头拍的照片），会有错位问题--------	

			case ExifInterface.ORIENTATION_TRANSVERSE:
				degree = 0;
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				degree = 270;
				break;
			default:
				degree = 0;
				break;
			}
			
		} catch (IOException e) {
			e.printStackTrace();
		}
		return degree;
	}

	/**
	 * Method on a RGB image to convert this image into a GrayScale image
	 */
	private static Bitmap toGrayscale() {
		// We check each pixel
		int alpha = 0xFF << 24;
		// Pixels are stored row-major, so pixel (row i, column j) sits at i * width + j.
		for (int i = 0; i < height; i++) {
			for (int j = 0; j < width; j++) {
				// Get the pixel
				int pixel = pixels[(i * width) + j];
				// Make the pixel a greyscale fast method
				int gray = (int) (((pixel & 0x0000FF00) >> 8) * 0.59 + ((pixel & 0x00FF0000) >> 16) * 0.3
						+ (pixel & 0x000000FF) * 0.11);
				// 灰度值写入R、G、B三个通道，Alpha不透明
				int ir = gray | (gray << 16) | alpha | (gray << 8);
				// For example, 0xFF804020 (R 128, G 64, B 32) gives 0.3*128 + 0.59*64 + 0.11*32 =
				// 79.68, which truncates to 79, so 0xFF4F4F4F is stored.
				pixels[(i * width) + j] = ir;
				// Ended greyscale of a pixel
			}
		}
		
		// We set the final picture
		Bitmap tbitmap = Bitmap.createBitmap( width, height, Bitmap.Config.RGB_565);
		// RGB_565 has no alpha channel and fewer bits per colour, so the stored gray is coarsened
		// in the returned bitmap.
		tbitmap.setPixels(pixels, 0, width, 0, 0, width, height);
		return tbitmap;
	}
	
	
	/**
	 * 图片角度旋转
	 * @param angle
	 * @param bitmap
	 * @return
	 */
    public static Bitmap rotate(int angle, Bitmap bitmap) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        System.out.println("angle2=" + angle);
        // The filtered result is a new bitmap sized to hold the rotated image, so 90 or 270
        // degrees swaps width and height.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);  
    } 
	
	/**
	 * 去掉图片的彩色
	 * @param bitmap
	 * @return
	 */
	public static Bitmap grayscale(Bitmap bitmap) {
		loadPixels(bitmap);
		return toGrayscale();
	}

	
	/**
	 * 读取图片的宽高和像素
	 * @param bitmap
	 */
	private static void loadPixels(Bitmap bitmap) {
		source = bitmap;
		width = source.getWidth();
		height = source.getHeight();
		// One int per pixel, so a 2000x1500 bitmap needs 3,000,000 ints, about 12 MB.
		pixels = new int[width * height];
		source.getPixels(pixels, 0, width, 0, 0, width, height);
	}
}
