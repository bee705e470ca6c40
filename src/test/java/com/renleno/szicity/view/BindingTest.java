/*
 * Tests the 一号通 overview and the BindAlertDialog opened from each of its labels: social insurance,
 * housing fund, family payments (power, water, gas), mobile gas and the pass list. All of them run
 * against the LocalServer's CityApi and BindApi stores. login sets the static session state, then
 * openOverview builds the screen and waits for the bind status to sync. tap returns the dialog a
 * label opens, and bound reads what the server holds for this test's phone. In these tests a label
 * reading 查询绑定 goes with dialog bindMode 2 and a bound number, while 绑定信息 goes with bindMode 1 and
 * nothing bound.
 */
package com.renleno.szicity.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.renleno.szicity.LooperWait.waitFor;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.renleno.szicity.R;
import com.renleno.szicity.SzicityApplication;
import com.renleno.szicity.activity.YiHaoTongActivity;
import com.renleno.szicity.model.ArticleListModel;
import com.renleno.szicity.net.task.UnbindTask;
import com.renleno.szicity.task.ShareInfoTask;
import com.renleno.szicity.util.SessionUtils;
import com.renleno.szicity.view.util.DialogUtil;

import java.util.ArrayList;
import java.util.List;

import localserver.BindApi;
import localserver.CityApi;
import localserver.LocalServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BindingTest {
    /**
     * The counter is static, so it keeps counting across tests. The first test gets 13700001000,
     * the next 13700001001, and so on.
     */
    private static int nextPhone = 0;
    private Application app;
    private String phone;
    private YiHaoTongActivity yht;

    @Before
    public void setUp() {
        LocalServer.start();
        app = RuntimeEnvironment.getApplication();
        // Each test has its own phone number, so the server's bindings start empty.
        phone = "1370000" + (1000 + nextPhone++);
    }

    /** Logs in the way LoginHandler does after the server accepts the password. */
    private void login() {
        // Clears any earlier session and then sets the static flags as a successful login would.
        SessionUtils.logout(app);
        SzicityApplication.bottledGasBindState = "-1";
        SzicityApplication.isLoggedIn = true;
        // The sync flag is set to false so that openOverview waits for a fresh sync instead of
        // seeing a true left by an earlier test.
        SessionUtils.setBindStateSynced(false);
        SessionUtils.putString(app, "PHONE", phone);
    }

    /** Opens 一号通 and waits for BindStatusTask. */
    private void openOverview() {
        yht = Robolectric.buildActivity(YiHaoTongActivity.class).setup().get();
        // The overview asks the server for the bind status on start, and the flag turns true once
        // the reply has been applied.
        waitFor(SessionUtils::isBindStateSynced);
    }

    private String text(int id) {
        return ((TextView) yht.findViewById(id)).getText().toString();
    }

    /** Taps a label of the overview; returns the dialog it opened. */
    private BindAlertDialog tap(int id) {
        yht.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The cast assumes the last dialog shown is a BindAlertDialog, which holds for every label
        // tapped in this class.
        return (BindAlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void type(BindAlertDialog d, int id, String text) {
        ((TextView) d.findViewById(id)).setText(text);
    }

    private static void click(BindAlertDialog d, int id) {
        d.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String bound(String type) {
        // The keys seen here are "1" for social insurance, "2" power, "3" gas, "4" fund, "5" water
        // and "idCard". A missing key gives null.
        return CityApi.bound(phone).get(type);
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void overviewShowsTheServersBindingsAndLeadsLoggedOutUsersToLogin() {
        // The bindings are seeded before login, so the first sync already reports social insurance
        // and power as bound.
        CityApi.bound(phone).put("1", "1234567");
        CityApi.bound(phone).put("2", "12345678");
        login();
        openOverview();
        assertEquals("查询绑定", text(R.id.yihaotong_social_insurance_band_tv));
        assertEquals("16440.70", text(R.id.yihaotong_social_insurance_amount_tv));
        assertEquals("3560.20", text(R.id.yihaotong_doctor_insurance_amount_tv));
        assertEquals("12880.50", text(R.id.yihaotong_old_insurance_amount_tv));
        assertEquals("查询绑定", text(R.id.yihaotong_family_pay_band_tv));
        assertEquals("156.30", text(R.id.yihaotong_power_bill_amount_tv));
        // Gas is not bound, so its bill shows "0". Fund and mobile gas stay on 绑定信息.
        assertEquals("0", text(R.id.yihaotong_gas_bill_amount_tv));
        assertEquals("绑定信息", text(R.id.yihaotong_hous_funds_band_tv));
        assertEquals("绑定信息", text(R.id.yihaotong_mobile_gas_band_tv));
        assertEquals("未绑定,点击绑定", text(R.id.yihaotong_family_tools_jisuan_tv));
        // the pass-binding link
        yht.findViewById(R.id.yihaotong_family_tools_jisuan_tv).performClick();
        Intent pass = shadowOf(yht).getNextStartedActivity();
        assertEquals("com.renleno.szicity.activity.order.PassportSignActivity", pass.getComponent().getClassName());
        assertEquals(2, pass.getIntExtra("type", 0));

        // When logged out, opening the overview starts another screen at once with SOURCE_TYPE 7,
        // and every label falls back to its unbound text.
        SessionUtils.logout(app);
        yht = Robolectric.buildActivity(YiHaoTongActivity.class).setup().get();
        assertEquals(7, shadowOf(yht).getNextStartedActivity().getIntExtra(DialogUtil.SOURCE_TYPE, -1));
        assertEquals("绑定信息", text(R.id.yihaotong_social_insurance_band_tv));
        assertEquals("0", text(R.id.yihaotong_power_bill_amount_tv));
        // Logged-out taps lead to LoginActivity with a source type that depends on the label: 0
        // for social insurance, 71 for the pass link.
        yht.findViewById(R.id.yihaotong_social_insurance_band_tv).performClick();
        Intent login = shadowOf(yht).getNextStartedActivity();
        assertEquals("com.renleno.szicity.LoginActivity", login.getComponent().getClassName());
        assertEquals(0, login.getIntExtra(DialogUtil.SOURCE_TYPE, -1));
        yht.findViewById(R.id.yihaotong_family_tools_jisuan_tv).performClick();
        assertEquals(71, shadowOf(yht).getNextStartedActivity().getIntExtra(DialogUtil.SOURCE_TYPE, -1));
    }

    @Test
    public void shebaoDialogBindsChangesAndUnbindsTheComputerNumber() {
        login();
        openOverview();
        BindAlertDialog d = tap(R.id.yihaotong_social_insurance_band_tv);
        type(d, R.id.yihaotong_bindshebaoalertdialog_computernubmer_et, "1234567");
        // When nothing is bound the bind/cancel button binds. The amount only appears after the
        // status has been fetched again, so it is polled.
        click(d, R.id.yihaotong_bindshebaoalertdialog_bind_cancel_btn);
        waitFor(() -> "16440.70".equals(text(R.id.yihaotong_social_insurance_amount_tv)));
        assertEquals("1234567", bound("1"));
        assertEquals("查询绑定", text(R.id.yihaotong_social_insurance_band_tv));

        d = tap(R.id.yihaotong_social_insurance_band_tv);
        // A bound number is shown masked, keeping its first and last digit: 1234567 becomes
        // 1*****7.
        assertEquals("1*****7", ((TextView) d.findViewById(R.id.yihaotong_bindshebaoalertdialog_computernubmer_et)).getText().toString());
        type(d, R.id.yihaotong_bindshebaoalertdialog_computernubmer_et, "123456789");
        // The modify button replaces the bound number. The amount changes to the one the server
        // holds for 123456789.
        click(d, R.id.yihaotong_bindshebaoalertdialog_modify_btn);
        waitFor(() -> "123456789".equals(bound("1")));
        waitFor(() -> "5130.75".equals(text(R.id.yihaotong_social_insurance_amount_tv)));

        d = tap(R.id.yihaotong_social_insurance_band_tv);
        // Now that a number is bound, the same button cancels the binding, which resets the label
        // and the amount to "0".
        click(d, R.id.yihaotong_bindshebaoalertdialog_bind_cancel_btn);
        waitFor(() -> "绑定信息".equals(text(R.id.yihaotong_social_insurance_band_tv)));
        assertNull(bound("1"));
        assertEquals("取消绑定成功", toast());
        assertEquals("0", text(R.id.yihaotong_social_insurance_amount_tv));
    }

    @Test
    public void fundDialogBindsAndUnbindsTheFundAccount() {
        login();
        openOverview();
        BindAlertDialog d = tap(R.id.yihaotong_hous_funds_band_tv);
        type(d, R.id.yihaotong_bindhousefundalertdialog_idcard_ed, "44030119800101123X");
        type(d, R.id.yihaotong_bindhousefundalertdialog_brandednumber_ed, "20130000001");
        // The fund bind stores the account and the ID card number on the server.
        click(d, R.id.yihaotong_bindhousefundalertdialog_bind_cancel_btn);
        waitFor(() -> "20130000001".equals(bound("4")));
        waitFor(() -> "查询绑定".equals(text(R.id.yihaotong_hous_funds_band_tv)));
        assertEquals("44030119800101123X", bound("idCard"));
        waitFor(() -> "35620.80".equals(text(R.id.yihaotong_hous_funds_amount_tv)));

        d = tap(R.id.yihaotong_hous_funds_band_tv);
        click(d, R.id.yihaotong_bindhousefundalertdialog_bind_cancel_btn);
        waitFor(() -> "绑定信息".equals(text(R.id.yihaotong_hous_funds_band_tv)));
        assertNull(bound("4"));
        assertEquals("0", text(R.id.yihaotong_hous_funds_amount_tv));
    }

    @Test
    public void familyPayDialogBindsPowerWaterGasAndShowsTheirBills() {
        login();
        openOverview();
        BindAlertDialog d = tap(R.id.yihaotong_family_pay_band_tv);
        type(d, R.id.yihaotong_bindfamilypayalertdialog_power_num_et, "12345678");
        // Each utility has its own modify button. They are sent one after another, and each cancel
        // button turns visible once its bind has been confirmed.
        click(d, R.id.yihaotong_bindfamilypayalertdialog_power_modify_btn);
        type(d, R.id.yihaotong_bindfamilypayalertdialog_water_num_et, "87654321");
        click(d, R.id.yihaotong_bindfamilypayalertdialog_water_modify_btn);
        type(d, R.id.yihaotong_bindfamilypayalertdialog_ranqi_num_et, "1234567890");
        click(d, R.id.yihaotong_bindfamilypayalertdialog_gas_modify_btn);
        BindAlertDialog dialog = d;
        waitFor(() -> dialog.gasBindCancelButton.getVisibility() == View.VISIBLE
                && dialog.powerBindCancelButton.getVisibility() == View.VISIBLE
                && dialog.waterBindCancelButton.getVisibility() == View.VISIBLE);
        assertEquals("12345678", bound("2"));
        assertEquals("87654321", bound("5"));
        assertEquals("1234567890", bound("3"));

        // Confirm closes the dialog and fetches the bills. The three fees are also copied into
        // static fields on SzicityApplication.
        click(d, R.id.yihaotong_bindfamilypayalertdialog_confirm_btn);
        waitFor(() -> "156.30".equals(text(R.id.yihaotong_power_bill_amount_tv)));
        assertEquals("45.60", text(R.id.yihaotong_water_bill_amount_tv));
        assertEquals("67.80", text(R.id.yihaotong_gas_bill_amount_tv));
        assertEquals("查询绑定", text(R.id.yihaotong_family_pay_band_tv));
        // what the home page's bill summary reads
        assertEquals("156.30", SzicityApplication.powerFee);
        assertEquals("67.80", SzicityApplication.gasFee);
        assertEquals("45.60", SzicityApplication.waterFee);

        d = tap(R.id.yihaotong_family_pay_band_tv);
        // With at least one utility bound, the dialog opens in mode 2.
        assertEquals(2, d.bindMode);
        click(d, R.id.yihaotong_bindfamilypayalertdialog_power_bind_cancel_btn);
        waitFor(() -> "0".equals(text(R.id.yihaotong_power_bill_amount_tv)));
        assertNull(bound("2"));
        // Unbinding power also leaves session flag 3 unset.
        assertFalse(SessionUtils.isFlagSet(3));
    }

    @Test
    public void mobileGasDialogOpensAndCancelsTheService() {
        login();
        openOverview();
        BindAlertDialog d = tap(R.id.yihaotong_mobile_gas_band_tv);
        type(d, R.id.yihaotong_bindordergasalertdialog_idcard_ed, "44030119800101123X");
        type(d, R.id.yihaotong_bindordergasalertdialog_brandednumber_ed, "1234567890");
        click(d, R.id.yihaotong_bindordergasalertdialog_bind_cancel_btn);
        waitFor(() -> "查询绑定".equals(text(R.id.yihaotong_mobile_gas_band_tv)));
        // Mobile gas is kept in BindApi.gasServices rather than in CityApi's binding map. The
        // static bind state turns "1" once the service is on.
        assertEquals("1234567890", BindApi.gasServices.get(phone));
        assertEquals("1", SzicityApplication.bottledGasBindState);

        d = tap(R.id.yihaotong_mobile_gas_band_tv);
        assertEquals(2, d.bindMode);
        click(d, R.id.yihaotong_bindordergasalertdialog_bind_cancel_btn);
        waitFor(() -> "绑定信息".equals(text(R.id.yihaotong_mobile_gas_band_tv)));
        // Cancelling clears the static card number and puts the state back to "-1".
        assertEquals("", SzicityApplication.bottledGasCardNumber);
        assertEquals("-1", SzicityApplication.bottledGasBindState);
    }

    @Test
    public void passListUnbindAndShareTasksTalkToTheServer() throws Exception {
        // A pass is seeded before login, so the first sync shows the pass label as 查看绑定.
        BindApi.passports(phone).add(new JSONObject().put("TXZH", "C12345678").put("SQR_XM", "张三"));
        login();
        openOverview();
        waitFor(() -> "查看绑定".equals(text(R.id.yihaotong_family_tools_jisuan_tv)));

        List<Message> got = new ArrayList<>();
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // The looper recycles a Message after handleMessage returns, so a copy is kept for
                // the later assertions.
                got.add(Message.obtain(msg));
            }
        };
        // Unbinding item 0 removes the only seeded pass. The task replies with what 1 and
        // CANCELBIND 0.
        new UnbindTask(yht, 0, YiHaoTongActivity.items, handler).execute();
        waitFor(() -> got.size() == 1);
        assertEquals(1, got.get(0).what);
        assertEquals(0, got.get(0).getData().get("CANCELBIND"));
        assertTrue(BindApi.passports(phone).isEmpty());

        // The share task takes a comma-separated list of numbers and replies with an
        // ArticleListModel whose title is "0".
        new ShareInfoTask(phone, "13900139000,13800138000", handler, yht).execute();
        waitFor(() -> got.size() == 2);
        assertEquals("0", ((ArticleListModel) got.get(1).obj).getTitle());
    }

    @Test
    public void dialogsRefuseBadInputAndUnknownNumbers() {
        login();
        openOverview();
        BindAlertDialog d = tap(R.id.yihaotong_social_insurance_band_tv);
        int computer = R.id.yihaotong_bindshebaoalertdialog_computernubmer_et;
        int bind = R.id.yihaotong_bindshebaoalertdialog_bind_cancel_btn;
        // The empty and 8-digit checks happen locally, so their toasts can be read at once. A
        // 7-digit number the server does not know is refused only after a round trip, hence
        // waitFor.
        click(d, bind);
        assertEquals("请输入电脑号", toast());
        type(d, computer, "12345678");
        click(d, bind);
        assertEquals("输入的电脑号有误", toast());
        type(d, computer, "7654321");
        click(d, bind);
        waitFor(() -> "绑定失败，社保电脑号不存在".equals(toast()));
        // A masked number is not sent. The dialog clears the field and asks for a real one.
        type(d, computer, "1*****7");
        click(d, R.id.yihaotong_bindshebaoalertdialog_modify_btn);
        assertEquals("如需修改绑定,请您重新输入有效的相关编号", toast());
        assertEquals("", ((TextView) d.findViewById(computer)).getText().toString());

        d = tap(R.id.yihaotong_hous_funds_band_tv);
        int id = R.id.yihaotong_bindhousefundalertdialog_idcard_ed;
        int account = R.id.yihaotong_bindhousefundalertdialog_brandednumber_ed;
        bind = R.id.yihaotong_bindhousefundalertdialog_bind_cancel_btn;
        // The fund dialog checks in this order: all fields filled, ID length, ID validity, then
        // account length. An 18-character ID ending in X is accepted.
        click(d, bind);
        assertEquals("您有未完成的输入项", toast());
        type(d, id, "44030119800101123");
        type(d, account, "20130000001");
        click(d, bind);
        assertEquals("您输入的身份证位数有误", toast());
        type(d, id, "440301198001011235");
        click(d, bind);
        assertEquals("错误的身份证号", toast());
        type(d, id, "44030119800101123X");
        type(d, account, "2013000000");
        click(d, bind);
        assertEquals("输入的公积金帐号有误", toast());
        // a masked account, as shown after a bind, is not sent
        type(d, account, DialogUtil.formatText("20130000001"));
        click(d, R.id.yihaotong_bindhousefundalertdialog_modify_btn);
        assertEquals("如需修改绑定,请您重新输入有效的证件号和相关编号", toast());
        assertEquals("", ((TextView) d.findViewById(account)).getText().toString());

        d = tap(R.id.yihaotong_family_pay_band_tv);
        // A gas code must have 10 digits. A value containing a mask character is cleared instead
        // of sent.
        type(d, R.id.yihaotong_bindfamilypayalertdialog_ranqi_num_et, "12345");
        click(d, R.id.yihaotong_bindfamilypayalertdialog_gas_modify_btn);
        assertEquals("燃气编码已升级为10位，请输入正确的编码", toast());
        type(d, R.id.yihaotong_bindfamilypayalertdialog_ranqi_num_et, "1234*67890");
        click(d, R.id.yihaotong_bindfamilypayalertdialog_gas_modify_btn);
        assertEquals("", ((TextView) d.findViewById(R.id.yihaotong_bindfamilypayalertdialog_ranqi_num_et)).getText().toString());

        d = tap(R.id.yihaotong_mobile_gas_band_tv);
        // The server refuses an ID that does not match the gas card, and no service is recorded.
        type(d, R.id.yihaotong_bindordergasalertdialog_idcard_ed, "440305198505052348");
        type(d, R.id.yihaotong_bindordergasalertdialog_brandednumber_ed, "1234567890");
        click(d, R.id.yihaotong_bindordergasalertdialog_bind_cancel_btn);
        waitFor(() -> "绑定失败，身份证号与燃气卡不符".equals(toast()));
        assertNull(BindApi.gasServices.get(phone));
    }

    @Test
    public void handlerCodesMoveTheBindState() {
        login();
        openOverview();
        Handler handler = tap(R.id.yihaotong_social_insurance_band_tv).handler;
        // A status message, code 1900, sets the labels from its bundle. An empty social-insurance
        // number counts as bound, and the gas number marks family payments bound. The fund label
        // still reads unbound.
        Message status = Message.obtain(handler, 1900);
        Bundle bundle = new Bundle();
        bundle.putString("shebao_num", "");
        bundle.putString("ranqi_num", "1234567890");
        bundle.putString("branded_card", "20130000001");
        status.setData(bundle);
        handler.sendMessage(status);
        shadowOf(Looper.getMainLooper()).idle();
        // an empty number counts as bound, a missing one as unbound
        assertEquals("查询绑定", text(R.id.yihaotong_social_insurance_band_tv));
        assertEquals(2, tap(R.id.yihaotong_social_insurance_band_tv).bindMode);
        assertEquals("查询绑定", text(R.id.yihaotong_family_pay_band_tv));
        assertEquals(2, tap(R.id.yihaotong_family_pay_band_tv).bindMode);
        assertEquals("绑定信息", text(R.id.yihaotong_hous_funds_band_tv));

        // Codes 10015 and 10012 move social insurance and family payments back to unbound, and
        // 10016 marks mobile gas bound. Later, 10017 moves mobile gas back to mode 1.
        handler.sendEmptyMessage(10015);
        handler.sendEmptyMessage(10012);
        handler.sendEmptyMessage(10016);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("绑定信息", text(R.id.yihaotong_social_insurance_band_tv));
        assertEquals(1, tap(R.id.yihaotong_social_insurance_band_tv).bindMode);
        assertEquals("绑定信息", text(R.id.yihaotong_family_pay_band_tv));
        assertEquals(1, tap(R.id.yihaotong_family_pay_band_tv).bindMode);
        assertEquals("查询绑定", text(R.id.yihaotong_mobile_gas_band_tv));
        assertEquals(2, tap(R.id.yihaotong_mobile_gas_band_tv).bindMode);
        handler.sendEmptyMessage(10017);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, tap(R.id.yihaotong_mobile_gas_band_tv).bindMode);
    }
}
