package com.bytedance.ttgame.channel.pay;

import com.android.ttcjpaysdk.ttcjpaythirdpartypayment.TTCJWXPayEntryActivity;

/**
 * 微信支付入口页面。
 */
public class TTGMWXPayEntryActivity extends TTCJWXPayEntryActivity {
}
