/*
 * Hosts a bill query chosen by the "flag" extra. Flag "1" adds an ElectricityQueryView with an
 * electricity title to the frame container, and "2" adds a GasQueryView with a gas title. The
 * added view's keyboard is handed to the base class field mKeyboardUtil. With no extras, no flag
 * or any other value, the container stays empty, the title stays as laid out and mKeyboardUtil is
 * not set here.
 */
package com.renleno.szicity.activity.query;

import android.os.Bundle;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.renleno.szicity.BaseActivity;
import com.renleno.szicity.R;
import com.renleno.szicity.booking.ElectricityQueryView;
import com.renleno.szicity.booking.GasQueryView;
import com.renleno.szicity.view.util.DialogUtil;

/**
 * 描述：水电气查询界面，根据参数 flag 显示电费或燃气查询。
 */

public class LiveBillActivity extends BaseActivity {

    /**
     * 返回首页按钮
     */
    private TextView homeButton;

    /**
     * Defaults to "", which matches neither branch below.
     */
    private String flag = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_bill_layout);
        //取消软键盘自动弹出
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // 关闭按钮
        homeButton = (TextView) findViewById(R.id.public_secondpage_title_btn_home);
        //主容器
        FrameLayout parentView = (FrameLayout) findViewById(R.id.id_shuidianqi_container_fl);
        homeButton.setOnClickListener(new LiveBillCloseListener(LiveBillActivity.this));

        //关闭加载对话框
        DialogUtil.dismissLoading();
        //得到参数
        Bundle intent = getIntent().getExtras();
        // The first getString only tests presence, so flag is assigned only when the extra exists.
        if (intent != null && intent.getString("flag") != null) {
            flag = intent.getString("flag");

            // The comparisons are exact, so a flag such as " 1" or "01" adds no view.
            if (flag.equals("1")) {
                //标题栏中部的text
                TextView bottomCenterText = (TextView) findViewById(R.id.public_secondpage_title_tv);
                bottomCenterText.setText("电费查询");
                ElectricityQueryView view = new ElectricityQueryView(this);
                parentView.addView(view);
                // Set only after the view is added, so the base class gets the keyboard of the
                // query view now on screen.
                super.mKeyboardUtil = view.getKeyboard();

            } else if (flag.equals("2")) {
                //标题栏中部的text
                TextView bottomCenterText = (TextView) findViewById(R.id.public_secondpage_title_tv);
                bottomCenterText.setText("燃气查询");
                GasQueryView view = new GasQueryView(this);
                parentView.addView(view);
                super.mKeyboardUtil = view.getKeyboard();
            }

        }
    }
}
