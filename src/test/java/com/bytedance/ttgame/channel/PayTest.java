/*
 * Checks RealChannel.pay, from Base64 order JSON to ChannelPayResult. Also checks the status
 * events that PayStatusReporter sends to both MonitorUtils and SdkMonitorManager, and the WeChat
 * pay entry activity. PayService.setPaid decides whether a pay succeeds; it is static, so the test
 * resets it in finally. Monitor output is compared through the log lines each monitor leaves.
 */
package com.bytedance.ttgame.channel;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.util.Base64;

import com.bytedance.ttgame.channel.pay.TTGMWXPayEntryActivity;
import com.bytedance.ttgame.channelapi.ChannelPayResult;
import com.bytedance.ttgame.module.pay.PayService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import app.toutiao.PayStatusReporter;

public class PayTest extends ChannelTestBase {
    /**
     * The order has no braces so that tests can append fields such as local_shark_block.
     */
    static final String ORDER = "\"product_id\":\"gem_60\",\"out_order_no\":\"order-7\",\"currency\":\"CNY\",\"total_amount\":600";

    private Result<ChannelPayResult> pay(String payInfo) {
        Result<ChannelPayResult> result = new Result<>();
        channel.pay(activity, payInfo, "product", "role", result);
        return result;
    }

    private static String encode(String json) {
        // NO_WRAP keeps the encoding on one line.
        return Base64.encodeToString(json.getBytes(UTF_8), Base64.NO_WRAP);
    }

    @Test
    public void payIsUnpaidUntilTheServiceSaysPaid() {
        Result<ChannelPayResult> unpaid = pay(encode("{" + ORDER + "}"));
        // An unpaid order answers 1 with PayService.UNPAID and echoes the currency, the order and
        // the amount (amount and realAmount both the string 600). It sends no monitor event.
        assertEquals(1, unpaid.code);
        assertEquals(PayService.UNPAID, unpaid.data.channelCode);
        assertEquals("not paid", unpaid.data.channelMsg);
        assertEquals("CNY", unpaid.data.currency);
        assertEquals("order-7", unpaid.data.orderId);
        assertEquals("600", unpaid.data.amount);
        assertEquals("600", unpaid.data.realAmount);
        assertEquals("order-7", unpaid.data.extraInfo.get("order_id"));
        assertEquals("", log("MonitorUtils"));

        PayService.setPaid(true);
        try {
            Result<ChannelPayResult> paid = pay(encode("{" + ORDER + "}"));
            assertEquals(0, paid.code);
            assertEquals(0, paid.data.channelCode);
            assertEquals("pay success.", paid.data.channelMsg);
            assertEquals("order-7", paid.data.extraInfo.get("order_id"));
        } finally {
            PayService.setPaid(false);
        }
        // The success event reports status 0 and a duration of 0, since the shadow clock is not
        // advanced during the call.
        String event = "gsdk_cj_pay_status_all category={\"status\":0} times={\"duration\":0}"
                + " extra={\"extra\":{\"product_id\":\"gem_60\",\"order_id\":\"order-7\"}}";
        assertEquals(event, log("MonitorUtils"));
        assertEquals(event, log("SdkMonitorManager"));
    }

    @Test
    public void badPayInfoAndSharkBlockAreBlocked() {
        // Undecodable Base64 and an order flagged local_shark_block both fail with 1 and
        // channelCode -40001.
        for (String payInfo : new String[] {"%%%", encode("{" + ORDER + ",\"local_shark_block\":true}")}) {
            Result<ChannelPayResult> blocked = pay(payInfo);
            assertEquals(1, blocked.code);
            assertEquals(-40001, blocked.data.channelCode);
        }
    }

    @Test
    public void statusReporterSendsEachEventToBothMonitors() {
        PayStatusReporter reporter = new PayStatusReporter("gem_60", "order-8");
        // start is called before each report, and the success duration counts from it. An error
        // sends two events, _all and _error, with the same body and times null. A cancel sends
        // status 2. A success after the shadow clock moves 250 ms reports a duration of 250.
        reporter.start();
        reporter.reportError(7, "boom");
        String error = " category={\"status\":1,\"error_code\":7} times=null extra={\"extra\":{\"product_id\":\"gem_60\","
                + "\"order_id\":\"order-8\",\"error_code\":7,\"error_msg\":\"boom\"}}";
        String cancelled = "gsdk_cj_pay_status_all category={\"status\":2} times=null"
                + " extra={\"extra\":{\"product_id\":\"gem_60\",\"order_id\":\"order-8\"}}";
        String success = "gsdk_cj_pay_status_all category={\"status\":0} times={\"duration\":250}"
                + " extra={\"extra\":{\"product_id\":\"gem_60\",\"order_id\":\"order-8\"}}";
        reporter.start();
        reporter.reportCancelled();
        reporter.start();
        ShadowSystemClock.advanceBy(Duration.ofMillis(250));
        reporter.reportSuccess();
        String expected = "gsdk_cj_pay_status_all" + error + "\ngsdk_cj_pay_status_error" + error
                + "\n" + cancelled + "\n" + success;
        assertEquals(expected, log("MonitorUtils"));
        assertEquals(expected, log("SdkMonitorManager"));
    }

    @Test
    public void wxPayEntryTakesTheIntentAndFinishes() {
        // errCode -2 travels as an intent extra, and resolveActivity finds the activity only if
        // the manifest declares it.
        Intent intent = new Intent(app, TTGMWXPayEntryActivity.class).putExtra("errCode", -2);
        assertNotNull(app.getPackageManager().resolveActivity(intent, 0));
        TTGMWXPayEntryActivity page = Robolectric.buildActivity(TTGMWXPayEntryActivity.class, intent).setup().get();
        // The page finishes right after setup and logs the errCode it received.
        assertTrue(page.isFinishing());
        assertTrue(log("TTCJWXPayEntryActivity").contains("errCode=-2"));
    }
}
