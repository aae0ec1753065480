/*
 * Declares one no-argument callback, onCancelProgress, for implementers to handle.
 */
package com.ixdavio.supplier.utils.http.netutils;

public interface ProgressCancelListener {
    void onCancelProgress();
}
