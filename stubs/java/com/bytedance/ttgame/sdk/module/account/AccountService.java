// Stand-in for the host SDK's account service (sign-in), not a real one: headless and in memory.
// A login makes or finds the user for its way and identity; a panel acts as a user who takes the
// one action that the state allows.
package com.bytedance.ttgame.sdk.module.account;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.framework.module.util.SpUtil;
import com.bytedance.ttgame.sdk.module.account.api.AccountManageResult;
import com.bytedance.ttgame.sdk.module.account.api.ITTAccountService;
import com.bytedance.ttgame.sdk.module.account.api.TTAccountConfig;
import com.bytedance.ttgame.sdk.module.account.api.TTUserInfo;
import com.bytedance.ttgame.sdk.module.account.api.TTUserInfoResult;
import com.bytedance.ttgame.sdk.module.account.utils.PhoneLoginRelatedWrapper;
import com.bytedance.ttgame.sdk.module.account.utils.SetPasswordWrapper;
import com.bytedance.ttgame.sdk.module.core.internal.GameSdkConfig;
import com.bytedance.ttgame.sdk.module.core.internal.SdkCoreData;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class AccountService implements ITTAccountService {
    // Login ways, which are also user types and binding types.
    public static final int VISITOR = 1;
    public static final int PHONE = 2;
    public static final int TOUTIAO = 3;
    public static final int DOUYIN = 4;
    public static final int OPERATION_LOGOUT = 1;
    public static final int OPERATION_REAL_NAME = 5;
    public static final int NOT_LOGGED_IN = -1001;
    public static final int WRONG_INPUT = -1002;
    // The identity of a visitor or platform login: the one on this device.
    private static final String DEVICE = "device";
    private static final String AUTO_LOGIN_KEY = "is_auto_login";
    private static final String TAG = "AccountService";

    private static Integer nextFailure;
    private static boolean nextFailureWithUser;
    private static boolean nextFailureWithoutResult;

    private final Map<String, TTUserInfo> users = new HashMap<>();
    private final Map<String, Integer> authCodes = new HashMap<>();
    private TTUserInfo remembered;
    private boolean firstLogin = true;

    /** Only tests call this: the next login-style call fails with code, carrying the current user or none. */
    public static void failNext(int code, boolean withUser) {
        nextFailure = code;
        nextFailureWithUser = withUser;
    }

    /** Only tests call this: the next login-style call or binding fails with no result at all. */
    public static void failNextWithoutResult() {
        nextFailureWithoutResult = true;
    }

    @Override
    public void init(TTAccountConfig config) {
        Log.i(TAG, "init " + config.values);
    }

    @Override
    public TTUserInfo getUserInfo() {
        return AccountResponseManager.getInstance().getTTUserInfo();
    }

    @Override
    public boolean isAutoLogin() {
        return SpUtil.getSharedPreferences(AUTO_LOGIN_KEY, SdkCoreData.appContext, false);
    }

    @Override
    public boolean isFirstLogin() {
        return firstLogin;
    }

    @Override
    public boolean isBindDY() {
        return getUserInfo() != null && getUserInfo().bindDY;
    }

    @Override
    public boolean isBindPhone() {
        return getUserInfo() != null && getUserInfo().bindPhone;
    }

    @Override
    public boolean isBindTT() {
        return getUserInfo() != null && getUserInfo().bindTT;
    }

    @Override
    public void openLoginPanel(Context context, ICallback<TTUserInfoResult> callback) {
        // The user takes the one way that needs no input.
        login(VISITOR, DEVICE, callback);
    }

    @Override
    public void openSwitchAccountPanel(Activity activity, ICallback<TTUserInfoResult> callback) {
        login(VISITOR, DEVICE, callback);
    }

    @Override
    public void openProtocolPanel(Activity activity) {
        Log.i(TAG, "protocol panel shown");
    }

    @Override
    public void loginToutiao(Activity activity, ICallback<TTUserInfoResult> callback) {
        login(TOUTIAO, DEVICE, callback);
    }

    @Override
    public void loginDouyin(Activity activity, ICallback<TTUserInfoResult> callback) {
        login(DOUYIN, DEVICE, callback);
    }

    @Override
    public void loginVistor(Activity activity, ICallback<TTUserInfoResult> callback) {
        login(VISITOR, DEVICE, callback);
    }

    @Override
    public void loginPhoneWithCode(Activity activity, String phoneNumber, String code, ICallback<TTUserInfoResult> callback) {
        if (PhoneLoginRelatedWrapper.useCode(phoneNumber, code)) {
            login(PHONE, phoneNumber, callback);
        } else {
            callback.onFailed(result(WRONG_INPUT, "wrong sms code", null));
        }
    }

    @Override
    public void loginPhoneWithPassword(Activity activity, String phoneNumber, String password, ICallback<TTUserInfoResult> callback) {
        String saved = SetPasswordWrapper.passwordOf(phoneNumber);
        if (saved != null && saved.equals(password)) {
            login(PHONE, phoneNumber, callback);
        } else {
            callback.onFailed(result(WRONG_INPUT, "wrong phone number or password", null));
        }
    }

    @Override
    public void getAuthCode(Activity activity, int type, ICallback<String> callback) {
        if (type != TOUTIAO && type != DOUYIN) {
            callback.onFailed("no platform of type " + type);
            return;
        }
        String code = UUID.randomUUID().toString();
        authCodes.put(code, type);
        callback.onSuccess(code);
    }

    @Override
    public void loginWithAuthCode(Activity activity, int type, String authCode, ICallback<TTUserInfoResult> callback) {
        Integer way = authCodes.remove(authCode);
        if (way != null && way == type) {
            login(type, DEVICE, callback);
        } else {
            callback.onFailed(result(WRONG_INPUT, "unknown auth code", null));
        }
    }

    @Override
    public void visitorBindPhoneSuccess(Activity activity, ICallback<TTUserInfoResult> callback) {
        TTUserInfo user = loggedIn(callback);
        if (user == null) {
            return;
        }
        if (user.userType != VISITOR) {
            callback.onFailed(result(WRONG_INPUT, "not a visitor", null));
            return;
        }
        user.bindPhone = true;
        enter(user);
        callback.onSuccess(result(0, "", user));
    }

    @Override
    public void loginWithoutUI(Activity activity, int platformId, ICallback<TTUserInfoResult> callback) {
        if (failed(callback)) {
            return;
        }
        // Resumes the remembered session; without one, nobody is logged in and no data comes back.
        callback.onSuccess(result(0, "", resume()));
    }

    @Override
    public void autoLoginWithPoorNetwork(ICallback<TTUserInfoResult> callback) {
        if (failed(callback)) {
            return;
        }
        TTUserInfo user = resume();
        if (user == null) {
            callback.onFailed(result(NOT_LOGGED_IN, "no session to resume", null));
        } else {
            callback.onSuccess(result(0, "", user));
        }
    }

    @Override
    public void realNameVerify(Activity activity, int async, ICallback<TTUserInfoResult> callback) {
        TTUserInfo user = loggedIn(callback);
        if (user != null) {
            verify(user);
            callback.onSuccess(result(0, "", user));
        }
    }

    @Override
    public void openUserCenter(Activity activity, ICallback<TTUserInfoResult> callback) {
        TTUserInfoResult result = userCenter(callback);
        if (result != null) {
            callback.onSuccess(result.operationType == OPERATION_LOGOUT ? null : result);
        }
    }

    @Override
    public void openUserCenterWithOperateType(Activity activity, ICallback<TTUserInfoResult> callback) {
        TTUserInfoResult result = userCenter(callback);
        if (result != null) {
            callback.onSuccess(result);
        }
    }

    @Override
    public void openAccountManagementPanel(Activity activity, ICallback<AccountManageResult> callback) {
        TTUserInfo user = getUserInfo();
        int type = user == null ? 0 : !user.bindPhone ? PHONE : !user.bindDY ? DOUYIN : !user.bindTT ? TOUTIAO : 0;
        bind(user, type, callback);
    }

    @Override
    public void openBindMobilePanel(Activity activity, ICallback<AccountManageResult> callback) {
        TTUserInfo user = getUserInfo();
        bind(user, user == null || user.bindPhone ? 0 : PHONE, callback);
    }

    /** Binds the way type to user; type 0 means that nothing can be bound. */
    private void bind(TTUserInfo user, int type, ICallback<AccountManageResult> callback) {
        if (failedWithoutResult(callback)) {
            return;
        }
        if (user == null) {
            callback.onFailed(new AccountManageResult(0, NOT_LOGGED_IN, "not logged in"));
            return;
        }
        if (type == 0) {
            callback.onFailed(new AccountManageResult(0, WRONG_INPUT, "nothing left to bind"));
            return;
        }
        user.bindPhone |= type == PHONE;
        user.bindDY |= type == DOUYIN;
        user.bindTT |= type == TOUTIAO;
        callback.onSuccess(new AccountManageResult(type, 0, "bound"));
    }

    /** Verifies an unverified user or logs out a verified one; null once onFailed was called. */
    private TTUserInfoResult userCenter(ICallback<TTUserInfoResult> callback) {
        TTUserInfo user = loggedIn(callback);
        if (user == null) {
            return null;
        }
        if (!user.verified) {
            verify(user);
            TTUserInfoResult result = result(0, "real name verified", user);
            result.operationType = OPERATION_REAL_NAME;
            return result;
        }
        GameSdkConfig.resetUserInfo();
        AccountResponseManager.getInstance().setTTUserInfo(null);
        SpUtil.setSharedPreferences(AUTO_LOGIN_KEY, false, SdkCoreData.appContext);
        remembered = null;
        TTUserInfoResult result = result(0, "logout", null);
        result.operationType = OPERATION_LOGOUT;
        return result;
    }

    /** The user enters an adult's identity. */
    private void verify(TTUserInfo user) {
        user.verified = true;
        user.age = 18;
        user.antiAddictionTips = "已实名认证";
        GameSdkConfig.setsIsVerify(true);
    }

    private void login(int way, String identity, ICallback<TTUserInfoResult> callback) {
        if (failed(callback)) {
            return;
        }
        TTUserInfo user = users.get(way + ":" + identity);
        if (user == null) {
            user = new TTUserInfo();
            user.userId = 1000 + users.size();
            user.userType = way;
            user.phone = way == PHONE ? identity : null;
            user.awemeSecPlatformUid = way == DOUYIN ? "sec_" + user.userId : "";
            user.bindPhone = way == PHONE;
            user.bindTT = way == TOUTIAO;
            user.bindDY = way == DOUYIN;
            users.put(way + ":" + identity, user);
        }
        enter(user);
        callback.onSuccess(result(0, "", user));
    }

    /** Makes user the logged-in one, with a fresh token, and remembers it for auto login. */
    private void enter(TTUserInfo user) {
        user.token = UUID.randomUUID().toString();
        AccountResponseManager.getInstance().setTTUserInfo(user);
        GameSdkConfig.setsUserId(user.userId);
        GameSdkConfig.setsIsVerify(user.verified);
        SpUtil.setSharedPreferences(AUTO_LOGIN_KEY, true, SdkCoreData.appContext);
        remembered = user;
        firstLogin = false;
    }

    /** The remembered user, logged in again, while auto login is on; else null. */
    private TTUserInfo resume() {
        if (!isAutoLogin() || remembered == null) {
            return null;
        }
        enter(remembered);
        return remembered;
    }

    /** The current user, or null once onFailed was called. */
    private TTUserInfo loggedIn(ICallback<TTUserInfoResult> callback) {
        if (failed(callback)) {
            return null;
        }
        TTUserInfo user = getUserInfo();
        if (user == null) {
            callback.onFailed(result(NOT_LOGGED_IN, "not logged in", null));
        }
        return user;
    }

    /** Calls onFailed with the failure a test set, if any. */
    private boolean failed(ICallback<TTUserInfoResult> callback) {
        if (failedWithoutResult(callback)) {
            return true;
        }
        if (nextFailure == null) {
            return false;
        }
        TTUserInfoResult result = result(nextFailure, "failure set by a test", nextFailureWithUser ? getUserInfo() : null);
        nextFailure = null;
        callback.onFailed(result);
        return true;
    }

    /** Calls onFailed with no result, if a test asked for that. */
    private static <T> boolean failedWithoutResult(ICallback<T> callback) {
        if (!nextFailureWithoutResult) {
            return false;
        }
        nextFailureWithoutResult = false;
        callback.onFailed(null);
        return true;
    }

    private static TTUserInfoResult result(int code, String message, TTUserInfo user) {
        TTUserInfoResult result = new TTUserInfoResult();
        result.code = code;
        result.message = message;
        result.data = user;
        return result;
    }
}
