// Stand-in for the host SDK's pay info, read by Gson from snake_case keys.
package com.bytedance.ttgame.module.pay.api;

import com.google.gson.annotations.SerializedName;

public class CnPayInfo {
    @SerializedName("product_id")
    private String productId;
    @SerializedName("out_order_no")
    private String outOrderNo;
    @SerializedName("currency")
    private String currency;
    @SerializedName("total_amount")
    private long totalAmount;
    @SerializedName("local_shark_block")
    private boolean localSharkBlock;

    public String getProductId() {
        return productId;
    }

    public String getOutOrderNo() {
        return outOrderNo;
    }

    public String getCurrency() {
        return currency;
    }

    public long getTotalAmount() {
        return totalAmount;
    }

    public boolean isLocalSharkBlock() {
        return localSharkBlock;
    }
}
