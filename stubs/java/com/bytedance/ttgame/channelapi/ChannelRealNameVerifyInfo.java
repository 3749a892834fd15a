// Stand-in for the host SDK's channel API: a real-name verification result.
package com.bytedance.ttgame.channelapi;

public class ChannelRealNameVerifyInfo {
    public boolean isVerify;
    public int age;
    public String anti_messgae;
}
