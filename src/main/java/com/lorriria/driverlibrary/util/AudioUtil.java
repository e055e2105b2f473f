/*
 * Maps a 0..1 volume onto the music stream's integer volume steps.
 */
package com.lorriria.driverlibrary.util;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;

public class AudioUtil {

    /**
     * Sets the music stream to volume (0..1 of its maximum). Returns the status sent to the game:
     * 1 when set, 0 when it could not be.
     */
    public static int setAudioVolume(Activity activity, float volume) {
        try {
            AudioManager am = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
            int max = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            // Rounds to the nearest step: with a maximum of 15, 0.5 gives round(7.5) = 8 and 0.1
            // gives round(1.5) = 2.
            int index = Math.round(volume * max);
            // Flag 0 changes the volume silently, with no system volume UI shown.
            am.setStreamVolume(AudioManager.STREAM_MUSIC, index, 0);
            return 1;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }
}
