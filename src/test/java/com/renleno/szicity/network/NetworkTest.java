/*
 * Calls ServiceLogicUtil directly against the LocalServer and checks the parsed models. The tests
 * cover paged lists, keyword search, per-phone binding and unbinding, and the server's refusals.
 * Each phone number keeps its own bindings on the server, so these tests use separate numbers.
 */
package com.renleno.szicity.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.renleno.szicity.model.ResponseModel;
import com.renleno.szicity.model.SheKangDianModel;
import com.renleno.szicity.model.StatusDetailModel;
import com.renleno.szicity.model.TitleAndContentModel;

import java.util.List;

import localserver.LocalServer;

import org.json.JSONException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NetworkTest {

    @Before
    public void startServer() {
        LocalServer.start();
    }

    @Test
    public void listsArePagedByTenAndSearchedByKeyword() throws Exception {
        // page 2 of 12 rows: the remaining 2 rows, offset 10
        ResponseModel page = ServiceLogicUtil.getFundPolicies("45", "YOUR_APP_KEY", "2", "2");
        // Status "0" is a success. The payload's message carries the total row count, 12, and the
        // records hold only the page asked for.
        assertEquals("0", page.getStatus());
        assertEquals("12", page.getPayload().getMessage());
        List rows = page.getPayload().getRecords();
        assertEquals(2, rows.size());
        // Page 2 starts at offset 10, so its first row is number 11.
        assertEquals("住房公积金政策第11号", ((TitleAndContentModel) rows.get(0)).getTitle());

        // Search is by keyword. Only one health point's name matches 南山.
        StatusDetailModel points = ServiceLogicUtil.queryHealthPoints("南山");
        List found = points.getDetail().getPensionRecords();
        assertEquals(1, found.size());
        assertEquals("南山社康中心", ((SheKangDianModel) found.get(0)).getName());
    }

    @Test
    public void bindIsKeptPerPhoneUntilCancelled() throws Exception {
        ResponseModel bind = ServiceLogicUtil.bindSocialSecurity("YOUR_CHANNEL_ID", "YOUR_SECURITY_KEY",
                "13800138001", "1234567");
        // The bind is stored under this phone only. The query for a different phone returns an
        // empty string, not the number.
        assertEquals("200", bind.getPayload().getResult());
        assertEquals("1234567", ServiceLogicUtil.queryBindState("45", "YOUR_APP_KEY", "13800138001")
                .getPayload().getBindState().getShebaoNumber());
        assertEquals("", ServiceLogicUtil.queryBindState("45", "YOUR_APP_KEY", "13800138002")
                .getPayload().getBindState().getShebaoNumber());

        // The first cancel succeeds. A second cancel for the same phone finds nothing bound and
        // answers 404 with its message.
        assertEquals("200", ServiceLogicUtil.cancelBinding("45", "YOUR_APP_KEY", "13800138001", "1")
                .getPayload().getResult());
        ResponseModel again = ServiceLogicUtil.cancelBinding("45", "YOUR_APP_KEY", "13800138001", "1");
        assertEquals("404", again.getPayload().getResult());
        assertEquals("该业务未绑定", again.getMessage());
        // a pass list refused for want of a phone fails as the declared JSONException
        assertThrows(JSONException.class, () -> ServiceLogicUtil.getBindList("45", "YOUR_APP_KEY", ""));
    }

    @Test
    public void wrongLengthOrUnknownNumberIsRefused() throws Exception {
        ResponseModel shortNo = ServiceLogicUtil.bindElectricity("YOUR_CHANNEL_ID", "YOUR_SECURITY_KEY",
                "13800138003", "1234567");
        // A 7-digit power account fails the length check with 400. An 8-digit account passes that
        // check but is unknown to the server and gets 404.
        assertEquals("400", shortNo.getPayload().getResult());
        assertEquals("供电户号长度不正确", shortNo.getMessage());
        ResponseModel unknown = ServiceLogicUtil.bindElectricity("YOUR_CHANNEL_ID", "YOUR_SECURITY_KEY",
                "13800138003", "99999999");
        assertEquals("404", unknown.getPayload().getResult());
        // Neither refused bind leaves a power number recorded for this phone.
        assertEquals("", ServiceLogicUtil.queryBindState("45", "YOUR_APP_KEY", "13800138003")
                .getPayload().getBindState().getGongdianNumber());
    }
}
