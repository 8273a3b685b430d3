/*
 * Opens SettingActivity through MainActivity's settings menu item, using the intent that
 * MainActivity started. The settings therefore show the default selection that launching
 * MainActivity stored. Taps go through performItemClick on freshly built rows. Results are checked
 * in three places: the row views, the selection read back from the database, and the recorder that
 * the next recording on main sets up.
 */
package com.priviro.myvoicerecorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaRecorder;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaRecorder;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    private MainActivity main;
    private ListView listView;

    /** Opens the settings as the user does, from the recorder screen's menu item. */
    @Before
    public void setUp() {
        main = Robolectric.setupActivity(MainActivity.class);
        shadowOf(main).clickMenuItem(R.id.setting);
        // The activity is built from the started intent, as the system would launch it.
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        listView = settings.findViewById(R.id.listView);
    }

    @After
    public void tearDown() {
        MainActivityTest.clearRecordings();
    }

    private View row(int position) {
        return listView.getAdapter().getView(position, null, listView);
    }

    private void tap(int position) {
        // The position is passed as both position and id. Idling afterwards runs anything the
        // click posted, such as the format dialog.
        listView.performItemClick(row(position), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private HashMap<String, String> stored() {
        // A new DBHelper reads what was written to the database, not SettingActivity's in-memory
        // map.
        return new DBHelper(main).getSelectionData(1);
    }

    @Test
    public void switchesShowAndStoreNoiseAndQualityForTheNextRecording() {
        assertEquals(3, listView.getAdapter().getCount());
        // These are the defaults from launch: noise on, quality off.
        assertTrue(((Switch) row(0).findViewById(R.id.sw_setting)).isChecked());
        assertFalse(((Switch) row(1).findViewById(R.id.sw_setting)).isChecked());

        // Tapping the quality row and then the noise row turns quality on and noise off.
        tap(1);
        tap(0);

        assertFalse(((Switch) row(0).findViewById(R.id.sw_setting)).isChecked());
        assertTrue(((Switch) row(1).findViewById(R.id.sw_setting)).isChecked());
        HashMap<String, String> selection = stored();
        assertEquals("", selection.get("noise"));
        assertEquals("X", selection.get("quality"));
        assertEquals("m4a", selection.get("format"));
        // Echo has no row and is written back unchanged as "".
        assertEquals("", selection.get("echo"));

        // Recording now picks up the new selection: noise "" gives MIC, and quality "X" gives
        // 705600 bit/s instead of 128000.
        ShadowMediaRecorder recorder = MainActivityTest.record(main);
        assertEquals(MediaRecorder.AudioSource.MIC, recorder.getAudioSource());
        assertEquals(705600, recorder.getAudioEncodingBitRate());
    }

    @Test
    public void formatRowOffersTheFormatsAndTheNextRecordingUsesTheChoice() {
        View formatRow = row(2);
        assertEquals("Recording format", ((TextView) formatRow.findViewById(R.id.txtName)).getText().toString());
        assertEquals("m4a", ((TextView) formatRow.findViewById(R.id.subtxtName)).getText().toString());
        // The format row keeps its switch invisible and shows the format as text.
        assertEquals(View.INVISIBLE, formatRow.findViewById(R.id.sw_setting).getVisibility());

        tap(2);
        ListView formats = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // The dialog lists the nine entries of R.array.format, with "aac" at index 3.
        assertEquals(9, formats.getAdapter().getCount());
        assertEquals("aac", formats.getAdapter().getItem(3));
        // Clicking index 3 calls the dialog's setItems listener with which set to 3.
        formats.performItemClick(null, 3, 3);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("aac", stored().get("format"));
        assertEquals("aac", ((TextView) row(2).findViewById(R.id.subtxtName)).getText().toString());
        ShadowMediaRecorder recorder = MainActivityTest.record(main);
        // The "aac" choice gives the ADTS container, the HE_AAC encoder and an .aac file name.
        assertEquals(MediaRecorder.OutputFormat.AAC_ADTS, recorder.getOutputFormat());
        assertEquals(MediaRecorder.AudioEncoder.HE_AAC, recorder.getAudioEncoder());
        assertTrue(recorder.getOutputPath().endsWith(".aac"));
    }
}
