/*
 * Tests the share popup on the bottled-gas booking screen and how WXEntryActivity handles the
 * answers WeChat sends back. The share icon opens the popup and sets
 * SharePopup.SHARE_BUSINESS_CODE. A successful answer later records a share on the server under
 * that code. answer builds the intent that reaches WXEntryActivity, using the extras the WeChat
 * SDK reads.
 */
package com.renleno.szicity.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.renleno.szicity.LooperWait.waitFor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.PopupWindow;

import com.renleno.szicity.R;
import com.renleno.szicity.SzicityApplication;
import com.renleno.szicity.activity.order.BottledBookingGasActivity;
import com.renleno.szicity.util.SessionUtils;
import com.renleno.szicity.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import localserver.CityApi;
import localserver.LocalServer;

import org.json.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    @Before
    public void setUp() {
        LocalServer.start();
        // Each test starts from a logged-out session, so the outcome does not depend on which test
        // ran first.
        SessionUtils.logout(RuntimeEnvironment.getApplication());
    }

    @Test
    public void shareIconOpensThePopupItsButtonSharesAndATouchAboveClosesIt() {
        Activity act = Robolectric.buildActivity(BottledBookingGasActivity.class).setup().get();
        act.findViewById(R.id.share_img).performClick();
        // Robolectric keeps the latest popup shown through the application, and that is how the
        // test gets hold of it.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        // Opening the popup sets the static business code that a recorded share carries later.
        assertEquals("1", SharePopup.SHARE_BUSINESS_CODE);
        // WeChat is not installed here: the SDK refuses to send, the popup closes
        popup.getContentView().findViewById(R.id.share_btn).performClick();
        assertFalse(popup.isShowing());

        // The same popup instance is shown again. Idling lets the show finish before the touch
        // test.
        act.findViewById(R.id.share_img).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(popup.isShowing());
        long t = SystemClock.uptimeMillis();
        // An ACTION_UP at (10, 10) on the popup's content view, the area above its buttons,
        // dismisses it.
        popup.getContentView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 10, 0));
        assertFalse(popup.isShowing());
    }

    /** The intent WeChat sends back to the app's wxapi.WXEntryActivity after a share. */
    private static Intent answer(int errCode) {
        // The response goes through the SDK's own toBundle, so the entry activity parses it the
        // same way it would parse a real reply.
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = errCode;
        Bundle b = new Bundle();
        resp.toBundle(b);
        String pkg = "com.tencent.mm";
        // The same version and package are put into the extras and passed to the checksum call, so
        // the values must agree.
        int sdk = 0x27000D00;
        return new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class).putExtras(b)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_sdkVersion", sdk).putExtra("_mmessage_appPackage", pkg)
                .putExtra("_mmessage_content", "weixin://sendresp")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a("weixin://sendresp", sdk, pkg))
                .putExtra("_wxapi_command_type", 2);
    }

    @Test
    public void weChatsAnswerShowsItsMessageAndClosesTheScreen() throws Exception {
        // The record count is taken first, so the check below looks only at records added by this
        // test.
        int shares = CityApi.businessShares.size();
        // Each error code maps to its own toast.
        Object[][] cases = {{BaseResp.ErrCode.ERR_OK, "分享成功！"}, {BaseResp.ErrCode.ERR_AUTH_DENIED, "发送被拒绝！"},
                {BaseResp.ErrCode.ERR_USER_CANCEL, "分享取消！"}, {BaseResp.ErrCode.ERR_SENT_FAILED, "发送返回！"}};
        for (Object[] c : cases) {
            // Each answer opens a fresh entry activity, which shows its toast and finishes at
            // once.
            Activity act = Robolectric.buildActivity(WXEntryActivity.class, answer((Integer) c[0])).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(c[1], ShadowToast.getTextOfLatestToast());
            assertTrue(act.isFinishing());
        }
        // the success was recorded on the server, with the business code and the content
        waitFor(() -> CityApi.businessShares.size() > shares);
        JSONObject record = CityApi.businessShares.get(shares);
        assertEquals(SharePopup.SHARE_BUSINESS_CODE, record.getString("code"));
        assertEquals("3", record.getString("content"));
    }
}
