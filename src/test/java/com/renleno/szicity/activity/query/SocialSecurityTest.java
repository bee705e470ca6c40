/*
 * Robolectric tests that drive the social-insurance screens against the in-process LocalServer:
 * the query hall, the site login, the payment detail pages, the news and info screen, the SMS
 * result receiver, the ID validator and the payment parser. The helpers type into views, click and
 * then drain the main looper, and read the latest toast. waitFor polls until work done off the
 * main thread has posted its result. The static LoginShebaoActivity.loginInProgress flag is shared
 * by all tests, so setUp clears it. The one test that edits the server's contribution data puts it
 * back in a finally block.
 */
package com.renleno.szicity.activity.query;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.renleno.szicity.LooperWait.waitFor;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.renleno.szicity.R;
import com.renleno.szicity.SzicityApplication;
import com.renleno.szicity.activity.BaseAccumulationFundPublicInfoTitleContentActivity;
import com.renleno.szicity.activity.order.SocialSecurityHallActivity;
import com.renleno.szicity.entity.ItemInfo;
import com.renleno.szicity.util.IdCardValidator;
import com.renleno.szicity.util.PreferenceStore;
import com.renleno.szicity.view.insurance.InsuranceManager;
import com.renleno.szicity.view.insurance.MonthlyPayment;

import java.util.HashMap;
import java.util.List;

import localserver.InsuranceApi;
import localserver.LocalServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SocialSecurityTest {
    /**
     * IdCardValidator returns 0 for this number, so every screen here accepts it as a valid ID.
     */
    private static final String ID = "440303198506207898";
    /**
     * The login code is looked up on the server by phone number, so the code request and
     * InsuranceApi.sentCode must use this same value.
     */
    private static final String PHONE = "13800138000";
    private Application app;

    @Before
    public void setUp() {
        // Runs before every test, so each test's network calls reach the local server.
        LocalServer.start();
        app = RuntimeEnvironment.getApplication();
        // The flag is static and outlives a test. Clearing it means an earlier login cannot carry
        // over, and hallChecksItsInputs relies on that when it expects the login screen to open.
        LoginShebaoActivity.loginInProgress = false;
    }

    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // Idling the main looper runs whatever the click posted to the main thread before the
        // caller asserts. Results from background threads still need waitFor.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String toast() {
        // Robolectric returns null here when no toast has been shown yet.
        return ShadowToast.getTextOfLatestToast();
    }

    /** Waits for a toast with this text. */
    private static void awaitToast(String expected) {
        // The toast comes only after the server answers, so a single read right after the click
        // could miss it.
        waitFor(() -> expected.equals(toast()));
    }

    private SocialSecurityHallActivity hall() {
        // With this extra the hall's title reads 社保查询, as the first test asserts.
        Intent intent = new Intent(app, SocialSecurityHallActivity.class).putExtra("SOCIALSECURITY_KEY", 2);
        // setup() takes the activity through create, start and resume, so its views are laid out
        // and its listeners are set.
        return Robolectric.buildActivity(SocialSecurityHallActivity.class, intent).setup().get();
    }

    /** Logs in to the social-insurance site as a user does. */
    private void siteLogin() {
        // The code must be requested before login, because sentCode only knows the code once the
        // server has sent one to PHONE.
        LoginShebaoActivity login = Robolectric.buildActivity(LoginShebaoActivity.class).setup().get();
        type(login, R.id.phone_edit, PHONE);
        click(login, R.id.btn_get_auth_code);
        awaitToast("获取成功");
        type(login, R.id.identiny_id_edit, ID);
        type(login, R.id.password_edit, "123456");
        // The code is read back from the server instead of a fixed value, so it always matches
        // what the server expects.
        type(login, R.id.authcode_edit, InsuranceApi.sentCode(PHONE));
        click(login, R.id.button_setting_login);
        // The flag turns true only when the login reply succeeds, so the toast and finishing
        // checks below must wait for it.
        waitFor(() -> LoginShebaoActivity.loginInProgress);
        assertEquals("登录成功", toast());
        assertTrue(login.isFinishing());
    }

    private TransactDetailActivity detail(int index) {
        // The index picks which detail page is built. The tests use 1 for the base info, 3 for a
        // three-row list and 4 for the yearly payments.
        Intent intent = new Intent(app, TransactDetailActivity.class).putExtra("EXTRA_TRANSACT_DETAIL_INDEX", index);
        return Robolectric.buildActivity(TransactDetailActivity.class, intent).setup().get();
    }

    @Test
    public void hallQueriesPersonChildAndReportsALostCard() {
        // One hall covers the adult query by computer number, the child query by the child's and
        // guardian's IDs, and the lost-card report.
        SocialSecurityHallActivity hall = hall();
        assertEquals("社保查询", text(hall, R.id.title_text));
        type(hall, R.id.social_insurance_detail_ault_computer_editext, "123456789");
        click(hall, R.id.social_insurance_detail_ault_find_button);
        View result = hall.findViewById(R.id.social_insurance_detail_ault_find_info_layout);
        // The result layout becomes visible only once the server's answer is bound, so this is the
        // point at which the status and balance can be read.
        waitFor(() -> result.getVisibility() == View.VISIBLE);
        assertEquals("暂停参保", text(hall, R.id.social_insurance_detail_public_find_info_status_textview));
        assertEquals("4310.75", text(hall, R.id.social_insurance_detail_public_find_info_yanglao_balance_textview));

        type(hall, R.id.social_insurance_detail_child_id_editext, "440305201003154568");
        type(hall, R.id.social_insurance_detail_child_tutelage_id_editext, "440304198001011239");
        click(hall, R.id.social_insurance_detail_child_find_button);
        View child = hall.findViewById(R.id.social_insurance_detail_child_find_info_layout);
        waitFor(() -> child.getVisibility() == View.VISIBLE);
        assertEquals("李小明", text(hall, R.id.social_insurance_detail_child_find_info_name_textview));

        type(hall, R.id.a_id_num_et, ID);
        type(hall, R.id.a_personal_computer_num_et, "123456789");
        // The report needs both the ID and the computer number, and the server records the number
        // in InsuranceApi.lostCards.
        click(hall, R.id.a_social_sercurity_report_loss_btn);
        awaitToast("社保卡挂失成功");
        assertTrue(InsuranceApi.lostCards.contains("123456789"));
    }

    @Test
    public void hallChecksItsInputs() {
        SocialSecurityHallActivity hall = hall();
        // Every check here happens before any network call, which is why each toast can be read
        // straight after the click. An empty number and an 8-digit number are refused, while 9
        // digits pass in the test above.
        click(hall, R.id.social_insurance_detail_ault_find_button);
        assertEquals("个人电脑号不能为空", toast());
        type(hall, R.id.social_insurance_detail_ault_computer_editext, "12345678");
        click(hall, R.id.social_insurance_detail_ault_find_button);
        assertEquals("输入的电脑号有误", toast());
        // A 17-digit child ID fails on length. The 18-digit one below fails on the number check
        // instead.
        type(hall, R.id.social_insurance_detail_child_id_editext, "44030520100315456");
        type(hall, R.id.social_insurance_detail_child_tutelage_id_editext, "440304198001011239");
        click(hall, R.id.social_insurance_detail_child_find_button);
        assertEquals("您输入的儿童身份证位数有误", toast());
        type(hall, R.id.social_insurance_detail_child_id_editext, "440305201003154560");
        click(hall, R.id.social_insurance_detail_child_find_button);
        assertEquals("您输入的儿童身份证号错误", toast());
        type(hall, R.id.a_id_num_et, ID);
        // The loss report refuses a 7-digit computer number too.
        type(hall, R.id.a_personal_computer_num_et, "1234567");
        click(hall, R.id.a_social_sercurity_report_loss_btn);
        assertEquals("输入的电脑号有误", toast());
        // the detail pages need the site login first
        click(hall, R.id.social_insurance_detail_ybxfmx_button);
        // Because setUp cleared the login flag, the detail button starts LoginShebaoActivity
        // instead of the detail page.
        assertEquals(LoginShebaoActivity.class.getName(),
                shadowOf(hall).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void siteLoginOpensPaymentDetailsAndTheDynamicPassword() throws Exception {
        // The validator rejects this ID with code 2, and login shows the birth-date toast without
        // contacting the server.
        LoginShebaoActivity login = Robolectric.buildActivity(LoginShebaoActivity.class).setup().get();
        type(login, R.id.identiny_id_edit, "440303198513207898");
        type(login, R.id.password_edit, "123456");
        type(login, R.id.phone_edit, PHONE);
        type(login, R.id.authcode_edit, "123456");
        click(login, R.id.button_setting_login);
        assertEquals("您输入的身份证号码出生日期有误！", toast());

        siteLogin();
        SocialSecurityHallActivity hall = hall();
        // After siteLogin the same kind of detail button opens TransactDetailActivity directly.
        click(hall, R.id.social_insurance_detail_sbjfxm_button);
        assertEquals(TransactDetailActivity.class.getName(),
                shadowOf(hall).getNextStartedActivity().getComponent().getClassName());
        // The dynamic password arrives asynchronously. Its 6 characters fill authcode_edit, and
        // the expiry label is set with it.
        click(hall, R.id.get_code);
        waitFor(() -> text(hall, R.id.authcode_edit).length() == 6);
        assertTrue(text(hall, R.id.textview_expiretime).startsWith("有效期至"));

        TransactDetailActivity bills = detail(3);
        // socialView fills only after the server replies, so its row count is polled.
        waitFor(() -> bills.socialView.getCount() == 3);
        TransactDetailActivity person = detail(1);
        waitFor(() -> person.hasBaseInfo);
        ExpandableListView rows = person.baseInfoView.findViewById(R.id.expandablelistview_transact_detail_1);
        // Child 3 of group 0 in the base-info list holds the household-type value.
        assertEquals("深圳户籍", ((com.renleno.szicity.view.insurance.StringPair)
                rows.getExpandableListAdapter().getChild(0, 3)).value);

        // contributions 2012-10 .. 2014-03: three year tabs, 3 + 12 + 3 months
        ActivityController<TransactDetailActivity> paymentsPage = Robolectric.buildActivity(TransactDetailActivity.class,
                new Intent(app, TransactDetailActivity.class).putExtra("EXTRA_TRANSACT_DETAIL_INDEX", 4)).setup();
        // The controller is kept so that the page can be destroyed at the end to check its timer.
        TransactDetailActivity payments = paymentsPage.get();
        Button first = payments.detailView.findViewById(R.id.transact_above_button1);
        waitFor(() -> first.getVisibility() == View.VISIBLE);
        // The tabs run newest year first: button1 is 2014 and button3 is 2012. The selected 2014
        // tab shows its 3 months as groups.
        assertEquals("2014", first.getText().toString());
        assertEquals("2012", ((Button) payments.detailView.findViewById(R.id.transact_above_button3)).getText().toString());
        ExpandableListView months = payments.detailView.findViewById(R.id.expandablelistview_transact_detail_4);
        assertEquals(3, months.getExpandableListAdapter().getGroupCount());

        // 医疗 paid 2012-08 .. 2014-05: the range takes its earlier and later months (5 + 12 + 5)
        JSONObject contributions = LocalServer.data("insurance").getJSONArray("siteUsers").getJSONObject(0)
                .getJSONObject("contributions");
        // Widening 医疗 to 2012-08..2014-05 stretches the whole range. The 2014 tab then has
        // Jan..May, 5 months, and the 2012 tab has Aug..Dec, 5 months.
        contributions.getJSONObject("医疗").put("from", "2012-08").put("to", "2014-05");
        // The 养老 entry is saved here so the finally block can put it back.
        Object pension = contributions.get("养老");
        try {
            // The second run shows that the 医疗 range alone still yields the same 5-month end tabs.
            for (int run = 0; run < 2; run++) {
                // the second run without any pension payments
                if (run == 1) {
                    contributions.remove("养老");
                }
                TransactDetailActivity wider = detail(4);
                ExpandableListView list = wider.detailView.findViewById(R.id.expandablelistview_transact_detail_4);
                Button third = wider.detailView.findViewById(R.id.transact_above_button3);
                waitFor(() -> third.getVisibility() == View.VISIBLE);
                assertEquals(5, list.getExpandableListAdapter().getGroupCount());
                // Clicking the 2012 tab swaps the list to that year, which also has 5 groups.
                third.performClick();
                assertEquals(5, list.getExpandableListAdapter().getGroupCount());
            }
        } finally {
            // The server data is shared by every test, so this restores 养老 and drops the added 医疗
            // bounds even when an assertion above fails.
            contributions.put("养老", pension);
            contributions.getJSONObject("医疗").remove("from");
            contributions.getJSONObject("医疗").remove("to");
        }

        // logout from the site
        click(payments, R.id.clear_btn);
        // clear_btn opens a confirmation dialog. Only its positive button logs out, and that
        // clears the static login flag.
        android.app.AlertDialog dialog = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(LoginShebaoActivity.loginInProgress);
        assertEquals("注销成功", toast());
        // once the page is destroyed its timer posts no more
        paymentsPage.destroy();
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(1300);
        assertFalse(payments.handler.hasMessages(155));
    }

    @Test
    public void insuranceScreenLoadsPagesAndOpensItsSections() {
        Intent intent = new Intent(app, SocialInsuranceActivity.class);
        SocialInsuranceActivity screen = Robolectric.buildActivity(SocialInsuranceActivity.class, intent).setup().get();
        ((CheckBox) screen.findViewById(R.id.social_insurance_detail_news_checkbox)).setChecked(true);
        waitFor(() -> screen.newsList.size() == 2);
        // Tapping the first news row opens the shared title/content page, titled 社保新闻.
        screen.newsListView.performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(BaseAccumulationFundPublicInfoTitleContentActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("社保新闻", opened.getStringExtra("title"));

        // the fund categories: 12 items, shown 10 a page; a category label shows its own items
        click(screen, R.id.social_insurance_detail_insurance_linerlayout);
        // The server holds 12 category items and pages by 10, so the first page holds exactly 10.
        waitFor(() -> screen.insuranceList.size() == 10);
        // The unemployment label loads only its own 2 items into the static
        // SzicityApplication.insuranceList.
        click(screen, R.id.social_insurance_detail_insurance_unemployed_textview);
        assertEquals(2, SzicityApplication.insuranceList.size());
        assertEquals("失业保险金如何申领？", ((ItemInfo) SzicityApplication.insuranceList.get(0)).getTitle());

        // health points searched by keyword
        type(screen, R.id.social_insurance_detail_shekang_search_condition_edittext, "南山");
        click(screen, R.id.social_insurance_detail_shekang_search_button);
        waitFor(() -> screen.shekangPointList.size() == 1);

        ((CheckBox) screen.findViewById(R.id.social_insurance_detail_contact_checkbox)).setChecked(true);
        waitFor(() -> screen.contactList.size() == 3);
        screen.finish();
    }

    @Test
    public void smsResultIsShown() {
        TaxAssistantActivity tax = Robolectric.buildActivity(TaxAssistantActivity.class).setup().get();
        // An ordered broadcast sent with RESULT_OK as its initial code gives the success toast.
        tax.sendOrderedBroadcast(new Intent("SEND_SMS_ACTION"), null, null, null, Activity.RESULT_OK, null, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("短信发送成功", toast());
        // A plain broadcast does not carry RESULT_OK, so the receiver shows the failure text.
        tax.sendBroadcast(new Intent("SEND_SMS_ACTION"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("短信发送失败，请重新发送", toast());
    }

    @Test
    public void idCardValidatorAnswers() {
        // The return codes, traced from these inputs: 0 means valid, 1 is a 16-digit length, 2 is
        // the bad birth date seen at login, 3 is a changed final digit, and 5 is a letter in the
        // digits.
        assertEquals(0, IdCardValidator.validateIdCard(ID));
        assertEquals(1, IdCardValidator.validateIdCard("4403031985062078"));
        assertEquals(2, IdCardValidator.validateIdCard("440303198513207898"));
        assertEquals(3, IdCardValidator.validateIdCard("440303198506207890"));
        assertEquals(5, IdCardValidator.validateIdCard("4403031985062078A8"));
        // A 15-digit number is accepted as valid too.
        assertEquals(0, IdCardValidator.validateIdCard("440303850620789"));
    }

    @Test
    public void parserGroupsTheServersPaymentsByYear() throws Exception {
        InsuranceManager manager = InsuranceManager.getInstance(app);
        // buildDetailMap groups the parsed months by year key. Key 111 holds a summary entry whose
        // text is latest month, then "|", then earliest month: here 2014-3 and 2012-10.
        HashMap pension = manager.buildDetailMap("养老", manager.queryPensionDetails(ID, "123456", PHONE));
        assertEquals("2014-3|2012-10", ((MonthlyPayment) ((List) pension.get(111)).get(0)).summary);
        // A full middle year, 2013, holds all 12 months.
        assertEquals(12, ((List) pension.get(2013)).size());
        HashMap injury = manager.buildDetailMap("工伤", manager.queryInjuryDetails(ID, "123456", PHONE));
        MonthlyPayment month = (MonthlyPayment) ((List) injury.get(2014)).get(0);
        assertEquals(3, month.month);
        // Injury rows carry the unit share, and "/" appears where there is no personal share.
        assertEquals("32.00", month.injuryUnitPay);
        assertEquals("/", month.injuryPersonalPay);
        // A wrong password gets no detail from the server, and the map comes back empty.
        assertEquals(0, manager.buildDetailMap("医疗", manager.queryMedicalDetails(ID, "wrong", PHONE)).size());
    }
}
