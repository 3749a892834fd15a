// Stand-in for the host SDK's password helper: the current phone user's password, in memory.
package com.bytedance.ttgame.sdk.module.account.utils;

import android.app.Activity;
import android.text.TextUtils;

import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.sdk.module.account.AccountResponseManager;
import com.bytedance.ttgame.sdk.module.account.api.TTUserInfo;

import java.util.HashMap;
import java.util.Map;

public class SetPasswordWrapper {
    private static final Map<String, String> PASSWORDS = new HashMap<>();
    private final String value;

    /** value is the new password for setPassword, and the sms code for resetPassword. */
    public SetPasswordWrapper(Activity activity, String value) {
        this.value = value;
    }

    public static String passwordOf(String phoneNumber) {
        return PASSWORDS.get(phoneNumber);
    }

    /** Sets a first password. */
    public void setPassword(ICallback<Boolean> callback) {
        String phone = currentPhone();
        save(phone != null && passwordOf(phone) == null ? phone : null, value, callback);
    }

    /** Changes the password with the code that sendCodeForChangePwd sent. */
    public void resetPassword(ICallback<Boolean> callback, String password) {
        String phone = currentPhone();
        save(PhoneLoginRelatedWrapper.useCode(phone, value) ? phone : null, password, callback);
    }

    private static String currentPhone() {
        TTUserInfo user = AccountResponseManager.getInstance().getTTUserInfo();
        return user == null ? null : user.phone;
    }

    private static void save(String phone, String password, ICallback<Boolean> callback) {
        if (phone == null || TextUtils.isEmpty(password)) {
            callback.onFailed(false);
            return;
        }
        PASSWORDS.put(phone, password);
        callback.onSuccess(true);
    }
}
