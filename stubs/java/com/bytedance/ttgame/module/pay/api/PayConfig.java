// Stand-in for the host SDK's pay configuration.
package com.bytedance.ttgame.module.pay.api;

public class PayConfig {
    private String iapKey;

    public String getIapKey() {
        return iapKey;
    }

    public void setIapKey(String iapKey) {
        this.iapKey = iapKey;
    }
}
