package com.app.bizutil;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

import com.zalrara.base.application.VsApplication;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Plays a raw sound (the call-back ring tone) on the voice-call stream. Playing and stopping run
 * in order on one worker thread.
 */
public class SoundPlayer {
	/**
	 * Created lazily under the class lock. The audio manager comes from the application context,
	 * so no screen is held.
	 */
	private static SoundPlayer instance;

	MediaPlayer mediaPlayer;
	AudioManager audioManager;
	/**
	 * A single thread runs play and stop in the order they were sent, so a stop sent right after
	 * play runs after it.
	 */
	private final ExecutorService worker = Executors.newSingleThreadExecutor();

	public static synchronized SoundPlayer getInstance() {
		if (instance == null) {
			instance = new SoundPlayer();
			instance.audioManager = (AudioManager) VsApplication.getAppContext().getSystemService(Context.AUDIO_SERVICE);
		}
		return instance;
	}

	/** Plays the raw resource, once or looping, in place of what was playing. */
	public void play(int rawResId, boolean loop) {
		worker.execute(new RawAudioPlayTask(this, rawResId, loop));
	}

	/** Stops the sound and puts the audio mode back to normal. */
	public void stop() {
		worker.execute(new Runnable() {
			public void run() {
				stopPlayback(true, AudioManager.MODE_NORMAL);
			}
		});
	}

	/**
	 * True while no call holds the audio: RawAudioPlayTask then plays the tone in call mode, like
	 * a call, and stopPlayback may later undo that.
	 */
	boolean shouldUseCallMode() {
		boolean use = audioManager != null && audioManager.getMode() == AudioManager.MODE_NORMAL;
		// Sticky: once a tone started in normal mode, the flag stays set until stopPlayback
		// restores the mode.
		callModeSet |= use;
		return use;
	}

	private boolean callModeSet;

	/** Stops and frees the player; with restoreMode a call mode set for the tone becomes mode. */
	void stopPlayback(boolean restoreMode, int mode) {
		if (mediaPlayer != null) {
			try {
				mediaPlayer.stop();
			} catch (IllegalStateException e) {
				// never started: nothing to stop
			}
			// Frees the native player; clearing the field makes a second stop do nothing.
			mediaPlayer.release();
			mediaPlayer = null;
		}
		// The mode is changed back only when this class set call mode, so a real call in progress
		// keeps its mode.
		if (restoreMode && callModeSet) {
			audioManager.setMode(mode);
			callModeSet = false;
		}
	}
}
