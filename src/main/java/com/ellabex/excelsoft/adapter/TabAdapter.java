/*
 * Supplies styled text cells for a row of string tabs. It reuses recycled cells through a tag-held
 * view holder and styles the cell at selectedPosition differently from the others.
 */
package com.ellabex.excelsoft.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.ellabex.excelsoft.R;

public class TabAdapter extends ArrayAdapter<String> {
    /**
     * Read only inside getView, so a new value shows only on cells drawn after it changes.
     */
    public int selectedPosition = 0;

    /**
     * Cached on the row's tag so a recycled row skips the findViewById lookup.
     */
    private static class ViewHolder {
        public TextView titleView;
    }

    private LayoutInflater inflater;

    public TabAdapter(Context context, String[] values) {
        super(context, R.layout.adapter_tan_seg_item, values);
        inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View rowView = convertView;
        // A null convertView means there is no recycled row, so one is inflated and its holder is
        // stored. Otherwise the stored holder is reused.
        if (rowView == null) {
            rowView = inflater.inflate(R.layout.adapter_tan_seg_item, parent,
                    false);
            holder = new ViewHolder();
            holder.titleView = rowView.findViewById(R.id.title);
            rowView.setTag(holder);
        } else {
            holder = (ViewHolder) rowView.getTag();
        }

        // Both branches set colour, size and background, because a recycled cell still carries the
        // styling of the position it showed before. For example, the selected tab gets white 14sp
        // text on tab_sel, and the others get grey 12sp text on tab_nor.
        if(selectedPosition == position){
            holder.titleView.setTextColor(Color.WHITE);
            holder.titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
            holder.titleView.setBackgroundResource(R.drawable.tab_sel);
        } else {
            holder.titleView.setTextColor(0xff525252);
            holder.titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
            holder.titleView.setBackgroundResource(R.drawable.tab_nor);
        }
        String s = getItem(position);
        holder.titleView.setText(s);
        return rowView;
    }


}
