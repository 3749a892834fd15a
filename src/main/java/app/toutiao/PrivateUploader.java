/*
 * Sends one form-encoded POST with launch details to a sandbox or production endpoint on a
 * background thread. getInstance lazily creates a single shared instance, and upload returns early
 * once its uploading flag has been set by an earlier call. The thread builds the body with
 * buildPostBody and reads the response through to its end before closing the streams. Any
 * exception on the thread is swallowed, so callers get neither a result nor an error.
 */
package app.toutiao;

import com.bytedance.ttgame.sdk.module.utils.AesCbcUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * 私有化信息上报
 */

public class PrivateUploader {
    private static final String UPLOAD_PATH = "gsdk/private_uploader";

    private static PrivateUploader instance;

    private boolean uploading;

    private PrivateUploader() {
    }

    /**
     * The outer null check avoids locking once the instance exists, and the second check inside
     * the lock keeps two racing threads from each creating one.
     */
    public static PrivateUploader getInstance() {
        if (instance == null) {
            synchronized (PrivateUploader.class) {
                if (instance == null) {
                    instance = new PrivateUploader();
                }
            }
        }
        return instance;
    }

    public void upload(boolean isSandbox, String appId) {
        // 异步
        if (uploading) {
            return;
        }

        uploading = true;

        new Thread(() -> {
            try {
                // Base URLs come from system properties, falling back to the defaults when a
                // property is unset; the path is appended directly, so a base URL must end with a
                // slash.
                String baseUrl = isSandbox
                        ? System.getProperty("gsdk.upload.sandbox_url", "https://sandbox.api.example/")
                        : System.getProperty("gsdk.upload.url", "https://api.example/");
                HttpURLConnection conn =
                        (HttpURLConnection) new URL(baseUrl + UPLOAD_PATH).openConnection();
                conn.setRequestMethod("POST");
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                conn.setConnectTimeout(10 * 1000);
                conn.setReadTimeout(5 * 1000);
                conn.setDoOutput(true);

                String reportParams = buildPostBody(appId);
                OutputStream outputStream = conn.getOutputStream();

                outputStream.write(reportParams.getBytes());

                // Getting the input stream completes the request, and the loop drains the response
                // 1024 bytes at a time until read returns -1.
                InputStream inputStream = conn.getInputStream();
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                byte[] buf = new byte[1024];
                for (int r = inputStream.read(buf); r != -1; r = inputStream.read(buf)) {
                    byteArrayOutputStream.write(buf, 0, r);
                }
                byteArrayOutputStream.close();
                inputStream.close();
            } catch (Exception ignored) {
            }
        }).start();
    }

    /**
     * Produces event_name, time, os, client_code, app_id and sign joined with ampersands;
     * client_code and sign are URL-encoded, while app_id is appended as given. The sign is the AES
     * encryption of the same timestamp sent in time, so both come from one currentTimeMillis call.
     * If anything throws, the fields appended so far are returned.
     */
    private String buildPostBody(String appId) {
        StringBuilder builder = new StringBuilder();
        try {
            String timestamp = String.valueOf(System.currentTimeMillis());
            builder.append("event_name").append("=").append("launch_native");
            builder.append("&");
            builder.append("time").append("=").append(timestamp);
            builder.append("&");
            builder.append("os").append("=").append("android");
            builder.append("&");
            builder.append("client_code").append("=").append(
                    URLEncoder.encode(PolicyManager.INSTANCE.getClientCode(), "UTF-8"));
            builder.append("&");
            builder.append("app_id").append("=").append(appId);
            builder.append("&");
            builder.append("sign").append("=").append(
                    URLEncoder.encode(AesCbcUtils.encrypt(timestamp), "UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return builder.toString();
    }
}
