/*
 * Drives the login routes of RealChannel and checks the JSON reply each one gives. Routes covered:
 * the panel, Toutiao, Douyin and visitor logins, phone code and password flows, auth codes, silent
 * and poor-network auto login, switch login after logout, and visitor phone binding.
 * assertLoggedIn ties a reply to the current session by matching its user_id with getTTUserId.
 * Failures are armed on AccountService just before the call they target. Codes fed into the
 * callbacks from getGsdkLogoutSuccCallback and getGsdkLoginSuccCallback move the channel's login
 * state.
 */
package com.bytedance.ttgame.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bytedance.ttgame.sdk.module.account.AccountService;

import org.json.JSONObject;
import org.junit.Test;

import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

import app.toutiao.ToutiaoAccountChannel;

public class LoginTest extends ChannelTestBase {

    /** Asserts a login reply for the user now logged in, and returns its user id. */
    private String assertLoggedIn(Result<String> result) throws Exception {
        assertEquals(0, result.code);
        JSONObject reply = new JSONObject(result.data);
        // user_id is a string in the reply while getTTUserId is numeric, so the two are compared
        // as text.
        assertEquals(String.valueOf(channel.getTTUserId()), reply.getString("user_id"));
        assertFalse(reply.getString("token").isEmpty());
        return reply.getString("user_id");
    }

    @Test
    public void loginPanelRepliesWithUserAndReports() throws Exception {
        Result<String> result = new Result<>();
        channel.login(activity, "", result);
        assertLoggedIn(result);
        // A panel login leaves exactly one SecureService line.
        assertEquals("report login", log("SecureService"));
    }

    @Test
    public void platformLoginsGiveTheirUsers() throws Exception {
        Result<String> toutiao = new Result<>();
        channel.loginToutiao(activity, toutiao);
        assertLoggedIn(toutiao);
        assertEquals(AccountService.TOUTIAO, channel.getTTUserType());

        Result<String> douyin = new Result<>();
        channel.loginDouyin(activity, douyin);
        assertLoggedIn(douyin);
        assertEquals(AccountService.DOUYIN, channel.getTTUserType());

        Result<String> visitor = new Result<>();
        channel.loginVisitor(activity, visitor);
        assertLoggedIn(visitor);
        assertEquals(AccountService.VISITOR, channel.getTTUserType());
    }

    @Test
    public void failuresKeepTheirCodeAndMapZeroToOne() {
        // A failure with code 0 would read as success, so the channel turns it into 1; other codes
        // such as -5 pass through unchanged, and the message contains the code.
        AccountService.failNext(0, false);
        Result<String> zero = new Result<>();
        channel.login(activity, "", zero);
        assertEquals(1, zero.code);

        AccountService.failNext(-5, false);
        Result<String> kept = new Result<>();
        channel.loginDouyin(activity, kept);
        assertEquals(-5, kept.code);
        assertTrue(kept.data.contains("错误码 = -5"));
    }

    @Test
    public void failuresWithoutAResultStillReachTheCaller() {
        String phone = "13900000004";
        // A phone user with a password and a fresh SMS code is set up first, so each phone route
        // below would succeed if no failure were armed.
        loginPhone(phone);
        channel.setCurrentPhonePassword(activity, "pw-4", new Result<>());
        channel.sendcode(activity, phone);
        String code = lastSmsCode();
        List<Consumer<Result<String>>> calls = Arrays.asList(
                result -> channel.login(activity, "", result),
                result -> channel.loginToutiao(activity, result),
                result -> channel.loginDouyin(activity, result),
                result -> channel.loginVisitor(activity, result),
                result -> channel.loginPhoneWithCode(activity, phone, code, result),
                result -> channel.loginPhoneWithPassword(activity, phone, "pw-4", result),
                result -> channel.openUserCenter(activity, result),
                result -> new ToutiaoAccountChannel().bindVisitorPhone(activity, result),
                result -> channel.switchLogin(activity, result),
                result -> channel.loginNoUI(activity, 0, result),
                result -> channel.autoLoginWithPoorNetwork(activity, result));
        // Reporting logout with 0 first lets switchLogin call back at all.
        channel.getGsdkLogoutSuccCallback().onResult(0, "");
        for (Consumer<Result<String>> call : calls) {
            // The failure is armed again for each call because it covers only the next one; every
            // route must still call back, with 1.
            AccountService.failNextWithoutResult();
            Result<String> failed = new Result<>();
            call.accept(failed);
            assertEquals(1, failed.code);
        }
    }

    @Test
    public void phoneLoginNeedsTheSentCode() throws Exception {
        Result<String> wrong = new Result<>();
        channel.sendcode(activity, "13900000001");
        // Prefixing x makes the code wrong, which answers WRONG_INPUT.
        channel.loginPhoneWithCode(activity, "13900000001", "x" + lastSmsCode(), wrong);
        assertEquals(AccountService.WRONG_INPUT, wrong.code);

        String userId = assertLoggedIn(loginPhone("13900000001"));
        assertEquals(AccountService.PHONE, channel.getTTUserType());
        // Logging in the same number again gives the same user id, so phone users are matched by
        // number.
        assertEquals(userId, assertLoggedIn(loginPhone("13900000001")));

        Result<String> noPassword = new Result<>();
        // An empty password answers WRONG_INPUT.
        channel.loginPhoneWithPassword(activity, "13900000001", "", noPassword);
        assertEquals(AccountService.WRONG_INPUT, noPassword.code);
    }

    @Test
    public void phonePasswordSetCheckAndReset() throws Exception {
        String phone = "13900000002";
        loginPhone(phone);
        // Before a password is set, checkPhoneHasPassword answers code 1 with false.
        Result<Boolean> none = new Result<>();
        channel.checkPhoneHasPassword(activity, phone, none);
        assertEquals(1, none.code);
        assertFalse(none.data);

        Result<Boolean> set = new Result<>();
        channel.setCurrentPhonePassword(activity, "pw-1", set);
        assertEquals(0, set.code);
        assertTrue(set.data);
        // A password can be set only once: a second set fails with 1 and false, and a change then
        // goes through reset with an SMS code.
        Result<Boolean> setAgain = new Result<>();
        channel.setCurrentPhonePassword(activity, "pw-x", setAgain);
        assertEquals(1, setAgain.code);
        assertFalse(setAgain.data);
        Result<Boolean> has = new Result<>();
        channel.checkPhoneHasPassword(activity, phone, has);
        assertEquals(0, has.code);
        assertTrue(has.data);

        // sendcodeForChangePwd sends a code for the current user's phone. A wrong code fails with
        // 1, the sent code succeeds, and the new password then logs in.
        channel.sendcodeForChangePwd(activity);
        Result<Boolean> badCode = new Result<>();
        channel.resetCurrentPhonePassword(activity, "x", "pw-2", badCode);
        assertEquals(1, badCode.code);
        Result<Boolean> reset = new Result<>();
        channel.resetCurrentPhonePassword(activity, lastSmsCode(), "pw-2", reset);
        assertEquals(0, reset.code);
        assertTrue(reset.data);

        Result<String> login = new Result<>();
        channel.loginPhoneWithPassword(activity, phone, "pw-2", login);
        assertLoggedIn(login);
    }

    @Test
    public void authCodeLogsInItsPlatformOnce() throws Exception {
        Result<String> code = new Result<>();
        // A Douyin auth code logs in its platform once, and reusing it gives WRONG_INPUT; a
        // visitor has no auth code, so getAuthCode answers 1.
        channel.getAuthCode(activity, AccountService.DOUYIN, code);
        assertEquals(0, code.code);
        Result<String> login = new Result<>();
        channel.loginWithAuthCode(activity, AccountService.DOUYIN, code.data, login);
        assertLoggedIn(login);
        assertEquals(AccountService.DOUYIN, channel.getTTUserType());

        Result<String> again = new Result<>();
        channel.loginWithAuthCode(activity, AccountService.DOUYIN, code.data, again);
        assertEquals(AccountService.WRONG_INPUT, again.code);
        Result<String> noPlatform = new Result<>();
        channel.getAuthCode(activity, AccountService.VISITOR, noPlatform);
        assertEquals(1, noPlatform.code);
    }

    @Test
    public void loginNoUIResumesUntilAFailureClearsAutoLogin() throws Exception {
        Result<String> nobody = new Result<>();
        // With nobody to resume, loginNoUI still answers 0, with an empty JSON object.
        channel.loginNoUI(activity, 0, nobody);
        assertEquals(0, nobody.code);
        assertEquals("{}", nobody.data);

        Result<String> login = new Result<>();
        channel.login(activity, "", login);
        String userId = assertLoggedIn(login);
        // After a login, silent auto login is allowed and the account no longer counts as a first
        // login.
        assertTrue(channel.isCanAutoLoginNoUI());
        assertFalse(channel.isFirstLogin());
        Result<String> resumed = new Result<>();
        channel.loginNoUI(activity, 0, resumed);
        assertEquals(userId, assertLoggedIn(resumed));

        // In these calls, a login-callback failure with "network error" keeps auto login, while
        // "token expired" clears it, after which loginNoUI gives {} again.
        channel.getGsdkLoginSuccCallback().onResult(-1, "network error");
        assertTrue(channel.isCanAutoLoginNoUI());
        channel.getGsdkLoginSuccCallback().onResult(-1, "token expired");
        assertFalse(channel.isCanAutoLoginNoUI());
        Result<String> cleared = new Result<>();
        channel.loginNoUI(activity, 0, cleared);
        assertEquals("{}", cleared.data);
    }

    @Test
    public void poorNetworkKeepsSessionOnlyForMinus3000WithData() throws Exception {
        channel.loginVisitor(activity, new Result<>());
        Result<String> resumed = new Result<>();
        channel.autoLoginWithPoorNetwork(activity, resumed);
        long userId = Long.parseLong(assertLoggedIn(resumed));

        // -3000 with true keeps the session, since the user id is unchanged; -3000 with false ends
        // it, so getTTUserId gives -1. In both cases the caller gets -3000.
        AccountService.failNext(-3000, true);
        Result<String> poor = new Result<>();
        channel.autoLoginWithPoorNetwork(activity, poor);
        assertEquals(-3000, poor.code);
        assertEquals(userId, channel.getTTUserId());

        AccountService.failNext(-3000, false);
        Result<String> lost = new Result<>();
        channel.autoLoginWithPoorNetwork(activity, lost);
        assertEquals(-3000, lost.code);
        assertEquals(-1, channel.getTTUserId());
    }

    @Test
    public void switchLoginOnlyAfterLogoutReportedZero() throws Exception {
        channel.login(activity, "", new Result<>());
        Result<String> before = new Result<>();
        // While logged in, switchLogin does nothing, and it still does nothing after logout is
        // reported with 1; only logout reported with 0 lets it log in again.
        channel.switchLogin(activity, before);
        assertEquals(0, before.calls);

        channel.getGsdkLogoutSuccCallback().onResult(1, "");
        channel.switchLogin(activity, before);
        assertEquals(0, before.calls);

        channel.getGsdkLogoutSuccCallback().onResult(0, "");
        Result<String> after = new Result<>();
        channel.switchLogin(activity, after);
        assertLoggedIn(after);
    }

    @Test
    public void visitorBindsPhone() throws Exception {
        channel.loginVisitor(activity, new Result<>());
        Result<String> bound = new Result<>();
        // bindVisitorPhone on a new ToutiaoAccountChannel acts on the current session: a visitor
        // gets a phone and a login reply, and a phone user gets WRONG_INPUT.
        new ToutiaoAccountChannel().bindVisitorPhone(activity, bound);
        assertLoggedIn(bound);
        assertTrue(channel.isCurrentAccountBindPhone());

        loginPhone("13900000003");
        Result<String> notVisitor = new Result<>();
        new ToutiaoAccountChannel().bindVisitorPhone(activity, notVisitor);
        assertEquals(AccountService.WRONG_INPUT, notVisitor.code);
    }
}
