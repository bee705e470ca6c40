/*
 * Robolectric tests that drive the housing fund, phone, electricity, gas and water bill screens
 * against a local HTTP server. Each test builds an activity, fills its fields and clicks with the
 * main looper idled. It then polls with waitFor until the background answer reaches the views, and
 * asserts on views, toasts, dialogs, started intents and the static lists on SzicityApplication.
 * setUp clears the login and the cached fund lists first, so that no test sees rows or a session
 * left by another test.
 */
package com.renleno.szicity.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;
import static com.renleno.szicity.LooperWait.waitFor;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.renleno.szicity.LoginActivity;
import com.renleno.szicity.R;
import com.renleno.szicity.SzicityApplication;
import com.renleno.szicity.activity.query.LiveBillActivity;
import com.renleno.szicity.activity.query.LiveBillPopActivity;
import com.renleno.szicity.booking.ColumnTable;
import com.renleno.szicity.entity.ItemInfo;
import com.renleno.szicity.task.LoadAppConfigTask;
import com.renleno.szicity.util.SessionUtils;
import com.renleno.szicity.view.QueryDialog;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import localserver.LocalServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FundBillTest {
    private Application app;
    /**
     * Set only by openFund, so query, check and footer throw a NullPointerException in a test that
     * has not called openFund first.
     */
    private AccumulationFundActivity af;

    @Before
    public void setUp() {
        // The server must be running before any activity is built, because some screens request
        // data during setup, such as the phone bill screen loading the nickname.
        LocalServer.start();
        app = RuntimeEnvironment.getApplication();
        // The login lives both in the session and in a static flag, so both are reset; tests that
        // need a user set them again.
        SessionUtils.logout(app);
        SzicityApplication.isLoggedIn = false;
        // These static lists outlive a single test, so clearing them makes each section load from
        // the server rather than from an earlier test's rows. A raw List array lets one loop cover
        // both the page lists and the All lists.
        for (List l : new List[] {SzicityApplication.fundLawInfoItems, SzicityApplication.fundNewsItems,
                SzicityApplication.fundNoticeItems, SzicityApplication.fundProblemItems, SzicityApplication.fundWeiboItems,
                SzicityApplication.fundLawInfoAllItems, SzicityApplication.fundNewsAllItems, SzicityApplication.fundNoticeAllItems,
                SzicityApplication.fundProblemAllItems, SzicityApplication.fundWeiboAllItems}) {
            l.clear();
        }
    }

    private static String text(View v) {
        // Throws ClassCastException if the view is not a TextView.
        return ((TextView) v).getText().toString();
    }

    private static void click(View v) {
        v.performClick();
        // Idling runs what the click posted to the main looper, so its direct UI changes are done
        // before the caller asserts; results from background requests still need waitFor.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void openFund() {
        af = Robolectric.buildActivity(AccumulationFundActivity.class).setup().get();
    }

    /** Types the form and presses 查询, with the captcha as shown (or the given code). */
    private void query(String id, String account, String code) {
        af.idEditText.setText(id);
        af.accountEditText.setText(account);
        // A null code copies the captcha shown in securityCodeTextView with its spaces removed, so
        // the captcha check passes; an explicit "" or "12345" is used to reach the captcha errors
        // instead.
        af.securityCodeEditText.setText(code != null ? code : text(af.securityCodeTextView).replace(" ", ""));
        click(af.findViewById(R.id.accumulation_fund_detail_find_button));
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The "more" or "return" button of a list's paging footer. */
    private static View footer(ListView list, int id) {
        // Takes the adapter's last position as the paging footer row; on an empty adapter the
        // position would be -1.
        return list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).findViewById(id);
    }

    private void check(int checkBoxId) {
        // A click toggles the box, so two calls uncheck and then check again, as the news section
        // test does.
        click(af.findViewById(checkBoxId));
    }

    @Test
    public void fundBalanceQuery() {
        openFund();
        assertEquals("公积金查询", text(af.findViewById(R.id.public_secondpage_title_tv)));
        assertEquals(app.getString(R.string.yht_band_info), text(af.bindStatusTextView));
        // account A is bound and its balance cached: querying account B doesn't replace it
        SessionUtils.putString(app, "Gjj_num", "20130000001");
        SessionUtils.setFundBalance("35620.80");
        // Account 20130000002 differs from the bound 20130000001, so the server's 12800.50 is
        // shown while the cached 35620.80 stays as it was.
        query("440304199003154561", "20130000002", null);
        waitFor(() -> af.resultLayout.getVisibility() == View.VISIBLE);
        assertEquals("12800.50", text(af.resultTextView));
        assertEquals("35620.80", SessionUtils.getFundBalance());
        // the call button offers its number; the bind label asks a logged-out user to log in
        click(af.callButton);
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("12329"));
        click(af.bindStatusTextView);
        assertEquals(LoginActivity.class.getName(),
                shadowOf(af).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void fundQueryInputChecks() {
        openFund();
        click(af.securityCodeTextView);
        // Clicking the captcha view draws a new one, which the test expects to be 7 characters
        // long.
        assertEquals(7, text(af.securityCodeTextView).length());
        // Each row holds id, account, captcha (null means the one shown) and the expected toast.
        // The rows cover empty fields, a 10-digit account, a 16-digit id, a wrong captcha, an id
        // that differs from the valid one only in its last character, and an unknown account that
        // gets as far as the server.
        String[][] cases = {
                {"", "20130000002", null, "身份证号不能为空!"},
                {"440304199003154561", "", null, "公积金号不能为空!"},
                {"440304199003154561", "20130000002", "", "验证码不能为空!"},
                {"440304199003154561", "2013000000", null, "输入的公积金帐号有误"},
                {"4403041990031545", "20130000002", null, "您输入的身份证位数有误"},
                {"440304199003154561", "20130000002", "12345", "您输入的验证码有误"},
                {"440304199003154562", "20130000002", null, "错误的身份证号"},
                // well-formed, but not an account of the server
                {"440304199003154561", "20130000009", null, "对不起,查询时出错"},
        };
        for (String[] c : cases) {
            query(c[0], c[1], c[2]);
            // The server case sets its toast asynchronously, so the toast is polled; the reset
            // stops the next case from passing on this case's toast.
            waitFor(() -> c[3].equals(toast()));
            ShadowToast.reset();
        }
        // None of the failing cases may show the result area.
        assertEquals(View.GONE, af.resultLayout.getVisibility());
        // masked fields show the cached balance without asking the server
        SessionUtils.setFundBalance("缓存余额");
        query("440304********4561", "2013*****02", null);
        // Checked right after the click without waitFor, so the result must be shown in the same
        // main-looper pass, with no request answered first.
        assertEquals(View.VISIBLE, af.resultLayout.getVisibility());
        assertEquals("缓存余额", text(af.resultTextView));
    }

    @Test
    public void fundSectionsOpenAndShowAnItem() {
        openFund();
        int[] boxes = {R.id.accumulation_fund_detail_law_info_checkbox, R.id.accumulation_fund_detail_news_checkbox,
                R.id.accumulation_fund_detail_notice_checkbox, R.id.accumulation_fund_detail_problem_checkbox,
                R.id.accumulation_fund_detail_weibo_checkbox};
        // Index-aligned with boxes and rows: the law and problem sections expect a full first page
        // of 10, and the others expect 3.
        List[] lists = {af.lawInfoItems, af.newsItems, af.noticeItems, af.problemItems, af.weiboItems};
        int[] rows = {10, 3, 3, 10, 3};
        for (int i = 0; i < boxes.length; i++) {
            check(boxes[i]);
            // Copied into locals because the lambda below can only capture effectively final
            // variables.
            int n = rows[i];
            List l = lists[i];
            waitFor(() -> l.size() == n);
        }
        assertEquals(View.VISIBLE, af.newsLayout.getVisibility());
        // unchecking and checking again shows the same rows, not a second copy
        check(R.id.accumulation_fund_detail_news_checkbox);
        check(R.id.accumulation_fund_detail_news_checkbox);
        assertEquals(3, af.newsItems.size());
        check(R.id.accumulation_fund_detail_center_address_checkbox);
        assertEquals(View.VISIBLE, af.centerAddressLayout.getVisibility());

        // Position 1 is the second law item, hence the "第2号" title; the started intent is replayed
        // into the detail activity to check what it carries.
        af.lawInfoListView.performItemClick(null, 1, 1);
        Intent intent = shadowOf(af).getNextStartedActivity();
        BaseAccumulationFundPublicInfoTitleContentActivity detail = Robolectric.buildActivity(
                BaseAccumulationFundPublicInfoTitleContentActivity.class, intent).setup().get();
        assertEquals("政策法规", text(detail.findViewById(R.id.public_secondpage_title_tv)));
        assertEquals("住房公积金政策第2号", text(detail.findViewById(R.id.public_title_content_detail_title_textview)));
        assertEquals("深圳市住房公积金管理规定第2条",
                text(detail.findViewById(R.id.public_title_content_detail_content_textview)));

        // The first weibo item is expected to carry both content and time text into its detail
        // screen.
        af.weiboListView.performItemClick(null, 0, 0);
        AccumulationFundWeiboTitleContentActivity weibo = Robolectric.buildActivity(
                AccumulationFundWeiboTitleContentActivity.class, shadowOf(af).getNextStartedActivity()).setup().get();
        assertEquals("提醒：本月公积金缴存截止日为25日。",
                text(weibo.findViewById(R.id.public_title_content_detail_content_textview)));
        assertEquals("2013-06-03 09:30", text(weibo.findViewById(R.id.public_title_content_detail_time_textview)));
    }

    @Test
    public void moreAppendsTheSecondPageAndReturnCollapses() {
        openFund();
        check(R.id.accumulation_fund_detail_problem_checkbox);
        waitFor(() -> af.problemItems.size() == 10);
        // The second page of problems adds 3 rows (10 → 13), so index 12 is the last appended row;
        // after that the more button is expected to be INVISIBLE.
        click(footer(af.problemListView, R.id.details_more_btn));
        waitFor(() -> af.problemItems.size() == 13);
        assertEquals("个体工商户能否缴存公积金？", ((ItemInfo) af.problemItems.get(12)).getTitle());
        assertEquals(View.INVISIBLE, footer(af.problemListView, R.id.details_more_btn).getVisibility());

        check(R.id.accumulation_fund_detail_law_info_checkbox);
        waitFor(() -> af.lawInfoItems.size() == 10);
        // Kept as a reference so the same footer button can be clicked again after the section is
        // collapsed and reopened.
        View more = footer(af.lawInfoListView, R.id.details_more_btn);
        click(more);
        waitFor(() -> af.lawInfoItems.size() == 12);
        // Return hides the section and trims the list back to the first page, 12 → 10.
        click(footer(af.lawInfoListView, R.id.details_return_btn));
        assertEquals(View.GONE, af.lawInfoLayout.getVisibility());
        assertEquals(10, af.lawInfoItems.size());
        // opened again: the first page from the cache, and "more" shows the rest without the server
        check(R.id.accumulation_fund_detail_law_info_checkbox);
        // The list must reach 12 right after the click, with no waitFor, which is what shows the
        // second page came from the cache.
        click(more);
        assertEquals(12, af.lawInfoItems.size());
    }

    @Test
    public void phoneBillOfTheLoggedInPhone() {
        // The flag and the session phone together make the screen treat 13800138000 as the
        // logged-in user; its setup then loads the nickname.
        SzicityApplication.isLoggedIn = true;
        SessionUtils.putString(app, "PHONE", "13800138000");
        CheckPhoneBillActivity bill = Robolectric.buildActivity(CheckPhoneBillActivity.class).setup().get();
        waitFor(() -> "张三".equals(text(bill.findViewById(R.id.check_phone_bill_nickname_tv))));
        assertEquals("话费查询", text(bill.findViewById(R.id.public_secondpage_title_tv)));
        assertEquals("张三", SzicityApplication.nickname);
        ImageView avatar = (ImageView) bill.findViewById(R.id.check_phone_bill_avatar_tv);
        waitFor(() -> avatar.getDrawable() != null);
        // a name without '|' (a water account's answer) is the nickname alone
        new LoadAppConfigTask(bill, "87654321", new Handler(Looper.getMainLooper())).execute();
        waitFor(() -> SzicityApplication.nickname.startsWith("水务户号87654321"));
        assertEquals("", SzicityApplication.avatarUrl);
    }

    private LiveBillActivity openBill(String flag) {
        // The flag picks the bill type: "1" gives the electricity screen and "2" the gas screen,
        // as the title asserts show.
        Intent intent = new Intent(app, LiveBillActivity.class).putExtra("flag", flag);
        return Robolectric.buildActivity(LiveBillActivity.class, intent).setup().get();
    }

    @Test
    public void electricityAndGasBills() throws Exception {
        SzicityApplication.isLoggedIn = true;
        SessionUtils.putString(app, "PHONE", "13800138000");
        LiveBillActivity power = openBill("1");
        assertEquals("电费查询", text(power.findViewById(R.id.public_secondpage_title_tv)));
        ((EditText) power.findViewById(R.id.id_electricity_number_et)).setText("12345678");
        click(power.findViewById(R.id.id_electricity_query_btn));
        // peekNextStartedActivity leaves the intent queued, so getNextStartedActivity below still
        // receives it.
        waitFor(() -> shadowOf(power).peekNextStartedActivity() != null);
        LiveBillPopActivity pop = Robolectric.buildActivity(LiveBillPopActivity.class,
                shadowOf(power).getNextStartedActivity()).setup().get();
        assertEquals("电费查询", text(pop.findViewById(R.id.public_secondpage_title_tv)));
        assertEquals("户号：12345678", text(pop.findViewById(R.id.id_live_bill_pop_title_tv)));
        assertTrue(text(pop.findViewById(R.id.id_live_bill_pop_content_tv)).length() > 0);

        // a gas order placed earlier (bottled gas), then the gas query shows it as a table
        try (InputStream in = new URL("http://127.0.0.1:" + LocalServer.PORT + "/city/gasPayment?deviceId="
                + "2345678901&cardNumber=440305198505052348&count=2&time=1130").openStream()) {
            // Reading one byte makes the request complete, so the server has the order for card
            // 2345678901 before the gas screen asks; try-with-resources closes the stream.
            in.read();
        }
        LiveBillActivity gas = openBill("2");
        ((EditText) gas.findViewById(R.id.id_gas_number_et)).setText("2345678901");
        click(gas.findViewById(R.id.id_gas_query_btn));
        LinearLayout table = (LinearLayout) gas.findViewById(R.id.id_gas_query_table_ll);
        waitFor(() -> table.getChildCount() == 1);
        // Child 0 of the table layout is the ColumnTable, and its child 1 is the first data row
        // after the title row; columns 1, 2 and 4 are expected to hold 2, 1130 and 240.
        LinearLayout row = (LinearLayout) ((ColumnTable) table.getChildAt(0)).getChildAt(1);
        assertEquals("2", text(row.getChildAt(1)));
        assertEquals("1130", text(row.getChildAt(2)));
        assertEquals("240", text(row.getChildAt(4)));
        ((EditText) gas.findViewById(R.id.id_gas_number_et)).setText("9999999999");
        click(gas.findViewById(R.id.id_gas_query_btn));
        waitFor(() -> "燃气卡号不存在".equals(toast()));
        // the first card's table is not left under the unknown card
        assertEquals(0, table.getChildCount());
    }

    @Test
    public void waterBillDialog() {
        // as the 水费查询 tile opens it (request code 3)
        QueryDialog dialog = new QueryDialog(Robolectric.buildActivity(Activity.class).setup().get());
        dialog.show();
        ((EditText) dialog.findViewById(R.id.query_dialog_code_et)).setText("87654321");
        click(dialog.findViewById(R.id.query_dialog_query_btn));
        EditText result = (EditText) dialog.findViewById(R.id.query_dialog_result_et);
        // The answer arrives asynchronously, so the test polls until the result field has any
        // text.
        waitFor(() -> result.getText().length() > 0);
        assertTrue(result.getText().toString().contains("45.60"));
    }

    @Test
    public void billTableRowsMustFillEveryColumn() {
        ColumnTable table = new ColumnTable(app);
        table.setTitleArray(new String[] {"月份", "金额"});
        ArrayList rows = new ArrayList();
        rows.add(new String[] {"2013-05", "56.40"});
        // The second row has 1 of the 2 columns the titles define.
        rows.add(new String[] {"2013-06"});
        try {
            table.setContentList(rows);
            fail("a short row was accepted");
        } catch (IllegalArgumentException expected) {
            // title row and the full row were added before the short one
            assertEquals(2, table.getChildCount());
        }
    }
}
