// The host's part, and no more: sets the app context, creates RealChannel and calls it as the host
// game SDK does, printing each callback. Run: mvn -q test -Dtest=ChannelExample
import android.app.Activity;
import android.app.Application;
import android.util.Base64;

import com.bytedance.ttgame.channel.RealChannel;
import com.bytedance.ttgame.channelapi.IChannelCallback;
import com.bytedance.ttgame.sdk.module.core.internal.SdkCoreData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

/**
 * Runs RealChannel under Robolectric the way a host would, in a fixed order: it sets the app
 * context, then calls init, login, an SMS-code phone login and pay, and prints each result through
 * a callback. The phone login needs the code that the preceding sendcode logged.
 */
@RunWith(RobolectricTestRunner.class)
public class ChannelExample {
    @Test
    public void run() {
        Application app = RuntimeEnvironment.getApplication();
        // Set before init, since the shown AccountService reads its auto-login preference through
        // this field.
        SdkCoreData.appContext = app;
        RealChannel channel = new RealChannel();
        channel.init(app, true, "{\"app_id\":\"10001\",\"iap_key\":\"example-key\"}", print("init"));

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        channel.login(activity, "", print("login"));

        String phone = "13800000000";
        channel.sendcode(activity, phone);
        // The code comes as an SMS would: the stand-in logs it.
        List<ShadowLog.LogItem> sms = ShadowLog.getLogsForTag("PhoneLoginRelatedWrapper");
        // The newest entry holds the code from the sendcode call above; an empty list would throw
        // IndexOutOfBoundsException here.
        String msg = sms.get(sms.size() - 1).msg;
        // Takes the text after the last space; if the message has no space, lastIndexOf gives -1
        // and the whole message is used.
        String code = msg.substring(msg.lastIndexOf(' ') + 1);
        System.out.println("sendcode: sms " + msg);
        channel.loginPhoneWithCode(activity, phone, code, print("loginPhoneWithCode"));

        // NO_WRAP keeps the Base64 text on one line; the JSON keys match CnPayInfo's serialized
        // names.
        String payInfo = Base64.encodeToString(("{\"product_id\":\"gem_60\",\"out_order_no\":\"order-1\","
                + "\"currency\":\"CNY\",\"total_amount\":600}").getBytes(), Base64.NO_WRAP);
        channel.pay(activity, payInfo, "", "", (result, pay) -> System.out.println("pay: " + result
                + " channelCode=" + pay.channelCode + " channelMsg=" + pay.channelMsg
                + " orderId=" + pay.orderId + " amount=" + pay.amount + " extra=" + pay.extraInfo));
    }

    private static IChannelCallback<String> print(String name) {
        return (code, data) -> System.out.println(name + ": " + code + " " + data);
    }
}
