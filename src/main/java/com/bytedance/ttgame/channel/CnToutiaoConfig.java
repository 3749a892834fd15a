/*
 * Holds channel settings that Gson parses from a JSON string, with each field bound to a
 * snake_case JSON key through @SerializedName, so a Java field name can differ from its key.
 * RealChannel.init fills it and reads is_debug, is_sandbox, is_private, app_id and iap_key itself,
 * then hands the whole object to the account channel. @Keep keeps the class and its fields through
 * code shrinking, so reflection-based parsing still finds them.
 */
package com.bytedance.ttgame.channel;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * Gson builds this through the default constructor, so any key missing from the JSON leaves its
 * field at the Java default: null for strings and false for booleans.
 */
@Keep
public class CnToutiaoConfig {
    @SerializedName("app_id")
    public String appId;
    @SerializedName("toutiao_platform_id")
    public String toutiaoPlatformId;
    @SerializedName("aweme_platform_id")
    public String awemePlatfromId;
    @SerializedName("toutiao_platform_key")
    public String toutiaoPlatformKey;
    @SerializedName("aweme_platform_key")
    public String awemePlatformKey;
    @SerializedName("aweme_mobile_permission")
    public boolean awemeMobilePermission;
    @SerializedName("aweme_friend_permission")
    public boolean aweme_friend_permission;
    @SerializedName("toutiao_friend_permission")
    public boolean toutiao_friend_permission;
    @SerializedName("aweme_relation_follow")
    public boolean aweme_relation_follow;
    @SerializedName("aweme_dy_real_name_permission")
    public boolean awemeDyRealNamePermission;
    @SerializedName("aweme_video_list_data_permission")
    public boolean aweme_video_list_data_permission;
    @SerializedName("iap_key")
    public String iapKey;
    @SerializedName("custom")
    public String customUI;
    /**
     * When true, init uploads app_id and is_sandbox and then requires a prior policy agreement
     * before it will succeed.
     */
    @SerializedName("is_private")
    public boolean isPrivate;
    /**
     * Turns logging on at DEBUG level during init; when false or absent, logging is switched off.
     */
    @SerializedName("is_debug")
    public boolean mIsDebug;
    @SerializedName("is_sandbox")
    public boolean mIsSandBox;

    @SerializedName("ct_app_id")
    public String ctAppId;// appId，对应中国电信
    @SerializedName("ct_app_key")
    public String ctAppKey;// appKey,对应中国电信
    @SerializedName("cu_app_id")
    public String cuAppId;// appId，APPID，对应联通
    @SerializedName("cu_app_key")
    public String cuAppKey;// appKey，APPKEY，对应联通
    @SerializedName("cm_app_id")
    public String cmAppId;// APPID，对应移动
    @SerializedName("cm_app_key")
    public String cmAppKey;// APPKEY，对应移动
}
