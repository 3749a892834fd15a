// Stand-in for the host SDK's account holder: the logged-in user in memory.
package com.bytedance.ttgame.sdk.module.account;

import com.bytedance.ttgame.sdk.module.account.api.TTUserInfo;

public class AccountResponseManager {
    private static final AccountResponseManager INSTANCE = new AccountResponseManager();
    private TTUserInfo userInfo;

    public static AccountResponseManager getInstance() {
        return INSTANCE;
    }

    public TTUserInfo getTTUserInfo() {
        return userInfo;
    }

    public void setTTUserInfo(TTUserInfo userInfo) {
        this.userInfo = userInfo;
    }
}
