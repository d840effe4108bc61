// Stand-in for the channel SDK (sign-in, payment, role data, exit dialog, plug-ins), which no registry serves.
package com.sybevio.app.sdk.framework;

public interface PoolPayListener {
    /** paySuccessResult: a JSON array of {"orderId": ...} */
    void onPaySuccess(String paySuccessResult);

    void onPayFailed(String payFailedCode, String errorMsg);
}
