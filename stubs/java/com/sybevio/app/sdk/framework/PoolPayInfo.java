// Stand-in for the channel SDK (sign-in, payment, role data, exit dialog, plug-ins), which no registry serves.
package com.sybevio.app.sdk.framework;

public class PoolPayInfo extends PoolInfo {
    public void setAmount(String value) {
        put("amount", value);
    }

    public void setProductID(String value) {
        put("productID", value);
    }

    public void setProductName(String value) {
        put("productName", value);
    }

    public void setProductDesc(String value) {
        put("productDesc", value);
    }

    public void setExchange(String value) {
        put("exchange", value);
    }
}
