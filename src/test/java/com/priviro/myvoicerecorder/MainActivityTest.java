/*
 * Drives MainActivity under Robolectric through its buttons and menu. It checks which of the five
 * buttons are visible, the recorder settings taken from DBHelper selection 1, the chronometer, and
 * the interstitial visit counter. Each test starts from a newly set-up activity with visitCount
 * reset and no recorder failure armed, and tearDown empties the recordings folder. The static
 * helpers record, grantRecordAudio and clearRecordings are also used by the other test classes.
 * Private state such as mRecorder, mInterstitialAd and the chronometer's mStarted is read by
 * reflection.
 */
package com.priviro.myvoicerecorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.database.Cursor;
import android.media.MediaRecorder;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.Chronometer;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * This is the folder RecordingsActivity lists when the SDK is Q or later.
     */
    static final File AUDIOS = new File("/storage/emulated/0/Documents/MyRecorder/Audios");

    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    /** A recorder whose prepare, start or stop fails, as a device's does. */
    @Implements(MediaRecorder.class)
    public static class FailingMediaRecorder extends ShadowMediaRecorder {
        /**
         * The field is static so a test can arm it before the activity creates a recorder. It
         * holds "prepare", "start" or "stop", and "" means no step fails.
         */
        static String fail = "";
        /**
         * This keeps a handle on the failed recorder's shadow, because mRecorder is null after a
         * failure.
         */
        static FailingMediaRecorder last;

        @Implementation
        protected void prepare() {
            last = this;
            // The real prepare declares IOException, but this override does not, so sneakyThrow is
            // what lets the checked exception through.
            if (fail.equals("prepare")) MainActivityTest.<RuntimeException>sneakyThrow(new IOException("unwritable"));
            super.prepare();
        }

        @Implementation
        protected void start() {
            if (fail.equals("start")) throw new IllegalStateException("microphone in use");
            super.start();
        }

        @Implementation
        protected void stop() {
            if (fail.equals("stop")) throw new RuntimeException("stop failed");
            super.stop();
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> void sneakyThrow(Throwable t) throws T {
        // With T inferred as RuntimeException, the compiler needs no throws clause. The cast is
        // erased at runtime, so the original exception, for example the IOException, propagates
        // unchanged.
        throw (T) t;
    }

    @Before
    public void setUp() {
        // visitCount is static and would otherwise carry over from the previous test.
        MainActivity.visitCount = 0;
        FailingMediaRecorder.fail = "";
        // setup() takes the activity through create, start and resume, so the permission request,
        // the default selection and the ad load have already happened.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void tearDown() {
        // Only the files are removed; the folder itself stays.
        clearRecordings();
    }

    static void clearRecordings() {
        // listFiles returns null when the folder does not exist, and that case is skipped.
        File[] files = AUDIOS.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    static void grantRecordAudio() {
        // The grant is made on the application, so later permission checks in the activity pass.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
    }

    /** Taps Record with the permission granted and returns the shadow of the recorder it made. */
    static ShadowMediaRecorder record(MainActivity activity) {
        grantRecordAudio();
        activity.findViewById(R.id.imageViewRecord).performClick();
        // The field is read after the click; it is null if recording did not start.
        MediaRecorder recorder = ReflectionHelpers.getField(activity, "mRecorder");
        return shadowOf(recorder);
    }

    private void assertVisible(boolean record, boolean pause, boolean resume, boolean save, boolean delete) {
        // The ids are in the same order as the parameters of assertVisible.
        int[] ids = {R.id.imageViewRecord, R.id.imageViewPause, R.id.imageViewResume, R.id.imageViewSave, R.id.imageViewDelete};
        boolean[] shown = {record, pause, resume, save, delete};
        for (int i = 0; i < ids.length; i++) {
            assertEquals("button " + i, shown[i], activity.findViewById(ids[i]).getVisibility() == View.VISIBLE);
        }
    }

    private boolean chronometerRunning() {
        // Chronometer sets mStarted between start() and stop(), so this reads whether it is
        // counting.
        return ReflectionHelpers.getField(activity.findViewById(R.id.chronometerTimer), "mStarted");
    }

    private boolean adLoaded() {
        return ReflectionHelpers.getField(activity, "mInterstitialAd") != null;
    }

    @Test
    public void launchMakesTheDefaultSelectionOnceAndShowsOnlyRecord() {
        // Launching asks for RECORD_AUDIO before any button is tapped.
        assertEquals(Manifest.permission.RECORD_AUDIO,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        assertVisible(true, false, false, false, false);
        assertTrue(adLoaded());
        RoboMenu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        assertNotNull(menu.findItem(R.id.list));
        assertNotNull(menu.findItem(R.id.setting));

        // A second launch must not add a second selection row, so the count stays 1.
        Robolectric.setupActivity(MainActivity.class);
        DBHelper db = new DBHelper(activity);
        Cursor cursor = db.getReadableDatabase().rawQuery("select count(*) from selection", null);
        cursor.moveToFirst();
        assertEquals(1, cursor.getInt(0));
        cursor.close();
        assertEquals("X", db.getSelectionData(1).get("noise"));
        assertEquals("m4a", db.getSelectionData(1).get("format"));
        assertEquals("", db.getSelectionData(1).get("quality"));
    }

    @Test
    public void recordAppliesTheStoredSelection() {
        ShadowMediaRecorder recorder = record(activity);

        // These values follow from the default selection. Noise "X" gives VOICE_RECOGNITION,
        // quality "" gives 128000 bit/s, and m4a gives MPEG_4 with AMR_NB. SettingActivityTest
        // checks the opposite case: MIC and 705600.
        assertEquals(MediaRecorder.AudioSource.VOICE_RECOGNITION, recorder.getAudioSource());
        assertEquals(MediaRecorder.OutputFormat.MPEG_4, recorder.getOutputFormat());
        assertEquals(MediaRecorder.AudioEncoder.AMR_NB, recorder.getAudioEncoder());
        assertEquals(128000, recorder.getAudioEncodingBitRate());
        assertEquals(44100, recorder.getAudioSamplingRate());
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, recorder.getState());
        // The file name is eight digits, an underscore, six digits and the format's extension.
        assertTrue(recorder.getOutputPath(), recorder.getOutputPath().matches(AUDIOS + "/\\d{8}_\\d{6}\\.m4a"));
        assertTrue(AUDIOS.isDirectory());
        assertTrue(chronometerRunning());
        assertVisible(false, true, false, true, true);

        // Destroying the activity while it records must release the recorder.
        controller.destroy();
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, recorder.getState());
    }

    @Test
    @Config(shadows = FailingMediaRecorder.class)
    public void recorderFailuresReleaseItAndReturnToIdle() {
        grantRecordAudio();
        // For a failure in prepare and then in start, each tap must leave the recorder released
        // and mRecorder null, show the toast, stop the chronometer and show only Record.
        for (String step : new String[]{"prepare", "start"}) {
            FailingMediaRecorder.fail = step;
            activity.findViewById(R.id.imageViewRecord).performClick();
            // FailingMediaRecorder.last is used because mRecorder has already been cleared.
            assertEquals(step, ShadowMediaRecorder.STATE_RELEASED, FailingMediaRecorder.last.getState());
            assertNull(ReflectionHelpers.getField(activity, "mRecorder"));
            assertEquals("Recording failed.", ShadowToast.getTextOfLatestToast());
            assertFalse(chronometerRunning());
            assertVisible(true, false, false, false, false);
        }

        // prepare and start now succeed, and only stop throws. Both Save and Delete must still
        // release the recorder and return to the idle buttons.
        FailingMediaRecorder.fail = "stop";
        for (int button : new int[]{R.id.imageViewSave, R.id.imageViewDelete}) {
            ShadowMediaRecorder recorder = record(activity);
            activity.findViewById(button).performClick();
            assertEquals(ShadowMediaRecorder.STATE_RELEASED, recorder.getState());
            assertVisible(true, false, false, false, false);
        }
    }

    @Test
    public void recordWithoutPermissionAsksAndDoesNotRecord() {
        // Robolectric grants nothing by default, so the tap requests the permission with the
        // activity's request code instead of recording.
        activity.findViewById(R.id.imageViewRecord).performClick();
        assertEquals(MainActivity.MY_PERMISSIONS_REQUEST_RECORD_AUDIO,
                shadowOf(activity).getLastRequestedPermission().requestCode);
        assertNull(ReflectionHelpers.getField(activity, "mRecorder"));
        assertVisible(true, false, false, false, false);

        // Once a rationale is due, the tap shows an explanation dialog and still makes no
        // recorder.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO, true);
        activity.findViewById(R.id.imageViewRecord).performClick();
        AlertDialog rationale = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Permission Needed", shadowOf(rationale).getTitle().toString());
        assertNull(ReflectionHelpers.getField(activity, "mRecorder"));
    }

    @Test
    public void pauseStopsTheChronometerAndResumeCarriesOn() {
        record(activity);
        Chronometer chronometer = activity.findViewById(R.id.chronometerTimer);
        // idleFor advances the main looper's clock, so the chronometer has counted 5 seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

        activity.findViewById(R.id.imageViewPause).performClick();
        assertFalse(chronometerRunning());
        assertVisible(false, false, true, true, true);

        // 60 seconds pass while paused, yet after Resume the display shows 00:05. The paused time
        // is therefore left out of the count.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        activity.findViewById(R.id.imageViewResume).performClick();
        assertTrue(chronometerRunning());
        assertEquals("00:05", chronometer.getText().toString());
        assertVisible(false, true, false, true, true);
    }

    @Test
    public void saveStopsToastsAndOpensTheRecordings() {
        ShadowMediaRecorder recorder = record(activity);
        activity.findViewById(R.id.imageViewSave).performClick();

        assertEquals(ShadowMediaRecorder.STATE_RELEASED, recorder.getState());
        assertEquals("Recording saved successfully.", ShadowToast.getTextOfLatestToast());
        assertEquals(RecordingsActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertFalse(chronometerRunning());
        assertVisible(true, false, false, false, false);
    }

    @Test
    public void discardStopsAndRemovesTheFile() throws Exception {
        ShadowMediaRecorder recorder = record(activity);
        File file = new File(recorder.getOutputPath());
        // ShadowMediaRecorder only notes the output path, so the file is created here for Delete
        // to remove.
        assertTrue(file.createNewFile());

        activity.findViewById(R.id.imageViewDelete).performClick();

        assertEquals(ShadowMediaRecorder.STATE_RELEASED, recorder.getState());
        assertFalse(file.exists());
        assertFalse(chronometerRunning());
        assertVisible(true, false, false, false, false);
    }

    @Test
    public void menuItemsOpenTheirScreens() {
        shadowOf(activity).clickMenuItem(R.id.list);
        assertEquals(RecordingsActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        shadowOf(activity).clickMenuItem(R.id.setting);
        assertEquals(SettingActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void interstitialShowsFromTheSecondOnlineVisitAndReloads() {
        // The first visit only counts, and the ad stays loaded.
        shadowOf(activity).clickMenuItem(R.id.list);
        assertEquals(1, MainActivity.visitCount);
        assertTrue(adLoaded());

        record(activity);
        // Save is the second visit. It shows the ad, resets the count to 0 and leaves no ad loaded
        // until the next visit.
        activity.findViewById(R.id.imageViewSave).performClick();
        assertEquals(0, MainActivity.visitCount);
        assertFalse(adLoaded());

        shadowOf(activity).clickMenuItem(R.id.list);
        // This visit counts 1 and loads a new ad; the shown InterstitialAd.load reports a loaded
        // ad at once.
        assertEquals(1, MainActivity.visitCount);
        assertTrue(adLoaded());

        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, two more visits neither count nor show the ad. The count stays
        // 1, the ad stays loaded, and RecordingsActivity still opens.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        shadowOf(activity).clickMenuItem(R.id.list);
        shadowOf(activity).clickMenuItem(R.id.list);
        assertEquals(1, MainActivity.visitCount);
        assertTrue(adLoaded());
        assertEquals(RecordingsActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
