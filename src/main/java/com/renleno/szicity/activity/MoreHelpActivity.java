/*
 * Lists self-service entries in a ListView backed by a PhoneCallDetailAdapter. It reuses
 * SzicityApplication.tempList when that list holds items and otherwise starts HelpListTask.
 * Because onCreate clears tempList just before loading, a newly created screen always takes the
 * task path. Tapping the first row opens the NanShanHuJiYuYue booking screen, the second opens a
 * WebViewActivity, and any later row opens the helpful phone call screen.
 */
package com.renleno.szicity.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.renleno.szicity.BaseActivity;
import com.renleno.szicity.R;
import com.renleno.szicity.SzicityApplication;
import com.renleno.szicity.activity.order.NanShanHuJiYuYueActivity;
import com.renleno.szicity.activity.query.HelpfulPhoneCallActivity;
import com.renleno.szicity.activity.recommend.WebViewActivity;
import com.renleno.szicity.adapter.PhoneCallDetailAdapter;
import com.renleno.szicity.task.HelpListTask;

import java.util.ArrayList;

/***
 * 更多自助服务
 */
public class MoreHelpActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private ListView listView;
    /**
     * Created in onCreate before loadHelpList runs; both the cached path and the task are handed
     * this adapter.
     */
    private PhoneCallDetailAdapter adapter = null;

    private void loadHelpList() {
        // A null list and an empty list both count as nothing cached.
        if (null != SzicityApplication.tempList && !SzicityApplication.tempList.isEmpty()) {
            adapter.setItems(SzicityApplication.tempList);
            adapter.notifyDataSetChanged();
        } else {
            // The task is given this activity, the list view and the adapter.
            HelpListTask listTask = new HelpListTask(this, listView, adapter);
            listTask.execute();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.helpful_phone_call_layout);
        TextView textView = (TextView) findViewById(R.id.public_secondpage_title_tv);
        // The shared second-page title view is cleared.
        textView.setText("");
        listView = (ListView) findViewById(R.id.helpful_phone_call_list);
        View view = findViewById(R.id.helpful_phone_call_detail_divider);
        // The adapter starts from its own empty list.
        ArrayList list = new ArrayList<>();
        adapter = new PhoneCallDetailAdapter(this, list);
        listView.setAdapter(adapter);
        if (list.size() > 0) {
            view.setVisibility(View.VISIBLE);
        }
        listView.setOnItemClickListener(this);
        // Clearing the shared list first makes loadHelpList start HelpListTask rather than reuse
        // whatever another screen left there.
        SzicityApplication.tempList = null;
        loadHelpList();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Rows are routed by position, not by item content: 0 and 1 are fixed entries and every
        // row from 2 on opens the phone list.
        switch (position) {
            case 0:
                startActivity(new Intent(this, NanShanHuJiYuYueActivity.class));
                break;
            case 1:
                startActivity(new Intent(this, WebViewActivity.class));
                break;
            default:
                // The shared list is reset before the phone screen starts.
                SzicityApplication.tempList = null;
                startActivity(new Intent(this, HelpfulPhoneCallActivity.class));
                break;
        }
    }
}
