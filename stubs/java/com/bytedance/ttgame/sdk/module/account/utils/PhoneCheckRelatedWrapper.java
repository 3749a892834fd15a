// Stand-in for the host SDK's phone check helper.
package com.bytedance.ttgame.sdk.module.account.utils;

import android.app.Activity;

import com.bytedance.ttgame.framework.module.callback.ICallback;

public class PhoneCheckRelatedWrapper {
    public static void checkPhoneNumberHasPassword(String phoneNumber, Activity activity, ICallback<Boolean> callback) {
        if (SetPasswordWrapper.passwordOf(phoneNumber) != null) {
            callback.onSuccess(true);
        } else {
            callback.onFailed(false);
        }
    }
}
