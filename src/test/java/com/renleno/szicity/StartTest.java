/*
 * Robolectric end-to-end tests of the welcome and main screens, the ad, the pager tiles, both
 * login modes, the login error handler, settings, push messages and connectivity broadcasts, all
 * against the local server. setUp starts the server, resets StartApi, and clears static
 * SzicityApplication state, so every test begins logged out with no downloaded update. The helpers
 * pop started intents, read TextViews, fake swipes and wait for toasts. startMain treats the main
 * screen as ready once its ad view is visible. Tests reach into package-visible fields such as
 * adView, indicators, swipeArea, the login check boxes and captchaText.
 */
package com.renleno.szicity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.renleno.szicity.LooperWait.waitFor;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.renleno.szicity.activity.AccumulationFundActivity;
import com.renleno.szicity.activity.CheckPhoneBillActivity;
import com.renleno.szicity.activity.MainAdDetailActivity;
import com.renleno.szicity.activity.YiHaoTongActivity;
import com.renleno.szicity.view.QueryDialog;
import com.renleno.szicity.activity.order.SocialSecurityHallActivity;
import com.renleno.szicity.activity.recommend.RecommendActivity;
import com.renleno.szicity.activity.recommend.WebViewActivity;
import com.renleno.szicity.model.ResponseModel;
import com.renleno.szicity.network.ServiceLogicUtil;
import com.renleno.szicity.util.SessionUtils;
import com.renleno.szicity.view.util.DialogUtil;

import cn.jpush.android.api.JPushInterface;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.time.Duration;
import java.util.Locale;

import localserver.LocalServer;
import localserver.StartApi;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private final SzicityApplication app = (SzicityApplication) RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        LocalServer.start();
        // These flags are static, so they are reset here. Otherwise one test's login, download or
        // charge state would carry over into the next test.
        StartApi.reset();
        SzicityApplication.isLoggedIn = false;
        SzicityApplication.isUpdateDownloaded = false;
        SzicityApplication.appFlag = false;
        SzicityApplication.phoneCharge = "";
    }

    private static void waitForToast(String text) throws InterruptedException {
        // Only the latest toast is compared, so an older toast with the same text does not satisfy
        // the wait once a newer one has been shown.
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private Intent nextStarted() {
        // Each call removes the returned intent from the queue, so successive calls return
        // successive activity starts. The result is null when none is left.
        return shadowOf(app).getNextStartedActivity();
    }

    private MainActivity startMain() throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The ad view becomes visible only after the server's ad reply, so waiting for it means
        // the main screen has finished its first load.
        waitFor(() -> main.adView.getVisibility() == View.VISIBLE);
        return main;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void swipe(View area, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        // Both events share x = 10 and are 50 ms apart. Only Y changes, so the vertical swipe
        // distance is toY − fromY.
        area.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, fromY, 0));
        area.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, toY, 0));
    }

    @Test
    public void welcomeOpensTheMainScreenWhoseHomeTilesTheServerNames() throws Exception {
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // Advancing the looper clock by 1 s lets the welcome screen's delayed step run. That step
        // starts MainActivity and finishes the welcome screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent next = nextStarted();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(welcome.isFinishing());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        View home = main.findViewById(R.id.a_common_use_app);
        // The wait needs both six tiles and the first tile's tip text, which arrives from the
        // server after the tiles are first drawn.
        waitFor(() -> ((AdapterView<?>) home).getChildCount() == 6
                && "余额、缴存明细随时查".equals(text(((AdapterView<?>) home).getChildAt(0), R.id.a_list_item_tips)));
        assertEquals("公积金查询", text(((AdapterView<?>) home).getChildAt(0), R.id.a_list_item_text));
        // the full-screen ad ends after its play time of 5 s
        waitFor(() -> main.adView.getVisibility() == View.VISIBLE);
        // Once the ad is visible, 5 s of looper time is its whole play time, after which the ad is
        // GONE.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(View.GONE, main.adView.getVisibility());
    }

    @Test
    public void autoLoginShowsTheBillsAndUnboundItems() throws Exception {
        // The electricity account is bound on the server before launch, so the summary can show
        // that account's fee.
        ServiceLogicUtil.bindElectricity("45", "", "13900139000", "12345678");
        SessionUtils.putString(app, "PHONE", "13900139000");
        SessionUtils.putString(app, "PWD", "654321");
        // The stored phone, password and AUTOLOGIN flag make MainActivity log in by itself,
        // without going through the login page.
        SessionUtils.putBoolean(app, "AUTOLOGIN", true);
        MainActivity main = startMain();
        // The wait requires both the logged-in flag and the bill text, because the bill arrives
        // after the login reply.
        waitFor(() -> SzicityApplication.isLoggedIn && "18.00".equals(text(main.getWindow().getDecorView(), R.id.a_phone_charg_bill)));
        assertEquals("13900139000", text(main.getWindow().getDecorView(), R.id.a_phone_num));
        assertEquals("未绑定", text(main.getWindow().getDecorView(), R.id.a_accumulation_fund));
        assertEquals("未绑定", text(main.getWindow().getDecorView(), R.id.a_water_rate));
        // the bound number's current fee
        assertEquals("156.30", text(main.getWindow().getDecorView(), R.id.a_power_rate));
    }

    @Test
    public void adClosesOnlyOnASwipeDownOfMoreThan200pxAndItsClickOpensTheAdPage() throws Exception {
        MainActivity main = startMain();
        // A 200 px downward swipe leaves the ad open and 201 px closes it, so exactly 200 is the
        // last distance that does not close.
        swipe(main.swipeArea, 100, 300);
        assertEquals(View.VISIBLE, main.adView.getVisibility());
        swipe(main.swipeArea, 100, 301);
        assertEquals(View.GONE, main.adView.getVisibility());

        // A new MainActivity shows the ad again. The image's tag "8" is the ad id that the click
        // sends as the ad_id extra.
        MainActivity again = startMain();
        assertEquals("8", again.adView.getImageView().getTag());
        again.adView.getImageView().performClick();
        Intent detail = nextStarted();
        assertEquals(MainAdDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("8", detail.getStringExtra("ad_id"));
        MainAdDetailActivity page = Robolectric.buildActivity(MainAdDetailActivity.class, detail).setup().get();
        WebView web = (WebView) page.findViewById(R.id.web_view);
        waitFor(() -> shadowOf(web).getLastLoadedUrl() != null);
        // The detail page loads server_base_url followed by /web/ad/ and the ad id.
        assertEquals(app.getString(R.string.server_base_url) + "/web/ad/8", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void indicatorsSwitchPagesAndEachTileOpensItsScreen() throws Exception {
        MainActivity main = startMain();
        ViewPager pager = (ViewPager) main.findViewById(R.id.main_view_pager);
        ((RadioButton) main.indicators.get(2)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, pager.getCurrentItem());
        pager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((RadioButton) main.indicators.get(1)).isChecked());

        // order page: its tiles are renamed from the server's type "2" reply
        ListView order = (ListView) pager.getChildAt(1).findViewById(R.id.a_order_query_pay_list);
        waitFor(() -> order.getChildCount() > 0
                && "订气热线不再占线".equals(text(order.getChildAt(0), R.id.a_list_item_tips)));
        // Position 4 on the order page opens a web page. The URL is checked only through the url
        // extra of the started intent.
        order.performItemClick(null, 4, 4);
        assertEquals(app.getString(R.string.server_base_url) + "/web/nanshan_crj", nextStarted().getStringExtra("url"));

        ((RadioButton) main.indicators.get(2)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView query = (ListView) pager.getChildAt(2).findViewById(R.id.a_order_query_pay_list);
        // The array index is the list position. null entries are positions that are not checked
        // here, and position 8 is handled separately because it opens a dialog.
        Class<?>[] targets = { SocialSecurityHallActivity.class, AccumulationFundActivity.class, null,
                CheckPhoneBillActivity.class, null, null, null, null, null, WebViewActivity.class };
        for (int i = 0; i < targets.length; i++) {
            if (targets[i] != null) {
                query.performItemClick(null, i, i);
                Intent opened = nextStarted();
                assertEquals(targets[i].getName(), opened.getComponent().getClassName());
                if (i == 0) {
                    // Only the first tile passes an extra, SOCIALSECURITY_KEY set to 2.
                    assertEquals(2, opened.getIntExtra("SOCIALSECURITY_KEY", 0));
                }
            }
        }
        // Position 8 starts no activity. It shows a QueryDialog instead.
        query.performItemClick(null, 8, 8);
        assertTrue(ShadowDialog.getLatestDialog() instanceof QueryDialog);

        ((RadioButton) main.indicators.get(3)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AdapterView<?> recommend = (AdapterView<?>) pager.getChildAt(3).findViewById(R.id.a_recommend_app_grid);
        recommend.performItemClick(null, 0, 0);
        Intent web = nextStarted();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://wap.cityportal.example/cm/xiazai/downloadTouch/showdetail.action?id=81&recordid=",
                web.getStringExtra("url"));
        // Position 6 opens RecommendActivity with flag 0. The test's default of −1 shows that the
        // extra is actually present.
        recommend.performItemClick(null, 6, 6);
        Intent opened = nextStarted();
        assertEquals(RecommendActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(0, opened.getIntExtra("flag", -1));
    }

    @Test
    public void loginByServicePasswordAfterAWrongOne() throws Exception {
        // logged out, the settings page's 登录 row: the login page takes the main screen's place
        MainActivity start = startMain();
        ((RadioButton) start.indicators.get(4)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((ListView) start.findViewById(R.id.id_setting_list_view)).performItemClick(null, 0, 0);
        // Index 4 is the settings page and row 0 is login. The main screen finishes, and the login
        // page takes its place.
        assertTrue(start.isFinishing());
        Intent asked = nextStarted();
        // the back key on that page brings the main screen back, as 返回 does
        LoginActivity back = Robolectric.buildActivity(LoginActivity.class, asked).setup().get();
        // Both down and up are sent, because the screen reacts to a full key press. The result is
        // a new MainActivity start.
        back.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        back.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        // A second LoginActivity is built from the same intent, because the first one was left
        // through the back key.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, asked).setup().get();
        ((TextView) login.findViewById(R.id.phone_number_et_1)).setText("13800138000");
        ((TextView) login.findViewById(R.id.phone_service_pwd_et_1)).setText("111111");
        login.findViewById(R.id.login_btn_1).performClick();
        // A wrong password produces only a toast, and the user stays logged out.
        waitForToast("密码错误,请重新输入");
        assertFalse(SzicityApplication.isLoggedIn);

        ((TextView) login.findViewById(R.id.phone_service_pwd_et_1)).setText("123456");
        // The boxes are ticked before the correct attempt, so the password is saved and auto-login
        // is stored.
        login.savePasswordCheckBox.setChecked(true);
        login.autoLoginCheckBox.setChecked(true);
        login.findViewById(R.id.login_btn_1).performClick();
        waitForToast("登录成功!");
        assertTrue(SzicityApplication.isLoggedIn && login.isFinishing());
        assertEquals("123456", SessionUtils.getPreferenceString(app, "PWD"));
        assertTrue(SessionUtils.isAutoLogin(app));
        // A successful login also registers the phone with the server. The record starts with the
        // number followed by "|".
        waitFor(() -> StartApi.registrations.stream().anyMatch(r -> r.startsWith("13800138000|")));
        // the main screen opens again and shows the logged-in phone's charge
        Intent again = nextStarted();
        assertEquals(MainActivity.class.getName(), again.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, again).setup().get();
        waitFor(() -> "56.30".equals(text(main.getWindow().getDecorView(), R.id.a_phone_charg_bill)));

        // the next login unticks 记住密码 and 自动登录: the password is no longer kept
        LoginActivity plain = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // A fresh login page fills in the password saved by the previous login.
        assertEquals("123456", text(plain.getWindow().getDecorView(), R.id.phone_service_pwd_et_1));
        plain.savePasswordCheckBox.setChecked(false);
        plain.autoLoginCheckBox.setChecked(false);
        plain.findViewById(R.id.login_btn_1).performClick();
        waitFor(plain::isFinishing);
        // Logging in with 记住密码 unticked clears the stored password to an empty string.
        assertEquals("", SessionUtils.getPreferenceString(app, "PWD"));
    }

    @Test
    public void loginBySmsDynamicPasswordOpensThePageThatAskedForIt() throws Exception {
        ServiceLogicUtil.bindElectricity("45", "", "13900139000", "12345678");
        // Source type 1 tells the login page where to go after success, which is YiHaoTongActivity
        // as asserted below.
        Intent intent = new Intent(app, LoginActivity.class).putExtra(DialogUtil.SOURCE_TYPE, 1);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        ((RadioButton) login.findViewById(R.id.login_tab_2)).performClick();
        assertEquals(View.VISIBLE, login.findViewById(R.id.login_panel_2).getVisibility());
        ((TextView) login.findViewById(R.id.phone_number_et_2)).setText("13900139000");
        ((TextView) login.findViewById(R.id.verification_number_et_2)).setText("????");
        login.findViewById(R.id.login_get_dynamic_pwd_btn).performClick();
        // The toast is asserted without waiting, so the captcha is checked locally before any
        // request is sent.
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        ((TextView) login.findViewById(R.id.verification_number_et_2)).setText(login.captchaText);
        login.findViewById(R.id.login_get_dynamic_pwd_btn).performClick();
        waitForToast("动态密码已发送！");

        ((TextView) login.findViewById(R.id.dynamic_pwd_et_2)).setText(StartApi.smsCode("13900139000"));
        login.findViewById(R.id.login_btn_2).performClick();
        waitForToast("登录成功!");
        assertEquals(YiHaoTongActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("13900139000", SessionUtils.getPhone(app));
        // the same summary as an auto-login of this phone shows
        MainActivity main = startMain();
        waitFor(() -> "18.00".equals(text(main.getWindow().getDecorView(), R.id.a_phone_charg_bill)));
        assertEquals("156.30", text(main.getWindow().getDecorView(), R.id.a_power_rate));
        assertEquals("未绑定", text(main.getWindow().getDecorView(), R.id.a_accumulation_fund));
    }

    @Test
    public void loginHandlerShowsTheServersErrorCodes() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        LoginHandler handler = new LoginHandler(login);
        // Each case holds a message what, the reply message and the expected toast. Case 258
        // carries the plain text "407" rather than JSON.
        String[][] cases = { { "153", "{\"status\":\"401\"}", "参数不全" },
                { "153", "{\"status\":\"103\"}", "该手机号码今天已经连续3次密码验证错误" },
                { "256", "{\"status\":\"999\"}", "系统繁忙,请稍后再试" },
                { "258", "407", "您操作过于频繁，请过半个小时再试" } };
        for (String[] c : cases) {
            ResponseModel reply = new ResponseModel();
            reply.setMessage(c[1]);
            // handleMessage is called directly on the test thread, so the toast can be checked
            // straight away without waiting.
            handler.handleMessage(Message.obtain(handler, Integer.parseInt(c[0]), reply));
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
        }
        SessionUtils.putString(app, "PHONE", "13800138000");
        ResponseModel expired = new ResponseModel();
        expired.setMessage("{\"status\":\"108\"}");
        // Status 108 on message 256 clears the stored phone and leaves the user logged out,
        // besides showing its toast.
        handler.handleMessage(Message.obtain(handler, 256, expired));
        assertEquals("动态密码过期,请重新申请", ShadowToast.getTextOfLatestToast());
        assertEquals("", SessionUtils.getPhone(app));
        assertFalse(SzicityApplication.isLoggedIn);
    }

    @Test
    public void settingsCheckTheVersionDownloadTheApkAndExit() throws Exception {
        MainActivity main = startMain();
        ((RadioButton) main.indicators.get(4)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView settings = (ListView) main.findViewById(R.id.id_setting_list_view);
        settings.performItemClick(null, 2, 2);
        // ProgressDialog is itself an AlertDialog, so it is excluded. The wait ends only at the
        // upgrade prompt that follows the version check.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && !(ShadowDialog.getLatestDialog() instanceof ProgressDialog));
        AlertDialog upgrade = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("1. 新增南山出入境预约\n2. 修正已知问题", shadowOf(upgrade).getMessage().toString());
        upgrade.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Confirming the prompt starts the download. When it finishes, the flag is set and
        // notification 1 is posted.
        waitFor(() -> SzicityApplication.isUpdateDownloaded);
        assertNotNull(shadowOf(app.getSystemService(android.app.NotificationManager.class)).getNotification(1));

        ((RadioButton) main.indicators.get(4)).performClick();
        // Row 6 opens the exit dialog. Confirming it finishes the main screen.
        settings.performItemClick(null, 6, 6);
        AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("是否退出深圳便民？", text(shadowOf(exit).getCustomTitleView(), R.id.setting_alertdialog_title));
        exit.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.isFinishing());
    }

    @Test
    public void backOpensTheExitDialogAndAPushMessageReachesTheMainScreen() throws Exception {
        MainActivity main = startMain();
        // onKeyDown is called directly, so the back key opens the exit dialog without finishing
        // the activity.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Standard output is captured as UTF-8 so the Chinese text compares correctly. It is
        // restored in finally even if the broadcast throws.
        System.setOut(new PrintStream(printed, true, "UTF-8"));
        try {
            // setPackage limits the broadcast to this app's receivers. The printed line proves
            // that the message and its extras reached them.
            app.sendBroadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).setPackage(app.getPackageName())
                    .putExtra(JPushInterface.EXTRA_MESSAGE, "停水通知").putExtra(JPushInterface.EXTRA_EXTRA, "{\"area\":\"南山\"}"));
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            System.setOut(out);
        }
        assertTrue(printed.toString("UTF-8").contains("CostomMsg:message : 停水通知\nextras : {\"area\":\"南山\"}"));

        // a network change reaches the main screen's traffic count on a device whose locale writes a decimal comma
        Locale locale = Locale.getDefault();
        // The GERMANY locale formats decimals with a comma. The test passes if the broadcast is
        // handled without throwing, and the default locale is restored in finally.
        Locale.setDefault(Locale.GERMANY);
        try {
            app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            Locale.setDefault(locale);
        }
    }
}
