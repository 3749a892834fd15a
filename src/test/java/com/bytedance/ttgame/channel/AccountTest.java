/*
 * Exercises the account side of RealChannel, starting from the logged-out state that
 * ChannelTestBase sets before each test. It covers real-name checks, the user center, the bind
 * panels, the user info getters and the protocol panel. Most tests first call with no user and
 * check the refusal (a -1 return, a toast, or no callback), then log in through loginPhone or a
 * platform login and check the replies. AccountService.failNext and failNextWithoutResult arm a
 * failure for the next account call only, so they are set just before the call they target.
 */
package com.bytedance.ttgame.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bytedance.ttgame.channelapi.ChannelRealNameVerifyInfo;
import com.bytedance.ttgame.channelapi.IChannelAccountBindCallback;
import com.bytedance.ttgame.sdk.module.account.AccountService;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class AccountTest extends ChannelTestBase {

    /**
     * Keeps only the latest bind outcome, as one string of kind, type, code and message, so each
     * assertion checks the call just made; an empty string means no callback came.
     */
    static class Bind implements IChannelAccountBindCallback {
        String result = "";

        @Override
        public void onSuccess(int type, int code, String msg) {
            result = "success " + type + " " + code + " " + msg;
        }

        @Override
        public void onFailed(int type, int code, String msg) {
            result = "failed " + type + " " + code + " " + msg;
        }
    }

    @Test
    public void realNameVerifyNeedsLoginThenGivesAgeAndTips() {
        // With no user, realNameVerify shows the not-logged-in toast and never calls back, so
        // calls stays 0.
        Result<ChannelRealNameVerifyInfo> none = new Result<>();
        channel.realNameVerify(activity, 0, none);
        assertEquals(0, none.calls);
        assertEquals(app.getString(R.string.gsdk_account_not_login), ShadowToast.getTextOfLatestToast());
        Result<ChannelRealNameVerifyInfo> notVerified = new Result<>();
        // isVerifyV2 still answers when nobody is logged in, with isVerify false.
        channel.isVerifyV2(activity, notVerified);
        assertFalse(notVerified.data.isVerify);

        loginPhone("13900000011");
        Result<ChannelRealNameVerifyInfo> verify = new Result<>();
        channel.realNameVerify(activity, 0, verify);
        assertEquals(0, verify.code);
        assertTrue(verify.data.isVerify);
        assertEquals(18, verify.data.age);
        assertEquals("已实名认证", verify.data.anti_messgae);
        // A second realNameVerify after success calls back exactly once and stays verified.
        Result<ChannelRealNameVerifyInfo> again = new Result<>();
        channel.realNameVerify(activity, 0, again);
        assertEquals(1, again.calls);
        assertTrue(again.data.isVerify);
        Result<ChannelRealNameVerifyInfo> verified = new Result<>();
        channel.isVerifyV2(activity, verified);
        assertTrue(verified.data.isVerify);

        // isAvailable answers per feature name: this real-name result check is reported
        // unavailable, while login is available.
        assertFalse(channel.isAvailable("gsdk_api_check_realname_result"));
        assertTrue(channel.isAvailable("login"));
    }

    @Test
    public void userCenterVerifiesThenLogsOut() throws Exception {
        // Both openUserCenter overloads return -1 before anyone is logged in.
        assertEquals(-1, channel.openUserCenter(activity, new Result<>()));
        assertEquals(-1, channel.openUserCenter(activity, true, new Result<>()));

        loginPhone("13900000012");
        Result<String> realName = new Result<>();
        // With false, the first open replies with next_action realName and the user's age.
        assertEquals(0, channel.openUserCenter(activity, false, realName));
        JSONObject reply = new JSONObject(realName.data);
        assertEquals("realName", reply.getString("next_action"));
        assertEquals(18, reply.getInt("age"));
        Result<String> logout = new Result<>();
        // The next open, through the two-argument overload, logs out: the reply holds only
        // next_action logout, and getTTUserId drops to -1.
        assertEquals(0, channel.openUserCenter(activity, logout));
        assertEquals("{\"next_action\":\"logout\"}", logout.data);
        assertEquals(-1, channel.getTTUserId());
    }

    @Test
    public void userCenterOperationTypes() throws Exception {
        loginPhone("13900000013");
        Result<String> verify = new Result<>();
        // With true, the reply carries a numeric operation_type instead of next_action: first
        // OPERATION_REAL_NAME with the age, then OPERATION_LOGOUT without it.
        assertEquals(0, channel.openUserCenter(activity, true, verify));
        JSONObject reply = new JSONObject(verify.data);
        assertEquals(AccountService.OPERATION_REAL_NAME, reply.getInt("operation_type"));
        assertEquals(18, reply.getInt("age"));
        Result<String> logout = new Result<>();
        channel.openUserCenter(activity, true, logout);
        reply = new JSONObject(logout.data);
        assertEquals(AccountService.OPERATION_LOGOUT, reply.getInt("operation_type"));
        assertFalse(reply.has("age"));

        // The same phone logs back in because the previous open logged the user out.
        loginPhone("13900000013");
        // A failure armed with code 0 reaches the caller as code 1, with the failure text in the
        // message field.
        AccountService.failNext(0, false);
        Result<String> failed = new Result<>();
        channel.openUserCenter(activity, true, failed);
        assertEquals(1, failed.code);
        assertEquals("failure set by a test", new JSONObject(failed.data).getString("message"));
    }

    @Test
    public void accountManagementBindsAndPhoneUserGetsToast() {
        Bind bind = new Bind();
        // Both bind panels return -1 when no user is logged in.
        assertEquals(-1, channel.openAccountManagementPanel(activity, bind));
        assertEquals(-1, channel.openBindMobilePanel(activity, bind));

        loginPhone("13900000014");
        // A phone user already has a phone, so the bind-mobile panel returns 0 but only shows a
        // toast and never calls back, leaving bind.result empty.
        assertEquals(0, channel.openBindMobilePanel(activity, bind));
        assertEquals(app.getString(R.string.gsdk_account_mobile_has_bound_to_account), ShadowToast.getTextOfLatestToast());
        assertEquals("", bind.result);

        assertFalse(channel.isCurrentAccountBindDY());
        // Each open of the management panel binds the next unbound platform in turn: type 4 (after
        // which isCurrentAccountBindDY is true), then type 3 (TT). Once nothing is left, it fails
        // with type 0 and WRONG_INPUT.
        assertEquals(0, channel.openAccountManagementPanel(activity, bind));
        assertEquals("success 4 0 bound", bind.result);
        assertTrue(channel.isCurrentAccountBindDY());
        channel.openAccountManagementPanel(activity, bind);
        assertEquals("success 3 0 bound", bind.result);
        assertTrue(channel.isCurrentAccountBindTT());
        channel.openAccountManagementPanel(activity, bind);
        assertEquals("failed 0 " + AccountService.WRONG_INPUT + " nothing left to bind", bind.result);
    }

    @Test
    public void bindMobileForPlatformUser() {
        // A Toutiao login starts with no bound phone, so the bind-mobile panel binds one and
        // reports type 2.
        channel.loginToutiao(activity, new Result<>());
        assertFalse(channel.isCurrentAccountBindPhone());
        Bind bind = new Bind();
        assertEquals(0, channel.openBindMobilePanel(activity, bind));
        assertEquals("success 2 0 bound", bind.result);
        assertTrue(channel.isCurrentAccountBindPhone());

        // A failure armed without a result reaches a bind callback as type -1, code 1 and an empty
        // message, from both panels.
        AccountService.failNextWithoutResult();
        channel.openAccountManagementPanel(activity, bind);
        assertEquals("failed -1 1 ", bind.result);
        AccountService.failNextWithoutResult();
        channel.openBindMobilePanel(activity, bind);
        assertEquals("failed -1 1 ", bind.result);
    }

    @Test
    public void userInfoWithoutAndWithUser() {
        // When logged out, the getters give -1, -1 and an empty sec uid.
        assertEquals(-1, channel.getTTUserType());
        assertEquals(-1, channel.getTTUserId());
        assertEquals("", channel.getAwemeSecPlatformUid());

        channel.loginDouyin(activity, new Result<>());
        assertEquals(AccountService.DOUYIN, channel.getTTUserType());
        // The sec uid is the user id with a sec_ prefix.
        assertEquals("sec_" + channel.getTTUserId(), channel.getAwemeSecPlatformUid());
    }

    @Test
    public void protocolPanelGoesToAccountService() {
        channel.openProtocolPanel(activity);
        // The panel is checked only through the line it leaves in the AccountService log.
        assertTrue(log("AccountService").endsWith("protocol panel shown"));
    }
}
