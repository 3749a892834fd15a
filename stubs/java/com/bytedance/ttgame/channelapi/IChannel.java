// Stand-in for the host SDK's channel API: the interface the host loads a channel through.
package com.bytedance.ttgame.channelapi;

import android.app.Activity;
import android.content.Context;

public interface IChannel {
    void init(Context context, boolean isMainProcess, String appSettings, IChannelCallback<String> callback);

    boolean isNeedPrivateVerify(boolean checkDeviceCode);

    boolean provideGsdkSecureInfoMethods();

    int getTTUserType();

    long getTTUserId();

    String getAwemeSecPlatformUid();

    void login(Activity activity, String loginType, IChannelCallback<String> callback);

    IChannelCallback<String> getGsdkLogoutSuccCallback();

    void switchLogin(Activity activity, IChannelCallback<String> callback);

    boolean isAvailable(String methodName);

    void realNameVerify(Activity activity, int status, IChannelCallback<ChannelRealNameVerifyInfo> callback);

    void isVerifyV2(Activity activity, IChannelCallback<ChannelRealNameVerifyInfo> callback);

    void registerAccountChangeCallback(Context context, IChannelAccountChangeCallback callback);

    int openUserCenter(Activity activity, IChannelCallback<String> callback);

    int openUserCenter(Activity activity, boolean isOpenAccountPage, IChannelCallback<String> callback);

    void pay(Activity activity, String customPayInfo, String productInfo, String roleInfo, IChannelCallback<ChannelPayResult> callback);

    void sendcode(Activity activity, String phoneNumber);

    void loginPhoneWithCode(Activity activity, String phoneNumber, String smsCode, IChannelCallback<String> callback);

    void loginWithAuthCode(Activity activity, int which, String code, IChannelCallback<String> callback);

    void getAuthCode(Activity activity, int which, IChannelCallback<String> callback);

    void checkPhoneHasPassword(Activity activity, String phoneNumber, IChannelCallback<Boolean> callback);

    void setCurrentPhonePassword(Activity activity, String password, IChannelCallback<Boolean> callback);

    void sendcodeForChangePwd(Activity activity);

    void resetCurrentPhonePassword(Activity activity, String smsCode, String password, IChannelCallback<Boolean> callback);

    void loginPhoneWithPassword(Activity activity, String phoneNumber, String password, IChannelCallback<String> callback);

    boolean isCanAutoLoginNoUI();

    boolean isFirstLogin();

    void loginNoUI(Activity activity, int type, IChannelCallback<String> callback);

    IChannelCallback<String> getGsdkLoginSuccCallback();

    void openProtocolPanel(Activity activity);

    boolean isAgreedPrivacyProtection();

    int openAccountManagementPanel(Activity activity, IChannelAccountBindCallback callback);

    int openBindMobilePanel(Activity activity, IChannelAccountBindCallback callback);

    boolean isCurrentAccountBindDY();

    boolean isCurrentAccountBindPhone();

    boolean isCurrentAccountBindTT();

    void autoLoginWithPoorNetwork(Activity activity, IChannelCallback<String> callback);
}
