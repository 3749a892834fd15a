// Stand-in for the host SDK's account config: the values under the channel settings' keys.
package com.bytedance.ttgame.sdk.module.account.api;

import java.util.LinkedHashMap;
import java.util.Map;

public class TTAccountConfig {
    public final Map<String, Object> values;

    private TTAccountConfig(Map<String, Object> values) {
        this.values = values;
    }

    public static class Builder {
        private final Map<String, Object> values = new LinkedHashMap<>();

        private Builder put(String key, Object value) {
            values.put(key, value);
            return this;
        }

        public Builder setAwemePlatfromId(String value) {
            return put("aweme_platform_id", value);
        }

        public Builder setToutiaoPlatformId(String value) {
            return put("toutiao_platform_id", value);
        }

        public Builder setAwemePlatformKey(String value) {
            return put("aweme_platform_key", value);
        }

        public Builder setCustomUI(String value) {
            return put("custom", value);
        }

        public Builder setToutiaoPlatformKey(String value) {
            return put("toutiao_platform_key", value);
        }

        public Builder setToutiaofriend_permission(boolean value) {
            return put("toutiao_friend_permission", value);
        }

        public Builder setAwemefriend_permission(boolean value) {
            return put("aweme_friend_permission", value);
        }

        public Builder setAwemeVideo_list_data_permission(boolean value) {
            return put("aweme_video_list_data_permission", value);
        }

        public Builder setAwemeRelationFollow(boolean value) {
            return put("aweme_relation_follow", value);
        }

        public Builder setAwemeDyRealNamePermission(boolean value) {
            return put("aweme_dy_real_name_permission", value);
        }

        public Builder setAwemeMobilePermission(boolean value) {
            return put("aweme_mobile_permission", value);
        }

        public Builder setCmAppId(String value) {
            return put("cm_app_id", value);
        }

        public Builder setCmAppKey(String value) {
            return put("cm_app_key", value);
        }

        public Builder setCuAppId(String value) {
            return put("cu_app_id", value);
        }

        public Builder setCuAppKey(String value) {
            return put("cu_app_key", value);
        }

        public Builder setCtAppId(String value) {
            return put("ct_app_id", value);
        }

        public Builder setCtAppKey(String value) {
            return put("ct_app_key", value);
        }

        public TTAccountConfig build() {
            return new TTAccountConfig(values);
        }
    }
}
