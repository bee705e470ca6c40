/*
 * Supplies the settings menu rows from one of two string arrays, chosen by the application's
 * logged-in flag when the adapter is constructed.
 */
package com.renleno.szicity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renleno.szicity.R;
import com.renleno.szicity.SzicityApplication;

public class SettingAdapter extends BaseAdapter {

    private Context context;
    private String[] items;

    public SettingAdapter(Context context) {
        this.context=context;
        String[]items1=context.getResources().getStringArray(R.array.setting_text_array);
        String[]items2=context.getResources().getStringArray(R.array.setting_text_array_2);
        // The flag is read only here, so after a login or logout a new adapter is needed to change
        // the rows.
        if(SzicityApplication.isLoggedIn){
            items=items2;
        }else{
            items=items1;
        }
    }

    @Override
    public int getCount() {
        return items.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns the row's label string.
        return items[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A fresh setting_item_layout view is inflated for every row; convertView is not reused.
        View view=LayoutInflater.from(context).inflate(R.layout.setting_item_layout,null);
        TextView textView=(TextView)view.findViewById(R.id.id_setting_text);
        textView.setText(items[position]);


        return view;
    }
}
