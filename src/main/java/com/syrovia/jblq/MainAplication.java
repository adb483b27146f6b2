/*
 * Process-wide application object. onCreate builds and initialises the sound manager, then
 * publishes itself and its application context in static fields so other code can reach them
 * without a reference. Those statics stay null until onCreate runs.
 */
package com.syrovia.jblq;

import android.app.Application;
import android.content.Context;

public class MainAplication extends Application {

	public static Context context =null;
	public static MainAplication main;

    public static final int PHONE=0;
    
    public static final int PAD=1;
    public static int ScreenType =PHONE;
	public MuiceManager mSoundManager;
	
	@Override
	public void onCreate() {
		super.onCreate();		
		mSoundManager = new MuiceManager();		
		mSoundManager.initSounds(getBaseContext());
		main = this;
		context = this.getApplicationContext();
	}	
	
	public MuiceManager getSoundManager() {
		return mSoundManager;
	}

	public void setSoundManager(MuiceManager mSoundManager) {
		this.mSoundManager = mSoundManager;
	}

}
