// Stand-in for the host SDK's phone login helper: keeps the code sent to a number and logs it, as
// an SMS would bring it.
package com.bytedance.ttgame.sdk.module.account.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.ttgame.sdk.module.account.AccountResponseManager;
import com.bytedance.ttgame.sdk.module.account.api.TTUserInfo;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class PhoneLoginRelatedWrapper {
    private static final Map<String, String> CODES = new HashMap<>();
    private static final SecureRandom RANDOM = new SecureRandom();

    public static void sendCode(Context context, String phoneNumber) {
        if (TextUtils.isEmpty(phoneNumber)) {
            Log.w("PhoneLoginRelatedWrapper", "no phone number");
            return;
        }
        String code = String.format(Locale.US, "%06d", RANDOM.nextInt(1000000));
        CODES.put(phoneNumber, code);
        Log.i("PhoneLoginRelatedWrapper", "sms code for " + phoneNumber + ": " + code);
    }

    public static void sendCodeForChangePwd(Context context) {
        TTUserInfo user = AccountResponseManager.getInstance().getTTUserInfo();
        sendCode(context, user == null ? null : user.phone);
    }

    /** True when code is the one sent to phoneNumber; a code serves once. */
    public static boolean useCode(String phoneNumber, String code) {
        return code != null && code.equals(CODES.get(phoneNumber)) && CODES.remove(phoneNumber) != null;
    }
}
