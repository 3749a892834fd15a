// Stand-in for the host SDK's account service interface.
package com.bytedance.ttgame.sdk.module.account.api;

import android.app.Activity;
import android.content.Context;

import com.bytedance.ttgame.framework.module.callback.ICallback;

public interface ITTAccountService {
    void init(TTAccountConfig config);

    TTUserInfo getUserInfo();

    boolean isAutoLogin();

    boolean isFirstLogin();

    boolean isBindDY();

    boolean isBindPhone();

    boolean isBindTT();

    void openLoginPanel(Context context, ICallback<TTUserInfoResult> callback);

    void openSwitchAccountPanel(Activity activity, ICallback<TTUserInfoResult> callback);

    void openProtocolPanel(Activity activity);

    void realNameVerify(Activity activity, int async, ICallback<TTUserInfoResult> callback);

    void openUserCenter(Activity activity, ICallback<TTUserInfoResult> callback);

    void openUserCenterWithOperateType(Activity activity, ICallback<TTUserInfoResult> callback);

    void loginToutiao(Activity activity, ICallback<TTUserInfoResult> callback);

    void loginDouyin(Activity activity, ICallback<TTUserInfoResult> callback);

    void loginVistor(Activity activity, ICallback<TTUserInfoResult> callback);

    void loginPhoneWithCode(Activity activity, String phoneNumber, String code, ICallback<TTUserInfoResult> callback);

    void loginPhoneWithPassword(Activity activity, String phoneNumber, String password, ICallback<TTUserInfoResult> callback);

    void getAuthCode(Activity activity, int type, ICallback<String> callback);

    void loginWithAuthCode(Activity activity, int type, String authCode, ICallback<TTUserInfoResult> callback);

    void visitorBindPhoneSuccess(Activity activity, ICallback<TTUserInfoResult> callback);

    void loginWithoutUI(Activity activity, int platformId, ICallback<TTUserInfoResult> callback);

    void autoLoginWithPoorNetwork(ICallback<TTUserInfoResult> callback);

    void openAccountManagementPanel(Activity activity, ICallback<AccountManageResult> callback);

    void openBindMobilePanel(Activity activity, ICallback<AccountManageResult> callback);
}
