/*
 * Shows live microphone loudness as a sound meter: a handler-driven task polls the recorder's peak
 * amplitude every 50 ms, converts it to decibels and feeds a speedometer, min/max/average labels,
 * a status caption, a highlighted band list and a scrolling line chart. onCreate builds the views
 * and chart, starts the recorder through getAudio and posts the polling task, which reschedules
 * itself until removeCallbacks stops it. The play/pause button, onStop, onRestart and onDestroy
 * share mediaRecorder and the check_play_pause flag; each path that releases the recorder first
 * removes the polling task, so no tick reads a released recorder. The change_m button swaps
 * between the meter layout and the chart layout.
 */
package com.telbenex.soundmeter;

import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.github.anastr.speedviewlib.AwesomeSpeedometer;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.components.YAxis.AxisDependency;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.io.IOException;

/**
 * Registers itself as the chart's selection listener in onCreate; both callbacks are empty, so
 * selecting a chart point runs no code here.
 */
public class MainActivity extends AppCompatActivity implements OnChartValueSelectedListener {
    /**
     * Set back to null whenever the recorder is released (pause, onStop, onDestroy, or a failed
     * getAudio), so the null tests elsewhere tell whether a recorder currently exists.
     */
    MediaRecorder mediaRecorder = null;

    AwesomeSpeedometer awesomeSpeedometer;

    /**
     * Amplitude that counts as 0 dB in the runnable's formula; raising it lowers every reading,
     * e.g. doubling it subtracts 20*log10(2), about 6 dB.
     */
    public static double REFERENCE = 4.6;

    Runnable runnable;
    /**
     * handler is created in onCreate on the main thread, so the polling runnable runs there and
     * may update views directly.
     */
    Handler handler, new_handler;
    TextView tv2,u;

    TextView min_db,max_db,avgs_db;

    /**
     * Animated caption written only by updateStatusText; it needs the factory from setFactory
     * before its first setText.
     */
    TextSwitcher status_txt;

    /**
     * Each min/max/average update writes the same text to this trio and to min_db, max_db and
     * avgs_db.
     */
    TextView min_db_t,max_db_t,avg_db_t;

    Runnable new_runnable;

    private LineChart mChart;
    /**
     * db_layout is the meter view and g_layout the chart view; change_m shows exactly one of them.
     */
    RelativeLayout db_layout,g_layout;

    /**
     * counter counts positive readings in the current ten-reading window; counter_delay counts
     * ticks since recording last started and gates the 20-tick warm-up; counter_val counts ticks
     * after warm-up and divides the running average.
     */
    int counter =0,counter_val=0,counter_delay=0;
    /**
     * Sum of the positive dB readings in the current window, cleared after every ten.
     */
    double avg_db=0.0;
    /**
     * final_avg_db is the latest window average, shown on the gauge and plotted every tick;
     * avg_value sums the post-warm-up readings; max_tmp and min_tmp hold the extremes shown so
     * far. Nothing resets avg_value, counter_val, max_tmp or min_tmp, so these statistics carry on
     * across pauses.
     */
    int final_avg_db=0,tick=0,max_value=0,min_value=0,avg_value=0,max_tmp=0,min_tmp=0;

    /**
     * check_min records that the minimum has been seeded; check_layouts is true while the chart
     * layout is shown; check_play_pause is true while the meter is paused or recording could not
     * start.
     */
    boolean check_min=false,check_layouts=false,check_play_pause=false;
    /**
     * status_string_tmp holds the last caption sent to status_txt so updateStatusText can skip
     * repeats; its initial value matches no caption, so the first one always displays.
     */
    String status_string = "adasd", status_string_tmp = "";

    /**
     * Band markers: change_Db_list makes exactly one visible, in reverse order, so im12 marks the
     * lowest band and im the highest.
     */
    ImageView im,im2,im3,im4,im5,im6,im7,im8,im9,im10,im11,im12;
    /**
     * Band labels from db_one (1–10 dB) up to db_twele (111–120 dB); change_Db_list colors the
     * current one.
     */
    TextView db_one,db_two,db_three,db_four,db_five,db_six,db_seven,db_eight,db_nine,db_ten,db_eleven,db_twele;

    LinearLayout side_values;

    ImageView change_m,play_pause;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, so this order is required.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_main);

        tv2 = (TextView) findViewById(R.id.tv2);
        u = (TextView) findViewById(R.id.u);

        // Loaded once from the app assets and shared by all numeric readouts.
        Typeface tf = Typeface.createFromAsset(getAssets(), "d_seven.ttf");
        tv2.setTypeface(tf);
        u.setTypeface(tf);

        awesomeSpeedometer = (AwesomeSpeedometer) findViewById(R.id.awesomeSpeedometer);
        awesomeSpeedometer.setUnitTextSize(1);
        // A top of 120 matches the highest band handled by updateStatusText and change_Db_list.
        awesomeSpeedometer.setMaxSpeed(120);

        min_db_t = (TextView)findViewById(R.id.min_db_t);
        max_db_t = (TextView)findViewById(R.id.max_db_t);
        avg_db_t = (TextView)findViewById(R.id.avg_db_t);

        min_db_t.setTypeface(tf);
        max_db_t.setTypeface(tf);
        avg_db_t.setTypeface(tf);

        status_txt = (TextSwitcher) findViewById(R.id.status_txt);
        change_m = (ImageView) findViewById(R.id.change_m);
        play_pause = (ImageView) findViewById(R.id.play_pause);

        db_layout = (RelativeLayout)findViewById(R.id.db_layout);
        g_layout = (RelativeLayout)findViewById(R.id.g_layout);

        im = (ImageView) findViewById(R.id.im);
        im2 = (ImageView)findViewById(R.id.im2);
        im3 = (ImageView)findViewById(R.id.im3);
        im4 = (ImageView)findViewById(R.id.im4);
        im5 = (ImageView)findViewById(R.id.im5);
        im6 = (ImageView)findViewById(R.id.im6);
        im7 = (ImageView)findViewById(R.id.im7);
        im8 = (ImageView)findViewById(R.id.im8);
        im9 = (ImageView)findViewById(R.id.im9);
        im10 = (ImageView)findViewById(R.id.im10);
        im11 = (ImageView)findViewById(R.id.im11);
        im12 = (ImageView)findViewById(R.id.im12);

        db_one = (TextView)findViewById(R.id.db_one);
        db_two = (TextView)findViewById(R.id.db_two);
        db_three = (TextView)findViewById(R.id.db_three);
        db_four = (TextView)findViewById(R.id.db_four);
        db_five = (TextView)findViewById(R.id.db_five);
        db_six = (TextView)findViewById(R.id.db_six);
        db_seven = (TextView)findViewById(R.id.db_seven);
        db_eight = (TextView)findViewById(R.id.db_eight);
        db_nine = (TextView)findViewById(R.id.db_nine);
        db_ten = (TextView)findViewById(R.id.db_ten);
        db_eleven = (TextView)findViewById(R.id.db_eleven);
        db_twele = (TextView)findViewById(R.id.db_twele);

        side_values = (LinearLayout)findViewById(R.id.side_values);

        min_db = (TextView)findViewById(R.id.min_db);
        avgs_db = (TextView)findViewById(R.id.avg_db);
        max_db = (TextView)findViewById(R.id.max_db);

        min_db.setTypeface(tf);
        max_db.setTypeface(tf);
        avgs_db.setTypeface(tf);

        mChart = (LineChart) findViewById(R.id.chart1);
        // The activity is the listener, but its callbacks are empty.
        mChart.setOnChartValueSelectedListener(this);

        // enable description text
        mChart.getDescription().setEnabled(true);

        // enable touch gestures
        mChart.setTouchEnabled(true);

        // enable scaling and dragging
        mChart.setDragEnabled(true);
        mChart.setScaleEnabled(true);
        mChart.setDrawGridBackground(false);

        // if disabled, scaling can be done on x- and y-axis separately
        mChart.setPinchZoom(true);

        // set an alternative background color
        mChart.setBackgroundColor(Color.parseColor("#0181ab"));

        // The chart starts with an empty LineData; addEntry creates its single data set on the
        // first tick.
        LineData data = new LineData();
        data.setValueTextColor(Color.WHITE);

        // add empty data
        mChart.setData(data);

        // get the legend
        Legend l = mChart.getLegend();

        // modify the legend ...
        l.setForm(Legend.LegendForm.LINE);
        l.setTextColor(Color.WHITE);

        XAxis xl = mChart.getXAxis();
        xl.setTextColor(Color.WHITE);
        xl.setDrawGridLines(false);
        xl.setAvoidFirstLastClipping(true);
        xl.setEnabled(true);

        YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.setTextColor(Color.WHITE);
        // The chart's y range is fixed at 0–100 dB, while the gauge goes to 120.
        leftAxis.setAxisMaximum(100f);
        leftAxis.setAxisMinimum(0f);
        leftAxis.setDrawGridLines(true);

        YAxis rightAxis = mChart.getAxisRight();
        // Only the left axis is shown; createSet binds the data set to it.
        rightAxis.setEnabled(false);

        // Animations and the view factory are installed before the polling task is posted, so the
        // first caption switch already has both.
        loadAnimations();
        setFactory();

        handler = new Handler();
        new_handler = new Handler();

        // If getAudio throws, the recorder is released and the meter starts paused without
        // polling, so the play button tries again.
        try {
            // getAudio assigns mediaRecorder before prepare, so the catch below has a recorder to
            // release.
            getAudio();
        } catch (IOException e) {
            e.printStackTrace();
            mediaRecorder.release();
            mediaRecorder = null;
            check_play_pause = true;
            play_pause.setImageResource(R.drawable.playing_btn);
        }

        // One tick of the meter: read the peak, convert to dB, update the running min/max/average
        // after warm-up, refresh the gauge and captions every ten positive readings, then
        // reschedule and plot.
        runnable = new Runnable() {
            public void run() {

                // getMaxAmplitude reports the largest absolute sample since its previous call, so
                // each tick sees the peak of roughly the last 50 ms.
                double d = getAmp();
                // Converts the peak amplitude to decibels relative to REFERENCE. For example, 460
                // gives 20*log10(100) = 40 dB and 32767 gives about 77 dB. Amplitudes below
                // REFERENCE give negative values. An amplitude of 0 is taken as 1, the smallest
                // step, giving about -13 dB instead of negative infinity.
                double db = 20 * Math.log10(Math.max(d, 1)/REFERENCE);

                // Reset to 0 on pause and in onStop, so after every start the first 20 ticks,
                // about a second, stay out of the min/max/average.
                counter_delay++;

                // counter_val > 0 skips the first tick after warm-up: on tick 21 counter_val is
                // still 0 and only becomes 1 below, so this block first runs on tick 22 and never
                // divides by zero.
                if(counter_delay > 20 && counter_val > 0)
                {
                    // The first positive reading after warm-up seeds the running minimum. The min
                    // labels then follow every lower positive reading, as the max labels follow
                    // every higher one.
                    min_value = (int)db;
                    if(min_value > 0 && (!check_min || min_value < min_tmp))
                    {
                        min_tmp = min_value;
                        check_min = true;
                        min_db_t.setText(String.valueOf(min_value) + " dB");
                        min_db.setText(String.valueOf(min_value) + " dB");
                    }


                    // max_value is the same truncated reading as min_value; e.g. 55.8 dB becomes
                    // 55 and replaces max_tmp only if greater. Because max_tmp starts at 0, only
                    // positive readings can set it.
                    max_value = (int)db;
                    if(max_value > max_tmp)
                    {
                        max_tmp = max_value;
                        max_db_t.setText(String.valueOf(max_value) + " dB");
                        max_db.setText(String.valueOf(max_value) + " dB");
                    }


                    // Running mean of all truncated readings since warm-up, negatives included,
                    // with integer division: readings 40, 50, 60 give sums 40, 90, 150 over
                    // counter_val 1, 2, 3, so 40, 45 and 50 are shown.
                    avg_value += max_value;
                    int final_average_val = avg_value / counter_val;

                    // A mean of 0 or below leaves the previous average label in place.
                    if(final_average_val > 0) {
                        avg_db_t.setText(String.valueOf(final_average_val) + " dB");
                        avgs_db.setText(String.valueOf(final_average_val) + " dB");
                    }
                }

                if(counter_delay > 20)
                {
                    // Incremented after the block above, so inside the block counter_val equals
                    // the number of readings summed, this one included.
                    counter_val++;
                }


                // Only positive readings enter the ten-reading window, so in quiet surroundings
                // (readings at or below 0 dB) the gauge is refreshed less often or not at all.
                if(db > 0) {
                    counter++;
                    avg_db += db;
                }

                // With ticks 50 ms apart, a window fills in no fewer than ten ticks, about half a
                // second.
                if (counter == 10) {

                    // The cast applies to avg_db before the division, so this is integer division
                    // of the truncated sum: 405.7 over 10 readings gives 405 / 10 = 40.
                    final_avg_db = (int) avg_db / counter;

                    // Ten small positive readings can still average to 0; then the views keep
                    // their previous values, but final_avg_db is 0 and addEntry plots that 0.
                    if (final_avg_db > 0) {

                        awesomeSpeedometer.speedTo(final_avg_db);
                        tv2.setText(String.valueOf(final_avg_db));

                        updateStatusText(final_avg_db);

                        change_Db_list(final_avg_db);
                    }

                    // Clearing both starts a fresh window; the next average uses only readings
                    // from here on.
                    avg_db = 0;
                    counter = 0;
                }

                // Rescheduling keeps the loop alive; removeCallbacks(runnable) in the pause
                // handler, onStop and onDestroy is what ends it.
                handler.postDelayed(this, 50);

                // Plots final_avg_db on every tick, so between window refreshes the chart repeats
                // the last average and draws flat steps.
                addEntry();

            }
        };

        // Polling starts only if getAudio succeeded; otherwise the meter waits, shown as paused,
        // for the play button.
        if (mediaRecorder != null) {
            handler.postDelayed(runnable,0);
        }

        change_m.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // false means the meter layout is showing; this branch swaps to the chart and
                // hides side_values, and the other branch swaps back.
                if(!check_layouts)
                {
                    db_layout.setVisibility(View.GONE);
                    g_layout.setVisibility(View.VISIBLE);
                    side_values.setVisibility(View.GONE);
                    check_layouts = true;
                }

                else{
                    db_layout.setVisibility(View.VISIBLE);
                    g_layout.setVisibility(View.GONE);
                    side_values.setVisibility(View.VISIBLE);
                    check_layouts = false;
                }


            }
        });

        play_pause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Pausing sets the flag even when no recorder exists, and removes the polling task
                // before stopping the recorder so no tick reads it afterwards.
                if (!check_play_pause) {
                    check_play_pause = true;
                    if (mediaRecorder != null) {

                        handler.removeCallbacks(runnable);
                        // Resetting only counter_delay makes the 20-tick warm-up run again after
                        // resume, while the running min/max/average totals are kept.
                        counter_delay = 0;
                        // stop, reset, release tears the recorder down and frees the microphone;
                        // the field is nulled so the resume branch builds a new one.
                        mediaRecorder.stop();
                        mediaRecorder.reset();
                        mediaRecorder.release();
                        mediaRecorder = null;

                    }
                    play_pause.setImageResource(R.drawable.playing_btn);

                }

                else {
                    // Resuming clears the flag first; the catch below sets it again if the
                    // recorder cannot start.
                    check_play_pause = false;
                    // A new recorder is built only if the old one was released. If getAudio
                    // throws, the recorder is released and the meter stays paused.
                    if (mediaRecorder == null) {
                        try {
                            getAudio();
                        } catch (IOException e) {
                            e.printStackTrace();
                            mediaRecorder.release();
                            mediaRecorder = null;
                            check_play_pause = true;
                            // Returning here skips posting the runnable and leaves the play icon
                            // set by the earlier pause.
                            return;
                        }

                        // Polling restarts only after a recorder is created here; if mediaRecorder
                        // was already non-null, the click only clears the flag.
                        handler.postDelayed(runnable, 0);
                        play_pause.setImageResource(R.drawable.pausing_btn);
                    }
                }
            }
        });

    }

    /**
     * MediaRecorder needs source, output format, encoder and output file set in this order before
     * prepare and start. Output goes to /dev/null, so no audio is stored and only getMaxAmplitude
     * is used. The field is assigned first, so if prepare throws IOException the caller can
     * release the half-built recorder.
     */
    private void getAudio() throws IOException {
        mediaRecorder = new MediaRecorder();
        mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
        mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_WB);
        mediaRecorder.setOutputFile("/dev/null");
        mediaRecorder.prepare();
        mediaRecorder.start();

    }
    /**
     * Valid only while mediaRecorder is non-null and started; the runnable is posted only after
     * getAudio succeeded and removed before every release.
     */
    private double getAmp() {
        return mediaRecorder.getMaxAmplitude();
    }


    /**
     * Appends one point per tick to the chart's single data set and scrolls to it.
     */
    private void addEntry() {

        LineData data = mChart.getData();

        if (data != null) {

            // Index 0 is the only data set; it is missing on the first call because onCreate
            // installs an empty LineData.
            ILineDataSet set = data.getDataSetByIndex(0);

            if (set == null) {
                set = createSet();
                data.addDataSet(set);
            }

            // x is the current entry count, so points get x = 0, 1, 2, … one per tick; this method
            // only appends entries.
            data.addEntry(new Entry(set.getEntryCount(), final_avg_db), 0);
            // Both the data and the chart are told of the change before the visible range is set
            // to 120 points, about six seconds of ticks, and the view moves to the newest entry.
            data.notifyDataChanged();

            // let the chart know it's data has changed
            mChart.notifyDataSetChanged();

            // limit the number of visible entries
            mChart.setVisibleXRangeMaximum(120);

            // move to the latest entry
            mChart.moveViewToX(data.getEntryCount());

        }
    }

    /**
     * Builds the plotted line: bound to the left axis so the 0–100 range from onCreate applies,
     * white, 2 px wide, with circles and value labels turned off so only the line is drawn.
     */
    private LineDataSet createSet() {

        LineDataSet set = new LineDataSet(null, "Dynamic Data");
        set.setAxisDependency(AxisDependency.LEFT);
        set.setColor(Color.WHITE);
        set.setLineWidth(2f);
        set.setDrawCircles(false);
        set.setFillAlpha(65);
        set.setFillColor(Color.WHITE);
        set.setHighLightColor(Color.rgb(244, 117, 117));
        set.setValueTextColor(Color.WHITE);
        set.setValueTextSize(9f);
        set.setDrawValues(false);

        return set;
    }

    /**
     * Required by OnChartValueSelectedListener; selecting a point does nothing.
     */
    @Override
    public void onValueSelected(Entry e, Highlight h) {

    }

    /**
     * Required by OnChartValueSelectedListener; clearing a selection does nothing.
     */
    @Override
    public void onNothingSelected() {

    }


    /**
     * Unlike pause, check_play_pause is left unchanged here, which is how onRestart tells leaving
     * the screen apart from a user pause.
     */
    @Override
    protected void onStop() {
        super.onStop();
        // Leaving the screen frees the microphone as pause does, without showing the meter as
        // paused. onRestart takes it again.
        handler.removeCallbacks(runnable);
        if (mediaRecorder != null) {
            // Resetting the warm-up counter matches pause, so readings after onRestart again skip
            // their first 20 ticks.
            counter_delay = 0;
            mediaRecorder.stop();
            mediaRecorder.reset();
            mediaRecorder.release();
            mediaRecorder = null;
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Resumes as the play button does, unless the user had paused the meter.
        if (!check_play_pause) {
            check_play_pause = true;
            // The flag is set to true first so the click takes the resume branch, which clears it
            // again and builds a new recorder because onStop nulled the old one.
            play_pause.callOnClick();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Polling is stopped before any release so no tick runs against a released recorder.
        handler.removeCallbacks(runnable);

        // mediaRecorder is null here if the meter was left paused or onStop released it.
        if (mediaRecorder != null) {

            mediaRecorder.stop();
            mediaRecorder.reset();
            mediaRecorder.release();
            mediaRecorder = null;


        }

    }

    /**
     * Maps the window average to a caption in 10 dB bands, from 1–10 Breathing to 111–120 Thunder;
     * values of 0 or less or above 120 leave the caption unchanged. E.g. 45 falls in 41–50 and
     * shows Quite Office. Text is sent only when the caption differs from the last one, so the
     * switcher's slide animation plays only on a band change.
     */
    private void updateStatusText(int db) {

        if (db > 0 && db <= 10) {

            status_string = "Breathing";

            if (!status_string.equals(status_string_tmp)) {
                status_txt.setText("Breathing");
            }

            status_string_tmp = status_string;
        }
        else if (db >= 11 && db <= 20) {

            status_string = "Ticking Watch";

            if (!status_string.equals(status_string_tmp)) {
                status_txt.setText("Ticking Watch");
            }

            status_string_tmp = status_string;
        }
        else if (db >= 21 && db <= 30) {

            status_string = "Whisper";

            if (!status_string.equals(status_string_tmp)) {
                status_txt.setText("Whisper");
            }

            status_string_tmp = status_string;
        }
        else if (db >= 31 && db <= 40) {

            status_string = "Quite Library";

            if (!status_string.equals(status_string_tmp)) {
                status_txt.setText("Quite Library");
            }

            status_string_tmp = status_string;
        }
        else if (db >= 41 && db <= 50) {

            status_string = "Quite Office";

            if (!status_string.equals(status_string_tmp)) {
                status_txt.setText("Quite Office");
            }

            status_string_tmp = status_string;
        }
        else if (db >= 51 && db <= 60) {

            status_string = "Conversation";

            if (!status_string.equals(status_string_tmp)) {
                status_txt.setText("Conversation");
            }

            status_string_tmp = status_string;
        }
        else if (db >= 61 && db <= 70) {

            status_string = "Busy Traffic";

            if (!status_string.equals(status_string_tmp)) {
                status_txt.setText("Busy Traffic");
            }

            status_string_tmp = status_string;
        }
        else if (db >= 71 && db <= 80) {

            status_string = "Loud Music";

            if (!status_string.equals(status_string_tmp)) {
                status_txt.setText("Loud Music");
            }

            status_string_tmp = status_string;
        }
        else if (db >= 81 && db <= 90) {

            status_string = "Diesel Truck";

            if (!status_string.equals(status_string_tmp)) {
                status_txt.setText("Diesel Truck");
            }

            status_string_tmp = status_string;
        }

        else if (db >= 91 && db <= 100) {

            status_string = "Blow Dryer";

            if (!status_string.equals(status_string_tmp)) {
                status_txt.setText("Blow Dryer");
            }

            status_string_tmp = status_string;
        }

        else if (db >= 101 && db <= 110) {

            status_string = "Concerts";

            if (!status_string.equals(status_string_tmp)) {
                status_txt.setText("Concerts");
            }

            status_string_tmp = status_string;
        }

        else if (db >= 111 && db <= 120) {

            status_string = "Thunder";

            if (!status_string.equals(status_string_tmp)) {
                status_txt.setText("Thunder");
            }

            status_string_tmp = status_string;
        }
    }

    /**
     * Uses the platform slide animations: a new caption enters from the left while the old one
     * leaves to the right.
     */
    void loadAnimations() {
        Animation in = AnimationUtils.loadAnimation(this, android.R.anim.slide_in_left);
        Animation out = AnimationUtils.loadAnimation(this, android.R.anim.slide_out_right);

        status_txt.setInAnimation(in);
        status_txt.setOutAnimation(out);
    }

    /**
     * TextSwitcher builds its child views from this factory; each is a centered 20 sp text in the
     * same color change_Db_list uses for the active band.
     */
    void setFactory() {
        status_txt.setFactory(new ViewSwitcher.ViewFactory() {

            @Override
            public View makeView() {
                TextView myText = new TextView(MainActivity.this);
                myText.setGravity(Gravity.CENTER);
                myText.setTextSize(20);
                myText.setTextColor(Color.parseColor("#e63802"));
                return myText;
            }
        });

    }

    /**
     * Highlights the band of db: its label gets the #e63802 color, every other label turns white,
     * and exactly one marker image is made visible. Labels run forward and markers backward: 57
     * falls in 51–60, so db_six is colored and im7 shown. Values of 0 or less or above 120 change
     * nothing. The last branch is written from 110, but 110 is matched by the 101–110 branch
     * first, so only 111–120 reaches it.
     */
    public void change_Db_list(int db) {

        if (db > 0 && db <= 10) {

            db_one.setTextColor(Color.parseColor("#e63802"));
            db_two.setTextColor(Color.parseColor("#ffffff"));
            db_three.setTextColor(Color.parseColor("#ffffff"));
            db_four.setTextColor(Color.parseColor("#ffffff"));
            db_five.setTextColor(Color.parseColor("#ffffff"));
            db_six.setTextColor(Color.parseColor("#ffffff"));
            db_seven.setTextColor(Color.parseColor("#ffffff"));
            db_eight.setTextColor(Color.parseColor("#ffffff"));
            db_nine.setTextColor(Color.parseColor("#ffffff"));
            db_ten.setTextColor(Color.parseColor("#ffffff"));
            db_eleven.setTextColor(Color.parseColor("#ffffff"));
            db_twele.setTextColor(Color.parseColor("#ffffff"));

            // The lowest band shows the last marker, im12.
            im12.setVisibility(View.VISIBLE);
            im11.setVisibility(View.GONE);
            im10.setVisibility(View.GONE);
            im9.setVisibility(View.GONE);
            im8.setVisibility(View.GONE);
            im7.setVisibility(View.GONE);
            im6.setVisibility(View.GONE);
            im5.setVisibility(View.GONE);
            im4.setVisibility(View.GONE);
            im3.setVisibility(View.GONE);
            im2.setVisibility(View.GONE);
            im.setVisibility(View.GONE);

        }

        else if (db >= 11 && db <= 20) {

            db_one.setTextColor(Color.parseColor("#ffffff"));
            db_two.setTextColor(Color.parseColor("#e63802"));
            db_three.setTextColor(Color.parseColor("#ffffff"));
            db_four.setTextColor(Color.parseColor("#ffffff"));
            db_five.setTextColor(Color.parseColor("#ffffff"));
            db_six.setTextColor(Color.parseColor("#ffffff"));
            db_seven.setTextColor(Color.parseColor("#ffffff"));
            db_eight.setTextColor(Color.parseColor("#ffffff"));
            db_nine.setTextColor(Color.parseColor("#ffffff"));
            db_ten.setTextColor(Color.parseColor("#ffffff"));
            db_eleven.setTextColor(Color.parseColor("#ffffff"));
            db_twele.setTextColor(Color.parseColor("#ffffff"));

            im12.setVisibility(View.GONE);
            im11.setVisibility(View.VISIBLE);
            im10.setVisibility(View.GONE);
            im9.setVisibility(View.GONE);
            im8.setVisibility(View.GONE);
            im7.setVisibility(View.GONE);
            im6.setVisibility(View.GONE);
            im5.setVisibility(View.GONE);
            im4.setVisibility(View.GONE);
            im3.setVisibility(View.GONE);
            im2.setVisibility(View.GONE);
            im.setVisibility(View.GONE);

        }

        else if (db >= 21 && db <= 30) {

            db_one.setTextColor(Color.parseColor("#ffffff"));
            db_two.setTextColor(Color.parseColor("#ffffff"));
            db_three.setTextColor(Color.parseColor("#e63802"));
            db_four.setTextColor(Color.parseColor("#ffffff"));
            db_five.setTextColor(Color.parseColor("#ffffff"));
            db_six.setTextColor(Color.parseColor("#ffffff"));
            db_seven.setTextColor(Color.parseColor("#ffffff"));
            db_eight.setTextColor(Color.parseColor("#ffffff"));
            db_nine.setTextColor(Color.parseColor("#ffffff"));
            db_ten.setTextColor(Color.parseColor("#ffffff"));
            db_eleven.setTextColor(Color.parseColor("#ffffff"));
            db_twele.setTextColor(Color.parseColor("#ffffff"));

            im12.setVisibility(View.GONE);
            im11.setVisibility(View.GONE);
            im10.setVisibility(View.VISIBLE);
            im9.setVisibility(View.GONE);
            im8.setVisibility(View.GONE);
            im7.setVisibility(View.GONE);
            im6.setVisibility(View.GONE);
            im5.setVisibility(View.GONE);
            im4.setVisibility(View.GONE);
            im3.setVisibility(View.GONE);
            im2.setVisibility(View.GONE);
            im.setVisibility(View.GONE);

        }

        else if (db >= 31 && db <= 40) {

            db_one.setTextColor(Color.parseColor("#ffffff"));
            db_two.setTextColor(Color.parseColor("#ffffff"));
            db_three.setTextColor(Color.parseColor("#ffffff"));
            db_four.setTextColor(Color.parseColor("#e63802"));
            db_five.setTextColor(Color.parseColor("#ffffff"));
            db_six.setTextColor(Color.parseColor("#ffffff"));
            db_seven.setTextColor(Color.parseColor("#ffffff"));
            db_eight.setTextColor(Color.parseColor("#ffffff"));
            db_nine.setTextColor(Color.parseColor("#ffffff"));
            db_ten.setTextColor(Color.parseColor("#ffffff"));
            db_eleven.setTextColor(Color.parseColor("#ffffff"));
            db_twele.setTextColor(Color.parseColor("#ffffff"));

            im12.setVisibility(View.GONE);
            im11.setVisibility(View.GONE);
            im10.setVisibility(View.GONE);
            im9.setVisibility(View.VISIBLE);
            im8.setVisibility(View.GONE);
            im7.setVisibility(View.GONE);
            im6.setVisibility(View.GONE);
            im5.setVisibility(View.GONE);
            im4.setVisibility(View.GONE);
            im3.setVisibility(View.GONE);
            im2.setVisibility(View.GONE);
            im.setVisibility(View.GONE);

        }

        else if (db >= 41 && db <= 50) {

            db_one.setTextColor(Color.parseColor("#ffffff"));
            db_two.setTextColor(Color.parseColor("#ffffff"));
            db_three.setTextColor(Color.parseColor("#ffffff"));
            db_four.setTextColor(Color.parseColor("#ffffff"));
            db_five.setTextColor(Color.parseColor("#e63802"));
            db_six.setTextColor(Color.parseColor("#ffffff"));
            db_seven.setTextColor(Color.parseColor("#ffffff"));
            db_eight.setTextColor(Color.parseColor("#ffffff"));
            db_nine.setTextColor(Color.parseColor("#ffffff"));
            db_ten.setTextColor(Color.parseColor("#ffffff"));
            db_eleven.setTextColor(Color.parseColor("#ffffff"));
            db_twele.setTextColor(Color.parseColor("#ffffff"));

            im12.setVisibility(View.GONE);
            im11.setVisibility(View.GONE);
            im10.setVisibility(View.GONE);
            im9.setVisibility(View.GONE);
            im8.setVisibility(View.VISIBLE);
            im7.setVisibility(View.GONE);
            im6.setVisibility(View.GONE);
            im5.setVisibility(View.GONE);
            im4.setVisibility(View.GONE);
            im3.setVisibility(View.GONE);
            im2.setVisibility(View.GONE);
            im.setVisibility(View.GONE);

        }

        else if (db >= 51 && db <= 60) {

            db_one.setTextColor(Color.parseColor("#ffffff"));
            db_two.setTextColor(Color.parseColor("#ffffff"));
            db_three.setTextColor(Color.parseColor("#ffffff"));
            db_four.setTextColor(Color.parseColor("#ffffff"));
            db_five.setTextColor(Color.parseColor("#ffffff"));
            db_six.setTextColor(Color.parseColor("#e63802"));
            db_seven.setTextColor(Color.parseColor("#ffffff"));
            db_eight.setTextColor(Color.parseColor("#ffffff"));
            db_nine.setTextColor(Color.parseColor("#ffffff"));
            db_ten.setTextColor(Color.parseColor("#ffffff"));
            db_eleven.setTextColor(Color.parseColor("#ffffff"));
            db_twele.setTextColor(Color.parseColor("#ffffff"));

            im12.setVisibility(View.GONE);
            im11.setVisibility(View.GONE);
            im10.setVisibility(View.GONE);
            im9.setVisibility(View.GONE);
            im8.setVisibility(View.GONE);
            im7.setVisibility(View.VISIBLE);
            im6.setVisibility(View.GONE);
            im5.setVisibility(View.GONE);
            im4.setVisibility(View.GONE);
            im3.setVisibility(View.GONE);
            im2.setVisibility(View.GONE);
            im.setVisibility(View.GONE);

        }

        else if (db >= 61 && db <= 70) {

            db_one.setTextColor(Color.parseColor("#ffffff"));
            db_two.setTextColor(Color.parseColor("#ffffff"));
            db_three.setTextColor(Color.parseColor("#ffffff"));
            db_four.setTextColor(Color.parseColor("#ffffff"));
            db_five.setTextColor(Color.parseColor("#ffffff"));
            db_six.setTextColor(Color.parseColor("#ffffff"));
            db_seven.setTextColor(Color.parseColor("#e63802"));
            db_eight.setTextColor(Color.parseColor("#ffffff"));
            db_nine.setTextColor(Color.parseColor("#ffffff"));
            db_ten.setTextColor(Color.parseColor("#ffffff"));
            db_eleven.setTextColor(Color.parseColor("#ffffff"));
            db_twele.setTextColor(Color.parseColor("#ffffff"));

            im12.setVisibility(View.GONE);
            im11.setVisibility(View.GONE);
            im10.setVisibility(View.GONE);
            im9.setVisibility(View.GONE);
            im8.setVisibility(View.GONE);
            im7.setVisibility(View.GONE);
            im6.setVisibility(View.VISIBLE);
            im5.setVisibility(View.GONE);
            im4.setVisibility(View.GONE);
            im3.setVisibility(View.GONE);
            im2.setVisibility(View.GONE);
            im.setVisibility(View.GONE);

        }

        else if (db >= 71 && db <= 80) {

            db_one.setTextColor(Color.parseColor("#ffffff"));
            db_two.setTextColor(Color.parseColor("#ffffff"));
            db_three.setTextColor(Color.parseColor("#ffffff"));
            db_four.setTextColor(Color.parseColor("#ffffff"));
            db_five.setTextColor(Color.parseColor("#ffffff"));
            db_six.setTextColor(Color.parseColor("#ffffff"));
            db_seven.setTextColor(Color.parseColor("#ffffff"));
            db_eight.setTextColor(Color.parseColor("#e63802"));
            db_nine.setTextColor(Color.parseColor("#ffffff"));
            db_ten.setTextColor(Color.parseColor("#ffffff"));
            db_eleven.setTextColor(Color.parseColor("#ffffff"));
            db_twele.setTextColor(Color.parseColor("#ffffff"));

            im12.setVisibility(View.GONE);
            im11.setVisibility(View.GONE);
            im10.setVisibility(View.GONE);
            im9.setVisibility(View.GONE);
            im8.setVisibility(View.GONE);
            im7.setVisibility(View.GONE);
            im6.setVisibility(View.GONE);
            im5.setVisibility(View.VISIBLE);
            im4.setVisibility(View.GONE);
            im3.setVisibility(View.GONE);
            im2.setVisibility(View.GONE);
            im.setVisibility(View.GONE);

        }

        else if (db >= 81 && db <= 90) {

            db_one.setTextColor(Color.parseColor("#ffffff"));
            db_two.setTextColor(Color.parseColor("#ffffff"));
            db_three.setTextColor(Color.parseColor("#ffffff"));
            db_four.setTextColor(Color.parseColor("#ffffff"));
            db_five.setTextColor(Color.parseColor("#ffffff"));
            db_six.setTextColor(Color.parseColor("#ffffff"));
            db_seven.setTextColor(Color.parseColor("#ffffff"));
            db_eight.setTextColor(Color.parseColor("#ffffff"));
            db_nine.setTextColor(Color.parseColor("#e63802"));
            db_ten.setTextColor(Color.parseColor("#ffffff"));
            db_eleven.setTextColor(Color.parseColor("#ffffff"));
            db_twele.setTextColor(Color.parseColor("#ffffff"));

            im12.setVisibility(View.GONE);
            im11.setVisibility(View.GONE);
            im10.setVisibility(View.GONE);
            im9.setVisibility(View.GONE);
            im8.setVisibility(View.GONE);
            im7.setVisibility(View.GONE);
            im6.setVisibility(View.GONE);
            im5.setVisibility(View.GONE);
            im4.setVisibility(View.VISIBLE);
            im3.setVisibility(View.GONE);
            im2.setVisibility(View.GONE);
            im.setVisibility(View.GONE);

        }
        else if (db >= 91 && db <= 100) {

            db_one.setTextColor(Color.parseColor("#ffffff"));
            db_two.setTextColor(Color.parseColor("#ffffff"));
            db_three.setTextColor(Color.parseColor("#ffffff"));
            db_four.setTextColor(Color.parseColor("#ffffff"));
            db_five.setTextColor(Color.parseColor("#ffffff"));
            db_six.setTextColor(Color.parseColor("#ffffff"));
            db_seven.setTextColor(Color.parseColor("#ffffff"));
            db_eight.setTextColor(Color.parseColor("#ffffff"));
            db_nine.setTextColor(Color.parseColor("#ffffff"));
            db_ten.setTextColor(Color.parseColor("#e63802"));
            db_eleven.setTextColor(Color.parseColor("#ffffff"));
            db_twele.setTextColor(Color.parseColor("#ffffff"));

            im12.setVisibility(View.GONE);
            im11.setVisibility(View.GONE);
            im10.setVisibility(View.GONE);
            im9.setVisibility(View.GONE);
            im8.setVisibility(View.GONE);
            im7.setVisibility(View.GONE);
            im6.setVisibility(View.GONE);
            im5.setVisibility(View.GONE);
            im4.setVisibility(View.GONE);
            im3.setVisibility(View.VISIBLE);
            im2.setVisibility(View.GONE);
            im.setVisibility(View.GONE);

        }
        else if (db >= 101 && db <= 110) {

            db_one.setTextColor(Color.parseColor("#ffffff"));
            db_two.setTextColor(Color.parseColor("#ffffff"));
            db_three.setTextColor(Color.parseColor("#ffffff"));
            db_four.setTextColor(Color.parseColor("#ffffff"));
            db_five.setTextColor(Color.parseColor("#ffffff"));
            db_six.setTextColor(Color.parseColor("#ffffff"));
            db_seven.setTextColor(Color.parseColor("#ffffff"));
            db_eight.setTextColor(Color.parseColor("#ffffff"));
            db_nine.setTextColor(Color.parseColor("#ffffff"));
            db_ten.setTextColor(Color.parseColor("#ffffff"));
            db_eleven.setTextColor(Color.parseColor("#e63802"));
            db_twele.setTextColor(Color.parseColor("#ffffff"));

            im12.setVisibility(View.GONE);
            im11.setVisibility(View.GONE);
            im10.setVisibility(View.GONE);
            im9.setVisibility(View.GONE);
            im8.setVisibility(View.GONE);
            im7.setVisibility(View.GONE);
            im6.setVisibility(View.GONE);
            im5.setVisibility(View.GONE);
            im4.setVisibility(View.GONE);
            im3.setVisibility(View.GONE);
            im2.setVisibility(View.VISIBLE);
            im.setVisibility(View.GONE);



        }
        else if (db >= 110 && db <= 120) {

            db_one.setTextColor(Color.parseColor("#ffffff"));
            db_two.setTextColor(Color.parseColor("#ffffff"));
            db_three.setTextColor(Color.parseColor("#ffffff"));
            db_four.setTextColor(Color.parseColor("#ffffff"));
            db_five.setTextColor(Color.parseColor("#ffffff"));
            db_six.setTextColor(Color.parseColor("#ffffff"));
            db_seven.setTextColor(Color.parseColor("#ffffff"));
            db_eight.setTextColor(Color.parseColor("#ffffff"));
            db_nine.setTextColor(Color.parseColor("#ffffff"));
            db_ten.setTextColor(Color.parseColor("#ffffff"));
            db_eleven.setTextColor(Color.parseColor("#ffffff"));
            db_twele.setTextColor(Color.parseColor("#e63802"));

            im12.setVisibility(View.GONE);
            im11.setVisibility(View.GONE);
            im10.setVisibility(View.GONE);
            im9.setVisibility(View.GONE);
            im8.setVisibility(View.GONE);
            im7.setVisibility(View.GONE);
            im6.setVisibility(View.GONE);
            im5.setVisibility(View.GONE);
            im4.setVisibility(View.GONE);
            im3.setVisibility(View.GONE);
            im2.setVisibility(View.GONE);
            // The top band shows the first marker, im.
            im.setVisibility(View.VISIBLE);

        }
    }
}
