/*
 * Checks RecordingsActivity's list and ListAdapterOld's row actions (rename, share, delete)
 * against real files in the recordings folder. setUp empties the folder, creates it if needed,
 * puts one empty take.m4a in it and opens the screen, so row 0 is always that file; tearDown
 * empties the folder again. Rows are built by calling the adapter's getView directly, and dialogs
 * are reached as ShadowDialog's latest dialog. The main looper is idled after each click so that
 * posted work and dialog display finish before the next step.
 */
package com.priviro.myvoicerecorder;

import static com.priviro.myvoicerecorder.MainActivityTest.AUDIOS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class RecordingsActivityTest {

    private RecordingsActivity activity;
    private ListView listView;

    @Before
    public void setUp() throws Exception {
        MainActivityTest.clearRecordings();
        // mkdirs makes the folder when it does not exist yet, so the file below can be created.
        AUDIOS.mkdirs();
        assertTrue(new File(AUDIOS, "take.m4a").createNewFile());
        activity = Robolectric.setupActivity(RecordingsActivity.class);
        listView = activity.findViewById(R.id.listView);
    }

    @After
    public void tearDown() {
        MainActivityTest.clearRecordings();
    }

    private View row(int position) {
        // With a null convertView a fresh row is inflated each time, so the row reflects the
        // adapter's current data.
        return listView.getAdapter().getView(position, null, listView);
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Edit button, then a choice of the bottom sheet. */
    private void chooseInSheet(int position, int choice) {
        // The edit button opens a bottom sheet; choice is the id of the layout to tap in it,
        // either rename or share.
        row(position).findViewById(R.id.editBtn).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(choice).performClick();
        idle();
    }

    private void answer(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        idle();
    }

    private void rename(String newName, int button) {
        chooseInSheet(0, R.id.renameLayout);
        EditText edit = ShadowDialog.getLatestDialog().findViewById(R.id.edit_txtimg);
        // The rename field is filled with the name without its extension.
        assertEquals("take", edit.getText().toString());
        edit.setText(newName);
        answer(button);
    }

    @Test
    public void listsTheFilesOfTheRecordingsFolder() throws Exception {
        assertTrue(new File(AUDIOS, "memo.mp3").createNewFile());
        // The list is built only in onCreate, so the screen is opened again to include the new
        // file.
        activity = Robolectric.setupActivity(RecordingsActivity.class);
        listView = activity.findViewById(R.id.listView);

        assertEquals(2, listView.getAdapter().getCount());
        for (int i = 0; i < 2; i++) {
            DataModelOld item = (DataModelOld) listView.getAdapter().getItem(i);
            // listFiles gives no fixed order, so each item is checked against its own name rather
            // than against a position.
            assertEquals(new File(AUDIOS, item.getName()).getPath(), item.getPath());
            assertEquals(item.getName(), ((TextView) row(i).findViewById(R.id.datatext)).getText().toString());
        }

        MainActivityTest.clearRecordings();
        // Once the folder is gone, listFiles returns null and the screen must show an empty list.
        AUDIOS.delete();
        ListView empty = Robolectric.setupActivity(RecordingsActivity.class).findViewById(R.id.listView);
        assertEquals(0, empty.getAdapter().getCount());
    }

    @Test
    public void renameKeepsTheExtensionAndDeleteThenRemovesTheRenamedFile() {
        // Cancelling leaves both the file and the row's name as they were.
        rename("other", DialogInterface.BUTTON_NEGATIVE);
        assertTrue(new File(AUDIOS, "take.m4a").exists());
        assertEquals("take.m4a", ((DataModelOld) listView.getAdapter().getItem(0)).getName());

        // Typing "interview" gives interview.m4a; the extension of the old name is kept.
        rename("interview", DialogInterface.BUTTON_POSITIVE);
        File renamed = new File(AUDIOS, "interview.m4a");
        assertTrue(renamed.exists());
        assertFalse(new File(AUDIOS, "take.m4a").exists());
        assertEquals("interview.m4a", ((TextView) row(0).findViewById(R.id.datatext)).getText().toString());

        // Delete after rename removes interview.m4a, so the row's stored path was updated by the
        // rename.
        row(0).findViewById(R.id.delBtn).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        assertFalse(renamed.exists());
    }

    @Test
    public void shareOffersTheFileThroughTheProvider() {
        chooseInSheet(0, R.id.shareLayout);

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("audio/*", send.getType());
        // Without the read grant, the receiving app could not open the content URI.
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        // The URI must use the app's provider authority, with the file's name at the end of its
        // path.
        assertEquals("com.priviro.myvoicerecorder.provider", uri.getAuthority());
        assertTrue(uri.getPath(), uri.getPath().endsWith("/take.m4a"));
    }

    @Test
    public void deleteAsksAndRemovesFileAndRowOnlyOnYes() {
        File file = new File(AUDIOS, "take.m4a");
        row(0).findViewById(R.id.delBtn).performClick();
        // Answering No must leave both the file and the row.
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(file.exists());
        assertEquals(1, listView.getAdapter().getCount());

        row(0).findViewById(R.id.delBtn).performClick();
        // Only Yes deletes; the row leaves the adapter and a toast confirms.
        answer(DialogInterface.BUTTON_POSITIVE);
        assertFalse(file.exists());
        assertEquals(0, listView.getAdapter().getCount());
        assertEquals("Recording deleted successfully", ShadowToast.getTextOfLatestToast());
    }
}
