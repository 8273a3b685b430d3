package com.priviro.myvoicerecorder;

import android.os.Bundle;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.util.ArrayList;

/**
 * Lists the recordings folder, one row a file, through ListAdapterOld.
 */
public class RecordingsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recordings);

        // The same folder MainActivity records into.
        String root_sd;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            root_sd = "/storage/emulated/0/Documents";
        } else {
            root_sd = "/storage/emulated/0";
        }

        ArrayList<DataModelOld> data = new ArrayList<DataModelOld>();
        // listFiles gives null when the folder does not exist yet.
        File[] files = new File(root_sd.concat("/MyRecorder/Audios")).listFiles();
        if (files != null) {
            for (File file : files) {
                data.add(new DataModelOld(R.drawable.video_red, null, null, null, null, file.getName(), file.getPath()));
            }
        }

        ListView listView = findViewById(R.id.listView);
        listView.setAdapter(new ListAdapterOld(data, this));
    }
}
