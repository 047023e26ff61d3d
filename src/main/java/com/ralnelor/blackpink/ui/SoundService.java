/*
 * Rings and vibrates for an incoming call. The looping ringtone and the vibration are set up in
 * onCreate, playback begins on each start command, and both stop in onDestroy.
 */
package com.ralnelor.blackpink.ui;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;
import android.os.Vibrator;

import com.ralnelor.blackpink.R;

public class SoundService extends Service {
    public MediaPlayer ringtonePlayer;
    public Vibrator vibrator;

    @Override
    public void onCreate() {
        ringtonePlayer = MediaPlayer.create(this, R.raw.video_call_ring);
        ringtonePlayer.setLooping(true);
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        // Durations are in milliseconds, alternating wait and vibrate, and the first entry is the
        // delay before the first pulse. A repeat index of -1 plays the pattern once.
        long[] pattern = {1000,1000,2000,1000,2000,1000,2000,1000,2000,1000,2000,1000,2000,1000,2000,1000,2000,};
        vibrator.vibrate(pattern, -1);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        ringtonePlayer.start();
        // START_NOT_STICKY means the system does not restart the service, and so does not ring
        // again, if its process is killed.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service can only be started, not bound.
        return null;
    }

    @Override
    public void onDestroy() {
        vibrator.cancel();
        ringtonePlayer.stop();
        ringtonePlayer.release();
        stopSelf();
        super.onDestroy();
    }
}
