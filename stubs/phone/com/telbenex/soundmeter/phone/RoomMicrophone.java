/*
 * Stand-in for the phone's microphone: a Robolectric shadow of android.media.MediaRecorder,
 * registered in src/test/resources/robolectric.properties. The room's sound is one PCM source of
 * 16-bit samples that plays on from the moment play gives it, looping at its end, whether or not a
 * recorder is recording. getMaxAmplitude returns the largest absolute sample heard since its
 * previous call (since start for the first), on the looper's clock; a recorder that is not
 * recording hears nothing. While another app holds the microphone, prepare fails with an IOException
 * as on a phone, and leaves the recorder in error: getMaxAmplitude then throws.
 */
package com.telbenex.soundmeter.phone;

import android.media.MediaRecorder;
import android.os.SystemClock;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaRecorder;

import java.io.IOException;

/**
 * Shared static state (play's sound and clock, hold) reaches every recorder; each recorder keeps
 * its own failed flag and heardUntil, which start sets and each getMaxAmplitude scans from, up to
 * now, then advances.
 */
@Implements(MediaRecorder.class)
public class RoomMicrophone extends ShadowMediaRecorder {
    private static short[] sound = new short[0];
    private static int sampleRate = 1;
    private static long playedAt;
    private static boolean held;
    private long heardUntil;
    private boolean failed;

    /** From now on the room sounds samples, at sampleRate samples a second, over and over. */
    public static void play(short[] samples, int sampleRate) {
        sound = samples;
        RoomMicrophone.sampleRate = sampleRate;
        playedAt = SystemClock.uptimeMillis();
    }

    /** Another app takes the microphone (true) or gives it back (false). */
    public static void hold(boolean byAnotherApp) {
        held = byAnotherApp;
    }

    @Override
    @Implementation
    protected void prepare() {
        if (held) {
            failed = true;
            // MediaRecorder.prepare declares the IOException that ShadowMediaRecorder.prepare does not.
            RoomMicrophone.<RuntimeException>fail(new IOException("prepare failed."));
        }
        super.prepare();
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> void fail(Throwable e) throws T {
        throw (T) e;
    }

    @Override
    @Implementation
    protected void start() {
        super.start();
        heardUntil = SystemClock.uptimeMillis();
    }

    @Implementation
    protected int getMaxAmplitude() {
        if (failed) {
            throw new IllegalStateException("getMaxAmplitude called on a recorder in error");
        }
        long now = SystemClock.uptimeMillis();
        int peak = 0;
        if (getState() == STATE_RECORDING && sound.length > 0) {
            long first = Math.max(0, (heardUntil - playedAt) * sampleRate / 1000);
            // Scanning at most one loop of the sound is enough, since a longer span only repeats
            // the same samples.
            long end = Math.min((now - playedAt) * sampleRate / 1000, first + sound.length);
            for (long i = first; i < end; i++) {
                peak = Math.max(peak, Math.abs(sound[(int) (i % sound.length)]));
            }
        }
        heardUntil = now;
        return peak;
    }
}
