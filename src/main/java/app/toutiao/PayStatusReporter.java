/*
 * Reports payment status events for one product and order to two monitoring sinks. start records
 * an uptime timestamp; each report method reads and clears it through elapsedSinceStart, builds
 * category, time and extra JSON objects with the inherited JsonHelper methods, and sends them
 * through sendEvent. The category status is 0 for success, 1 for failure and 2 for cancel.
 */
package app.toutiao;

import android.os.SystemClock;
import android.support.annotation.Nullable;

import com.bytedance.framwork.core.monitor.MonitorUtils;
import com.bytedance.ttgame.sdk.module.core.internal.monitor.SdkMonitorManager;

import org.json.JSONObject;

/**
 * 聚合收银台所有支付状态事件上报
 *
 */

public class PayStatusReporter extends JsonHelper {
    // 全部失败成功率
    private static final String STATUS_ALL_EVENT = "gsdk_cj_pay_status_all";
    // 支付错误率
    private static final String STATUS_ERROR_EVENT = "gsdk_cj_pay_status_error";

    /**
     * Zero means not started or already consumed, and is the marker elapsedSinceStart checks.
     */
    private long startTime = 0;
    private String productId;
    private String orderId;

    public PayStatusReporter(String productId, String orderId) {
        this.productId = productId;
        this.orderId = orderId;
    }

    /**
     * 支付开始
     */
    public void start() {
        startTime = SystemClock.uptimeMillis();
    }

    /**
     * 支付从开始到结束时间
     */
    public long elapsedSinceStart() {
        long elapsed = 0;
        // Without a prior start the result is 0; for example, start at uptime 1000 and a call at
        // 3500 gives 2500, and the reset below makes a second call return 0.
        if (startTime > 0) {
            elapsed = SystemClock.uptimeMillis() - startTime;
        }
        startTime = 0;
        return elapsed;
    }

    /**
     * 支付成功
     */
    public void reportSuccess() {
        long elapsed = elapsedSinceStart();

        // category
        JSONObject categoryObj = new JSONObject();
        putLong(categoryObj, "status", 0);

        // times
        JSONObject timeObj = new JSONObject();
        putLong(timeObj, "duration", elapsed);

        // extra
        JSONObject extraObj = new JSONObject();
        putString(extraObj, "product_id", productId);
        putString(extraObj, "order_id", orderId);

        // Only the success event carries a duration; the cancel and error events pass null for
        // times.
        sendEvent(STATUS_ALL_EVENT, categoryObj, timeObj, wrapExtra(extraObj));
    }

    /**
     * 支付取消
     */
    public void reportCancelled() {
        elapsedSinceStart();

        // category
        JSONObject categoryObj = new JSONObject();
        putLong(categoryObj, "status", 2);

        // extra
        JSONObject extraObj = new JSONObject();
        putString(extraObj, "product_id", productId);
        putString(extraObj, "order_id", orderId);

        sendEvent(STATUS_ALL_EVENT, categoryObj, null, wrapExtra(extraObj));
    }

    /**
     * 支付失败
     */
    public void reportError(int code, String msg) {
        elapsedSinceStart();

        // category
        JSONObject categoryObj = new JSONObject();
        putLong(categoryObj, "status", 1);
        // error_code is written both into category and into the extra payload, and the same
        // category and extra objects are sent as two events, the all-status one and the error-only
        // one.
        putLong(categoryObj, "error_code", code);

        // extra
        JSONObject extraObj = new JSONObject();
        putString(extraObj, "product_id", productId);
        putString(extraObj, "order_id", orderId);
        putLong(extraObj, "error_code", code);
        putString(extraObj, "error_msg", msg);

        JSONObject extra = wrapExtra(extraObj);

        sendEvent(STATUS_ALL_EVENT, categoryObj, null, extra);
        sendEvent(STATUS_ERROR_EVENT, categoryObj, null, extra);
    }

    /**
     * 发送支付监控事件
     */
    private void sendEvent(String eventName,
                           @Nullable JSONObject category,
                           @Nullable JSONObject times,
                           @Nullable JSONObject extra) {
        // Each event goes to both MonitorUtils and SdkMonitorManager with identical arguments.
        MonitorUtils.monitorEvent(eventName, category, times, extra);
        SdkMonitorManager.INSTANCE.monitorEvent(eventName, category, times, extra);
    }
}
