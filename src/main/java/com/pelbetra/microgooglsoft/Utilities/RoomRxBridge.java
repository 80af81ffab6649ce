package com.pelbetra.microgooglsoft.Utilities;

import com.pelbetra.microgooglsoft.Tasks.AppResultCallback;

import billing.BillingResult;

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
