// Stand-in for the host SDK's pay service (billing), not a real one: a payment answers unpaid
// unless a test's own call has set it paid.
package com.bytedance.ttgame.module.pay;

import android.content.Context;
import android.util.Log;

import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.module.pay.api.CnPayInfo;
import com.bytedance.ttgame.module.pay.api.IPayService;
import com.bytedance.ttgame.module.pay.api.PayConfig;
import com.bytedance.ttgame.module.pay.api.PayResult;

import java.util.HashMap;

public class PayService implements IPayService {
    public static final int UNPAID = -2;
    private static boolean paid;
    private String iapKey;

    /** Only tests call this. */
    public static void setPaid(boolean value) {
        paid = value;
    }

    @Override
    public void init(Context context, PayConfig config) {
        iapKey = config.getIapKey();
        Log.i("PayService", "init with iap key " + iapKey);
    }

    @Override
    public void pay(Context context, CnPayInfo payInfo, ICallback<PayResult> callback) {
        HashMap<String, Object> extraInfo = new HashMap<>();
        extraInfo.put("order_id", payInfo.getOutOrderNo());
        if (paid) {
            callback.onSuccess(new PayResult(0, "paid", extraInfo));
        } else {
            callback.onFailed(new PayResult(UNPAID, "not paid", extraInfo));
        }
    }
}
