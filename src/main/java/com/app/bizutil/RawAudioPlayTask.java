/*
 * Plays a raw resource through the owner's shared MediaPlayer on the voice-call stream, looping if
 * asked. It first stops the owner's current playback and creates the player if there is none. It
 * switches the audio manager to in-call mode when the owner calls for it, then prepares and starts
 * the player on the thread running the task.
 */
package com.app.bizutil;

import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.Log;

import com.zalrara.base.application.VsApplication;

import java.io.IOException;

final class RawAudioPlayTask implements Runnable {
   final SoundPlayer owner;
   final int resId;
   final boolean looping;

   RawAudioPlayTask(SoundPlayer owner, int resId, boolean looping) {
      this.owner = owner;
      this.resId = resId;
      this.looping = looping;
   }

   public void run() {
      // Any current playback is stopped before the shared player is given a new data source.
      owner.stopPlayback(false, 1);
      if(owner.mediaPlayer == null) {
         owner.mediaPlayer = new MediaPlayer();
      }

      AssetFileDescriptor afd = VsApplication.getAppContext().getResources().openRawResourceFd(resId);
      // When no descriptor is returned, nothing plays and the player stays created but without a
      // source.
      if(afd != null) {
         try {
            if(owner.shouldUseCallMode() && owner.audioManager != null) {
               owner.audioManager.setMode(AudioManager.MODE_IN_CALL);
               Log.d("WebRTCADjava", "3_SET_MODE:AudioManager.MODE_IN_CALL");
            }

            owner.mediaPlayer.setAudioStreamType(AudioManager.STREAM_VOICE_CALL);
            owner.mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            // prepare blocks until the data is ready, so the calling thread waits here.
            owner.mediaPlayer.prepare();
            owner.mediaPlayer.setLooping(looping);
            owner.mediaPlayer.start();
         } catch (IllegalArgumentException e) {
            e.printStackTrace();
         } catch (IllegalStateException e) {
            e.printStackTrace();
         } catch (Exception e) {
            e.printStackTrace();
         } finally {
            // The descriptor is closed whether or not playback started; once setDataSource has
            // returned, the player no longer needs it.
            try {
               afd.close();
            } catch (IOException e) {
               e.printStackTrace();
            }
         }
      }

   }
}
