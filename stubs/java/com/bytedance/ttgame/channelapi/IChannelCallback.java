// Stand-in for the host SDK's channel API: how a channel hands a result back to the host.
package com.bytedance.ttgame.channelapi;

public interface IChannelCallback<T> {
    void onResult(int code, T data);
}
