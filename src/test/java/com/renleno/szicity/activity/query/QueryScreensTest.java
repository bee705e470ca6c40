/*
 * Drives the app's query screens under Robolectric with native graphics, working each activity
 * through its real views. A test builds the activity, pumps the main looper until background loads
 * land, clicks rows or buttons, and then checks the next started intent, the latest dialog or
 * toast, or field text. setUp starts the local server and clears the static lists and login flag
 * on SzicityApplication before every test, because activities read and fill these shared statics
 * and a leftover value would change a later test. The last tests call the reply parsing, the
 * message handler and the phone adapter directly instead of going through a screen.
 */
package com.renleno.szicity.activity.query;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.inputmethodservice.KeyboardView;
import android.net.Uri;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.renleno.szicity.LoginActivity;
import com.renleno.szicity.R;
import com.renleno.szicity.SzicityApplication;
import com.renleno.szicity.activity.AuthWebActivity;
import com.renleno.szicity.activity.CustomsClearanceChildActivity;
import com.renleno.szicity.activity.ElecOutletDetailActivity;
import com.renleno.szicity.activity.HelpfulPhoneCallItemActivity;
import com.renleno.szicity.activity.MoreHelpActivity;
import com.renleno.szicity.activity.SoftlyActivity;
import com.renleno.szicity.activity.order.NanShanHuJiYuYueActivity;
import com.renleno.szicity.activity.recommend.WebViewActivity;
import com.renleno.szicity.adapter.PhoneItemDetailAdapter;
import com.renleno.szicity.entity.NameValue;
import com.renleno.szicity.model.CustomsCamTreeModel;
import com.renleno.szicity.model.CustomsCapturePictureModel;
import com.renleno.szicity.network.CameraSoapClient;
import com.renleno.szicity.network.XmlMessages;
import com.renleno.szicity.util.SessionUtils;
import com.renleno.szicity.view.ImagePreviewDialog;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import localserver.LocalServer;
import localserver.QueryApi;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * Native graphics mode makes bitmaps go through real decoding, which the preview picture and map
 * background checks depend on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QueryScreensTest {
    /**
     * The Robolectric application, used as the context for SessionUtils, hand-built intents and
     * the adapter under test.
     */
    private Application app;

    @Before
    public void setUp() {
        LocalServer.start();
        app = RuntimeEnvironment.getApplication();
        // These statics are shared across activities and outlive a single test, so each one is
        // reset here to give every screen a cold start.
        SzicityApplication.customsCameraList = null;
        SzicityApplication.customsNoticeList = null;
        SzicityApplication.tempList = null;
        // Only the lottery test turns login on, and it sets the flag itself before building the
        // page.
        SzicityApplication.isLoggedIn = false;
    }

    /**
     * Runs pending main-looper work first and then checks the condition, so callbacks that
     * background loads post to the main thread can reach the views before each check. It polls
     * every 20 ms until a deadline 20 seconds of wall-clock time ahead, and fail throws
     * AssertionError, which ends the loop.
     */
    private static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            SystemClock.sleep(20);
        }
    }

    /**
     * Casts the view found by id, so an id that is missing or is not a TextView fails with an
     * exception rather than returning an empty string.
     */
    private static String text(Activity act, int id) {
        return ((TextView) act.findViewById(id)).getText().toString();
    }

    /** The row view the list shows at a position, with the listeners its adapter binds. */
    private static View row(ListView list, int position) {
        // A null convertView makes the adapter inflate a new row on every call, so clicks land on
        // that new view and not on a row the ListView itself displays.
        return list.getAdapter().getView(position, null, list);
    }

    private static Intent next(Activity act) {
        // Each call takes the intent off the shadow's queue, so two calls in a row return
        // different intents, or null once none remain.
        return shadowOf(act).getNextStartedActivity();
    }

    @Test
    public void bordercameras_listPicturesVideoPhoneAndNotice() {
        CustomsClearanceActivity act = Robolectric.buildActivity(CustomsClearanceActivity.class).setup().get();
        // Ready means four video entries, four adapter rows, and a notice list stored on the
        // application; all three come from separate loads.
        waitFor(() -> act.videoMap.size() == 4 && act.camAdapter.getCount() == 4
                && SzicityApplication.customsNoticeList != null);
        ListView cams = act.findViewById(R.id.customs_state_list);
        // the offline 文锦渡 camera is dropped; names are cut after 岸
        assertEquals("罗湖口岸", ((CustomsCamTreeModel) act.camAdapter.getItem(3)).getVideoName());
        // The screen has asked the server to capture the first camera, keyed by its device MAC.
        assertTrue(QueryApi.captures.containsKey("001A2B000001"));

        // Clicking the picture of row 0 opens a preview titled with that camera's name and holding
        // a decoded bitmap, with the play button hidden because a still picture has nothing to
        // play.
        row(cams, 0).findViewById(R.id.customs_image_iv).performClick();
        ImagePreviewDialog picture = (ImagePreviewDialog) ShadowDialog.getLatestDialog();
        assertEquals("深圳湾口岸", ((TextView) picture.findViewById(R.id.image_preview_title_tv)).getText().toString());
        assertTrue(((ImageView) picture.findViewById(R.id.image_preview_iv)).getDrawable() instanceof BitmapDrawable);
        assertEquals(View.GONE, picture.findViewById(R.id.image_preview_play_bt).getVisibility());

        // The standard-video button on row 1 opens a preview whose play button starts ACTION_VIEW
        // on the m3u8 stream built from the second camera's MAC.
        row(cams, 1).findViewById(R.id.customs_standard_video_bt).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.image_preview_play_bt).performClick();
        Intent video = next(act);
        assertEquals(Intent.ACTION_VIEW, video.getAction());
        assertEquals("http://127.0.0.1:18080/video/001A2B000002/standard.m3u8", video.getDataString());

        // The phone button asks for confirmation first; the idle runs anything the positive click
        // posted before the started intent is read.
        act.findViewById(R.id.customs_message_phone_bt).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("tel:12360", next(act).getDataString());

        ListView notices = act.findViewById(R.id.customs_notice_list);
        // Position and id are both 1, so the second notice is opened; the child page takes its
        // title and content from the intent it is built with.
        notices.performItemClick(row(notices, 1), 1, 1);
        Intent child = next(act);
        assertEquals(CustomsClearanceChildActivity.class.getName(), child.getComponent().getClassName());
        Activity page = Robolectric.buildActivity(CustomsClearanceChildActivity.class, child).setup().get();
        assertEquals("深圳湾口岸旅检大楼维修通告", text(page, R.id.customs_child_title_tv));
        assertTrue(text(page, R.id.customs_child_content_tv).startsWith("深圳湾口岸旅检大楼部分通道维修"));
    }

    @Test
    public void hotlines_groupDetailAndCall() {
        HelpfulPhoneCallActivity act = Robolectric.buildActivity(HelpfulPhoneCallActivity.class).setup().get();
        ListView groups = act.findViewById(R.id.helpful_phone_call_list);
        // Four groups means the hotline list has arrived; row 0 of the group list is a bare
        // TextView holding the group name.
        waitFor(() -> groups.getAdapter().getCount() == 4);
        assertEquals("燃气", ((TextView) row(groups, 0)).getText().toString());

        // Group 3 opens the detail activity, which is built here from that same intent so the
        // group's numbers travel through its extras.
        groups.performItemClick(row(groups, 3), 3, 3);
        Intent intent = next(act);
        assertEquals(HelpfulPhoneCallItemActivity.class.getName(), intent.getComponent().getClassName());
        HelpfulPhoneCallItemActivity detail = Robolectric.buildActivity(HelpfulPhoneCallItemActivity.class, intent)
                .setup().get();
        assertEquals("常用热线", text(detail, R.id.public_secondpage_title_tv));
        ListView numbers = detail.findViewById(R.id.helpful_phone_call_list);
        assertEquals(3, numbers.getAdapter().getCount());
        View second = row(numbers, 1);
        assertEquals("医疗急救", ((TextView) second.findViewById(R.id.helpful_phone_call_item_detail_list_item_name_tv)).getText().toString());
        // The call button uses ACTION_DIAL, which opens the dialer with the number filled in
        // rather than placing the call.
        second.findViewById(R.id.helpful_phone_call_item_detail_list_item_bt).performClick();
        Intent dial = next(detail);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:120", dial.getDataString());
    }

    @Test
    public void moreHelp_listAndItsThreePlaces() {
        MoreHelpActivity act = Robolectric.buildActivity(MoreHelpActivity.class).setup().get();
        ListView list = act.findViewById(R.id.helpful_phone_call_list);
        waitFor(() -> list.getAdapter().getCount() == 3);
        Class<?>[] places = {NanShanHuJiYuYueActivity.class, WebViewActivity.class, HelpfulPhoneCallActivity.class};
        // next consumes each intent, so after every click the newest started activity is compared
        // with places[i] in list order.
        for (int i = 0; i < 3; i++) {
            list.performItemClick(row(list, i), i, i);
            assertEquals(places[i].getName(), next(act).getComponent().getClassName());
        }
        // the hotline page fetches its own list again
        assertNull(SzicityApplication.tempList);
    }

    @Test
    public void lottery_loggedInLoadsPageWithUidAndToken_loggedOutShowsTip() {
        // The page reads the login flag and both session values and puts UID and TOKEN into the
        // query of the URL it loads.
        SzicityApplication.isLoggedIn = true;
        SessionUtils.putString(app, "UID", "u1001");
        SessionUtils.putString(app, "TOKEN", "tk-42");
        PhoneLotteryActivity act = Robolectric.buildActivity(PhoneLotteryActivity.class).setup().get();
        WebView web = act.findViewById(R.id.id_caipiao_web_view);
        assertEquals("https://portal.example/sjtz?uid=u1001&token=tk-42", shadowOf(web).getLastLoadedUrl());
        // The loading dialog stays up until the chrome client reports progress 100, which this
        // test calls directly.
        assertTrue(act.loadingDialog.isShowing());
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        assertFalse(act.loadingDialog.isShowing());

        SzicityApplication.isLoggedIn = false;
        // When logged out the page finishes during creation, starts LoginActivity and shows a
        // toast, so no web page is loaded.
        PhoneLotteryActivity out = Robolectric.buildActivity(PhoneLotteryActivity.class).setup().get();
        assertTrue(out.isFinishing());
        assertEquals(LoginActivity.class.getName(), next(out).getComponent().getClassName());
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void taxAssistant_keyboardSmsAndItsResult() {
        TaxAssistantActivity act = Robolectric.buildActivity(TaxAssistantActivity.class).setup().get();
        EditText code = act.findViewById(R.id.txt_assistant_counterfeit_code_et);
        // A touch-down at (1,1) on the code field brings up the app's own keyboard in place of the
        // system one.
        code.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        KeyboardView keyboard = act.findViewById(R.id.my_keyboard);
        assertEquals(View.VISIBLE, keyboard.getVisibility());
        // The listener is read by reflection, and each digit is passed as its character code, so
        // '1' goes in as 49.
        KeyboardView.OnKeyboardActionListener keys = ReflectionHelpers.callInstanceMethod(keyboard,
                "getOnKeyboardActionListener");
        for (char c : "144031".toCharArray()) {
            keys.onKey(c, null);
        }
        assertEquals("144031", code.getText().toString());
        ((EditText) act.findViewById(R.id.txt_assistant_counterfeit_number_et)).setText("00012345");
        ((EditText) act.findViewById(R.id.txt_assistant_counterfeit_password_et)).setText("8888");

        // The SMS number is blank in the code: the send is refused before anything goes out.
        IllegalArgumentException refused = assertThrows(IllegalArgumentException.class,
                () -> act.findViewById(R.id.txt_assistant_counterfeit_search_bt).performClick());
        // The exception comes out of performClick, so no send result is ever broadcast for this
        // click.
        assertEquals("Invalid destinationAddress", refused.getMessage());

        // SmsResultReceiver tells the user what the send's broadcast reports.
        act.sendOrderedBroadcast(new Intent("SEND_SMS_ACTION"), null, null, null, Activity.RESULT_OK, null, null);
        // The ordered broadcast carries RESULT_OK as its initial result code, and the idle lets
        // the receiver run and show its toast.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("短信发送成功", ShadowToast.getTextOfLatestToast());
        // Any code other than RESULT_OK, here 1, gives the failure toast.
        act.sendOrderedBroadcast(new Intent("SEND_SMS_ACTION"), null, null, null, 1, null, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("短信发送失败，请重新发送", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void taxAssistant_photoCropAndRecognitionFillCodeAndNumber() throws Exception {
        TaxAssistantActivity act = Robolectric.buildActivity(TaxAssistantActivity.class).setup().get();
        // The camera button shows a choice dialog, and its positive button leads on to the capture
        // intent.
        act.findViewById(R.id.camera_btn).performClick();
        // the dialog's button label is blank in the code, so it is hidden; its listener still runs
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The capture intent names its output file through EXTRA_OUTPUT; it is temp.jpg in the
        // activity's imageDir.
        Intent capture = next(act);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        File photo = new File(((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        assertEquals(new File(act.imageDir, "temp.jpg"), photo);
        // The picture is written where the camera would have saved it, before RESULT_OK is
        // delivered, because the activity then goes on to read that file.
        invoiceImage(photo, "144031300110", "00012345");
        shadowOf(act).receiveResult(capture, Activity.RESULT_OK, null);

        // The capture result leads to a crop intent whose "output" extra names a second file, and
        // recognition runs on that cropped image.
        Intent crop = next(act);
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        invoiceImage(new File(((Uri) crop.getParcelableExtra("output")).getPath()), "144031300110", "00012345");
        shadowOf(act).receiveResult(crop, Activity.RESULT_OK, null);
        EditText number = act.findViewById(R.id.txt_assistant_counterfeit_number_et);
        // Recognition finishes off the main thread, so the test waits until the number field has
        // text before comparing both fields.
        waitFor(() -> number.length() > 0);
        assertEquals("144031300110", text(act, R.id.txt_assistant_counterfeit_code_et));
        assertEquals("00012345", number.getText().toString());
    }

    /** A picture of an invoice's code and number, as a photo cropped to the two lines. */
    private static void invoiceImage(File file, String code, String number) throws Exception {
        // The picture is 900 by 260, white with bold 80-point monospaced black text; the code's
        // baseline is at y 100 and the number's at y 210, giving two lines of text in that order.
        BufferedImage image = new BufferedImage(900, 260, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 900, 260);
        g.setColor(Color.BLACK);
        g.setFont(new Font(Font.MONOSPACED, Font.BOLD, 80));
        g.drawString(code, 40, 100);
        g.drawString(number, 40, 210);
        g.dispose();
        // The image folder may not exist yet, and ImageIO.write cannot create parent directories.
        file.getParentFile().mkdirs();
        ImageIO.write(image, "jpg", file);
    }

    @Test
    public void waterOutlet_nameAddressAndMapKeptInAFile() {
        // The activity reads the extras Title, Address, title_s and URL; the map picture is served
        // by the local server.
        Intent intent = new Intent(app, WaterOutletActivity.class).putExtra("Title", "福田营业厅")
                .putExtra("Address", "福田区深南中路1号").putExtra("title_s", "水务营业网点")
                .putExtra("URL", "http://127.0.0.1:18080/query/map/1.png");
        WaterOutletActivity act = Robolectric.buildActivity(WaterOutletActivity.class, intent).setup().get();
        assertEquals("福田营业厅", text(act, R.id.id_outlet_name_title_tv));
        assertEquals("福田区深南中路1号", text(act, R.id.id_outlet_address_tv));
        // The map is downloaded in the background, so the test waits until it is set as the image
        // view's background.
        waitFor(() -> act.mapImageView.getBackground() != null);
        // The map is also kept in the app's files directory, named from the Title extra followed
        // by -map.jpg.
        assertTrue(act.getFileStreamPath("福田营业厅-map.jpg").length() > 0);
    }

    @Test
    public void smallWebPages_authAlertEndsWithResult_softlyTip_elecOutletPage() {
        Intent intent = new Intent(app, AuthWebActivity.class).putExtra("url", "https://auth.example/oauth")
                .putExtra("siteId", "7");
        AuthWebActivity auth = Robolectric.buildActivity(AuthWebActivity.class, intent).setup().get();
        WebView web = auth.findViewById(R.id.id_oauth_web_view);
        assertEquals("https://auth.example/oauth", shadowOf(web).getLastLoadedUrl());
        // JsResult has no public constructor, so its hidden ResultReceiver interface is loaded by
        // name and met with a proxy that returns null for every call.
        Class<?> receiverType = ReflectionHelpers.loadClass(JsResult.class.getClassLoader(),
                "android.webkit.JsResult$ResultReceiver");
        Object receiver = Proxy.newProxyInstance(receiverType.getClassLoader(), new Class<?>[] {receiverType},
                (proxy, method, args) -> null);
        JsResult result = ReflectionHelpers.callConstructor(JsResult.class, ClassParameter.from(receiverType, receiver));
        // The alert text 授权结果0 ends the page with RESULT_OK, a result extra of true, and the
        // siteId extra passed back unchanged.
        shadowOf(web).getWebChromeClient().onJsAlert(web, "https://auth.example/oauth", "授权结果0", result);
        assertTrue(auth.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(auth).getResultCode());
        assertTrue(shadowOf(auth).getResultIntent().getBooleanExtra("result", false));
        assertEquals("7", shadowOf(auth).getResultIntent().getStringExtra("siteId"));

        Activity softly = Robolectric.buildActivity(SoftlyActivity.class).setup().get();
        // The passport tip is visible as soon as the page is set up, without any click.
        assertEquals(View.VISIBLE, softly.findViewById(R.id.tv_passpotr_tip).getVisibility());

        Intent elec = new Intent(app, ElecOutletDetailActivity.class).putExtra("url", "https://power.example/outlet/1")
                .putExtra("title_s", "供电营业网点");
        // The outlet page loads the url extra into its web view and shows the title_s extra as the
        // page title.
        Activity outlet = Robolectric.buildActivity(ElecOutletDetailActivity.class, elec).setup().get();
        assertEquals("https://power.example/outlet/1",
                shadowOf((WebView) outlet.findViewById(R.id.elec_outlet_detail_web_view)).getLastLoadedUrl());
        assertEquals("供电营业网点", text(outlet, R.id.public_secondpage_title_tv));
    }

    @Test
    public void cameraSoapClient_onTheServersReplies() throws Exception {
        // Fetching the camera tree with this account returns XML that parses into four camera
        // records; the first has its name, device MAC and 3gp video URL filled in.
        List<?> cams = XmlMessages.parseCameraResult(CameraSoapClient.fetchCamTree("szicity", "szicity2013")).getRecords();
        assertEquals(4, cams.size());
        CustomsCamTreeModel first = (CustomsCamTreeModel) cams.get(0);
        assertEquals("深圳湾口岸", first.getVideoName());
        assertEquals("001A2B000001", first.getDevMac());
        assertEquals("http://127.0.0.1:18080/video/001A2B000001/normal.3gp", first.getNormalVideoUrl());
        // a wrong account gets no cameras
        assertTrue(XmlMessages.parseCameraResult(CameraSoapClient.fetchCamTree("szicity", "x")).getRecords().isEmpty());

        // The first and fourth cameras are sent for capture, and the reply has one picture per
        // camera in the same order, each photo URL built from its MAC.
        ArrayList<CustomsCamTreeModel> two = new ArrayList<>(Arrays.asList(first, (CustomsCamTreeModel) cams.get(3)));
        List<?> pictures = XmlMessages.parseDevMacList(CameraSoapClient.submitCapture("szicity", "szicity2013", two))
                .getExtras();
        assertEquals(2, pictures.size());
        CustomsCapturePictureModel last = (CustomsCapturePictureModel) pictures.get(1);
        assertEquals("001A2B000004", last.getDevMac());
        assertEquals("http://127.0.0.1:18080/query/capture/001A2B000004.png", last.getPhotoUrl());
        // For a wrong account the picture list comes back null, whereas a wrong account's camera
        // list comes back empty.
        assertNull(XmlMessages.parseDevMacList(CameraSoapClient.submitCapture("szicity", "x", two)).getExtras());

        // an indented tree, and a non-camera item after the camera: one camera, its own fields kept
        List<?> indented = XmlMessages.parseCameraResult("<Result>\n  <Success>0</Success>\n"
                + "  <Item Class=\"camera\" Text=\"深圳湾口岸\" Id=\"1\">\n    <Online>1</Online>\n"
                + "    <District>南山</District>\n    <WapUrl>\n      <URL>http://v/1.3gp</URL>\n"
                + "      <ExpiredTime>2099-12-31</ExpiredTime>\n    </WapUrl>\n"
                + "    <Device>\n      <Mac>M1</Mac>\n    </Device>\n  </Item>\n"
                + "  <Item Class=\"area\" Text=\"福田\" Id=\"9\"><District>福田</District>"
                + "<Device><Mac>M9</Mac></Device></Item>\n</Result>").getRecords();
        // Whitespace between elements does not break parsing, and only the camera item becomes a
        // record.
        assertEquals(1, indented.size());
        CustomsCamTreeModel cam = (CustomsCamTreeModel) indented.get(0);
        // The URL nested under WapUrl becomes the normal video URL, its ExpiredTime becomes
        // normalVideoExpiredTime, and District becomes address; toString is the only place the
        // last two can be seen.
        assertEquals("http://v/1.3gp", cam.getNormalVideoUrl());
        assertEquals("M1", cam.getDevMac());
        assertTrue(cam.toString().contains("normalVideoExpiredTime=2099-12-31,"));
        assertTrue(cam.toString().contains("address=南山,"));
        // an escaped '&' in a picture address
        List<?> escaped = XmlMessages.parseDevMacList("Result=0;Desc=ok;SVBody=<MSG_BODY><DevMacList><DevMac>M1</DevMac>"
                + "<Slot>1</Slot><PhotoAddr>http://p/1.png?a=1&amp;b=2</PhotoAddr></DevMacList></MSG_BODY>").getExtras();
        // The picture reply is key=value pairs separated by semicolons with the XML body after
        // SVBody=, and an &amp; entity there decodes to a plain &.
        assertEquals("http://p/1.png?a=1&b=2", ((CustomsCapturePictureModel) escaped.get(0)).getPhotoUrl());
    }

    @Test
    public void taxAssistant_fieldChecksInOrder() {
        // The stored phone is shown masked, keeping the first three and last four digits:
        // 13800138000 becomes 138****8000.
        SessionUtils.putString(app, "PHONE", "13800138000");
        TaxAssistantActivity act = Robolectric.buildActivity(TaxAssistantActivity.class).setup().get();
        EditText phone = act.findViewById(R.id.txt_assistant_recharge_phone_et);
        assertEquals("138****8000", phone.getText().toString());
        int[] fields = {R.id.txt_assistant_recharge_code_et, R.id.txt_assistant_recharge_number_et,
                R.id.txt_assistant_recharge_password_et};
        int[] errors = {R.string.dsfp_code_error, R.string.dsfp_number_error, R.string.dsfp_password_error};
        // Each commit reports only the first empty field, with its error toast and focus on it;
        // filling that field with 1 moves the next commit on to the following field.
        for (int i = 0; i < 3; i++) {
            act.findViewById(R.id.txt_assistant_counterfeit_commit_bt).performClick();
            assertEquals(act.getString(errors[i]), ShadowToast.getTextOfLatestToast());
            assertTrue(act.findViewById(fields[i]).isFocused());
            ((EditText) act.findViewById(fields[i])).setText("1");
        }
        // the masked phone stands for the user's own number; a cleared one must be typed
        phone.setText("");
        act.findViewById(R.id.txt_assistant_counterfeit_commit_bt).performClick();
        assertEquals(act.getString(R.string.dsfp_phone_error), ShadowToast.getTextOfLatestToast());
        // With the masked value restored every check passes, and the commit reaches the send step,
        // which throws IllegalArgumentException just as the counterfeit search does.
        phone.setText("138****8000");
        assertThrows(IllegalArgumentException.class,
                () -> act.findViewById(R.id.txt_assistant_counterfeit_commit_bt).performClick());
    }

    @Test
    public void taxAssistantHandler_splitsRecognizedLinesByCameraType() {
        TaxAssistantActivity act = Robolectric.buildActivity(TaxAssistantActivity.class).setup().get();
        Message empty = new Message();
        // A message with no obj, and one holding only whitespace and a newline, leave the code
        // field empty.
        act.handler.handleMessage(empty);
        Message blank = new Message();
        blank.obj = " \n ";
        act.handler.handleMessage(blank);
        assertEquals("", text(act, R.id.txt_assistant_counterfeit_code_et));

        Message msg = new Message();
        // With the default camera type the first line goes to the code field and the second to the
        // number field; the third line is ignored.
        msg.obj = "244031\n0099\nextra";
        act.handler.handleMessage(msg);
        assertEquals("244031", text(act, R.id.txt_assistant_counterfeit_code_et));
        assertEquals("0099", text(act, R.id.txt_assistant_counterfeit_number_et));
        // Camera type 2 sends the lines to the recharge fields instead; with one line only the
        // code is filled and the number stays empty.
        act.cameraType = "2";
        Message one = new Message();
        one.obj = "355";
        act.handler.handleMessage(one);
        assertEquals("355", text(act, R.id.txt_assistant_recharge_code_et));
        assertEquals("", text(act, R.id.txt_assistant_recharge_number_et));
    }

    @Test
    public void phoneItemDetailAdapter_splitsNameAddressAndFirstNumber() {
        ListView list = new ListView(app);
        String[][] gas = {{"客服中心 福田区梅林路1号", "95158;83355000"}, {"燃气抢修", "95158"},
                {"南山营业所地址:南山路2号电话", "26600000"}};
        // With keyword 燃气, a key holding a space splits into name and address, a key with the 地址:
        // marker splits around it with the trailing 电话 removed, and only the number before the
        // first semicolon is shown, so 95158;83355000 shows 95158.
        String[][] shown = rows(list, "燃气", gas);
        assertEquals(Arrays.asList("客服中心", "福田区梅林路1号", "95158"), Arrays.asList(shown[0]));
        // a row without an address shows none, though the row before had one
        assertEquals(Arrays.asList("燃气抢修", null, "95158"), Arrays.asList(shown[1]));
        // 南山营业所地址:南山路2号电话 becomes the name 南山营业所 and the address 南山路2号.
        assertEquals(Arrays.asList("南山营业所", "南山路2号", "26600000"), Arrays.asList(shown[2]));
        // Under keyword 水务, a trailing 电话 is removed from a key that has no address: 供水抢修电话 shows
        // 供水抢修 with the address hidden.
        assertEquals(Arrays.asList("供水抢修", null, "0755-82137777"),
                Arrays.asList(rows(list, "水务", new String[][] {{"供水抢修电话", "0755-82137777"}})[0]));
    }

    /** Name, address (null when hidden) and number of each row the adapter shows for the keyword. */
    private String[][] rows(ListView list, String keyword, String[][] entries) {
        // Each entry becomes a NameValue whose key is the name text and whose value is the number
        // text.
        ArrayList<NameValue> items = new ArrayList<>();
        for (String[] e : entries) {
            NameValue nv = new NameValue();
            nv.setKey(e[0]);
            nv.setValue(e[1]);
            items.add(nv);
        }
        PhoneItemDetailAdapter adapter = new PhoneItemDetailAdapter(app, items);
        adapter.setKeyword(keyword);
        String[][] shown = new String[entries.length][];
        // Each call passes back the previous row as convertView, the way a scrolling list recycles
        // views, so an address left visible from an earlier row would show up in the result.
        View recycled = null;
        for (int i = 0; i < entries.length; i++) {
            // The address is recorded as null whenever its view is not VISIBLE, so a hidden
            // address and an empty one are told apart.
            View row = adapter.getView(i, recycled, list);
            TextView address = row.findViewById(R.id.helpful_phone_call_item_detail_list_item_adress_tv);
            shown[i] = new String[] {
                    ((TextView) row.findViewById(R.id.helpful_phone_call_item_detail_list_item_name_tv)).getText().toString(),
                    address.getVisibility() == View.VISIBLE ? address.getText().toString() : null,
                    ((TextView) row.findViewById(R.id.helpful_phone_call_item_detail_list_item_phone_tv)).getText().toString()};
            recycled = row;
        }
        return shown;
    }
}
