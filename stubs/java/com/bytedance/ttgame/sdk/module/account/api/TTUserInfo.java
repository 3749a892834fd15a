// Stand-in for the host SDK's user info; the public fields are the account stand-in's own state.
package com.bytedance.ttgame.sdk.module.account.api;

public class TTUserInfo {
    public long userId;
    public String token;
    public int userType;
    public String phone;
    public String awemeSecPlatformUid = "";
    public boolean verified;
    public int age;
    public String antiAddictionTips = "";
    public boolean bindPhone;
    public boolean bindDY;
    public boolean bindTT;

    public long getUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }

    public int getUserType() {
        return userType;
    }

    public String getAwemeSecPlatformUid() {
        return awemeSecPlatformUid;
    }

    public int getAge() {
        return age;
    }

    public String getAnti_addiction_tips() {
        return antiAddictionTips;
    }
}
