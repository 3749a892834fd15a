// Stand-in for the host SDK's channel API: this channel takes no account change callback.
package com.bytedance.ttgame.channelapi;

public interface IChannelAccountChangeCallback {
}
