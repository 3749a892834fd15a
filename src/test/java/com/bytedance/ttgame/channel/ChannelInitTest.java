/*
 * Checks RealChannel.init in four ways. Every setting must reach the account and pay services, and
 * the experiments must be registered. Bad settings must fail, while a child-process init answers 0
 * and leaves login silent. A private init must post a launch event once to a local HTTP server and
 * fail until the privacy agreement is given. The tests also check how agreement is derived. The
 * services' work is read back from their log tags. PolicyManager.INSTANCE keeps the agreed flag
 * between calls, so each test that depends on it sets it first.
 */
package com.bytedance.ttgame.channel;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.bytedance.ttgame.sdk.module.utils.AesCbcUtils;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.Test;

import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import app.toutiao.PolicyManager;

public class ChannelInitTest extends ChannelTestBase {

    @Test
    public void initHandsEverySettingOnAndRegistersExperiments() throws Exception {
        JSONObject settings = new JSONObject("{\"app_id\":\"7\",\"toutiao_platform_id\":\"tp\","
                + "\"aweme_platform_id\":\"ap\",\"toutiao_platform_key\":\"tk\",\"aweme_platform_key\":\"ak\","
                + "\"aweme_mobile_permission\":true,\"aweme_friend_permission\":true,"
                + "\"toutiao_friend_permission\":true,\"aweme_relation_follow\":true,"
                + "\"aweme_dy_real_name_permission\":true,\"aweme_video_list_data_permission\":true,"
                + "\"custom\":\"ui\",\"ct_app_id\":\"cti\",\"ct_app_key\":\"ctk\",\"cu_app_id\":\"cui\","
                + "\"cu_app_key\":\"cuk\",\"cm_app_id\":\"cmi\",\"cm_app_key\":\"cmk\",\"iap_key\":\"key-2\"}");
        // Init answers 0 when the JSON parses.
        assertEquals(0, init(settings.toString()).code);

        String accountInit = log("AccountService");
        // Only the text from the last init line is checked, so the line from the base class's
        // earlier init with other settings cannot match.
        accountInit = accountInit.substring(accountInit.lastIndexOf("init {"));
        for (Iterator<String> keys = settings.keys(); keys.hasNext(); ) {
            String key = keys.next();
            // iap_key goes to PayService, which is checked next; every other key except app_id
            // must appear as key=value in the account init line.
            if (!key.equals("app_id") && !key.equals("iap_key")) {
                assertTrue(key, accountInit.contains(key + "=" + settings.get(key)));
            }
        }
        assertTrue(log("PayService").endsWith("iap key key-2"));
        String experiments = log("ABTestService");
        // Each experiment is logged with its key, a description in parentheses and its default
        // value; phone_one_click_request_timeout defaults to 3 and the others to 0.
        assertTrue(experiments.contains("experiment gsdk_visitor_login_not_in_more (游客登录icon位置) default 0"));
        assertTrue(experiments.contains("experiment gsdk_douyin_onekey_login_test (抖音一键登录a/b实验) default 0"));
        assertTrue(experiments.contains("experiment phone_one_click_request_timeout (一键登录预取号超时时间) default 3"));
        assertTrue(experiments.contains("experiment dy_login_way_hide (抖音是否收在更多里) default 0"));
        // After this init, PolicyManager reports the privacy agreement as given.
        assertTrue(PolicyManager.INSTANCE.isAgreed());
    }

    @Test
    public void initFailsOnBadSettingsAndSkipsChildProcess() {
        // Empty, null and truncated JSON settings all fail with code 1.
        assertEquals(1, init("").code);
        assertEquals(1, init(null).code);
        assertEquals(1, init("{\"app_id\":").code);

        RealChannel child = new RealChannel();
        Result<String> result = new Result<>();
        // With false the settings are not parsed, so even "not json" answers 0, and a later login
        // on this instance never calls back.
        child.init(app, false, "not json", result);
        assertEquals(0, result.code);
        Result<String> login = new Result<>();
        child.login(activity, "", login);
        assertEquals(0, login.calls);
    }

    @Test
    public void privateInitUploadsOnceAndWaitsForAgreement() throws Exception {
        BlockingQueue<String> posts = new LinkedBlockingQueue<>();
        // Port 0 lets the system pick a free port. The handler queues the method, URI and body of
        // each request, then answers 200 with no body (length -1).
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            posts.add(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " "
                    + new String(exchange.getRequestBody().readAllBytes(), UTF_8));
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        String address = "http://127.0.0.1:" + server.getAddress().getPort();
        // The upload addresses come from these system properties; they are cleared in finally so
        // later tests do not post to this server.
        System.setProperty("gsdk.upload.sandbox_url", address + "/sandbox/");
        System.setProperty("gsdk.upload.url", address + "/");
        try {
            PolicyManager.INSTANCE.setAgreed(false);
            String settings = "{\"app_id\":\"10001\",\"is_private\":true,\"is_sandbox\":true}";
            // With is_private set and no agreement, init fails with 1 but still posts once;
            // is_sandbox sends the post to the sandbox URL.
            assertEquals(1, init(settings).code);

            // The handler runs on the server's own thread, so the test waits on the queue. The
            // entry then splits on spaces into method, path and form body.
            String[] post = posts.poll(10, TimeUnit.SECONDS).split(" ");
            assertEquals("POST", post[0]);
            assertEquals("/sandbox/gsdk/private_uploader", post[1]);
            Map<String, String> form = new HashMap<>();
            // Each pair is split at its first = only, so a value keeps any = it contains before it
            // is URL-decoded.
            for (String pair : post[2].split("&")) {
                String[] field = pair.split("=", 2);
                form.put(field[0], URLDecoder.decode(field[1], "UTF-8"));
            }
            assertEquals("launch_native", form.get("event_name"));
            assertEquals("android", form.get("os"));
            assertEquals("10001", form.get("app_id"));
            assertEquals(PolicyManager.INSTANCE.getClientCode(), form.get("client_code"));
            // sign must equal AesCbcUtils.encrypt applied to the posted time.
            assertEquals(AesCbcUtils.encrypt(form.get("time")), form.get("sign"));

            PolicyManager.INSTANCE.setAgreed(true);
            // Once agreement is given, the same settings succeed and nothing more is posted within
            // a second.
            assertEquals(0, init(settings).code);
            assertNull(posts.poll(1, TimeUnit.SECONDS));
        } finally {
            server.stop(0);
            System.clearProperty("gsdk.upload.sandbox_url");
            System.clearProperty("gsdk.upload.url");
        }
    }

    @Test
    public void privacyAgreementFromStoredFlagOrPermission() {
        PolicyManager.INSTANCE.setAgreed(false);
        assertFalse(PolicyManager.INSTANCE.isAgreed());
        // Without agreement, isNeedPrivateVerify is true only when its argument is true.
        assertTrue(channel.isNeedPrivateVerify(true));
        assertFalse(channel.isNeedPrivateVerify(false));
        assertFalse(channel.isAgreedPrivacyProtection());

        // Granting READ_PHONE_STATE makes isAgreed true while the stored flag is still false, yet
        // isNeedPrivateVerify(true) stays true. It turns false only after setAgreed(true).
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        assertTrue(PolicyManager.INSTANCE.isAgreed());
        assertTrue(channel.isNeedPrivateVerify(true));

        PolicyManager.INSTANCE.setAgreed(true);
        assertFalse(channel.isNeedPrivateVerify(true));
        assertTrue(channel.isAgreedPrivacyProtection());

        // getClientCode is non-empty and gives the same value on repeated calls.
        String clientCode = PolicyManager.INSTANCE.getClientCode();
        assertFalse(clientCode.isEmpty());
        assertEquals(clientCode, PolicyManager.INSTANCE.getClientCode());
    }
}
