// Stand-in for the host SDK's channel API: a payment's result as the host reads it.
package com.bytedance.ttgame.channelapi;

import java.util.HashMap;

public class ChannelPayResult {
    public int channelCode;
    public String channelMsg;
    public String currency;
    public String orderId;
    public String amount;
    public String realAmount;
    public HashMap extraInfo;

    public void setExtraInfo(HashMap extraInfo) {
        this.extraInfo = extraInfo;
    }
}
