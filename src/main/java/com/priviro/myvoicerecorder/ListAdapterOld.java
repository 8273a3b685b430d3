/*
 * Shows recordings as rows with a name, an icon, an edit button and a delete button, backed by a
 * list of DataModelOld that is also handed to ArrayAdapter. getView binds each row and attaches
 * click listeners that capture the row's position. Edit opens a bottom sheet offering rename and
 * share. Rename moves the file inside the recordings folder and updates the item's name and path.
 * Share sends the file through a FileProvider URI. Delete asks for confirmation, removes the file
 * at the item's path and drops the item. After each change to the list, notifyDataSetChanged
 * redraws the rows.
 */
package com.priviro.myvoicerecorder;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.io.File;
import java.util.ArrayList;

public class ListAdapterOld extends ArrayAdapter<DataModelOld> {

    private ArrayList<DataModelOld> dataSet;
    /**
     * Shallow copy taken at construction: removals from dataSet don't reach it, but renames do,
     * since both lists hold the same item objects.
     */
    private ArrayList<DataModelOld> listdataOrigin;
    Context mContext;
    /**
     * Each edit click replaces this with a new sheet; the rename and share handlers cancel
     * whichever sheet it holds at that moment.
     */
    private BottomSheetDialog dialog;
    private static final int REQUEST_CODE_EDIT = 1;

    // View lookup cache
    private static class ViewHolder {
        TextView nameTxt;
        TextView authorTxt;
        ImageView iconImg;
        Button delBtn;
        Button editBtn;
    }

    public ListAdapterOld(ArrayList<DataModelOld> data, Context context) {
        // ArrayAdapter keeps this same list, so its getItem and getCount see the direct removals
        // made on dataSet once notifyDataSetChanged runs.
        super(context, R.layout.list_item, data);
        this.dataSet = data;
        this.mContext = context;
        this.listdataOrigin = new ArrayList<DataModelOld>();
        this.listdataOrigin.addAll(dataSet);
    }

    private int lastPosition = -1;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final DataModelOld dataModelOld = getItem(position);

        ViewHolder viewHolder;

        if (convertView == null) {

            viewHolder = new ViewHolder();
            LayoutInflater inflater = LayoutInflater.from(mContext);
            convertView = inflater.inflate(R.layout.list_item, parent, false);
            viewHolder.nameTxt = convertView.findViewById(R.id.datatext);
            viewHolder.iconImg = convertView.findViewById(R.id.videoimage);
            viewHolder.delBtn = convertView.findViewById(R.id.delBtn);
            viewHolder.editBtn = convertView.findViewById(R.id.editBtn);


            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }


        lastPosition = position;


        viewHolder.nameTxt.setText(dataModelOld.getName());
        viewHolder.iconImg.setImageResource(dataModelOld.icon);
        viewHolder.editBtn.setTag(position);
        // A new listener is set on every bind so that a recycled button acts on the position it
        // now shows, not the one it was created for.
        viewHolder.editBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // mContext must be an Activity; any other Context makes this cast throw
                // ClassCastException.
                final Activity activity = (Activity)mContext;

                View sheetView = activity.getLayoutInflater().inflate(R.layout.fragment_bottom_sheet_dialog,null);
                final DataModelOld data = getItem(position);
                dialog = new BottomSheetDialog(activity);
                dialog.setContentView(sheetView);

                dialog.show();

                TextView headTxt = sheetView.findViewById(R.id.headtxtvw);
                LinearLayout renameLyt =  sheetView.findViewById(R.id.renameLayout);
                LinearLayout shareLyt =  sheetView.findViewById(R.id.shareLayout);

                headTxt.setText(data.getName());
                renameLyt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The sheet is closed before the rename dialog opens, so only one is
                        // shown.
                        dialog.cancel();
                        Activity activity = (Activity)mContext;

                        final DataModelOld data = getItem(position);
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

                        // Set Custom Title
                        TextView title = new TextView(activity);
                        // Title Properties
                        title.setText("Rename");
                        title.setPadding(10, 10, 10, 10);
                        title.setGravity(Gravity.CENTER);
                        title.setTextColor(Color.WHITE);
                        title.setBackgroundColor(Color.parseColor("#d6204e"));
                        title.setTextSize(20);
                        builder.setCustomTitle(title);




                        final View dialogView = LayoutInflater.from(activity).inflate(R.layout.alertdialog, null);
                        // Limit 2 splits at the first dot only: "memo.v2.m4a" gives "memo" and
                        // "v2.m4a", so the edit box shows "memo" and the kept extension is
                        // ".v2.m4a".
                        String[] ext = data.getName().split("\\.",2);
                        EditText edtName = dialogView.findViewById(R.id.edit_txtimg);
                        edtName.setText(ext[0]);
                        edtName.setSelection(edtName.getText().length());
                        // selectAll after placing the cursor at the end leaves the whole base name
                        // selected, so typing replaces it.
                        edtName.selectAll();
                        edtName.requestFocus();

                        // Pass the inflated layout to dialog builder
                        builder.setView(dialogView);
                        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                String path;
                                // From Android 10 (API 29) the folder sits under Documents; e.g.
                                // the result on such a device is
                                // /storage/emulated/0/Documents/MyRecorder/Audios.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                    path = "/storage/emulated/0/Documents";
                                } else {
                                    path = "/storage/emulated/0";
                                }
                                path = path.concat("/MyRecorder/Audios");
                                final File sourceLocation = new File(path);
                                File file = new File(sourceLocation, data.getName());
                                // Typing "interview" for "memo.m4a" gives interview.m4a in the
                                // same folder.
                                File fileRenamed = new File(sourceLocation, edtName.getText().toString()+"."+ext[1]);
                                // Another recording's name is refused, as the move would overwrite
                                // it; a failed move leaves the row as it was.
                                if ((fileRenamed.exists() && !fileRenamed.equals(file)) || !file.renameTo(fileRenamed)) {
                                    Toast.makeText(mContext, "Rename failed.", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                // The row's name and full path are set to the new file so the list
                                // shows it after the refresh and share and delete act on it.
                                dataSet.get(position).name =edtName.getText().toString()+"."+ext[1];
                                dataSet.get(position).path = fileRenamed.getPath();
                                notifyDataSetChanged();
                                // Here dialog is the alert's DialogInterface parameter, which
                                // shadows the bottom-sheet field.
                                dialog.cancel();
                            }
                        });
                        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        });
                        builder.create().show();

                    }
                });

                shareLyt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        final Activity activity = (Activity)mContext;
                        dialog.cancel();



                        DataModelOld dataModelOld = getItem(position);


                        //This is used to send an audio

                            Intent audio = new Intent(Intent.ACTION_SEND);
                            // The authority string has to match the FileProvider declared for this
                            // app, and the file has to lie under the provider's configured paths,
                            // or getUriForFile throws IllegalArgumentException.
                            Uri uri = FileProvider.getUriForFile(
                                    activity.getApplicationContext(),
                                    "com.priviro.myvoicerecorder.provider",//This should match the authority in the provider tag
                                    new File(dataModelOld.getPath()));
                            // Lets the receiving app read the content URI without any storage
                            // permission of its own.
                            audio.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            audio.putExtra(Intent.EXTRA_STREAM, uri);
                            audio.setType("audio/*");
                            audio.putExtra(Intent.EXTRA_SUBJECT, "My Voice Recorder");
                            // The chooser lets the user pick the target app each time instead of
                            // using a saved default.
                            activity.startActivity(Intent.createChooser(audio, "Share recording via"));


                    }
                });
            }
        });

        viewHolder.delBtn.setTag(position);
        viewHolder.delBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                AlertDialog.Builder adb = new AlertDialog.Builder(mContext);
                adb.setMessage("Are you sure you want to delete this recording?");
                adb.setTitle("Delete");
                adb.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Get the selected item
                        DataModelOld dataModelOld= getItem(position);
                        // Deletion uses the full path, not the name shown in the row.
                        File file = new File(dataModelOld.getPath());
                        // A missing file is skipped, and the row below is removed either way.
                        if (file.exists()) {
                            file.delete();
                        }
                        // Remove the item within array at position
                        dataSet.remove(position);
                        notifyDataSetChanged();
                        Toast.makeText(mContext, "Recording deleted successfully", Toast.LENGTH_SHORT).show();
                        dialog.dismiss();


                    }
                }).setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancel the dialog
                        dialog.dismiss();
                    }
                });
                adb.create().show();
            }
        });

        return convertView;
    }
    @Override
    public void remove(DataModelOld dataModelOld) {
        // Acts on dataSet directly; DataModelOld has no equals, so the first element that is this
        // same object is removed.
        dataSet.remove(dataModelOld);
        notifyDataSetChanged();
    }

}
