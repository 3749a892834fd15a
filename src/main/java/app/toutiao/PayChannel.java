/*
 * Decodes an encoded payment order, fills a channel result with its currency, order number and
 * amount, then hands the order to the SDK payment service and forwards the outcome to the caller's
 * callback. A PayStatusReporter is started just before the service call and reports from the
 * service's success path. One ChannelPayResult is created in pay, filled in both methods, and
 * passed to the callback with 0 for success or 1 for failure.
 */
package app.toutiao;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;

import com.bytedance.ttgame.channelapi.ChannelPayResult;
import com.bytedance.ttgame.channelapi.IChannelCallback;
import com.bytedance.ttgame.core.SdkEngine;
import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.module.pay.api.CnPayInfo;
import com.bytedance.ttgame.module.pay.api.IPayService;
import com.bytedance.ttgame.module.pay.api.PayResult;

import java.util.HashMap;

public class PayChannel {

    public void pay(Activity activity,
                    String payInfoEncode, String productInfo, String roleInfo,
                    IChannelCallback<ChannelPayResult> callback) {
        CnPayInfo payInfo = PayInfoParser.parsePayInfo(payInfoEncode);
        final ChannelPayResult payResult = new ChannelPayResult();
        // A null order covers both a missing and an undecodable encoded string; either way the
        // callback gets status 1 with code -40001, and pay returns before any service call.
        if (payInfo == null || payInfo.isLocalSharkBlock()) {
            payResult.channelCode = -40001;
            payResult.channelMsg = "shark local blocking";
            callback.onResult(1, payResult);
            return;
        }

        payResult.currency = payInfo.getCurrency();
        payResult.orderId = payInfo.getOutOrderNo();
        // amount and realAmount both hold the order's total amount as text, so a total of 600
        // gives "600" for each.
        payResult.amount = String.valueOf(payInfo.getTotalAmount());
        payResult.realAmount = String.valueOf(payInfo.getTotalAmount());

        startPay(activity, payInfo, payResult, callback);
    }

    // 发起支付
    private void startPay(Context context,
                          CnPayInfo payInfo,
                          final ChannelPayResult payResult,
                          final IChannelCallback<ChannelPayResult> callback) {
        IPayService payService = SdkEngine.getInstance().getComponent(IPayService.class);
        final PayStatusReporter statusReporter = new PayStatusReporter(
                payInfo.getProductId(), payInfo.getOutOrderNo());
        // start must run before the service call so the duration sent by reportSuccess is measured
        // from here; the reporter clears its start time once that duration is read.
        statusReporter.start();
        payService.pay(context, payInfo, new ICallback<PayResult>() {
            public void handleSuccess(@Nullable PayResult servicePayResult) {
                statusReporter.reportSuccess();
                payResult.channelCode = 0;
                payResult.channelMsg = "pay success.";
                payResult.setExtraInfo((HashMap) servicePayResult.getExtraInfo());
                callback.onResult(0, payResult);
            }

            public void handleFailure(@Nullable PayResult servicePayResult) {
                // With no service result the failure falls back to code -1 and message "pay
                // failed", and extra info is copied only when a result exists.
                int code = servicePayResult == null ? -1 : servicePayResult.getCode();
                String msg = servicePayResult == null ? "pay failed" : servicePayResult.getMsg();
                payResult.channelCode = code;
                payResult.channelMsg = msg;
                if (servicePayResult != null) {
                    payResult.setExtraInfo((HashMap) servicePayResult.getExtraInfo());
                }
                callback.onResult(1, payResult);
            }

            @Override
            public void onFailed(@Nullable PayResult result) {
                handleFailure(result);
            }

            @Override
            public void onSuccess(@Nullable PayResult object) {
                handleSuccess(object);
            }
        });
    }
}
