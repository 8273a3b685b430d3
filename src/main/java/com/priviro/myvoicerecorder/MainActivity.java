/*
 * Drives a single screen that records microphone audio into a file named from the current time
 * under a MyRecorder/Audios folder, using a source, container, encoder and bit rate read from
 * settings row 1 of DBHelper. Each of five image buttons runs two steps in order: a prepare method
 * swaps which buttons are visible, then a second method acts on the shared MediaRecorder and the
 * Chronometer. The button sets are arranged so that pause, resume, save and delete are reachable
 * only while a recorder has been started. Saving, or picking the list menu item, opens
 * RecordingsActivity and, when online, may first show an interstitial ad loaded by
 * loadInterstitialAd.
 */
package com.priviro.myvoicerecorder;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.os.SystemClock;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.HashMap;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    private LinearLayout linearLayoutRecorder;

    /**
     * Shows elapsed recording time; its base is moved on start, pause and resume so that paused
     * spans are not counted.
     */
    private Chronometer chronometer;

    private ImageView imageViewRecord;
    private ImageView imageViewPause;
    private ImageView imageViewResume;
    private ImageView imageViewSave;
    private ImageView imageViewDelete;

    private int RECORD_AUDIO_REQUEST_CODE = 123;

    /**
     * Path of the current or last recording, built in startRecording; null until the first
     * recording starts, and read by deleteRecording and startPlaying.
     */
    private String fileName = null;

    /**
     * Non-null only from a successful prepare and start until save, delete or onDestroy releases
     * it and sets it back to null.
     */
    private MediaRecorder mRecorder;

    private MediaPlayer mPlayer;
    /**
     * Playback position in milliseconds: reset to 0 by each new recording, used as the seek target
     * in startPlaying, then refreshed by seekUpdation.
     */
    private int lastProgress = 0;

    /**
     * Created while the activity object is built, so it is bound to that thread's looper and runs
     * seekUpdation's posts there.
     */
    private Handler mHandler = new Handler();

    private boolean isPlaying = false;

    /**
     * The record button's request code for RECORD_AUDIO, used by the rationale path and the direct
     * request alike.
     */
    public static int MY_PERMISSIONS_REQUEST_RECORD_AUDIO = 1;
    public static int MY_PERMISSIONS_REQUEST_ACCESS_EXT_STORAGE1 = 1;

    DBHelper mydb;
    /**
     * Chronometer base minus elapsed real time at the last pause, so it is zero or negative;
     * cleared to 0 when a recording is saved or deleted.
     */
    long timeWhenStopped = 0;

    /**
     * Static, so the count survives new instances of this activity within the process; the list
     * menu item and stopRecording share it.
     */
    static int visitCount = 0;
    /**
     * Holds a loaded ad ready to show; null before loading finishes, after a failed load, and
     * after the ad is dismissed or fails to show.
     */
    private InterstitialAd mInterstitialAd;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        new Thread(
                () -> {

                    // Initialize the Google Mobile Ads SDK on a background thread.
                    MobileAds.initialize(this, initializationStatus -> {
                    });
                }).start();
        // Asks for the microphone up front with request code 0; the record button checks again and
        // asks under its own code if access is still denied.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, 0);
        File f = getApplicationContext().getDatabasePath(DBHelper.DATABASE_NAME);
        mydb = new DBHelper(this);

        // A missing database file marks a first run, so one default selection row is written;
        // later runs find the file and keep the stored settings.
        if (!f.exists())
            mydb.insertSelection("X", "m4a", "", "", "");
        else
            Log.i("Database", "Found");

        initViews();
        // The load result arrives later through the callback, so mInterstitialAd can still be null
        // the first time the menu or save path runs.
        loadInterstitialAd();

    }

    @Override
    protected void onDestroy() {
        // A recording still running when the screen goes is stopped, keeping its file, and the
        // microphone is freed.
        if (mRecorder != null) {
            try {
                mRecorder.stop();
            } catch (Exception e) {
                e.printStackTrace();
            }
            mRecorder.release();
            mRecorder = null;
        }
        super.onDestroy();
    }

    private void loadInterstitialAd() {
        AdRequest adRequest = new AdRequest.Builder().build();

// Load an ad.
        InterstitialAd.load(this, getResources().getString(R.string.adunit_id_interstitial), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        // The callback is attached as soon as the ad loads, before any show call,
                        // so a dismissal or a failed show always clears the field.
                        mInterstitialAd = interstitialAd;
                        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdClicked() {
                                // Called when a click is recorded for an ad.
                                super.onAdClicked();
                            }

                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when ad is dismissed.
                                // Set the ad reference to null so you don't show the ad a second time.
                                mInterstitialAd = null;
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Called when ad fails to show.
                                // Set the ad reference to null so you don't show the ad a second time.
                                mInterstitialAd = null;
                            }

                            @Override
                            public void onAdImpression() {
                                // Called when an impression is recorded for an ad.
                                super.onAdImpression();
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when ad is shown.
                                super.onAdShowedFullScreenContent();
                            }

                        });
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // No retry here: the next online visit through the list item or save path
                        // finds null and calls loadInterstitialAd again.
                        mInterstitialAd = null;

                    }
                });
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu, menu);
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent intent = null;
        switch (item.getItemId()) {
            case R.id.list:
                intent = new Intent(this, RecordingsActivity.class);
                // A visit counts only when online. With an ad loaded, the first visit raises
                // visitCount to 1 and shows nothing; the second raises it to 2, shows the ad and
                // resets it to 0. With no ad, the count keeps rising while a reload starts, so the
                // next visit that finds a loaded ad shows it at once.
                if (new InternetStatus(this).getConnectivity()) {
                    visitCount++;
                    if (mInterstitialAd != null) {
                        if (visitCount > 1) {
                            mInterstitialAd.show(this);
                            visitCount = 0;
                        }
                    } else {
                        loadInterstitialAd();
                    }
                }
                // Navigation happens whether or not an ad was shown or the device is online.
                startActivity(intent);
                return true;

            case R.id.setting:
                intent = new Intent(this, SettingActivity.class);
                startActivity(intent);
                return true;
        }
        // Item ids other than list and setting are left to the superclass.
        return super.onOptionsItemSelected(item);
    }

    private void initViews() {
        linearLayoutRecorder = findViewById(R.id.linearLayoutRecorder);

        chronometer = findViewById(R.id.chronometerTimer);
        // The display starts at zero until a recording sets a new base.
        chronometer.setBase(SystemClock.elapsedRealtime());

        imageViewRecord = findViewById(R.id.imageViewRecord);
        imageViewPause = findViewById(R.id.imageViewPause);
        imageViewSave = findViewById(R.id.imageViewSave);
        imageViewDelete = findViewById(R.id.imageViewDelete);
        imageViewResume = findViewById(R.id.imageViewResume);

        // onClick tells the buttons apart by reference, so these fields must be set before any
        // click arrives.
        imageViewRecord.setOnClickListener(this);
        imageViewPause.setOnClickListener(this);
        imageViewSave.setOnClickListener(this);
        imageViewDelete.setOnClickListener(this);
        imageViewResume.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == imageViewRecord) {
            // Recording starts only with RECORD_AUDIO granted. Otherwise this tap shows a
            // rationale dialog or asks directly and starts nothing, so the user must tap record
            // again after granting.
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                        Manifest.permission.RECORD_AUDIO)) {
                    showExplanation("Permission Needed", "For recording audio.",
                            Manifest.permission.RECORD_AUDIO, MY_PERMISSIONS_REQUEST_RECORD_AUDIO);
                } else {
                    ActivityCompat.requestPermissions(this,
                            new String[]{Manifest.permission.RECORD_AUDIO},
                            MY_PERMISSIONS_REQUEST_RECORD_AUDIO);
                }

            } else {
                // Buttons switch first, then the recorder starts; if the start fails,
                // startRecording switches them back to idle.
                prepareforRecording();
                startRecording();
            }
        }

        else if (v == imageViewPause) {
            prepareforPause();
            pauseRecording();
        }

        else if (v == imageViewResume) {
            prepareforResume();
            resumeRecording();
        }

        else if (v == imageViewSave) {
            prepareforStop();
            stopRecording();
        }

        else if (v == imageViewDelete) {
            prepareforDelete();
            deleteRecording();
        }
    }

    /**
     * Paused state. Record stays hidden so a second recorder cannot be started over the open one.
     */
    private void prepareforPause() {
        imageViewRecord.setVisibility(View.GONE);
        imageViewPause.setVisibility(View.GONE);
        imageViewResume.setVisibility(View.VISIBLE);
        imageViewSave.setVisibility(View.VISIBLE);
        imageViewDelete.setVisibility(View.VISIBLE);
    }

    private void pauseRecording() {
        try {
            // MediaRecorder.pause exists from API 24; any exception here is only logged, and the
            // chronometer still stops.
            mRecorder.pause();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Example: base 10000 and a pause at elapsed time 25000 give timeWhenStopped = -15000,
        // that is, 15 s recorded so far.
        timeWhenStopped = chronometer.getBase() - SystemClock.elapsedRealtime();
        chronometer.stop();

    }

    private void prepareforResume() {
        imageViewRecord.setVisibility(View.GONE);
        imageViewResume.setVisibility(View.GONE);
        imageViewPause.setVisibility(View.VISIBLE);
        imageViewSave.setVisibility(View.VISIBLE);
        imageViewDelete.setVisibility(View.VISIBLE);
    }

    private void resumeRecording() {
        try {
            mRecorder.resume();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Continuing the example, a resume at elapsed time 40000 sets the base to 40000 - 15000 =
        // 25000, so the display picks up at 15 s and skips the pause.
        chronometer.setBase(SystemClock.elapsedRealtime() + timeWhenStopped);
        chronometer.start();
    }

    /**
     * Recording state, also reached on resume: Pause, Save and Delete are shown and Record is
     * hidden.
     */
    private void prepareforRecording() {
        imageViewRecord.setVisibility(View.GONE);
        imageViewResume.setVisibility(View.GONE);
        imageViewPause.setVisibility(View.VISIBLE);
        imageViewSave.setVisibility(View.VISIBLE);
        imageViewDelete.setVisibility(View.VISIBLE);
    }

    private void startRecording() {

        mRecorder = new MediaRecorder();
        String root_sd;
        // From Android Q the folder sits under Documents on primary shared storage; earlier
        // versions use the storage root. mkdirs creates every missing level of MyRecorder/Audios.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            root_sd = "/storage/emulated/0/Documents";

        } else {
            root_sd = "/storage/emulated/0";
        }

        File listFile = new File(root_sd.concat("/MyRecorder/Audios"));
        if (!listFile.exists()) {
            listFile.mkdirs();
        }

        // "HH" is the 24-hour hour, so morning and afternoon recordings get different names.
        String audiofileName = DateFormat.format("ddMMyyyy_HHmmss", new Date()).toString();
        // Reads settings row 1; its noise, format and quality values steer every choice below.
        HashMap<String, String> map = mydb.getSelectionData(1);
        // The value X picks VOICE_RECOGNITION as the source and anything else the plain
        // microphone. MediaRecorder needs the source set before the output format, and the output
        // format before the encoder, which is the order followed here.
        if (map.get("noise").equals("X"))
            mRecorder.setAudioSource(MediaRecorder.AudioSource.VOICE_RECOGNITION);
        else
            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);


        // The extension is the stored format text itself. Names have one-second resolution, so two
        // starts within the same second build the same path.
        fileName = root_sd + "/MyRecorder/Audios/" + audiofileName + "." + map.get("format");


        // Each recognised format text selects one container and encoder pair; a text that matches
        // none of them sets neither.
        if (map.get("format").equals("m4a")) {
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        } else if (map.get("format").equals("mp3")) {
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        } else if (map.get("format").equals("wav")) {
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        } else if (map.get("format").equals("aac")) {
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.HE_AAC);
        }

        else if (map.get("format").equals("flac")) {
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        }
        else if (map.get("format").equals("amr")) {
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        } else if (map.get("format").equals("3gp")) {
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        }else if (map.get("format").equals("webm")) {
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        }else if (map.get("format").equals("ogg")) {
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        }




        // X in the quality value requests 705600 bits per second and anything else 128000; both
        // use the 44100 Hz sampling rate set next.
        if(map.get("quality").equals("X"))
            mRecorder.setAudioEncodingBitRate(705600);
        else
            mRecorder.setAudioEncodingBitRate(128000);

        mRecorder.setAudioSamplingRate(44100);
//set to builder for opening the file path
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        // MediaRecorder needs the output file set after the output format and before prepare.
        mRecorder.setOutputFile(fileName);

        // prepare must succeed before start. If either fails (an unwritable folder, a microphone
        // in use), the recorder is released and the buttons go back to idle.
        try {
            mRecorder.prepare();
            mRecorder.start();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            mRecorder.release();
            mRecorder = null;
            prepareforDelete();
            Toast.makeText(MainActivity.this, "Recording failed.", Toast.LENGTH_SHORT).show();
            return;
        }

        // A new recording exists, so any later playback starts from the beginning.
        lastProgress = 0;

        // The timer starts only after the recorder has really started, counting from zero.
        chronometer.setBase(SystemClock.elapsedRealtime());
        chronometer.start();
    }

    /**
     * Idle state after a delete or a failed start: only Record is shown.
     */
    private void prepareforDelete() {
        imageViewRecord.setVisibility(View.VISIBLE);
        imageViewResume.setVisibility(View.GONE);
        imageViewPause.setVisibility(View.GONE);
        imageViewSave.setVisibility(View.GONE);
        imageViewDelete.setVisibility(View.GONE);
    }

    private void deleteRecording() {
        try {
            // stop throws a RuntimeException when no valid audio was captured. This catch keeps
            // the release, the UI reset and the file cleanup running.
            mRecorder.stop();
        } catch (Exception e) {
            e.printStackTrace();
        }
        mRecorder.release();
        mRecorder = null;
        // Zeroing the offset and resetting the base leaves the timer at 0 for the next recording.
        timeWhenStopped = 0;
        chronometer.stop();
        chronometer.setBase(SystemClock.elapsedRealtime());
        // fileName still holds this recording's path, because only startRecording changes it.
        File file = new File(fileName);
        if(file.exists())
          file.delete();
    }

    /**
     * Same idle state as prepareforDelete, used after a save.
     */
    private void prepareforStop() {
        imageViewRecord.setVisibility(View.VISIBLE);
        imageViewResume.setVisibility(View.GONE);
        imageViewPause.setVisibility(View.GONE);
        imageViewSave.setVisibility(View.GONE);
        imageViewDelete.setVisibility(View.GONE);
    }

    private void stopRecording() {
        try {
            // stop throws a RuntimeException when no valid audio was captured. The catch lets the
            // release, the reset, the toast and the navigation still happen.
            mRecorder.stop();
        } catch (Exception e) {
            e.printStackTrace();
        }
        mRecorder.release();
        mRecorder = null;
        timeWhenStopped = 0;
        chronometer.stop();
        chronometer.setBase(SystemClock.elapsedRealtime());
        // The toast follows stop and release whether or not stop threw.
        Toast.makeText(MainActivity.this, "Recording saved successfully.", Toast.LENGTH_SHORT).show();
        // After a save the user goes to the recordings list under the same online ad rule as the
        // list menu item, sharing visitCount with it.
        Intent intent = new Intent(this, RecordingsActivity.class);
        if (new InternetStatus(this).getConnectivity()) {
            visitCount++;
            if (mInterstitialAd != null) {
                if (visitCount > 1) {
                    mInterstitialAd.show(this);
                    visitCount = 0;
                }
            } else {
                loadInterstitialAd();
            }
        }
        startActivity(intent);
    }

    /**
     * Plays fileName and then seeks to lastProgress, so playback jumps to the saved position. On
     * IOException only a log line is written and the steps below still run.
     */
    private void startPlaying() {
        mPlayer = new MediaPlayer();
        Log.d("instartPlaying",fileName);
        try {
            mPlayer.setDataSource(fileName);
            mPlayer.prepare();
            mPlayer.start();
        } catch (IOException e) {
            Log.e("LOG_TAG", "prepare() failed");
        }

        mPlayer.seekTo(lastProgress);

        // Starts the 100 ms sampling loop that keeps lastProgress current.
        seekUpdation();
        chronometer.start();
        // At the end of the file isPlaying is cleared and the timer stops; lastProgress keeps the
        // last sampled position.
        mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                isPlaying = false;
                chronometer.stop();
            }
        });

    }

    /**
     * Calls seekUpdation, which posts this runnable again, so the pair loops every 100 ms on
     * mHandler's thread.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            seekUpdation();
        }
    };

    private void seekUpdation() {
        // The position is sampled only while a player exists; the next run is scheduled either
        // way.
        if (mPlayer != null) {
            lastProgress = mPlayer.getCurrentPosition();
        }
        mHandler.postDelayed(runnable, 100);
    }


    /**
     * Rationale dialog: OK asks for the permission under the given request code. There is no
     * cancel button, so dismissing the dialog asks for nothing.
     */
    private void showExplanation(String title,
                                 String message,
                                 final String permission,
                                 final int permissionRequestCode) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        requestPermission(permission, permissionRequestCode);
                    }
                });
        builder.create().show();
    }

    /**
     * The system delivers the user's answer to this activity's onRequestPermissionsResult under
     * permissionRequestCode.
     */
    private void requestPermission(String permissionName, int permissionRequestCode) {
        ActivityCompat.requestPermissions(this,
                new String[]{permissionName}, permissionRequestCode);
    }
}
