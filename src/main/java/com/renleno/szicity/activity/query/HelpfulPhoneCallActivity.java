/*
 * Shows a list of public hotlines. onCreate attaches an empty PhoneCallTextAdapter, then
 * loadPhoneList either shows the list cached in SzicityApplication.tempList or starts a
 * PhoneListTask with the list view and adapter. Tapping an entry opens its detail page through
 * startPageAnimation with a HelpfulPhoneCallItemCallback.
 */
package com.renleno.szicity.activity.query;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.renleno.szicity.BaseActivity;
import com.renleno.szicity.R;
import com.renleno.szicity.SzicityApplication;
import com.renleno.szicity.adapter.PhoneCallTextAdapter;
import com.renleno.szicity.model.TitleAndContentModel;
import com.renleno.szicity.net.task.PhoneListTask;

import java.util.ArrayList;

/**
 * 描述：    便民热线查询
 */
public class HelpfulPhoneCallActivity extends BaseActivity implements
        AdapterView.OnItemClickListener {
    /**
     * 返回首页按钮
     */
    private TextView homeButton;
    private ListView phoneList;

    private PhoneCallTextAdapter phoneAdapter = null;

    private void loadPhoneList() {

        //数据已缓存，直接显示
        if (SzicityApplication.tempList != null && !SzicityApplication.tempList.isEmpty()) {
            phoneAdapter.setItems(SzicityApplication.tempList);
            phoneAdapter.notifyDataSetChanged();
        } else {//重新获取
            // The task is given the list view and the adapter created in onCreate.
            new PhoneListTask(HelpfulPhoneCallActivity.this, phoneList, phoneAdapter).execute();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.helpful_phone_call_layout);
        //标题栏中部的text
        TextView bottomCenterText = (TextView) findViewById(R.id.public_secondpage_title_tv);
        bottomCenterText.setText("便民热线查询");

        phoneList = (ListView) findViewById(R.id.helpful_phone_call_list);
        View divider = findViewById(R.id.helpful_phone_call_detail_divider);
        //标题栏左边的按钮
        homeButton = (TextView) findViewById(R.id.public_secondpage_title_btn_home);
        homeButton.setOnClickListener(new HelpfulPhoneCallCloseListener(HelpfulPhoneCallActivity.this));
        ArrayList list = new ArrayList();
        // The adapter starts with an empty list that loadPhoneList later fills through setItems or
        // the task.
        phoneAdapter = new PhoneCallTextAdapter(this, list);
        phoneList.setAdapter(phoneAdapter);
        if(list.size()>0){
            divider.setVisibility(View.VISIBLE);
        }

        phoneList.setOnItemClickListener(this);
        // Must run after setAdapter, because loadPhoneList calls into phoneAdapter.
        loadPhoneList();
    }



    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {

        // The item is read through the parent's adapter and cast to TitleAndContentModel without a
        // check, so the list must hold only that model type.
        TitleAndContentModel model = (TitleAndContentModel) parent
                .getItemAtPosition(position);
        super.startPageAnimation(new HelpfulPhoneCallItemCallback(HelpfulPhoneCallActivity.this, model));
    }


}
