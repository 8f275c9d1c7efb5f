/*
 * Robolectric tests for MainActivity that feed it a simulated room tone through RoomMicrophone and
 * check what the screen shows. Each test sets an amplitude with play, opens the activity with
 * frames paused, then moves the main looper's clock on in 10 ms steps so that polling ticks come
 * in order. Helpers read back plotted chart points, visible band markers, status text and the
 * session min, avg and max labels, and assertions compare them with the decibel values the tones
 * stand for. RoomMicrophone is driven through static calls, so its tone and hold carry across
 * tests until reset.
 */
package com.telbenex.soundmeter;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.media.MediaRecorder;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.telbenex.soundmeter.phone.RoomMicrophone;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaRecorder;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The text colour expected on the one dB label of the marked band; the other labels checked
     * are expected to be white.
     */
    private static final int BAND = Color.parseColor("#e63802");

    /**
     * Set by open and used by the lifecycle tests to pause, stop, restart, resume and destroy the
     * same activity; each call to open replaces it.
     */
    private ActivityController<MainActivity> controller;

    /** A tone whose peak is amplitude: 460 is 40 dB, 4600 is 60 dB. */
    private static void play(int amplitude) {
        // Two samples alternating +amplitude and -amplitude, so the peak is the amplitude. By the
        // pairs above, ten times the amplitude is 20 dB more: 20·log10(4600/460) = 20. The short
        // cast limits amplitudes to 32767.
        RoomMicrophone.play(new short[]{(short) amplitude, (short) -amplitude}, 8000);
    }

    /** Opens the meter; its first tick hears nothing yet. Frames wait for the clock, so that ticks stay 50 ms apart. */
    private MainActivity open(int amplitude) {
        // Paused before setup, so frames during creation already wait for the clock; the tone is
        // set before setup so it is in place from the first tick.
        ShadowChoreographer.setPaused(true);
        play(amplitude);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        return controller.get();
    }

    @After
    public void giveTheMicrophoneBack() {
        // A hold set by one test would otherwise still block the microphone in the next, because
        // the hold is set through a static call.
        RoomMicrophone.hold(false);
    }

    private static ILineDataSet points(MainActivity a) {
        // Only data set 0 is read; getData must be non-null once the activity is set up, or this
        // throws a NullPointerException.
        return ((LineChart) a.findViewById(R.id.chart1)).getData().getDataSetByIndex(0);
    }

    /** Lets ms of the clock pass in 10 ms steps, so that frames come between the ticks. */
    private static void listen(int ms) {
        // Integer division: listen(500) takes 50 steps, and any ms below 10 takes none.
        for (int i = 0; i < ms / 10; i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }

    /** Lets the meter poll n more times: each tick plots one point. */
    private static void ticks(MainActivity a, int n) {
        // end is the count to reach. The loop allows n·10 steps of 10 ms, e.g. 900 ms for n = 9,
        // twice the 450 ms nine 50 ms ticks need, and stops as soon as end is reached.
        int end = points(a).getEntryCount() + n;
        for (int i = 0; i < n * 10 && points(a).getEntryCount() < end; i++) {
            listen(10);
        }
        // Fails when polling plotted fewer points than asked within that allowance.
        assertEquals(end, points(a).getEntryCount());
    }

    private static List<ImageView> marked(MainActivity a) {
        List<ImageView> shown = new ArrayList<>();
        // Listed from im, the top band, to im12, the lowest: the band test shows im12 for 10 dB
        // and im for 111 dB. A one-element result means exactly one band is marked.
        for (ImageView im : Arrays.asList(a.im, a.im2, a.im3, a.im4, a.im5, a.im6, a.im7, a.im8, a.im9, a.im10, a.im11, a.im12)) {
            if (im.getVisibility() == View.VISIBLE) {
                shown.add(im);
            }
        }
        return shown;
    }

    private static String status(MainActivity a) {
        // The view the switcher is showing now, whose text is the status.
        return ((TextView) a.status_txt.getCurrentView()).getText().toString();
    }

    private static void assertSession(MainActivity a, String min, String avg, String max) {
        // Each value must appear both in the labels ending in _t and in min_db, avgs_db and
        // max_db, so one check covers both places the session is shown.
        assertEquals(Arrays.asList(min, avg, max, min, avg, max), Arrays.asList(
                a.min_db_t.getText().toString(), a.avg_db_t.getText().toString(), a.max_db_t.getText().toString(),
                a.min_db.getText().toString(), a.avgs_db.getText().toString(), a.max_db.getText().toString()));
    }

    @Test
    public void opensFullScreenOnTheGaugeAndStartsTheMicrophone() {
        // Amplitude 0 suffices: only the layout and the recorder set up at opening are checked.
        MainActivity a = open(0);
        assertTrue((a.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertEquals(View.VISIBLE, a.db_layout.getVisibility());
        assertEquals(View.VISIBLE, a.side_values.getVisibility());
        assertEquals(View.GONE, a.g_layout.getVisibility());
        assertEquals("d_seven.ttf", shadowOf(a.tv2.getTypeface()).getFontDescription().getFamilyName());
        ShadowMediaRecorder mic = shadowOf(a.mediaRecorder);
        assertEquals(MediaRecorder.AudioSource.MIC, mic.getAudioSource());
        // /dev/null as output means the recording itself is discarded.
        assertEquals("/dev/null", mic.getOutputPath());
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, mic.getState());
    }

    @Test
    public void tenPositiveReadingsMoveTheGaugeReadoutStatusAndBands() {
        MainActivity a = open(460);
        // Nine ticks leave the readout at 0; the tenth must move needle, readout, status, band
        // marker and label colour together.
        ticks(a, 9);
        assertEquals("0", a.tv2.getText().toString());
        ticks(a, 1);
        assertEquals(40f, a.awesomeSpeedometer.getSpeed(), 0);
        assertEquals("40", a.tv2.getText().toString());
        assertEquals("Quite Library", status(a));
        assertEquals(BAND, a.db_four.getCurrentTextColor());
        assertEquals(Color.WHITE, a.db_five.getCurrentTextColor());
        assertEquals(Arrays.asList(a.im9), marked(a));
    }

    @Test
    public void sessionMinAvgMaxStartAfterTheWarmUp() {
        MainActivity a = open(460);
        // After the first 20 ticks the session labels still show their captions; after 20 more all
        // three hold the 40 dB tone.
        ticks(a, 20);
        assertSession(a, "Min", "Avg", "Max");
        ticks(a, 20);
        assertSession(a, "40 dB", "40 dB", "40 dB");
        // A 60 dB tone raises max to 60 and pulls avg up, while min stays 40.
        play(4600);
        ticks(a, 10);
        assertSession(a, "40 dB", "46 dB", "60 dB");
        // One silent tick between two loud runs; min must stay 40 dB through it, so the zero
        // reading does not become the minimum.
        play(0);
        ticks(a, 1);
        play(4600);
        ticks(a, 10);
        assertSession(a, "40 dB", "48 dB", "60 dB");
    }

    @Test
    public void sessionMinIsTheLowestPositiveReadingAfterANearSilentStart() {
        MainActivity a = open(2);
        // 25 ticks of a near-silent tone pass the warm-up, yet min must first read 60 dB, so none
        // of those readings count as the minimum.
        ticks(a, 25);
        play(4600);
        ticks(a, 5);
        assertEquals("60 dB", a.min_db_t.getText().toString());
        play(460);
        ticks(a, 5);
        assertEquals("40 dB", a.min_db_t.getText().toString());
        assertEquals("40 dB", a.min_db.getText().toString());
    }

    @Test
    public void pollsEvery50msAndPlotsTheLatestBlockAverageEveryTick() {
        MainActivity a = open(460);
        // One point from the tick at open plus one per 50 ms: 1 + 500/50 = 11, which counter_delay
        // must also hold. x is the tick's index, so the eleventh point sits at x = 10 and is the
        // first at 40.
        listen(500);
        ILineDataSet set = points(a);
        assertEquals("Dynamic Data", set.getLabel());
        assertEquals(11, a.counter_delay);
        assertEquals(11, set.getEntryCount());
        assertEquals(0f, set.getEntryForIndex(9).getY(), 0);
        assertEquals(10f, set.getEntryForIndex(10).getX(), 0);
        assertEquals(40f, set.getEntryForIndex(10).getY(), 0);
    }

    @Test
    public void changeSwitchesBetweenGaugeAndChart() {
        MainActivity a = open(0);
        // Each tap swaps the gauge (db_layout with side_values) for the chart (g_layout); two taps
        // must restore the opening state.
        a.change_m.performClick();
        assertEquals(Arrays.asList(View.GONE, View.VISIBLE, View.GONE),
                Arrays.asList(a.db_layout.getVisibility(), a.g_layout.getVisibility(), a.side_values.getVisibility()));
        a.change_m.performClick();
        assertEquals(Arrays.asList(View.VISIBLE, View.GONE, View.VISIBLE),
                Arrays.asList(a.db_layout.getVisibility(), a.g_layout.getVisibility(), a.side_values.getVisibility()));
    }

    @Test
    public void pauseReleasesTheRecorderAndResumeCarriesTheSessionOn() {
        MainActivity a = open(460);
        // 40 ticks first, so the session already holds its 40 dB values when paused.
        ticks(a, 40);
        MediaRecorder first = a.mediaRecorder;
        a.play_pause.performClick();
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, shadowOf(first).getState());
        assertEquals(R.drawable.playing_btn, shadowOf(a.play_pause.getDrawable()).getCreatedFromResId());
        int plotted = points(a).getEntryCount();
        // A louder tone and 2 s of clock while paused must neither plot points nor move the
        // readout.
        play(4600);
        listen(2000);
        assertEquals(plotted, points(a).getEntryCount());
        assertEquals("40", a.tv2.getText().toString());

        a.play_pause.performClick();
        // Resuming builds a new recorder rather than reusing the released one.
        assertNotSame(first, a.mediaRecorder);
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, shadowOf(a.mediaRecorder).getState());
        assertEquals(R.drawable.pausing_btn, shadowOf(a.play_pause.getDrawable()).getCreatedFromResId());
        // The session carries on across the pause: min stays 40 while max reaches 60.
        ticks(a, 30);
        assertEquals("60", a.tv2.getText().toString());
        assertSession(a, "40 dB", "46 dB", "60 dB");
    }

    @Test
    public void aMicrophoneInUseLeavesTheMeterPausedAndPlayTriesAgain() {
        // Held before open, so recording can't start at creation: mediaRecorder stays null and the
        // button shows the play icon.
        RoomMicrophone.hold(true);
        MainActivity a = open(460);
        assertNull(a.mediaRecorder);
        assertEquals(R.drawable.playing_btn, shadowOf(a.play_pause.getDrawable()).getCreatedFromResId());
        listen(1000);
        // A tap while still held must fail the same way and leave the meter paused.
        a.play_pause.performClick();
        listen(1000);
        assertNull(a.mediaRecorder);
        assertEquals(R.drawable.playing_btn, shadowOf(a.play_pause.getDrawable()).getCreatedFromResId());

        RoomMicrophone.hold(false);
        // Once freed, a tap starts recording at once; 1 s of clock is 20 ticks of 50 ms.
        a.play_pause.performClick();
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, shadowOf(a.mediaRecorder).getState());
        listen(1000);
        assertEquals("40", a.tv2.getText().toString());
    }

    @Test
    public void leavingTheScreenFreesTheMicrophoneUntilItComesBackUnlessPaused() {
        MainActivity a = open(460);
        ticks(a, 10);
        MediaRecorder first = a.mediaRecorder;
        // pause().stop() is what leaving the screen sends; the recorder must already be released
        // then, and a second of clock must plot nothing.
        controller.pause().stop();
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, shadowOf(first).getState());
        int plotted = points(a).getEntryCount();
        listen(1000);
        assertEquals(plotted, points(a).getEntryCount());
        controller.restart().resume();
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, shadowOf(a.mediaRecorder).getState());
        // One more point shows polling came back with the screen.
        ticks(a, 1);

        // Paused by the user before leaving, so coming back must not restart the microphone.
        a.play_pause.performClick();
        controller.pause().stop().restart().resume();
        assertNull(a.mediaRecorder);
        assertEquals(R.drawable.playing_btn, shadowOf(a.play_pause.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void closingStopsPollingAndReleasesTheRecorderRunningOrPaused() {
        MainActivity a = open(460);
        MediaRecorder recorder = a.mediaRecorder;
        // Closing must release the recorder, clear the field and stop polling: a second of clock
        // adds no points.
        controller.pause().stop().destroy();
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, shadowOf(recorder).getState());
        assertNull(a.mediaRecorder);
        int plotted = points(a).getEntryCount();
        listen(1000);
        assertEquals(plotted, points(a).getEntryCount());

        // open replaces controller, so this part acts on a new activity, paused by a tap before it
        // is closed.
        a = open(460);
        a.play_pause.performClick();
        controller.pause().stop().destroy();
        listen(1000);
        assertNull(a.mediaRecorder);
    }

    @Test
    public void bandEdgesMarkOneBandAndOutOfRangeValuesChangeNothing() {
        MainActivity a = open(0);
        // The values imply 10 dB bands with inclusive upper edges: 10 in the lowest (im12,
        // db_one), 11 in the next (im11), 110 in band eleven (im2, db_eleven), 111 in the top (im,
        // db_twele).
        a.change_Db_list(10);
        assertEquals(Arrays.asList(a.im12), marked(a));
        assertEquals(BAND, a.db_one.getCurrentTextColor());
        a.change_Db_list(11);
        assertEquals(Arrays.asList(a.im11), marked(a));
        a.change_Db_list(110);
        assertEquals(Arrays.asList(a.im2), marked(a));
        assertEquals(BAND, a.db_eleven.getCurrentTextColor());
        a.change_Db_list(111);
        assertEquals(Arrays.asList(a.im), marked(a));
        // After 120, 0 and 121 in turn, im must still be the only mark, with db_twele coloured and
        // db_eleven white.
        a.change_Db_list(120);
        a.change_Db_list(0);
        a.change_Db_list(121);
        assertEquals(Arrays.asList(a.im), marked(a));
        assertEquals(BAND, a.db_twele.getCurrentTextColor());
        assertEquals(Color.WHITE, a.db_eleven.getCurrentTextColor());
    }

    @Test
    public void aBlockAveragingZeroIsPlottedButLeavesTheGaugeAndLabels() {
        MainActivity a = open(460);
        ticks(a, 10);
        // Amplitude 5 gives blocks averaging zero.
        play(5);
        ticks(a, 10);
        // Point 20 is the last: one from open plus 10 and 10 ticks. It is plotted at 0, while
        // needle, readout, status and band keep the last 40 dB reading.
        assertEquals(0f, points(a).getEntryForIndex(20).getY(), 0);
        assertEquals(40f, a.awesomeSpeedometer.getSpeed(), 0);
        assertEquals("40", a.tv2.getText().toString());
        assertEquals("Quite Library", status(a));
        assertEquals(Arrays.asList(a.im9), marked(a));
    }
}
