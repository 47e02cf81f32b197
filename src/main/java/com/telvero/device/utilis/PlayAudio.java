/*
 * Plays an audio resource once through a static MediaPlayer; each call replaces that player with a
 * new one, and exceptions are printed and ignored.
 */
package com.telvero.device.utilis;

import android.content.Context;
import android.media.MediaPlayer;

public class PlayAudio {
	static MediaPlayer mediaPlayer;

	public static void playCaptureFile(Context context,int resouceId) {

		try {
			mediaPlayer = MediaPlayer.create(context, resouceId);
			// Play audio
			if (mediaPlayer.isPlaying()) {
				mediaPlayer.stop();
			} else {
				mediaPlayer.start();
				mediaPlayer.setLooping(false);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
