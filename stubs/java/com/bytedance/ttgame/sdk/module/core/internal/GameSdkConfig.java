// Stand-in for the host SDK's config: the logged-in user's id and real-name flag.
package com.bytedance.ttgame.sdk.module.core.internal;

public class GameSdkConfig {
    private static long sUserId;
    private static boolean sIsVerify;

    public static String getUniqueId() {
        return sUserId == 0 ? "" : String.valueOf(sUserId);
    }

    public static void setsUserId(long userId) {
        sUserId = userId;
    }

    public static boolean getsIsVerify() {
        return sIsVerify;
    }

    public static void setsIsVerify(boolean isVerify) {
        sIsVerify = isVerify;
    }

    public static void resetUserInfo() {
        sUserId = 0;
        sIsVerify = false;
    }
}
