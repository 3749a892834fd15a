/*
 * Before each test, the app context is stored, cached user info is cleared, an activity is built
 * and the shared RealChannel is initialised with SETTINGS, which must answer 0. The helpers drive
 * the channel the way the host does: init with other settings, a phone login that reads its code
 * back from the SMS log, and the full log text of a tag. Result records what a callback last
 * received and how often it was called.
 */
package com.bytedance.ttgame.channel;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;

import com.bytedance.ttgame.channelapi.IChannelCallback;
import com.bytedance.ttgame.sdk.module.account.AccountResponseManager;
import com.bytedance.ttgame.sdk.module.core.internal.GameSdkConfig;
import com.bytedance.ttgame.sdk.module.core.internal.SdkCoreData;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.stream.Collectors;

/** Does the host's part: the app context set, RealChannel created and initialised, no user logged in. */
@RunWith(RobolectricTestRunner.class)
public abstract class ChannelTestBase {
    static final String SETTINGS = "{\"app_id\":\"10001\",\"iap_key\":\"key-1\"}";

    Application app;
    Activity activity;
    RealChannel channel = new RealChannel();

    @Before
    public void startHost() {
        app = RuntimeEnvironment.getApplication();
        SdkCoreData.appContext = app;
        // User info lives outside the channel, in GameSdkConfig and the AccountResponseManager
        // instance, so both are cleared; otherwise a login from an earlier test would carry over.
        GameSdkConfig.resetUserInfo();
        AccountResponseManager.getInstance().setTTUserInfo(null);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertEquals(0, init(SETTINGS).code);
    }

    Result<String> init(String settings) {
        Result<String> result = new Result<>();
        channel.init(app, true, settings, result);
        return result;
    }

    /** Logs in a new phone user with the code that the SMS brings. */
    Result<String> loginPhone(String phone) {
        channel.sendcode(activity, phone);
        Result<String> result = new Result<>();
        // The code is read after sendcode because lastSmsCode takes the newest SMS line.
        channel.loginPhoneWithCode(activity, phone, lastSmsCode(), result);
        return result;
    }

    static String lastSmsCode() {
        String sms = log("PhoneLoginRelatedWrapper");
        // The code is the text after the last space of the whole tag log; with no log at all,
        // lastIndexOf gives -1 and the result is the empty string.
        return sms.substring(sms.lastIndexOf(' ') + 1);
    }

    /** Everything written under tag, one line a message. */
    static String log(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.joining("\n"));
    }

    static class Result<T> implements IChannelCallback<T> {
        /**
         * Integer.MIN_VALUE marks a callback that never came, apart from any real code; calls lets
         * tests prove that no callback or exactly one came.
         */
        int code = Integer.MIN_VALUE;
        T data;
        int calls;

        @Override
        public void onResult(int code, T data) {
            this.code = code;
            this.data = data;
            calls++;
        }
    }
}
