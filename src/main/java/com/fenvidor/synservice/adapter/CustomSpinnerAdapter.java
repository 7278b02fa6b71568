/*
 * Supplies a spinner with one TextView per string in the labels list, building each view in code
 * instead of inflating a layout. The closed spinner draws entry 0 in grey with its hyphens removed
 * and every other entry in black, while all dropdown rows are black.
 */
package com.fenvidor.synservice.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class CustomSpinnerAdapter extends BaseAdapter implements SpinnerAdapter {

    private final Context context;
    private ArrayList<String> labels;
    /**
     * Keeps the caller's list itself rather than a copy, so edits made to it later show on the
     * next redraw.
     */
    public CustomSpinnerAdapter(Context context,ArrayList<String> labels) {
        this.labels=labels;
        this.context = context;
    }

    public int getCount()
    {
        return labels.size();
    }

    public Object getItem(int i)
    {
        return labels.get(i);
    }

    public long getItemId(int i)
    {
        // Ids are plain positions, so an id shifts whenever the list is reordered or shortened.
        return i;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // Builds a new view on every call and never reuses convertView; text size 18 is in scaled
        // pixels, padding in raw pixels.
        TextView txt = new TextView(context);
        txt.setPadding(10, 10, 10, 10);
        txt.setTextSize(18);
        txt.setGravity(Gravity.START);
        txt.setText(labels.get(position));
        txt.setTextColor(Color.parseColor("#000000"));
        return txt;
    }

    public View getView(int i, View view, ViewGroup viewgroup) {
        TextView txt = new TextView(context);
        txt.setGravity(Gravity.START);
        txt.setTextSize(18);
        // Only position 0 is greyed and loses every hyphen, so a label "a-b" shows as "ab"; its
        // dropdown row keeps the hyphens.
        if(i == 0){
            txt.setTextColor(Color.parseColor("#797979"));
            txt.setText(labels.get(i).replace("-","") );
        }
        else {
            txt.setTextColor(Color.parseColor("#000000"));
            txt.setText(labels.get(i));
        }
        return txt;
    }
}
