/*
 * Callback for a request's outcome: the result JSON on success or an error message on failure,
 * each with its request code.
 */
package com.ixdavio.supplier.utils.http.netutils;

/**
 * 回调接口
 */
public interface OnSuccessAndFaultListener {
    void onSuccess(String resultJson, int RequestCode);

    void onFault(String errorMsg,int RequestCode);
}
