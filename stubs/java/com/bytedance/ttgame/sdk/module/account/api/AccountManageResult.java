// Stand-in for the host SDK's account binding result.
package com.bytedance.ttgame.sdk.module.account.api;

public class AccountManageResult {
    public int type;
    public int code;
    public String message;

    public AccountManageResult(int type, int code, String message) {
        this.type = type;
        this.code = code;
        this.message = message;
    }
}
