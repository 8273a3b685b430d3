/*
 * Reads the stored selection row 1 into a map and shows it as three rows: two switches (noise and
 * quality) and a format row with the stored format as its subtitle. Each tap changes the tapped
 * DataModel in place and puts the new value into the same map, then saveSelection writes the whole
 * map back and refreshes the list. The map is the state that onCreate, the click handler and
 * saveSelection share.
 */
package com.priviro.myvoicerecorder;

import android.os.Bundle;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Shows the recording settings of DBHelper selection 1 and saves each change at once.
 */
public class SettingActivity extends AppCompatActivity {

    DBHelper mydb;
    private HashMap<String, String> map;
    private CustomAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        mydb = new DBHelper(this);
        // The keys noise and quality must be present and non-null here, because the next lines
        // call equals on them.
        map = mydb.getSelectionData(1);

        // Row order: 0 noise, 1 quality, 2 format. The switches are on when the stored value is "X".
        ArrayList<DataModel> dataModels = new ArrayList<DataModel>();
        dataModels.add(new DataModel("Noise reduction", "Record with the voice recognition source", map.get("noise").equals("X")));
        dataModels.add(new DataModel("High quality", "Record at a higher bit rate", map.get("quality").equals("X")));
        dataModels.add(new DataModel("Recording format", map.get("format"), false));
        adapter = new CustomAdapter(dataModels, this);

        ListView listView = findViewById(R.id.listView);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // The item is changed in place below; saveSelection's notifyDataSetChanged is what
            // redraws it with its new value.
            final DataModel item = adapter.getItem(position);
            // Position 2 is the format row; any other position is one of the two switch rows.
            if (position == 2) {
                final String[] formats = getResources().getStringArray(R.array.format);
                new AlertDialog.Builder(this)
                        .setTitle(item.name)
                        .setItems(formats, (dialog, which) -> {
                            // The index picked in the dialog selects from the same array it was
                            // built from. For example, picking index 3 of the nine formats stores
                            // "aac".
                            item.subname = formats[which];
                            map.put("format", formats[which]);
                            saveSelection();
                        })
                        .show();
            } else {
                item.checked = !item.checked;
                // Position 0 maps to noise and position 1 to quality. "X" stores on and "" stores
                // off, the same encoding onCreate reads back.
                map.put(position == 0 ? "noise" : "quality", item.checked ? "X" : "");
                saveSelection();
            }
        });
    }

    /**
     * Echo and silence have no rows here; they are written back as read.
     */
    private void saveSelection() {
        // Each save writes all five values in updateSelection's argument order: noise, format,
        // quality, echo, silence.
        mydb.updateSelection(1, map.get("noise"), map.get("format"), map.get("quality"), map.get("echo"), map.get("silence"));
        adapter.notifyDataSetChanged();
    }
}
