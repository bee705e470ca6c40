/*
 * Shows a title and body text passed in intent extras, under a heading that defaults to a fixed
 * text. onCreate must call readIntentExtras before bindViews, because bindViews reads the fields
 * that readIntentExtras fills.
 */
package com.renleno.szicity.activity.query;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.renleno.szicity.BaseActivity;
import com.renleno.szicity.R;

/**
 * 描述：显示标题和内容的弹出页面
 */
public class LiveBillPopActivity extends BaseActivity {
    private String title;
    private String content;
    private String subtitle;
    private int index = 3;
    /**
     * The fixed title is replaced by the "title_s" extra when one was passed.
     */
    public void bindViews() {
        TextView button = (TextView) findViewById(R.id.public_secondpage_title_tv);
        button.setText("水电气查询");
        if (subtitle != null) {
            button.setText(subtitle);
        }
        TextView bTitle = (TextView) findViewById(R.id.id_live_bill_pop_title_tv);
        // The heading is set to 16sp text whatever the layout sets.
        bTitle.setTextSize(16);
        TextView bContent = (TextView) findViewById(R.id.id_live_bill_pop_content_tv);
        // The body is set only when "Title" is present; without a title both views keep their
        // layout text even if "Content" was sent.
        if (title != null) {
            bTitle.setText(title);
            // A present title with a missing "Content" extra sets the body to null, which a
            // TextView shows as empty.
            bContent.setText(content);
        }
    }

    public void readIntentExtras() {
        Intent intent = getIntent();
        title = intent.getStringExtra("Title");
        content = intent.getStringExtra("Content");
        subtitle=intent.getStringExtra("title_s");
        // Defaults to 3 when the "index" extra is absent.
        index=intent.getIntExtra("index",3);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.livebill_small_layout);
        readIntentExtras();
        bindViews();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }


}
