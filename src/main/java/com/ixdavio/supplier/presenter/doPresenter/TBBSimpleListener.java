/*
 * Callback with one no-argument success notification that carries no result data.
 */
package com.ixdavio.supplier.presenter.doPresenter;

/**
 * 简单接口
 */

public interface TBBSimpleListener {

    void onSuccess();
}
