/*
 * Implements the IChannel contract for this channel by parsing the settings in init, then
 * forwarding most login, account and pay calls to a ToutiaoAccountChannel and a PayChannel created
 * there. Account-state queries skip those delegates and go straight to the account, privacy and
 * pay services looked up from SdkEngine or ServiceManager. init must succeed in the main process
 * first: until then both delegates are null, and the null-checked methods return without calling
 * back or return -1. The logout callback handed out sets the canSwitch flag that switchLogin
 * checks, and the login callback clears the stored auto-login flag after some failures.
 */
package com.bytedance.ttgame.channel;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.bytedance.ttgame.channelapi.ChannelPayResult;
import com.bytedance.ttgame.channelapi.ChannelRealNameVerifyInfo;
import com.bytedance.ttgame.channelapi.IChannel;
import com.bytedance.ttgame.channelapi.IChannelAccountBindCallback;
import com.bytedance.ttgame.channelapi.IChannelAccountChangeCallback;
import com.bytedance.ttgame.channelapi.IChannelCallback;
import com.bytedance.ttgame.core.SdkEngine;
import com.bytedance.ttgame.framework.module.spi.ServiceManager;
import com.bytedance.ttgame.framework.module.util.SpUtil;
import com.bytedance.ttgame.module.abtest.api.IABTestService;
import com.bytedance.ttgame.module.pay.api.IPayService;
import com.bytedance.ttgame.module.pay.api.PayConfig;
import com.bytedance.ttgame.module.privacy.api.IPrivacyService;
import com.bytedance.ttgame.sdk.module.account.api.ITTAccountService;
import com.bytedance.ttgame.sdk.module.account.api.TTUserInfo;
import com.bytedance.ttgame.sdk.module.account.utils.PhoneLoginRelatedWrapper;
import com.bytedance.ttgame.sdk.module.core.internal.SdkCoreData;
import com.bytedance.ttnet.hostmonitor.Logger;
import com.google.gson.Gson;

import app.toutiao.PayChannel;
import app.toutiao.PolicyManager;
import app.toutiao.PrivateUploader;
import app.toutiao.ToutiaoAccountChannel;

public class RealChannel implements IChannel {

	/**
	 * Stays null until init parses the settings, and also in a non-main process, where init
	 * returns early.
	 */
	private CnToutiaoConfig mToutiaoConfig;
	private ToutiaoAccountChannel loginDelegate;
	private PayChannel payDelegate;
	/**
	 * Starts false, so switchLogin does nothing until a logout result with code 0 arrives through
	 * getGsdkLogoutSuccCallback.
	 */
	private boolean canSwitch = false;

	/**
	 * Compared with the data of a failed login to decide whether the auto-login flag is kept.
	 */
	private static final String NETWORK_ERROR = "network error";

	@Override public void init(Context context, boolean isMainProcess, String appSettings,
			final IChannelCallback<String> callback) {
		// Lets the catch block tell whether success was already reported, so that a throw from
		// registAb does not produce a second callback with code 1.
		boolean reported = false;
		try {
			// 如果是子进程直接返回成功
			if (!isMainProcess) {
				callback.onResult(0, "子进程直接返回成功");
				return;
			}
			// Gson returns null for a null or empty string, which is handled just below; malformed
			// JSON throws instead and ends in the catch block with code 1.
			mToutiaoConfig = new Gson().fromJson(appSettings, CnToutiaoConfig.class);
			if (mToutiaoConfig == null) {
				callback.onResult(1, "");
				return;
			}
			Logger.setLogLevel(mToutiaoConfig.mIsDebug ? Logger.LogLevel.DEBUG : Logger.LogLevel.OFF );

			// 配置为 private 时上报
			if (mToutiaoConfig.isPrivate) {
				// Runs before the agreement check, so the upload happens even when init then fails
				// because the policy was not agreed.
				PrivateUploader.getInstance().upload(mToutiaoConfig.mIsSandBox, mToutiaoConfig.appId);
			}

			// Configs that are not private skip the agreement check and are marked as agreed right
			// away.
			if (mToutiaoConfig.isPrivate && !PolicyManager.INSTANCE.isAgreed()) {
				Logger.debug("gsdk init", "user do not agree permission, cannot init");
				callback.onResult(1, "");
			} else {
				//启动
				PolicyManager.INSTANCE.setAgreed(true);

				// The delegates are created before success is reported, so a caller that reacts to
				// code 0 finds login and pay ready.
				initLoginAndPay(context);
				// Success is reported before the experiments are registered, and anything thrown
				// after this point is not reported a second time.
				callback.onResult(0, "");
				reported = true;

				registAb(context);
			}
		} catch (Exception e) {
			if (!reported) {
				callback.onResult(1, "");
			}
		}
	}

	@Override
	public boolean isNeedPrivateVerify(boolean checkDeviceCode) {
		// Verification is needed only when checkDeviceCode is true and no stored policy_agree flag
		// is set. The flag reads as false when it was never stored.
		return checkDeviceCode &&
						!SpUtil.getSharedPreferences(PolicyManager.AGREE_KEY, SdkCoreData.appContext, false);
	}

	/**
	 * The login delegate receives the whole config, while the pay service gets only iap_key; the
	 * PayChannel is created only after the pay service has been initialised.
	 */
	private void initLoginAndPay(Context context) {
		loginDelegate = new ToutiaoAccountChannel();
		loginDelegate.initAccountService(mToutiaoConfig);

		final PayConfig config = new PayConfig();
		config.setIapKey(mToutiaoConfig.iapKey);

		SdkEngine.getInstance().getComponent(IPayService.class).init(context, config);
		payDelegate = new PayChannel();
	}

	@Override
	public boolean provideGsdkSecureInfoMethods() {
		return true;
	}

	@Override
	public int getTTUserType() {
		ITTAccountService baseService = ServiceManager.get().getService(ITTAccountService.class);
		TTUserInfo userInfo = baseService.getUserInfo();
		// Returns -1 when no user info is present, for example before any login.
		if (userInfo == null) {
			return -1;
		}
		return userInfo.getUserType();
	}

	@Override
	public long getTTUserId() {
		ITTAccountService baseService = ServiceManager.get().getService(ITTAccountService.class);
		TTUserInfo userInfo = baseService.getUserInfo();
		if (userInfo == null) {
			return -1;
		}
		return userInfo.getUserId();
	}

	@Override public String getAwemeSecPlatformUid() {
		ITTAccountService baseService = ServiceManager.get().getService(ITTAccountService.class);
		TTUserInfo userInfo = baseService.getUserInfo();
		if (userInfo == null) {
			// Returns an empty string when no user is logged in, rather than null.
			return "";
		}
		return userInfo.getAwemeSecPlatformUid();
	}

	/**
	 * Always opens the delegate's login panel; if init has not created the delegate, the callback
	 * is never invoked.
	 */
	@Override public void login(Activity activity, String loginType, final IChannelCallback<String> callback) {
		if (loginDelegate != null) {
			loginDelegate.openLoginPanel(activity, callback);
		}
	}

	@Override
	public IChannelCallback<String> getGsdkLogoutSuccCallback() {
		return new IChannelCallback<String>() {
			@Override
			public void onResult(int errorCode, String data) {
				// Any nonzero code turns switching off again, so only the latest logout result
				// counts.
				if (errorCode == 0) {
					canSwitch = true;
				} else {
					canSwitch = false;
				}
			}
		};
	}

	/**
	 * Silently returns without invoking the callback unless the last logout succeeded and init has
	 * created the delegate.
	 */
	@Override public void switchLogin(Activity activity, IChannelCallback<String> callback) {
		if (canSwitch && loginDelegate != null) {
			loginDelegate.switchLogin(activity, callback);
		}
	}

	@Override
	public boolean isAvailable(String methodName) {
		boolean available;
		// Only "gsdk_api_check_realname_result" is reported unavailable; every other name returns
		// true.
		switch (methodName) {
			case "gsdk_api_check_realname_result":
				available = false;
				break;
			default:
				available = true;
				break;
		}
		return available;
	}

	@Override public void realNameVerify(final Activity activity, int status, final IChannelCallback<ChannelRealNameVerifyInfo> callback) {
		if (loginDelegate != null) {
			loginDelegate.realNameVerify(activity, status, callback);
		}
	}

	@Override
	public void isVerifyV2(Activity activity, IChannelCallback<ChannelRealNameVerifyInfo> callback){
		// Reports code 0 with the delegate's verified state; when there is no delegate, the
		// callback is never invoked.
		if(loginDelegate!=null){
			ChannelRealNameVerifyInfo info = new ChannelRealNameVerifyInfo();
			info.isVerify = loginDelegate.checkRealNameVerified();
			callback.onResult(0,info);
		}

	}

	@Override public void registerAccountChangeCallback(Context context, final IChannelAccountChangeCallback callback) {

	}

	@Override public int openUserCenter(final Activity activity, final IChannelCallback<String> callback) {
		if (loginDelegate != null) {
			// Returns whatever code the delegate returns, or -1 when init has not created it.
			return loginDelegate.openUserCenter(activity, callback);
		} else {
			return -1;
		}
	}

	@Override public void pay(Activity activity, String customPayInfo, String productInfo, String roleInfo, IChannelCallback<ChannelPayResult> callback) {
		// Without a PayChannel from init, the pay request is dropped and the callback is never
		// invoked.
		if (payDelegate != null) {
			payDelegate.pay(activity, customPayInfo, productInfo, roleInfo, callback);
		}
	}

	/**
	 * Starts the delegate's Toutiao login directly, without opening the panel; nothing happens
	 * before init.
	 */
	public void loginToutiao(Activity activity, IChannelCallback<String> callback) {
		if (loginDelegate != null) {
			loginDelegate.loginToutiao(activity, callback);
		}
	}

	public void loginDouyin(Activity activity, IChannelCallback<String> callback) {
		if (loginDelegate != null) {
			loginDelegate.loginDouyin(activity, callback);
		}
	}

	public void loginVisitor(Activity activity, IChannelCallback<String> callback) {
		if (loginDelegate != null) {
			loginDelegate.loginVisitor(activity, callback);
		}
	}
	@Override
	public void sendcode(Activity activity, String phoneNumber) {
		// Goes straight to PhoneLoginRelatedWrapper, so sending a code does not depend on init
		// having created the delegate.
		PhoneLoginRelatedWrapper.sendCode(activity, phoneNumber);
	}

	@Override
	public void loginPhoneWithCode(Activity activity, String phoneNumber, String smsCode, IChannelCallback<String> callback) {
		if(loginDelegate!=null) {
			loginDelegate.loginPhoneWithCode(activity, phoneNumber, smsCode, callback);
		}
	}

	@Override
	public void loginWithAuthCode(Activity activity, int which, String code, IChannelCallback<String> callback){
		if(loginDelegate!=null) {
			loginDelegate.loginWithAuthCode(activity, which, code, callback);
		}
	}

	@Override
	public void getAuthCode(Activity activity, int which, IChannelCallback<String> callback){
		if(loginDelegate!=null) {
			loginDelegate.getAuthCode(activity, which, callback);
		}
	}

	@Override
	public void checkPhoneHasPassword(Activity activity, String phoneNumber, IChannelCallback<Boolean> callback) {
		if(loginDelegate!=null) {
			loginDelegate.checkPhoneHasPassword(activity, phoneNumber, callback);
		}
	}

	@Override
	public void setCurrentPhonePassword(Activity activity, String password, IChannelCallback<Boolean> callback) {
		if(loginDelegate!=null) {
			loginDelegate.setCurrentPhonePassword(activity, password, callback);
		}
	}

	@Override
	public void sendcodeForChangePwd(Activity activity) {
		PhoneLoginRelatedWrapper.sendCodeForChangePwd(activity);
	}

	@Override
	public void resetCurrentPhonePassword(Activity activity, String smsCode, String password,IChannelCallback<Boolean> callback) {
		if(loginDelegate!=null) {
			loginDelegate.resetCurrentPhonePassword(activity, smsCode, password, callback);
		}
	}
	@Override
	public void loginPhoneWithPassword(Activity activity, String phoneNumber, String password, IChannelCallback<String> callback) {
		if(loginDelegate!=null) {
			loginDelegate.loginPhoneWithPassword(activity, phoneNumber, password, callback);
		}
	}


	/**
	 * Reads the account service directly, so the answer does not depend on the login delegate.
	 */
	@Override
	public boolean isCanAutoLoginNoUI() {
		ITTAccountService service = SdkEngine.getInstance().getComponent(ITTAccountService.class);
		return service.isAutoLogin();
	}

	@Override
	public boolean isFirstLogin() {
		return SdkEngine.getInstance().getComponent(ITTAccountService.class).isFirstLogin();
	}

	@Override
	public void loginNoUI(Activity activity, int type, IChannelCallback<String> callback) {
		loginDelegate.loginNoUI(activity, type, callback);
	}

	@Override
	public IChannelCallback<String> getGsdkLoginSuccCallback() {
		// A success leaves storage untouched. A failure whose data is exactly "network error"
		// keeps is_auto_login as it was, so a later attempt can still log in automatically. Any
		// other failure, for example code 1 with empty data, stores is_auto_login = false.
		return new IChannelCallback<String>() {
			@Override
			public void onResult(int errorCode, String data) {
				if (errorCode == 0) {
					return;
				}
				if (!NETWORK_ERROR.equals(data)) {
					SpUtil.setSharedPreferences("is_auto_login", false, SdkCoreData.getInstance().getAppContext().getApplicationContext());
				}
			}
		};
	}

	@Override
	public void openProtocolPanel(Activity activity) {
		ITTAccountService service = SdkEngine.getInstance().getComponent(ITTAccountService.class);
		service.openProtocolPanel(activity);
	}

	@Override
	public boolean isAgreedPrivacyProtection() {
		return ServiceManager.get().getService(IPrivacyService.class)
				.isAgreedPrivacyProtection(SdkCoreData.getInstance().getAppContext());
	}

	/**
	 * Returns the delegate's code, or -1 before init.
	 */
	@Override
	public int openAccountManagementPanel(Activity activity, IChannelAccountBindCallback callback) {
		if(loginDelegate!=null) {
			return loginDelegate.openAccountManagementPanel(activity, callback);
		}
		return -1;
	}

	@Override
	public int openBindMobilePanel(Activity activity, IChannelAccountBindCallback callback) {
		if(loginDelegate!=null) {
			return loginDelegate.openBindMobilePanel(activity, callback);
		}
		return -1;
	}

	@Override
	public boolean isCurrentAccountBindDY() {
		return SdkEngine.getInstance().getComponent(ITTAccountService.class).isBindDY();
	}

	@Override
	public boolean isCurrentAccountBindPhone() {
		return SdkEngine.getInstance().getComponent(ITTAccountService.class).isBindPhone();
	}

	@Override
	public boolean isCurrentAccountBindTT() {
		return SdkEngine.getInstance().getComponent(ITTAccountService.class).isBindTT();
	}

	@Override
	public void autoLoginWithPoorNetwork(Activity activity, IChannelCallback<String> callback) {
		if(loginDelegate!=null) {
			loginDelegate.autoLoginWithPoorNetwork(activity, callback);
		}
	}

	/**
	 * Resolves four experiment keys from string resources, falls back to a fixed key for each one
	 * that is empty, and registers all four with the A/B service using an empty third argument.
	 * The phone one-click timeout experiment gets the default "3", and the other three get "0".
	 */
	private void registAb(Context context) {
		IABTestService abTestService = ServiceManager.get().getService(IABTestService.class);
		String strVisitorLocation = "";
		String strDouyinOnekey = "";
		String strPhoneOneClickTimeout = "";
		String strDyHideInMore = "";
		// With a null context, all four keys stay empty, so every experiment uses its fallback
		// key.
		if (context != null) {
			strVisitorLocation = context.getResources().getString(R.string.ab_visitor_location);
			strDouyinOnekey = context.getResources().getString(R.string.ab_douyin_onekey);
			strPhoneOneClickTimeout = context.getResources().getString(R.string.ab_phone_one_click_request_timeout);
			strDyHideInMore = context.getResources().getString(R.string.ab_dy_login_way_hide);
		}

		// An empty resource string also falls back, so a build can leave the resource blank and
		// still register under the fixed key.
		if (TextUtils.isEmpty(strVisitorLocation)) {
			strVisitorLocation = "gsdk_visitor_login_not_in_more";
		}
		if (TextUtils.isEmpty(strDouyinOnekey)) {
			strDouyinOnekey = "gsdk_douyin_onekey_login_test";
		}
		if (TextUtils.isEmpty(strPhoneOneClickTimeout)) {
			strPhoneOneClickTimeout = "phone_one_click_request_timeout";
		}
		if (TextUtils.isEmpty(strDyHideInMore)) {
			strDyHideInMore = "dy_login_way_hide";
		}

		abTestService.registerExperiment(strVisitorLocation,
			"游客登录icon位置",
			"",
			"0");
		abTestService.registerExperiment(strDouyinOnekey,
			"抖音一键登录a/b实验",
			"",
			"0");
		abTestService.registerExperiment(strPhoneOneClickTimeout,
			"一键登录预取号超时时间",
			"",
			"3");
		abTestService.registerExperiment(strDyHideInMore,
				"抖音是否收在更多里",
				"",
				"0");
	}

	/**
	 * When isOpenAccountPage is true, it opens the user center through
	 * openUserCenterWithOperateType; otherwise it behaves like the two-argument openUserCenter.
	 * Either way it returns -1 when init has not created the delegate.
	 */
	@Override public int openUserCenter(Activity activity, boolean isOpenAccountPage, IChannelCallback<String> callback) {
		if(isOpenAccountPage){
			if(loginDelegate!=null){
				return loginDelegate.openUserCenterWithOperateType(activity, callback);
			}
		} else {
			if (loginDelegate != null) {
				return loginDelegate.openUserCenter(activity, callback);
			}
		}
		return -1;
	}
}
