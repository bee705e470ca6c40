/*
 * Robolectric tests for the passport sign and bind screens, bottled gas booking, the Nanshan web
 * page and the express mail screen, all running against a local server. BindApi and OrderApi
 * expose the server's records for each phone number, so tests can check what a screen actually
 * sent, not only what it shows. Each test takes a phone number no earlier test in the run has
 * used, which keeps its records apart. Helpers act on the current activity in act, which
 * openPassports, openGas or the test itself must set before type, text or click are used.
 */
package com.renleno.szicity.activity.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.renleno.szicity.LooperWait.waitFor;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.inputmethodservice.KeyboardView;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.renleno.szicity.LoginActivity;
import com.renleno.szicity.R;
import com.renleno.szicity.SzicityApplication;
import com.renleno.szicity.activity.ExpressageActivity;
import com.renleno.szicity.network.HttpHelper;
import com.renleno.szicity.util.SessionUtils;
import com.renleno.szicity.view.util.DialogUtil;

import java.util.List;

import localserver.BindApi;
import localserver.LocalServer;
import localserver.OrderApi;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class OrderTest {
    /**
     * Static, so it keeps counting across tests in one run: the first phone is 13600001000, the
     * next 13600001001, and numbers stay 11 digits up to the 9000th test.
     */
    private static int nextPhone = 0;
    private Application app;
    private String phone;
    private Activity act;

    @Before
    public void setUp() {
        LocalServer.start();
        app = RuntimeEnvironment.getApplication();
        phone = "1360000" + (1000 + nextPhone++);
        SessionUtils.logout(app);
        // A static value on the application, reset so that no gas test starts with another test's
        // bind state.
        SzicityApplication.bottledGasBindState = "-1";
    }

    /**
     * Sets the static login flag, the bind-synced flag and the session phone; setUp's logout
     * clears the session part again before the next test.
     */
    private void login() {
        SzicityApplication.isLoggedIn = true;
        SessionUtils.setBindStateSynced(true);
        SessionUtils.putString(app, "PHONE", phone);
    }

    private void type(int id, String text) {
        ((TextView) act.findViewById(id)).setText(text);
    }

    private String text(int id) {
        return ((TextView) act.findViewById(id)).getText().toString();
    }

    private void click(int id) {
        act.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static String message(AlertDialog d) {
        // Null-safe and always returns a String, with String.valueOf turning a missing message
        // into "null", so waitFor conditions can compare it without a NullPointerException.
        return d == null ? null : String.valueOf(shadowOf(d).getMessage());
    }

    private static void press(AlertDialog d, int which) {
        d.getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A bound pass in the server's field names; only the pass number and the name vary between
     * calls.
     */
    private static JSONObject pass(String passNo, String name) throws Exception {
        return new JSONObject().put("TXZH", passNo).put("TXZYXQ", "2020-01-01").put("SFZH", "440301198001011234")
                .put("CSRQ", "1980-01-01").put("SQR_XM", name).put("DWQC", "深圳某公司").put("SJHM", "13911112222")
                .put("SJR_DZ", "深圳市福田区1号").put("SQQWD", "香港").put("SFMGRY", "否").put("HKSZD", "深圳");
    }

    /**
     * The type extra picks the mode: 1 opens the sign screen (港澳签注) and 2 the bind screen
     * (港澳通行证绑定), as the title asserts show.
     */
    private PassportSignActivity openPassports(int type) {
        act = Robolectric.buildActivity(PassportSignActivity.class,
                new Intent(app, PassportSignActivity.class).putExtra("type", type)).setup().get();
        return (PassportSignActivity) act;
    }

    /**
     * Leaves the recipient name and mobile empty. The pass number is typed with a lowercase c, and
     * the bind test expects it listed as C12345678.
     */
    private void fillPassForm() {
        type(R.id.expressage_applypass_passnumber_et, "c12345678");
        type(R.id.expressage_applypass_passvalid_et, "2020-01-01");
        type(R.id.expressage_applypass_idcard_et, "440301198001011234");
        type(R.id.expressage_applypass_birthdate_et, "1980-01-01");
        type(R.id.expressage_applypass_applicantname_et, "张三");
        type(R.id.expressage_applypass_unitfullname_et, "无");
        type(R.id.expressage_applypass_recipientaddress_et, "深圳市福田区1号");
    }

    @Test
    public void signByMailFromABoundPassThenUnbindIt() throws Exception {
        // Both passes are stored on the server before the screen opens; they are listed in the
        // order added, so the second shows in item 2 and item 3 stays hidden.
        BindApi.passports(phone).add(pass("W87654321", "李四"));
        BindApi.passports(phone).add(pass("C12345678", "张三"));
        login();
        PassportSignActivity psa = openPassports(1);
        waitFor(() -> psa.findViewById(R.id.layout_bindItem2).getVisibility() == View.VISIBLE);
        assertEquals("港澳签注", text(R.id.public_secondpage_title_tv));
        assertEquals("张三（C12345678）", text(R.id.checkBox2));
        assertEquals(View.GONE, psa.findViewById(R.id.layout_bindItem3).getVisibility());
        // the fill-from-a-bound-pass mapping
        ((CheckBox) psa.findViewById(R.id.checkBox2)).setChecked(true);
        assertEquals("C12345678", text(R.id.expressage_applypass_passnumber_et));
        assertEquals("2020-01-01", text(R.id.expressage_applypass_passvalid_et));
        assertEquals("440301198001011234", text(R.id.expressage_applypass_idcard_et));
        assertEquals("1980-01-01", text(R.id.expressage_applypass_birthdate_et));
        assertEquals("张三", text(R.id.expressage_applypass_applicantname_et));
        assertEquals("张三", text(R.id.expressage_applypass_recipientname_et));
        assertEquals("13911112222", text(R.id.expressage_applypass_mobilenumber_et));
        assertEquals("深圳市福田区1号", text(R.id.expressage_applypass_recipientaddress_et));
        type(R.id.expressage_applypass_unitfullname_et, "深圳某公司");
        ((CheckBox) psa.findViewById(R.id.send_139_email_checkbox)).setChecked(true);

        click(R.id.expressage_applypass_commit_btn);
        // The sign record's QZLX and HKSZD are expected to differ from the bound pass's values,
        // and its email field is expected to be the phone, since the 139 mail box was checked.
        waitFor(() -> OrderApi.signs(phone).size() == 1);
        waitFor(() -> "签注成功".equals(message(dialog())));
        JSONObject sign = OrderApi.signs(phone).get(0);
        assertEquals("C12345678", sign.getString("TXZH"));
        assertEquals("香港", sign.getString("SQQWD"));
        assertEquals("个人旅游一年多次", sign.getString("QZLX"));
        assertEquals("深圳市公安局出入境管理处", sign.getString("HKSZD"));
        assertEquals(phone, sign.getString("email"));
        // the same pass again: the server's answer shows in the sign dialog
        click(R.id.expressage_applypass_commit_btn);
        // The refusal is shown in the activity's own sign dialog view, so the text is read from
        // psa.dialogView and not from a plain dialog message.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && psa.dialogView != null
                && text(psa.dialogView, R.id.passport_sign_dialog_tv).startsWith("该通行证已有办理中的签注申请"));

        // Unbinds item 1 (W87654321) after confirming; the remaining pass then moves up into
        // checkBox1.
        click(R.id.tv_unbind1);
        press(dialog(), DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> BindApi.passports(phone).size() == 1);
        waitFor(() -> psa.findViewById(R.id.layout_bindItem2).getVisibility() == View.GONE);
        assertEquals("张三（C12345678）", text(R.id.checkBox1));
    }

    /**
     * Looks up the view under the given root, for dialog views that are not part of the activity's
     * layout.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void bindAPassAndSeeItListed() {
        login();
        PassportSignActivity psa = openPassports(2);
        assertEquals("港澳通行证绑定", text(R.id.public_secondpage_title_tv));
        fillPassForm();
        click(R.id.expressage_applypass_commit_btn);
        waitFor(() -> psa.findViewById(R.id.layout_bindItem1).getVisibility() == View.VISIBLE);
        assertEquals("张三（C12345678）", text(R.id.checkBox1));
        assertEquals("绑定成功：张三（C12345678）", message(dialog()));
        List<JSONObject> bound = BindApi.passports(phone);
        assertEquals(1, bound.size());
        assertEquals("张三", bound.get(0).optString("SQR_XM"));
        // a second time: refused by the server, nothing added
        click(R.id.expressage_applypass_commit_btn);
        // The second identical bind must leave the server list at one entry.
        waitFor(() -> "该通行证已绑定".equals(message(dialog())));
        assertEquals(1, BindApi.passports(phone).size());
    }

    @Test
    public void passFormChecksAndLoginRedirect() {
        login();
        openPassports(1);
        // With an empty form the first check to fail is the pass number; the later cases expect no
        // sign record on the server.
        click(R.id.expressage_applypass_commit_btn);
        assertEquals("请输入通行证号码", ShadowToast.getTextOfLatestToast());
        fillPassForm();
        // A number without the leading letter fails the format check, while C12345678 passes it.
        type(R.id.expressage_applypass_passnumber_et, "12345678");
        click(R.id.expressage_applypass_commit_btn);
        assertEquals("输入的通行证号有误", ShadowToast.getTextOfLatestToast());
        type(R.id.expressage_applypass_passnumber_et, "C12345678");
        type(R.id.expressage_applypass_recipientname_et, "");
        click(R.id.expressage_applypass_commit_btn);
        assertEquals("请输入收件人名称", ShadowToast.getTextOfLatestToast());
        assertTrue(OrderApi.signs(phone).isEmpty());

        // Logged out, the screen is expected to finish at once and send the user to LoginActivity
        // with source type 7.
        SessionUtils.logout(app);
        openPassports(1);
        assertTrue(act.isFinishing());
        Intent login = shadowOf(act).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(7, login.getIntExtra(DialogUtil.SOURCE_TYPE, -1));
    }

    private BottledBookingGasActivity openGas() {
        act = Robolectric.buildActivity(BottledBookingGasActivity.class).setup().get();
        // The gas screen shows a dialog when it opens, and every gas test must confirm it before
        // the form can be used.
        press(dialog(), DialogInterface.BUTTON_POSITIVE);
        return (BottledBookingGasActivity) act;
    }

    /** Touches the field, which brings up the symbols keyboard (digits, X, 删除, 完成), and types with it. */
    private void keyboardType(int id, String text) {
        KeyboardView keyboard = act.findViewById(R.id.my_keyboard);
        // A single ACTION_DOWN at (1,1) is enough to bring up the custom keyboard, which is
        // expected to have 13 keys.
        act.findViewById(id).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertEquals(13, keyboard.getKeyboard().getKeys().size());
        // The listener is reached by calling the view's getOnKeyboardActionListener method through
        // reflection.
        KeyboardView.OnKeyboardActionListener keys = ReflectionHelpers.callInstanceMethod(keyboard,
                "getOnKeyboardActionListener");
        for (char c : text.toCharArray()) {
            // Each char is widened to its code as the primary key code, so '1' is sent as 49 and
            // 'X' as 88.
            keys.onKey(c, null);
        }
    }

    @Test
    public void orderBottledGas() {
        login();
        BottledBookingGasActivity gas = openGas();
        assertEquals(View.VISIBLE, gas.findViewById(R.id.id_open_booking_gas_step_2_LL).getVisibility());
        assertTrue(gas.mKeyboardUtil != null);
        keyboardType(R.id.id_booking_gas_nubmer_et, "1234567890");
        type(R.id.id_booking_gas_id_et, "440305198505052348");
        click(R.id.id_open_booking_gas_service_btn);
        // The card number is typed with the keyboard and the id with plain setText; this id does
        // not match the card, so the server refuses it.
        waitFor(() -> "身份证号与燃气卡不符".equals(ShadowToast.getTextOfLatestToast()));
        type(R.id.id_booking_gas_id_et, "");
        // Cleared first so that the keyboard's input is not appended to the old id; the assert
        // then checks the X key reached the field.
        keyboardType(R.id.id_booking_gas_id_et, "44030119800101123X");
        assertEquals("44030119800101123X", text(R.id.id_booking_gas_id_et));
        click(R.id.id_open_booking_gas_service_btn);
        waitFor(() -> gas.findViewById(R.id.id_open_booking_gas_step_3_LL).getVisibility() == View.VISIBLE);
        // Opening the service is expected to record the card under this phone on the server.
        assertEquals("1234567890", BindApi.gasServices.get(phone));
        type(R.id.id_booking_gas_count_et, "2");
        type(R.id.id_booking_gas_time_et, "1130");
        click(R.id.id_booking_gas_next_btn);
        // The next step fetches the delivery address from the server, so the test polls for it.
        waitFor(() -> "深圳市福田区福华路1号".equals(text(R.id.id_open_booking_address_tv)));
        assertEquals("2", text(R.id.id_open_booking_count_tv));
        ((CheckBox) gas.findViewById(R.id.send_139_email_checkbox)).setChecked(true);
        click(R.id.id_booking_gas_submit_btn);
        // Submitting is expected to finish the screen and start a new one with SEND_139_EMAIL set,
        // since the 139 mail box was checked.
        waitFor(gas::isFinishing);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("预订成功"));
        Intent again = shadowOf(gas).getNextStartedActivity();
        assertEquals(BottledBookingGasActivity.class.getName(), again.getComponent().getClassName());
        assertTrue(again.getBooleanExtra("SEND_139_EMAIL", false));
        // reopened: the service is open, so the form starts on count and time
        act = Robolectric.buildActivity(BottledBookingGasActivity.class, again).setup().get();
        press(dialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals(View.VISIBLE, act.findViewById(R.id.id_open_booking_gas_step_3_LL).getVisibility());
    }

    @Test
    public void gasBookingTimeRule() {
        login();
        openGas();
        ((BottledBookingGasActivity) act).gasBookingView.nextStep();
        type(R.id.id_booking_gas_count_et, "1");
        // Rejected times show "请输入有效日期" and accepted but unusual ones "派送时间可能因业务繁忙而延迟". 2200 is
        // accepted and moves to step 4, while 0759 and 2201 are expected to show the delay toast.
        String[][] cases = {{"abc", "请输入有效日期"}, {"0030", "请输入有效日期"}, {"1260", "请输入有效日期"},
                {"0759", "派送时间可能因业务繁忙而延迟"}, {"2201", "派送时间可能因业务繁忙而延迟"}};
        for (String[] c : cases) {
            type(R.id.id_booking_gas_time_et, c[0]);
            click(R.id.id_booking_gas_next_btn);
            assertTrue(c[0], ShadowToast.getTextOfLatestToast().startsWith(c[1]));
        }
        // None of the cases moves on from step 3.
        assertEquals(View.VISIBLE, act.findViewById(R.id.id_open_booking_gas_step_3_LL).getVisibility());
        type(R.id.id_booking_gas_time_et, "2200");
        click(R.id.id_booking_gas_next_btn);
        assertEquals(View.VISIBLE, act.findViewById(R.id.id_open_booking_gas_step_4_LL).getVisibility());
        // step 4 asks the server for the address: this form has no gas card yet
        waitFor(() -> "燃气卡号不存在".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void gasLoggedOutLeadsToLogin() {
        act = Robolectric.buildActivity(BottledBookingGasActivity.class).setup().get();
        press(dialog(), DialogInterface.BUTTON_POSITIVE);
        assertTrue(act.isFinishing());
        // The gas screen sends a logged-out user to login with source type 520, where the passport
        // screen uses 7.
        assertEquals(520, shadowOf(act).getNextStartedActivity().getIntExtra(DialogUtil.SOURCE_TYPE, -1));
    }

    @Test
    public void nanshanPage() throws Exception {
        act = Robolectric.buildActivity(NanShanHuJiYuYueActivity.class).setup().get();
        WebView web = (WebView) act.findViewById(R.id.nanshan_web_view);
        // The page URL is the server_base_url string resource plus the page path.
        String url = app.getString(R.string.server_base_url) + "/nanshan/hjyy.html";
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        assertTrue(HttpHelper.httpGet(url).contains("href=\"tel:0755-26600001\""));
        // The tel: link is expected to start an ACTION_VIEW intent carrying the same URI.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "tel:0755-26600001");
        Intent call = shadowOf(act).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, call.getAction());
        assertEquals("tel:0755-26600001", call.getDataString());
        click(R.id.public_secondpage_title_btn_home);
        assertTrue(act.isFinishing());
    }

    @Test
    public void expressQueryOrderAndRegister() {
        login();
        act = Robolectric.buildActivity(ExpressageActivity.class).setup().get();
        type(R.id.express_query_track_no_et, "EA123456789CN");
        click(R.id.express_query_btn);
        // Until the answer arrives, the latest dialog may be missing or may lack the status view,
        // so all three conditions are polled together.
        waitFor(() -> dialog() != null && dialog().isShowing() && dialog().findViewById(R.id.ems_query_status) != null);
        View result = dialog().findViewById(R.id.ems_query_status);
        assertEquals("已妥投", ((TextView) result).getText().toString());
        press(dialog(), DialogInterface.BUTTON_POSITIVE);

        // An unknown tracking number is answered with a message dialog instead of the status view.
        type(R.id.express_query_track_no_et, "EA000000000CN");
        click(R.id.express_detail_btn);
        waitFor(() -> dialog().isShowing() && "运单号不存在".equals(message(dialog())));
        press(dialog(), DialogInterface.BUTTON_POSITIVE);

        type(R.id.express_order_from_name_et, "张三");
        type(R.id.express_order_from_phone_et, phone);
        type(R.id.express_order_from_address_et, "深圳市福田区1号");
        type(R.id.express_order_to_name_et, "李四");
        type(R.id.express_order_to_phone_et, "13911112222");
        type(R.id.express_order_to_address_et, "广州市天河区2号");
        click(R.id.express_order_btn);
        waitFor(() -> dialog().isShowing() && dialog().findViewById(R.id.ems_order_no) != null);
        assertEquals("成功", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.ems_order_status));
        // The order number is read from the result dialog and queried back, and the new mail is
        // expected to show "已下单".
        String code = text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.ems_order_no);
        press(dialog(), DialogInterface.BUTTON_POSITIVE);
        // the new mail can be queried
        type(R.id.express_query_track_no_et, code);
        click(R.id.express_query_btn);
        waitFor(() -> dialog().isShowing() && dialog().findViewById(R.id.ems_query_status) != null
                && "已下单".equals(text(dialog().getWindow().getDecorView(), R.id.ems_query_status)));
        press(dialog(), DialogInterface.BUTTON_POSITIVE);
        // an order the server refuses shows its message
        SessionUtils.logout(app);
        // The form is still filled from the order above; only the logout has changed.
        click(R.id.express_order_btn);
        waitFor(() -> dialog().isShowing() && "手机号码格式不正确".equals(message(dialog())));
    }
}
