/*
 * The start: runs MainActivity under Robolectric, as no phone is here, with a WAV file as the room's
 * sound (16-bit PCM, mono or its first channel), then takes the steps given on the command line.
 *   [sound.wav] [screenshot.png] step...
 * A number listens that many seconds, printing what the screen shows once a second; change_m or
 * play_pause taps that view; leave and return send the meter to the background and bring it back;
 * hold and free have another app take the microphone and give it back (a first hold takes it before
 * the meter opens); with no step it listens five seconds. At the end it saves a screenshot of the
 * window and closes the activity.
 */
package com.telbenex.soundmeter.phone;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;

import com.github.anastr.speedviewlib.AwesomeSpeedometer;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.telbenex.soundmeter.MainActivity;
import com.telbenex.soundmeter.R;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

public class Launcher {
    public static void main(String[] args) {
        // Robolectric loads the run in a class loader of its own: the arguments go as a property.
        System.setProperty("meter.args", String.join("\n", args));
        Result result = JUnitCore.runClasses(Run.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Run {
        @Test
        public void run() throws Exception {
            List<String> steps = new ArrayList<>(Arrays.asList(System.getProperty("meter.args").split("\n")));
            steps.remove("");
            String wav = !steps.isEmpty() && steps.get(0).endsWith(".wav") ? steps.remove(0) : "stubs/phone/sample.wav";
            String png = !steps.isEmpty() && steps.get(0).endsWith(".png") ? steps.remove(0) : "target/meter.png";
            if (steps.isEmpty()) {
                steps.add("5");
            }
            play(new File(wav));
            RoomMicrophone.hold(steps.get(0).equals("hold"));
            // Each frame moves Robolectric's clock on: 1 ms instead of 15 keeps polling near 50 ms.
            ShadowChoreographer.setFrameDelay(Duration.ofMillis(1));
            ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
            Activity activity = controller.get();
            int seconds = 0;
            boolean away = false;
            for (String step : steps) {
                if (step.matches("\\d+")) {
                    for (int i = Integer.parseInt(step); i > 0; i--) {
                        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
                        System.out.println(++seconds + " s: " + screen(activity));
                    }
                } else if (step.equals("hold") || step.equals("free")) {
                    RoomMicrophone.hold(step.equals("hold"));
                    System.out.println(step.equals("hold") ? "microphone held by another app" : "microphone free");
                } else if (step.equals("leave") || step.equals("return")) {
                    away = step.equals("leave");
                    if (away) {
                        controller.pause().stop();
                    } else {
                        controller.restart().resume();
                    }
                    System.out.println(away ? "left the screen" : "back on the screen");
                } else {
                    activity.findViewById(activity.getResources().getIdentifier(step, "id", activity.getPackageName())).performClick();
                    System.out.println("tapped " + step);
                }
            }
            View window = activity.getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
            window.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screenshot " + png);
            (away ? controller : controller.pause().stop()).destroy();
        }
    }

    static void play(File wav) throws Exception {
        try (AudioInputStream in = AudioSystem.getAudioInputStream(wav)) {
            AudioFormat format = in.getFormat();
            if (format.getSampleSizeInBits() != 16 || format.getEncoding() != AudioFormat.Encoding.PCM_SIGNED) {
                throw new IllegalArgumentException(wav + " is not 16-bit PCM");
            }
            ByteBuffer bytes = ByteBuffer.wrap(in.readAllBytes())
                    .order(format.isBigEndian() ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
            short[] samples = new short[bytes.capacity() / format.getFrameSize()];
            for (int i = 0; i < samples.length; i++) {
                samples[i] = bytes.getShort(i * format.getFrameSize());
            }
            RoomMicrophone.play(samples, (int) format.getSampleRate());
        }
    }

    static String screen(Activity a) {
        String band = "none";
        LinearLayout bands = a.findViewById(R.id.side_values);
        for (int i = 0; i < bands.getChildCount(); i++) {
            LinearLayout row = (LinearLayout) bands.getChildAt(i);
            if (row.getChildAt(0).getVisibility() == View.VISIBLE) {
                band = ((TextView) row.getChildAt(1)).getText().toString();
            }
        }
        ILineDataSet points = ((LineChart) a.findViewById(R.id.chart1)).getData().getDataSetByIndex(0);
        TextView status = (TextView) ((TextSwitcher) a.findViewById(R.id.status_txt)).getCurrentView();
        return (a.findViewById(R.id.db_layout).getVisibility() == View.VISIBLE ? "gauge view" : "chart view")
                + ", needle " + ((AwesomeSpeedometer) a.findViewById(R.id.awesomeSpeedometer)).getSpeed()
                + ", readout " + text(a, R.id.tv2) + " " + text(a, R.id.u)
                + ", status " + status.getText()
                + ", min " + text(a, R.id.min_db_t) + ", avg " + text(a, R.id.avg_db_t) + ", max " + text(a, R.id.max_db_t)
                + ", band " + band + ", chart " + (points == null ? 0 : points.getEntryCount()) + " points";
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
