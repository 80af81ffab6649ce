/*
 * Keeps one AppResultCallback, fixed at construction, and passes each BillingResult on to it
 * through dispatch.
 */
package com.pelbetra.microgooglsoft.Utilities;

import billing.BillingResult;

import com.pelbetra.microgooglsoft.Tasks.AppResultCallback;

public final class RoomRxBridge {
    public final AppResultCallback bridge;

    public RoomRxBridge(AppResultCallback bHandler) {
        this.bridge = bHandler;
    }

    /**
     * Hands the value to bridge.onBillingResult unchanged.
     */
    public final void dispatch(BillingResult result) {
        bridge.onBillingResult(result);
    }
}
