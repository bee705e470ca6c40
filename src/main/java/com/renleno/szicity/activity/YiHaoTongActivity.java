/*
 * Shows which of the user's accounts are bound (social insurance, housing fund, household
 * utilities and bottled gas) along with their amounts, and attaches a shared click listener to the
 * bind labels. On every resume it starts BindListTask to fetch the binding list, then redraws
 * labels and amounts from SessionUtils, and starts BindStatusTask when the bind state has not been
 * synced; both tasks get messageHandler. The bind results live in static fields (items, the
 * unbound flags and payItemCode), which outlive any one instance. onCreate must bind the views
 * before onResume reads them.
 */
package com.renleno.szicity.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.TextView;

import com.renleno.szicity.BaseActivity;
import com.renleno.szicity.R;
import com.renleno.szicity.SzicityApplication;
import com.renleno.szicity.net.task.BindListTask;
import com.renleno.szicity.task.BindStatusTask;
import com.renleno.szicity.util.SessionUtils;
import com.renleno.szicity.view.BindAlertDialog;
import com.renleno.szicity.view.util.DialogUtil;

import java.util.ArrayList;

/**
 * 一号通绑定信息，绑定之后显示账号绑定信息，未绑定则显示绑定提示
 */
public class YiHaoTongActivity extends BaseActivity {
    /**
     * Replaced by a new empty list on each fetchBindings call, so any earlier contents are dropped
     * as soon as a fetch begins, for every instance.
     */
    public static ArrayList items;

    /**
     * Each unbound flag starts true and is changed only in the logged-in branch of
     * refreshBindingStatus; the logged-out branch resets the labels but leaves these flags and
     * payItemCode as they were.
     */
    static boolean houseFundUnbound = true;
    public static boolean socialInsuranceUnbound = true;
    static boolean mobileGasUnbound = true;

    /**
     * Becomes 15 when none of flags 3, 4 and 5 is set, 16 when all three are set, and 17 when one
     * or two are set.
     */
    static int payItemCode = 15;

    TextView houseFundBandView, socialInsuranceBandView, familyPayBandView, familyToolsCalcView,
            houseFundAmountView, socialInsuranceAmountView, doctorInsuranceAmountView, oldInsuranceAmountView,
            powerBillAmountView, gasBillAmountView, waterBillAmountView;
    private TextView familyToolsCalcAltView;
    TextView mobileGasBandView;
    private TextView homeButton;

    String logTag = "YiHaoTongActivity";
    private Dialog loadingDialog;
    /**
     * Both tasks started by this activity are given this handler.
     */
    Handler messageHandler = new YiHaoTongHandler(this);
    BindAlertDialog alertDialog;
    private final int requestCode = 999;

    public YiHaoTongActivity() {
    }

    /**
     * Must run after setContentView; every later method assumes these fields are non-null.
     */
    private void bindViews() {
        homeButton = (TextView) findViewById(R.id.public_secondpage_title_btn_home);
        houseFundBandView = (TextView) findViewById(R.id.yihaotong_hous_funds_band_tv);
        socialInsuranceBandView = (TextView) findViewById(R.id.yihaotong_social_insurance_band_tv);
        familyPayBandView = (TextView) findViewById(R.id.yihaotong_family_pay_band_tv);
        familyToolsCalcView = (TextView) findViewById(R.id.yihaotong_family_tools_jisuan_tv);
        // The shared second-page title view is cleared.
        TextView textView = (TextView) findViewById(R.id.public_secondpage_title_tv);
        textView.setText("");
        houseFundAmountView = (TextView) findViewById(R.id.yihaotong_hous_funds_amount_tv);
        socialInsuranceAmountView = (TextView) findViewById(R.id.yihaotong_social_insurance_amount_tv);
        doctorInsuranceAmountView = (TextView) findViewById(R.id.yihaotong_doctor_insurance_amount_tv);
        oldInsuranceAmountView = (TextView) findViewById(R.id.yihaotong_old_insurance_amount_tv);
        powerBillAmountView = (TextView) findViewById(R.id.yihaotong_power_bill_amount_tv);
        gasBillAmountView = (TextView) findViewById(R.id.yihaotong_gas_bill_amount_tv);
        waterBillAmountView = (TextView) findViewById(R.id.yihaotong_water_bill_amount_tv);
        // Same id as familyToolsCalcView, so both fields refer to one view.
        familyToolsCalcAltView = (TextView) findViewById(R.id.yihaotong_family_tools_jisuan_tv);
        mobileGasBandView = (TextView) findViewById(R.id.yihaotong_mobile_gas_band_tv);
    }

    /**
     * One listener instance is shared by the five bind and calculation views and the home button;
     * the amount views get none.
     */
    private void bindListeners() {
        YiHaoTongClickListener clickListener = new YiHaoTongClickListener(this);
        socialInsuranceBandView.setOnClickListener(clickListener);
        houseFundBandView.setOnClickListener(clickListener);
        familyPayBandView.setOnClickListener(clickListener);
        mobileGasBandView.setOnClickListener(clickListener);
        familyToolsCalcView.setOnClickListener(clickListener);
        homeButton.setOnClickListener(clickListener);
    }

    private void showLoadingDialog() {
        // The null guard means repeated refreshes show at most one dialog per activity instance.
        if (null == loadingDialog) {
            loadingDialog = DialogUtil.createLoadingDialog(YiHaoTongActivity.this, "");
            loadingDialog.show();
        }
    }

    /***
     * 获取用户绑定账号列表
     */
    public void fetchBindings() {
        items = new ArrayList();
        BindListTask bindListTask = new BindListTask(YiHaoTongActivity.this, YiHaoTongActivity.this, messageHandler);
        bindListTask.execute();
    }

    public void refreshBindingStatus() {
        // Three cases. Auto-login still pending (auto-login on, not logged in, bind state not
        // synced) only shows the loading dialog. A logged-in user gets every label and amount
        // redrawn. Any other state resets all labels to the bind prompt and all amounts to 0.
        if (SessionUtils.isAutoLogin(this) && !SzicityApplication.isLoggedIn && !SessionUtils.isBindStateSynced()) {
            showLoadingDialog();
        } else if (SzicityApplication.isLoggedIn) {
            Log.d(logTag, "housefund:" + SessionUtils.getFundBalance());
            Log.d(logTag, "" + SessionUtils.getGasFee());
            // When the bind state is unsynced, BindStatusTask is started, but the code below still
            // draws the labels from the current session values at once, before any reply.
            if (!SessionUtils.isBindStateSynced()) {
                showLoadingDialog();
                new BindStatusTask(this, messageHandler).execute();
            }
            // Flag 1 drives the social-insurance views, flag 2 the housing-fund views, and flags 3
            // to 5 the power, gas and water views.
            if (SessionUtils.isFlagSet(1)) {
                socialInsuranceBandView.setText(R.string.yht_checkbind);
                socialInsuranceUnbound = false;
                // With flag 1 set but no insurance map, the label changes while the three amounts
                // keep their previous text.
                if (null != SessionUtils.getInsuranceMap()) {
                    String u1 = (String) SessionUtils.getInsuranceMap().get("socialinsurace");
                    String u2 = (String) SessionUtils.getInsuranceMap().get("doctorinsurance");
                    String u3 = (String) SessionUtils.getInsuranceMap().get("oldinsurance");
                    // A missing or empty map value shows as "0", e.g. no socialinsurace entry
                    // displays 0.
                    socialInsuranceAmountView.setText(u1 == null || "".equals(u1)
                            ? "0" : u1);
                    doctorInsuranceAmountView.setText(u2 == null || "".equals(u2)
                            ? "0" : u2);
                    oldInsuranceAmountView.setText(u3 == null || "".equals(u3)
                            ? "0" : u3);
                }
            } else {
                socialInsuranceUnbound = true;
                socialInsuranceBandView.setText(R.string.yht_band_info);
                socialInsuranceAmountView.setText("0");
                doctorInsuranceAmountView.setText("0");
                oldInsuranceAmountView.setText("0");
            }

            if (SessionUtils.isFlagSet(2)) {
                houseFundBandView.setText(R.string.yht_checkbind);
                houseFundUnbound = false;
                // A null or empty balance shows as "0".
                houseFundAmountView.setText(SessionUtils.getFundBalance() == null || "".equals(SessionUtils.getFundBalance())
                        ? "0" : SessionUtils.getFundBalance());
            } else {
                houseFundUnbound = true;
                houseFundBandView.setText(R.string.yht_band_info);
                houseFundAmountView.setText("0");
            }
            if (SessionUtils.isFlagSet(3) || SessionUtils.isFlagSet(4) || SessionUtils.isFlagSet(5)) {
                // Both inner branches set the same label and differ only in payItemCode, e.g.
                // flags 3 and 5 set without 4 gives 17.
                if (SessionUtils.isFlagSet(3) && SessionUtils.isFlagSet(4) && SessionUtils.isFlagSet(5)) {
                    familyPayBandView.setText(R.string.yht_checkbind);
                    payItemCode = 16;
                } else {
                    familyPayBandView.setText(R.string.yht_checkbind);
                    payItemCode = 17;
                }

                // Each bill amount is filled only when its own flag is set; otherwise it shows
                // "0".
                if (SessionUtils.isFlagSet(3)) {
                    String p = SessionUtils.getPowerFee();
                    powerBillAmountView.setText(p == null || "".equals(p)
                            ? "0" : p);
                } else {
                    powerBillAmountView.setText("0");
                }

                if (SessionUtils.isFlagSet(4)) {
                    String p = SessionUtils.getGasFee();
                    gasBillAmountView.setText(p == null || "".equals(p)
                            ? "0" : p);
                } else {
                    gasBillAmountView.setText("0");
                }

                if (SessionUtils.isFlagSet(5)) {
                    String p = SessionUtils.getWaterFee();
                    waterBillAmountView.setText(p == null || "".equals(p)
                            ? "0" : p);
                } else {
                    waterBillAmountView.setText("0");
                }
            } else if (!SessionUtils.isFlagSet(3) && !SessionUtils.isFlagSet(4) && !SessionUtils.isFlagSet(5)) {
                familyPayBandView.setText(R.string.yht_band_info);
                payItemCode = 15;
                powerBillAmountView.setText("0");
                gasBillAmountView.setText("0");
                waterBillAmountView.setText("0");
            }

            // bottledGasBindState must be non-null here; only the string "1" counts as bound.
            if (SzicityApplication.bottledGasBindState.equals("1")) {
                mobileGasBandView.setText(R.string.yht_checkbind);
                mobileGasUnbound = false;
            } else {
                mobileGasBandView.setText(R.string.yht_band_info);
                mobileGasUnbound = true;
            }
        } else {
            // Reached when not logged in and not waiting on auto-login: every label returns to the
            // bind prompt and every amount to 0.
            socialInsuranceBandView.setText(R.string.yht_band_info);
            socialInsuranceAmountView.setText("0");
            doctorInsuranceAmountView.setText("0");
            oldInsuranceAmountView.setText("0");
            houseFundBandView.setText(R.string.yht_band_info);
            houseFundAmountView.setText("0");
            familyPayBandView.setText(R.string.yht_band_info);
            powerBillAmountView.setText("0");
            gasBillAmountView.setText("0");
            waterBillAmountView.setText("0");
            mobileGasBandView.setText(R.string.yht_band_info);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // finish() does not end onCreate, so the layout is still set and the views are bound after
        // the notice is shown.
        if (!SzicityApplication.isLoggedIn) {
            DialogUtil.showNotice(this, 7);
            finish();
        }
        setContentView(R.layout.yi_hao_tong_layout);
        bindViews();
        bindListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so each return to this screen fetches the list again and redraws
        // from the session before any task replies.
        fetchBindings();
        refreshBindingStatus();
    }
}
