/*
 * Wraps a Bitmap loaded from assets by name. A static cache lets every ImageManage for the same
 * name share one Bitmap. The constructor checks the cache first and loads only on a miss. recycle
 * frees the shared bitmap and drops it from the cache, so the next constructor for that name loads
 * it again.
 */
package com.syrovia.jblq;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import java.util.HashMap;

public class ImageManage {


	/**
	 * Shared by all instances for the life of the process, until recycle removes an entry.
	 */
	private static HashMap<BitMapKey, Bitmap> bitmap_list = new HashMap<BitMapKey, Bitmap>();

	private BitMapKey key;
	private float width = 0;
	private float height = 0;

	private Bitmap mBitmap;

	public ImageManage(String bitmapName) {
		BitMapKey key = BitMapKey.createKey(bitmapName);
		Bitmap tempBitmap = bitmap_list.get(key);

		if (tempBitmap != null) {
			this.key = key;
			mBitmap = tempBitmap;
		} else {
			tempBitmap = SysInterfacePhone.invoker().getBitmapFormAss(MainAplication.context, bitmapName);

			mBitmap = tempBitmap;
			bitmap_list.put(key, tempBitmap);
			this.key = key;
		}
		// The size is captured once here. getDefauleWidth/Height return these stored values, while
		// getWidth/Height ask the bitmap each time.
		width = tempBitmap.getWidth();
		height = tempBitmap.getHeight();
	}

	public ImageManage loadPng(String aFileName, int size) {
		return new ImageManage(aFileName);
	}

	/**
	 * Returns a bitmap scaled by the given factors, with filtering on; 0.5 and 0.5 turn 200x100
	 * into 100x50. The source bitmap is not recycled.
	 */
	public static Bitmap scaleBitmap(Bitmap bitmap, double scalex, double scaley) {
		Matrix matrix = new Matrix(); // 创建操作图片用的Matrix对象
		matrix.postScale((float) scalex, (float) scaley); // 设置图片缩放
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
				bitmap.getHeight(), matrix, true);
	}

	/**
	 * equals compares scal, but createKey never sets it, so it stays 0.0 and keys differ by name
	 * only. hashCode uses the name alone, which stays consistent with equals.
	 */
	static class BitMapKey {
		String bitmapName;
		double scal;

		BitMapKey(String key) {
			bitmapName = key;
		}

		@Override
		public boolean equals(Object o) {
			if (o instanceof BitMapKey) {
				BitMapKey key = (BitMapKey) o;
				if (key.bitmapName.equals(bitmapName) && key.scal == this.scal) {

					return true;
				} else {
					return false;
				}
			} else {
				return false;
			}
		}

		@Override
		public int hashCode() {
			return bitmapName.hashCode();
		}

		public static BitMapKey createKey(String key) {
			return new BitMapKey(key);
		}
	}

	public void recycle() {
		Bitmap bitmap = bitmap_list.get(key);
		if(bitmap!=null){
			bitmap.recycle();
			bitmap_list.remove(key);
		}
	}

	public int getDefauleWidth() {
		return (int) width;
	}

	public int getDefauleHeight() {
		return (int) height;
	}

	

	public int getWidth() {
		return getBitmap().getWidth();
	}

	public int getHeight() {
		return getBitmap().getHeight();
	}

	public Bitmap getBitmap() {
		return mBitmap;
	}
}
