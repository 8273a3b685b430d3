/*
 * Shows settings rows, each with a title, a sub-label and a switch, from a list of DataModel
 * items. The constructor passes the list to ArrayAdapter and also keeps it. getCount and getItem
 * read the kept list. getView inflates a row or reuses a recycled one, caching its views in a
 * ViewHolder tag, then fills them from the item at that position.
 */
package com.priviro.myvoicerecorder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Switch;
import android.widget.TextView;

import java.util.ArrayList;

public class CustomAdapter extends ArrayAdapter {

    /**
     * Raw list, so getItem's cast requires every element to be a DataModel; any other type throws
     * ClassCastException when that row is bound.
     */
    private ArrayList dataSet;
    Context mContext;

    private static class ViewHolder {
        TextView txtName;
        TextView subtxtName;
        Switch switch_s;

    }



    public CustomAdapter(ArrayList data, Context context) {
        super(context, R.layout.setting_list_row_item, data);
        this.dataSet = data;
        this.mContext=context;

    }

    @Override
    public int getCount() {
        return dataSet.size();
    }

    @Override
    public DataModel getItem(int position) {
        return (DataModel) dataSet.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Check if an existing view is being reused, otherwise inflate the view
        ViewHolder viewHolder; // view lookup cache stored in tag

        if (convertView == null) {
            viewHolder = new ViewHolder();
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            // attachToRoot is false because the ListView adds the returned row itself, while
            // parent still supplies the layout params.
            convertView = inflater.inflate(R.layout.setting_list_row_item, parent, false);
            viewHolder.txtName = convertView.findViewById(R.id.txtName);
        viewHolder.subtxtName = convertView.findViewById(R.id.subtxtName);
        viewHolder.switch_s = convertView.findViewById(R.id.sw_setting);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        DataModel item = getItem(position);
        viewHolder.txtName.setText(item.name);
        viewHolder.subtxtName.setText(item.subname);
        // Set on every bind, since a recycled row still shows the state of the item it last
        // displayed.
        viewHolder.switch_s.setChecked(item.checked);
        // Exact, case-sensitive match on the title: "Share" hides the switch, "share" does not.
        if (item.name.equals("Rate us") || item.name.equals("Share") || item.name.equals("More apps") || item.name.equals("Recording location") || item.name.equals("Recording format")) {
            // INVISIBLE keeps the switch's space in the row.
            viewHolder.switch_s.setVisibility(View.INVISIBLE);
        } else {
            // Needed to undo a hide left on a recycled row.
            viewHolder.switch_s.setVisibility(View.VISIBLE);
        }

        // Return the completed view to render on screen
        return convertView;
    }
}
