/*
 * Plays short effects and background music through one SoundPool on the music stream, with at most
 * 10 streams. initSounds must run before addSound, which registers a sound under a name. playSound
 * routes by loop count and the two option fields: music plays only when menuOptionMusicOn is 1,
 * and effects are muted when menuOptionEffectsOn is 2. Only one background sound is tracked;
 * starting another stops the previous stream first.
 */
package com.syrovia.jblq;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import java.util.HashMap;

public class MuiceManager {

	
	public int menuOptionEffectsOn;
	public int menuOptionMusicOn;

	private Context mContext;

	private AudioManager mAudioManager;

	private SoundPool mSoundPool;

	private HashMap<String, Sound> mSoundPoolMap;

	private Sound backgroundSound;

	public void initSounds(Context theContext) {
		mContext = theContext;
		mSoundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
		mSoundPoolMap = new HashMap<String, Sound>();
		mAudioManager = (AudioManager) mContext
				.getSystemService(Context.AUDIO_SERVICE);
	}

	/**
	 * loop is the repeat count passed to SoundPool; a negative value marks the sound as background
	 * music in playSound.
	 */
	public void addSound(String resName, int soundID, int loop) {
		Sound sound = new Sound();
		sound.load(soundID, loop);
		mSoundPoolMap.put(resName, sound);
	}

	public void playSound(String resName) {
		Sound sound = mSoundPoolMap.get(resName);
		if (sound.loop < 0)// 背影音乐
			playBackgoundSound(resName);
		else if (menuOptionEffectsOn != 2)
			sound.play();
	}

	/**
	 * A null name replays the last background sound. The old stream is stopped before the switch
	 * even when music is off, so calling this with music off silences it.
	 */
	public void playBackgoundSound(String resName) {
		Sound sound;
		if (resName != null)
			sound = mSoundPoolMap.get(resName);
		else
			sound = backgroundSound;

		stopBackgroundMusic();

		backgroundSound = sound;

		if (menuOptionMusicOn == 1&&sound!=null)
			backgroundSound.play();
	}

	public void stopBackgroundMusic() {
		if (backgroundSound != null)
			backgroundSound.stop();
	}

	/**
	 * After this the pool is released and the map is null, so addSound and playSound cannot work
	 * again until initSounds runs.
	 */
	public void exit() {
		mSoundPool.release();
		mSoundPoolMap.clear();
		mSoundPoolMap = null;
	}

	class Sound {

		int loop;

		int soundID;

		int streamID;

		String resName;

		MediaPlayer player;

		SoundPool soundPool;

		public void load(int resID, int loop) {
			this.loop = loop;
			soundID = mSoundPool.load(mContext, resID, 1);
			this.soundPool = mSoundPool;
		}

		/**
		 * Volume is the current music-stream level as a fraction of its maximum, used for both
		 * channels; 6 of 15 gives 0.4.
		 */
		public void play() {
			float streamVolume = mAudioManager
					.getStreamVolume(AudioManager.STREAM_MUSIC);
			streamVolume = streamVolume
					/ mAudioManager
							.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

			// The priority is 1 - loop, so a looping track of -1 gets priority 2.
			streamID = soundPool.play(soundID, streamVolume, streamVolume,
					1 - loop, loop, 1.0f);
		}

		public void stop() {
			if (mSoundPool != null) {
				MuiceManager.this.mSoundPool.stop(streamID);
			}
		}
	}

}
