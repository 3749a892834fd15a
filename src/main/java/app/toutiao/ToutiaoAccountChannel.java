/*
 * Adapts the account service's results into the callback shapes the caller uses. Most methods look
 * up ITTAccountService through SdkEngine, start one flow (a panel, a login, a bind or a
 * verification) and wrap the caller's callback in an ICallback. That wrapper turns a
 * TTUserInfoResult into a code and a JSON string: on success, code 0 with user_id and token; on
 * failure, the service code or 1, plus a readable message. Login state is read from
 * GameSdkConfig's unique id, which gates the real-name checks, the user-center panels and the bind
 * panels. initAccountService builds the account config from a CnToutiaoConfig and initializes the
 * service obtained through ServiceManager. Three login entry points also send a "login" report
 * through ISecureService.
 */
package app.toutiao;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.Toast;

import com.bytedance.ttgame.channel.CnToutiaoConfig;
import com.bytedance.ttgame.channel.R;
import com.bytedance.ttgame.channelapi.ChannelRealNameVerifyInfo;
import com.bytedance.ttgame.channelapi.IChannelAccountBindCallback;
import com.bytedance.ttgame.channelapi.IChannelCallback;
import com.bytedance.ttgame.core.SdkEngine;
import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.framework.module.spi.ServiceManager;
import com.bytedance.ttgame.module.secure.api.ISecureService;
import com.bytedance.ttgame.sdk.module.account.AccountResponseManager;
import com.bytedance.ttgame.sdk.module.account.api.AccountManageResult;
import com.bytedance.ttgame.sdk.module.account.api.ITTAccountService;
import com.bytedance.ttgame.sdk.module.account.api.TTAccountConfig;
import com.bytedance.ttgame.sdk.module.account.api.TTUserInfoResult;
import com.bytedance.ttgame.sdk.module.account.utils.PhoneCheckRelatedWrapper;
import com.bytedance.ttgame.sdk.module.account.utils.SetPasswordWrapper;
import com.bytedance.ttgame.sdk.module.core.internal.GameSdkConfig;
import com.bytedance.ttgame.sdk.module.core.internal.SdkCoreData;
import com.bytedance.ttgame.sdk.module.core.internal.applog.ApplogUtils;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * Holds no fields, so every method reads shared state only from GameSdkConfig, SdkCoreData,
 * AccountResponseManager and the services it looks up on each call.
 */
public class ToutiaoAccountChannel {
    /**
     * Copies the platform ids and keys, the UI flag, the permission flags and the three cm/cu/ct
     * app id and key pairs one-to-one into a TTAccountConfig builder; nothing is validated or
     * defaulted in this method.
     */
    public void initAccountService(CnToutiaoConfig toutiaoConfig){

        TTAccountConfig accountConfig = new TTAccountConfig.Builder()
                .setAwemePlatfromId(toutiaoConfig.awemePlatfromId)
                .setToutiaoPlatformId(toutiaoConfig.toutiaoPlatformId)
                .setAwemePlatformKey(toutiaoConfig.awemePlatformKey)
                .setCustomUI(toutiaoConfig.customUI)
                .setToutiaoPlatformKey(toutiaoConfig.toutiaoPlatformKey)
                .setToutiaofriend_permission(toutiaoConfig.toutiao_friend_permission)
                .setAwemefriend_permission(toutiaoConfig.aweme_friend_permission)
                .setAwemeVideo_list_data_permission(toutiaoConfig.aweme_video_list_data_permission)
                .setAwemeRelationFollow(toutiaoConfig.aweme_relation_follow)
                .setAwemeDyRealNamePermission(toutiaoConfig.awemeDyRealNamePermission)
                .setAwemeMobilePermission(toutiaoConfig.awemeMobilePermission)
                .setCmAppId(toutiaoConfig.cmAppId)
                .setCmAppKey(toutiaoConfig.cmAppKey)
                .setCuAppId(toutiaoConfig.cuAppId)
                .setCuAppKey(toutiaoConfig.cuAppKey)
                .setCtAppId(toutiaoConfig.ctAppId)
                .setCtAppKey(toutiaoConfig.ctAppKey)
                .build();

        // The account service here comes from ServiceManager, while the flows below obtain it
        // through SdkEngine.getInstance().getComponent; init receives the built config.
        ITTAccountService service = ServiceManager.get().getService(ITTAccountService.class);
        service.init(accountConfig);
    }

    /**
     * Opens the service's login panel with the given context. It reports the outcome either as
     * code 0 with a JSON object holding user_id and token, or as an error code with a message.
     */
    public void openLoginPanel(Context context, IChannelCallback<String> callback){
        // The service is looked up again on every call; nothing is cached in this class.
        ITTAccountService service = SdkEngine.getInstance().getComponent(ITTAccountService.class);
        service.openLoginPanel(context,new ICallback<TTUserInfoResult>(){

            @Override
            public void onSuccess(@Nullable TTUserInfoResult result) {
                JSONObject jsonObj = new JSONObject();
                try {
                    // The user id is stored as a string, so a numeric id such as 42 appears as
                    // "42" in the JSON. A JSONException is only printed, and the callback still
                    // gets code 0 with whatever keys were put.
                    jsonObj.put("user_id", String.valueOf(result.data.getUserId()));
                    jsonObj.put("token", result.data.getToken());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                callback.onResult(0,jsonObj.toString());
            }

            @Override
            public void onFailed(@Nullable TTUserInfoResult result) {
                // The failure code is result.code unless the result is null or its code is 0, in
                // which case 1 is used, so a failure never reports 0. For example, code -5 gives
                // (-5, a message containing -5), code 0 gives (1, a message containing 0), and a
                // null result gives (1, "").
                callback.onResult(result !=null && result.code!=0?result.code:1,result ==null ?"":"登录失败, 错误码 = " + result.code + "错误信息 = " + result.message);
            }
        });

        // The report is sent as soon as the service's openLoginPanel returns. It does not wait for
        // the callback and is sent whatever the login outcome.
        ISecureService secureService = ServiceManager.get().getService(ISecureService.class);
        secureService.reportNow("login");
    }

    /**
     * Treats the user as logged in exactly when GameSdkConfig holds a non-empty unique id; the
     * same test gates realNameVerify, checkRealNameVerified, and the user-center and bind panels.
     */
    public boolean isLogin(){
        return !TextUtils.isEmpty(GameSdkConfig.getUniqueId());
    }

    /**
     * Clears the stored user info and refreshes the applog custom headers before the switch panel
     * opens, so both happen even if the switch later fails. The callback then maps results the
     * same way as openLoginPanel, with its own failure text.
     */
    public void switchLogin(Activity activity, IChannelCallback<String> callback){
        GameSdkConfig.resetUserInfo();
        ApplogUtils.updateCustomHeaders();
        ICallback<TTUserInfoResult> tcallback = new ICallback<TTUserInfoResult>() {

            @Override
            public void onSuccess(@Nullable TTUserInfoResult result) {

                JSONObject jsonObj = new JSONObject();
                try {
                    jsonObj.put("user_id", String.valueOf(result.data.getUserId()));
                    jsonObj.put("token", result.data.getToken());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                callback.onResult(0,jsonObj.toString());
            }

            @Override
            public void onFailed(@Nullable TTUserInfoResult result) {
                callback.onResult(result !=null && result.code!=0?result.code:1,result ==null ?"":"切换账号失败, 错误码 = " + result.code + "错误信息 = " + result.message);
            }
        };
        ITTAccountService service = SdkEngine.getInstance().getComponent(ITTAccountService.class);
        service.openSwitchAccountPanel(activity,tcallback);

    }

    /**
     * Starts real-name verification and reports a ChannelRealNameVerifyInfo: isVerify true with
     * age and anti-addiction tips on success, or isVerify false with the mapped error code on
     * failure. The async value is passed to the service untouched.
     */
    public void realNameVerify(Activity activity,int async, IChannelCallback<ChannelRealNameVerifyInfo> callback){

        // When no user is logged in and an activity is present, only a toast is shown and the
        // callback is never called. With a null activity both early exits are skipped;
        // checkRealNameVerified still runs first in the second condition and may show its own
        // toast, and the service call goes ahead.
        if(TextUtils.isEmpty(GameSdkConfig.getUniqueId()) && activity != null){
            Toast.makeText(activity, activity.getString(R.string.gsdk_account_not_login), Toast.LENGTH_SHORT).show();
            return ;
        }
        // A user already verified gets success at once, and the service is not called.
        if(checkRealNameVerified() && activity != null){

            ChannelRealNameVerifyInfo info = new ChannelRealNameVerifyInfo();
            info.isVerify = true;
            callback.onResult(0, info);
            return;
        }
        ITTAccountService service = SdkEngine.getInstance().getComponent(ITTAccountService.class);
        ICallback<TTUserInfoResult> tcallback = new ICallback<TTUserInfoResult>() {
            @Override
            public void onSuccess(@Nullable TTUserInfoResult result) {

                ChannelRealNameVerifyInfo info = new ChannelRealNameVerifyInfo();
                info.isVerify = true;
                info.age = result.data.getAge();
                info.anti_messgae = result.data.getAnti_addiction_tips();
                callback.onResult(0, info);
            }

            @Override
            public void onFailed(@Nullable TTUserInfoResult result) {
                ChannelRealNameVerifyInfo info = new ChannelRealNameVerifyInfo();
                info.isVerify = false;
                // Failure keeps isVerify false and leaves age and the message unset; the code is
                // the service code, or 1 when the result is null or carries 0.
                callback.onResult(result !=null && result.code!=0?result.code:1,info);
            }
        };
        service.realNameVerify(activity, async, tcallback);

    }


    /**
     * Returns false and shows a toast when no unique id is stored and the app context exists.
     * Otherwise it returns the cached verification flag from GameSdkConfig without asking the
     * service. If the app context is null, the toast is skipped and the flag is returned even when
     * no user is logged in.
     */
    public boolean checkRealNameVerified(){

        if(TextUtils.isEmpty(GameSdkConfig.getUniqueId()) && null != SdkCoreData.getInstance().getAppContext()){
            Toast.makeText(SdkCoreData.getInstance().getAppContext(), SdkCoreData.getInstance().getAppContext().getString(R.string.gsdk_account_not_login), Toast.LENGTH_SHORT).show();
            return false;
        }
        return GameSdkConfig.getsIsVerify();

    }

    /**
     * Returns -1 without opening anything when an activity is given but no user is logged in.
     * Otherwise it opens the user center and returns 0 at once, before any callback arrives. A
     * null activity skips the login check.
     */
    public int openUserCenter(Activity activity, IChannelCallback<String> callback){
        if (activity != null && TextUtils.isEmpty(GameSdkConfig.getUniqueId())) return -1;

        ICallback<TTUserInfoResult> tcallback = new ICallback<TTUserInfoResult>() {

            @Override
            public void onSuccess(@Nullable TTUserInfoResult result) {

                // The service signals the logout path with a null success result. Any non-null
                // result takes the realName path and reports age and anti-addiction tips read from
                // result.data.
                if(null == result){

                    //登出了
                    JSONObject jsonObj = new JSONObject();
                    try {
                        jsonObj.put("next_action", "logout");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    callback.onResult(0, jsonObj.toString());
                } else {

                    //实名制验证
                    JSONObject jsonObj = new JSONObject();
                    try {
                        jsonObj.put("next_action", "realName");
                        jsonObj.put("age", result.data.getAge());
                        jsonObj.put("anti_addiction_tips", result.data.getAnti_addiction_tips());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    callback.onResult(0, jsonObj.toString());
                }


            }

            @Override
            public void onFailed(@Nullable TTUserInfoResult result) {

                callback.onResult(result !=null && result.code!=0?result.code:1,result ==null ?"":"调用用户中心失败, 错误码 = " + result.code + "错误信息 = " + result.message);

            }
        };

        ITTAccountService service = SdkEngine.getInstance().getComponent(ITTAccountService.class);
        service.openUserCenter(activity,tcallback);

        return 0;
    }

    /**
     * Unlike openUserCenter, this login check applies whatever the activity is, so a missing
     * unique id always returns -1. Results carry operation_type and message as JSON.
     */
    public int openUserCenterWithOperateType(Activity activity, IChannelCallback<String> callback){

        if (TextUtils.isEmpty(GameSdkConfig.getUniqueId())) return -1;

        ICallback<TTUserInfoResult> tcallback = new ICallback<TTUserInfoResult>() {

            @Override
            public void onSuccess(@Nullable TTUserInfoResult result) {

                JSONObject jsonObj = new JSONObject();

                try{
                    jsonObj.put("operation_type", result.operationType);
                    jsonObj.put("message", result.message);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Only operation type 5 adds age and anti_addiction_tips; every other type sends
                // just operation_type and message, all with code 0.
                switch (result.operationType){
                    case 5:
                        try {
                            jsonObj.put("age", result.data.getAge());
                            jsonObj.put("anti_addiction_tips", result.data.getAnti_addiction_tips());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                    default:
                        break;
                }

                callback.onResult(0,jsonObj.toString());
            }

            @Override
            public void onFailed(@Nullable TTUserInfoResult result) {

                // Without a result, the JSON falls back to message "fail" and operation_type -1,
                // with code 1. The catch covers the whole block, including callback.onResult, so
                // an exception thrown by the caller's handler is logged under the gsdk tag and not
                // rethrown.
                try{
                    JSONObject jsonObj = new JSONObject();
                    String msg = "fail";
                    int operationType = -1;
                    if(result != null){
                        msg = result.message;
                        operationType = result.operationType;
                    }
                    jsonObj.put("message", msg);
                    jsonObj.put("operation_type", operationType);
                    callback.onResult(result !=null && result.code!=0?result.code:1,jsonObj.toString());
                }catch (Exception e){
                    Timber.tag("gsdk").e(e);
                }

            }
        };

        ITTAccountService service = SdkEngine.getInstance().getComponent(ITTAccountService.class);
        service.openUserCenterWithOperateType(activity, tcallback);

        return 0;
    }

    /**
     * Starts the service's Toutiao login and maps results like openLoginPanel. loginDouyin and
     * loginVisitor reuse this same failure text, so the message alone does not tell which flow
     * failed.
     */
    public void loginToutiao(Activity activity, IChannelCallback<String> callback){

        ITTAccountService service = SdkEngine.getInstance().getComponent(ITTAccountService.class);
        service.loginToutiao(activity, new ICallback<TTUserInfoResult>(){

            @Override
            public void onSuccess(@Nullable TTUserInfoResult result) {
                JSONObject jsonObj = new JSONObject();
                try {
                    jsonObj.put("user_id", String.valueOf(result.data.getUserId()));
                    jsonObj.put("token", result.data.getToken());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                callback.onResult(0,jsonObj.toString());
            }

            @Override
            public void onFailed(@Nullable TTUserInfoResult result) {
                callback.onResult(result !=null && result.code!=0?result.code:1,result ==null ?"":"头条无UI登录失败, 错误码 = " + result.code + "错误信息 = " + result.message);
            }
        });

    }

    /**
     * Forwards to the service's Douyin login and maps results exactly as loginToutiao does,
     * failure text included.
     */
    public void loginDouyin(Activity activity,IChannelCallback<String> callback){
        ITTAccountService service = SdkEngine.getInstance().getComponent(ITTAccountService.class);
        service.loginDouyin(activity, new ICallback<TTUserInfoResult>(){

            @Override
            public void onSuccess(@Nullable TTUserInfoResult result) {
                JSONObject jsonObj = new JSONObject();
                try {
                    jsonObj.put("user_id", String.valueOf(result.data.getUserId()));
                    jsonObj.put("token", result.data.getToken());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                callback.onResult(0,jsonObj.toString());

            }

            @Override
            public void onFailed(@Nullable TTUserInfoResult result) {
                callback.onResult(result !=null && result.code!=0?result.code:1,result ==null ?"":"头条无UI登录失败, 错误码 = " + result.code + "错误信息 = " + result.message);
            }
        });
    }

    /**
     * Calls loginVistor on the service and maps results the same way as the other login methods.
     */
    public void loginVisitor(Activity activity,IChannelCallback<String> callback){
        ITTAccountService service = SdkEngine.getInstance().getComponent(ITTAccountService.class);
        service.loginVistor(activity, new ICallback<TTUserInfoResult>(){

            @Override
            public void onSuccess(@Nullable TTUserInfoResult result) {

                JSONObject jsonObj = new JSONObject();
                try {
                    jsonObj.put("user_id", String.valueOf(result.data.getUserId()));
                    jsonObj.put("token", result.data.getToken());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                callback.onResult(0,jsonObj.toString());
            }

            @Override
            public void onFailed(@Nullable TTUserInfoResult result) {
                callback.onResult(result !=null && result.code!=0?result.code:1,result ==null ?"":"头条无UI登录失败, 错误码 = " + result.code + "错误信息 = " + result.message);
            }
        });
    }

    /**
     * Passes the phone number and SMS code straight to the service, with no checks in this method;
     * the result mapping matches the other login methods, with its own failure text.
     */
    public void loginPhoneWithCode(Activity activity, String cellNumber, String code,IChannelCallback<String> callback){
        ITTAccountService service = SdkEngine.getInstance().getComponent(ITTAccountService.class);
        service.loginPhoneWithCode(activity, cellNumber, code, new ICallback<TTUserInfoResult>(){

            @Override
            public void onSuccess(@Nullable TTUserInfoResult result) {
                JSONObject jsonObj = new JSONObject();
                try {
                    jsonObj.put("user_id", String.valueOf(result.data.getUserId()));
                    jsonObj.put("token", result.data.getToken());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                callback.onResult(0,jsonObj.toString());
            }

            @Override
            public void onFailed(@Nullable TTUserInfoResult result) {
                callback.onResult(result !=null && result.code!=0?result.code:1,result ==null ?"":"手机验证码无UI登录失败, 错误码 = " + result.code + "错误信息 = " + result.message);
            }
        });
    }

    /**
     * The type and authCode are forwarded as given. Success yields the user_id/token JSON, and
     * failure follows the usual rule of the service code, or 1.
     */
    public void loginWithAuthCode(Activity activity, int type, String authCode,IChannelCallback<String> callback){
        ITTAccountService service = SdkEngine.getInstance().getComponent(ITTAccountService.class);
        service.loginWithAuthCode(activity, type, authCode, new ICallback<TTUserInfoResult>() {

            @Override
            public void onSuccess(@Nullable TTUserInfoResult result) {
                JSONObject jsonObj = new JSONObject();
                try {
                    jsonObj.put("user_id", String.valueOf(result.data.getUserId()));
                    jsonObj.put("token", result.data.getToken());
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                callback.onResult(0,jsonObj.toString());

            }

            @Override
            public void onFailed(@Nullable TTUserInfoResult result) {

                callback.onResult(result !=null && result.code!=0?result.code:1,result ==null ?"":"authCode登录失败, 错误码 = " + result.code + "错误信息 = " + result.message);
            }
        });
    }

    /**
     * Passes the auth code string through unchanged: (0, code) on success and (1, value) on
     * failure, where the value is whatever string the service supplies. No service error code
     * reaches the caller because this callback carries only a String.
     */
    public void getAuthCode(Activity activity,int type,IChannelCallback<String> callback){
        ITTAccountService service = SdkEngine.getInstance().getComponent(ITTAccountService.class);
        service.getAuthCode(activity, type, new ICallback<String>() {

            @Override
            public void onSuccess(String authCode) {
                callback.onResult(0,authCode);

            }

            @Override
            public void onFailed(String authCode) {

                callback.onResult(1,authCode);

            }
        });
    }

    /**
     * Reports only which callback fired: onSuccess becomes (0, true) and onFailed becomes (1,
     * false). The Boolean the wrapper passes in is not read.
     */
    public void checkPhoneHasPassword(Activity activity, String phoneNumber, final IChannelCallback<Boolean> callback){

        PhoneCheckRelatedWrapper.checkPhoneNumberHasPassword(phoneNumber, activity, new ICallback<Boolean>() {
            @Override
            public void onSuccess(Boolean isSucc) {
                callback.onResult(0, true);
            }
            @Override
            public void onFailed(Boolean isSucc) {
                callback.onResult(1, false);
            }
        });
    }

    public void setCurrentPhonePassword(Activity activity, String password, final IChannelCallback<Boolean> callback){


        // Success reports (0, true) and failure (1, false), as in resetCurrentPhonePassword.
        ICallback<Boolean> cb = new ICallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                 callback.onResult(0, true);
            }

            @Override
            public void onFailed(Boolean result) {
                callback.onResult(1, false);
            }
        };
        // The wrapper is built with the new password, and setPassword starts the request; the
        // outcome arrives through cb.
        SetPasswordWrapper setPasswordWrapper = new SetPasswordWrapper(activity, password);
        setPasswordWrapper.setPassword(cb);
    }

    /**
     * Here the SMS code goes to the SetPasswordWrapper constructor and the new password to
     * resetPassword. In setCurrentPhonePassword, by contrast, the constructor takes the password.
     */
    public void resetCurrentPhonePassword(Activity activity, String smsCode, String password, final IChannelCallback<Boolean> callback){

        ICallback<Boolean> cb = new ICallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                callback.onResult(0, true);
            }

            @Override
            public void onFailed(Boolean result) {
                callback.onResult(1, false);
            }
        };
        SetPasswordWrapper resetPasswordWrapper = new SetPasswordWrapper(activity, smsCode);
        resetPasswordWrapper.resetPassword(cb,  password);
    }

    /**
     * Logs in with phone and password, using the same result mapping as loginPhoneWithCode but a
     * password-specific failure message.
     */
    public void loginPhoneWithPassword(Activity activity, String cellNumber, String password,IChannelCallback<String> callback){
        ITTAccountService service = SdkEngine.getInstance().getComponent(ITTAccountService.class);
        service.loginPhoneWithPassword(activity, cellNumber, password, new ICallback<TTUserInfoResult>(){

            @Override
            public void onSuccess(@Nullable TTUserInfoResult result) {
                JSONObject jsonObj = new JSONObject();
                try {
                    jsonObj.put("user_id", String.valueOf(result.data.getUserId()));
                    jsonObj.put("token", result.data.getToken());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                callback.onResult(0,jsonObj.toString());
            }

            @Override
            public void onFailed(@Nullable TTUserInfoResult result) {
                callback.onResult(result !=null && result.code!=0?result.code:1,result ==null ?"":"手机密码无UI登录失败, 错误码 = " + result.code + "错误信息 = " + result.message);
            }
        });
    }

    /**
     * Calls visitorBindPhoneSuccess on the service and reports the resulting user_id and token, so
     * after binding the caller gets the account's credentials in the same shape as a login.
     */
    public void bindVisitorPhone(Activity activity,IChannelCallback<String> callback){
        ITTAccountService service = SdkEngine.getInstance().getComponent(ITTAccountService.class);
        service.visitorBindPhoneSuccess(activity, new ICallback<TTUserInfoResult>(){
            @Override
            public void onSuccess(@Nullable TTUserInfoResult result) {
                JSONObject jsonObj = new JSONObject();
                try {
                    jsonObj.put("user_id", String.valueOf(result.data.getUserId()));
                    jsonObj.put("token", result.data.getToken());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                callback.onResult(0,jsonObj.toString());
            }

            @Override
            public void onFailed(@Nullable TTUserInfoResult result) {
                callback.onResult(result !=null && result.code!=0?result.code:1,result ==null ?"":"游客绑定失败, 错误码 = " + result.code + "错误信息 = " + result.message);
            }
        });
    }

    /**
     * Logs in on the given platformId with no panel. Unlike the other login methods, the success
     * path guards against a null result or null data; in that case it still sends code 0, with an
     * empty JSON object "{}".
     */
    public void loginNoUI(Activity activity, int platformId,IChannelCallback<String> callback){
        ITTAccountService service = SdkEngine.getInstance().getComponent(ITTAccountService.class);
        service.loginWithoutUI(activity, platformId, new ICallback<TTUserInfoResult>(){

            @Override
            public void onSuccess(@Nullable TTUserInfoResult result) {

                JSONObject jsonObj = new JSONObject();
                try {
                    if (result != null && result.data != null) {
                        jsonObj.put("user_id", String.valueOf(result.data.getUserId()));
                        jsonObj.put("token", result.data.getToken());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                callback.onResult(0,jsonObj.toString());
            }

            @Override
            public void onFailed(@Nullable TTUserInfoResult result) {
                // Failure sends the service's raw message rather than a composed one. For example,
                // code 1003 with message "x" yields (1003, "x"), and a null result yields (1, "").
                callback.onResult(result !=null && result.code!=0?result.code:1,result ==null ?"":result.message);
            }
        });

        // As in openLoginPanel, the login report goes out right after the call is dispatched, not
        // when the result arrives.
        ISecureService secureService = ServiceManager.get().getService(ISecureService.class);
        secureService.reportNow("login");
    }

    /**
     * Returns -1 when an activity is given but no user is logged in; otherwise it returns 0 right
     * after opening the panel. Results arrive through the bind callback's onSuccess or onFailed as
     * (type, code, message).
     */
    public int openAccountManagementPanel(Activity activity, IChannelAccountBindCallback callback){

        if (activity != null && TextUtils.isEmpty(GameSdkConfig.getUniqueId())) return -1;

        ICallback<AccountManageResult> bindCallback = new ICallback<AccountManageResult>() {
            @Override
            public void onSuccess(@Nullable AccountManageResult result) {
                // A null result turns the message into "", the type into -1 and the code into 0,
                // or into 1 on failure.
                String msg = result == null?"":result.message;
                callback.onSuccess(result == null?-1:result.type, result == null?0:result.code, msg);
            }

            @Override
            public void onFailed(@Nullable AccountManageResult result) {
                String msg = result == null?"":result.message;
                callback.onFailed(result == null?-1:result.type, result == null?1:result.code, msg);
            }
        };

        ITTAccountService service = SdkEngine.getInstance().getComponent(ITTAccountService.class);
        service.openAccountManagementPanel(activity, bindCallback);
        return 0;
    }

    /**
     * Uses the same login gate and result mapping as openAccountManagementPanel, with one more
     * early exit before the panel opens.
     */
    public int openBindMobilePanel(Activity activity, IChannelAccountBindCallback callback){

        if (activity != null && TextUtils.isEmpty(GameSdkConfig.getUniqueId())) return -1;

        ITTAccountService service = SdkEngine.getInstance().getComponent(ITTAccountService.class);

        // For a user whose type is 2, a toast with the string resource
        // gsdk_account_mobile_has_bound_to_account is shown. The method then returns 0 without
        // opening the panel or calling either callback method, the same return value as a normal
        // open.
        if(service.getUserInfo() != null && service.getUserInfo().getUserType() == 2){
            Toast.makeText(SdkCoreData.getInstance().getAppContext(), SdkCoreData.getInstance().getAppContext().getString(R.string.gsdk_account_mobile_has_bound_to_account), Toast.LENGTH_SHORT).show();
            return 0;
        }

        ICallback<AccountManageResult> bindCallback = new ICallback<AccountManageResult>() {
            @Override
            public void onSuccess(@Nullable AccountManageResult result) {
                String msg = result == null?"":result.message;
                callback.onSuccess(result == null?-1:result.type, result == null?0:result.code, msg);
            }

            @Override
            public void onFailed(@Nullable AccountManageResult result) {
                String msg = result == null?"":result.message;
                callback.onFailed(result == null?-1:result.type, result == null?1:result.code, msg);
            }
        };

        service.openBindMobilePanel(activity, bindCallback);
        return 0;
    }

    /**
     * Runs an automatic login with no panel. On success it sends code 0 with user_id and token
     * when present, or "{}" when the result or its data is null. The activity is not passed to the
     * service; it is used only to post the failure callback to the UI thread.
     */
    public void autoLoginWithPoorNetwork(Activity activity, IChannelCallback<String> callback) {
        ITTAccountService service = SdkEngine.getInstance().getComponent(ITTAccountService.class);
        service.autoLoginWithPoorNetwork(new ICallback<TTUserInfoResult>(){
            @Override
            public void onSuccess(@Nullable TTUserInfoResult result) {
                JSONObject jsonObj = new JSONObject();
                try {
                    if (null != result && null != result.data) {
                        jsonObj.put("user_id", String.valueOf(result.data.getUserId()));
                        jsonObj.put("token", result.data.getToken());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                callback.onResult(0, jsonObj.toString());
            }

            @Override
            public void onFailed(@Nullable TTUserInfoResult result) {
                // A failure with code -3000 and user data keeps a local session: the user info is
                // cached in AccountResponseManager, the user id is saved, and the applog headers
                // are refreshed. Any other failure clears the stored user and the cached info
                // before refreshing the headers.
                if(result != null && result.code == -3000 && result.data != null) {
                    //save ttuserinfo to mem
                    AccountResponseManager.getInstance().setTTUserInfo(result.data);
                    //set userid to localdata
                    GameSdkConfig.setsUserId(result.data.getUserId());
                    ApplogUtils.updateCustomHeaders();
                }else{
                    GameSdkConfig.resetUserInfo();
                    AccountResponseManager.getInstance().setTTUserInfo(null);
                    ApplogUtils.updateCustomHeaders();
                }

                // Calls back directly when already on the main thread, or when the activity is
                // null or finishing; otherwise it posts to the activity's UI thread. So a null or
                // finishing activity off the main thread gets the callback on the current thread,
                // and the success path never switches threads.
                if (Looper.getMainLooper() == Looper.myLooper() || null == activity || activity.isFinishing()) {
                    // Even when the -3000 branch kept the session, the caller gets a failure; for
                    // example, code -3000 yields (-3000, a message containing -3000).
                    callback.onResult(
                            result !=null && result.code!=0?result.code:1,
                            result ==null ?"":"登录失败, 错误码 = " + result.code + "错误信息 = " + result.message
                    );
                } else {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResult(
                                    result !=null && result.code!=0?result.code:1,
                                    result ==null ?"":"登录失败, 错误码 = " + result.code + "错误信息 = " + result.message
                            );
                        }
                    });
                }

            }
        });

        // Sent once the call returns and regardless of the outcome, as in the other two login
        // entry points that report.
        ISecureService secureService = ServiceManager.get().getService(ISecureService.class);
        secureService.reportNow("login");
    }
}
