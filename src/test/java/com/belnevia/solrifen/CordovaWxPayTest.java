/*
 * Checks that wxPay on a campuscard page sends one payment request, seen as a WXAPI log line,
 * while a call carrying only a prepayid sends none, and that the web view client takes over a
 * weixin pay link and hands it unchanged to an ACTION_VIEW intent, keeping the page open.
 */
package com.belnevia.solrifen;

import android.content.Intent;

import com.belnevia.solrifen.server.CampusServer;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A shop page pays with WeChat, by the bridge's wxPay and by a weixin://wap/pay link; WeChat is absent, so nothing is paid. */
@RunWith(RobolectricTestRunner.class)
public class CordovaWxPayTest {

    @BeforeClass
    public static void startServer() {
        CampusServer.start();
    }

    @After
    public void logOut() {
        LoggedIn.clear();
    }

    @Test
    public void pagePaymentsGoToWeChatAndStayUnpaid() throws Exception {
        LoggedIn.user("13800000001");
        CordovaPage page = CordovaPage.open("campuscard");

        page.call("CpdailyImpl", "wxPay", "[{\"appid\":\"wx-campus\",\"partnerid\":\"1900000109\",\"prepayid\":\"wx-order-42\","
                + "\"noncestr\":\"n1\",\"timestamp\":\"1700000000\",\"package\":\"Sign=WXPay\",\"sign\":\"C380BEC2\"}]");
        // ShadowLog keeps every log line, so the number of WXAPI entries counts the requests sent.
        List<ShadowLog.LogItem> sent = ShadowLog.getLogsForTag("WXAPI");
        assertEquals(1, sent.size());
        assertTrue(sent.get(0).msg, sent.get(0).msg.contains("wx-order-42"));
        page.call("CpdailyImpl", "wxPay", "[{\"prepayid\":\"wx-order-43\"}]");
        // The count stays at 1: the call without the other fields adds no request.
        assertEquals(1, ShadowLog.getLogsForTag("WXAPI").size());

        String link = "weixin://wap/pay?prepayid%3Dwx-order-44&package=2085&noncestr=n2&sign=9f0c";
        // true means the web view does not load the link itself; the started intent must carry it
        // byte for byte.
        assertTrue(shadowOf(page.webView).getWebViewClient().shouldOverrideUrlLoading(page.webView, link));
        Intent toWeChat = shadowOf(page.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, toWeChat.getAction());
        assertEquals(link, toWeChat.getDataString());
        assertFalse(page.activity.isFinishing());
    }
}
