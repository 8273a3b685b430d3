/*
 * Stores recording settings in one SQLite table, selection, with an integer id and five text
 * columns. SQLiteOpenHelper runs onCreate when the database file is first made and onUpgrade when
 * the stored version is lower than DATABASE_VERSION. onUpgrade drops and recreates the table, so
 * saved settings are lost. insertSelection adds a row, updateSelection rewrites all five settings
 * of the row with a given id, and getSelectionData returns a row as a map from column name to
 * value.
 */
package com.priviro.myvoicerecorder;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.HashMap;

public class DBHelper extends SQLiteOpenHelper {

    public static final String DATABASE_NAME = "VRecorder.db";
    public static final String CONTACTS_TABLE_NAME = "recorder";
    public static final String SELECTION_COLUMN_ID = "id";
    public static final int DATABASE_VERSION = 1;


    public DBHelper(Context context)
    {
        // Raising DATABASE_VERSION triggers onUpgrade.
        super(context, DATABASE_NAME , null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // An integer primary key is the rowid alias, so inserts that leave id out get the next
        // number.
        db.execSQL(
                "create table selection " +
                        "(id integer primary key, noise text, format text, quality text, echo text, silence text)"
        );

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS selection");
        onCreate(db);
    }

    public boolean insertSelection (String noise, String format,String quality,String echo,String silence)
    {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("noise", noise);
        contentValues.put("format", format);
        contentValues.put("quality", quality);
        contentValues.put("echo", echo);
        contentValues.put("silence", silence);

        db.insert("selection", null, contentValues);
        return true;
    }

    public HashMap<String,String> getSelectionData(int id) {
        HashMap<String,String> item = new HashMap<String,String>();
        SQLiteDatabase db = this.getReadableDatabase();
        // Every row is selected, and moveToFirst puts the cursor on the first one, whose values
        // fill the map.
        Cursor cur = db.rawQuery("select * from selection", null);
        cur.moveToFirst();

            // Columns are looked up by name, so their order in the table doesn't matter.
            item.put("id", cur.getString(cur.getColumnIndex(SELECTION_COLUMN_ID)));
            item.put("noise", cur.getString(cur.getColumnIndex("noise")));
            item.put("format", cur.getString(cur.getColumnIndex("format")));
            item.put("quality", cur.getString(cur.getColumnIndex("quality")));
            item.put("echo", cur.getString(cur.getColumnIndex("echo")));
            item.put("silence", cur.getString(cur.getColumnIndex("silence")));
        cur.close();

        return item;
    }

    public boolean updateSelection (Integer id, String noise, String format,String quality,String echo,String silence)
    {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("noise", noise);
        contentValues.put("format", format);
        contentValues.put("quality", quality);
        contentValues.put("echo", echo);
        contentValues.put("silence", silence);
        // id is bound as a string argument; if no row has that id, no row changes.
        db.update("selection", contentValues, "id = ? ", new String[] { Integer.toString(id) } );
        return true;
    }
}
