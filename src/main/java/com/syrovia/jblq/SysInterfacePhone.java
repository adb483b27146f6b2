/*
 * A lazily created shared instance offering device helpers: vibration, decoding a bitmap from the
 * app's assets, a random integer in an inclusive range, and sound calls forwarded to a sound
 * manager. The manager is fetched from MainAplication.main on the first loadMuiceFormRes call, so
 * playMuiceFormRes and stopBackgroundMusic need at least one load before them.
 */
package com.syrovia.jblq;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Vibrator;

import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

public class SysInterfacePhone {

	public String SDKVIS = "2.35";

	MuiceManager mSoundManager = null;

	private static SysInterfacePhone tools;

	/**
	 * Creates the instance on the first call and returns that same instance on each later call.
	 */
	public static SysInterfacePhone invoker() {
		if (tools == null) {
			tools = new SysInterfacePhone();
		}
		return tools;
	}

	public void vibrateDevice(Context context, long time) {
		Vibrator vibrator = (Vibrator) context
				.getSystemService(Context.VIBRATOR_SERVICE);
		vibrator.vibrate(time);
	}

	/**
	 * Decodes the asset at nameAndPath; on an IOException it prints the trace and returns null,
	 * and the stream is closed in every case.
	 */
	public Bitmap getBitmapFormAss(Context Cnt, String nameAndPath) {
		InputStream is = null;
		try {
			is = Cnt.getAssets().open(nameAndPath);
			if (is == null) {
				throw new NullPointerException(nameAndPath + " file path is error");
			}
			return BitmapFactory.decodeStream(is);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return null;
	}

	public int getRnd(int min, int max) {
		Random rnd = new Random();
		// Both bounds are inclusive: min 3, max 5 gives nextInt(3), so 0 to 2, plus 3 yields 3 to
		// 5.
		int rndNumber = rnd.nextInt(max - min + 1);
		return (rndNumber + min);
	}

	public void loadMuiceFormRes(Context cnt, String fileName, int resId, int loop) {
		if (mSoundManager == null) {
			mSoundManager = MainAplication.main.getSoundManager();
		}
		mSoundManager.addSound(fileName, resId, loop);
	}

	public void playMuiceFormRes(String name) {
		mSoundManager.playSound(name);
	}

	public void stopBackgroundMusic() {
		mSoundManager.stopBackgroundMusic();
	}
}
