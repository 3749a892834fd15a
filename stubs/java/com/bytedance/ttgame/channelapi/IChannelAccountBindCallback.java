// Stand-in for the host SDK's channel API: the result of an account binding panel.
package com.bytedance.ttgame.channelapi;

public interface IChannelAccountBindCallback {
    void onSuccess(int type, int code, String msg);

    void onFailed(int type, int code, String msg);
}
