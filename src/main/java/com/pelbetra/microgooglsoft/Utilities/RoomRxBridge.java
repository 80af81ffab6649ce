package com.pelbetra.microgooglsoft.Utilities;

import androidx.room.rxjava3.c_2;

import billing.BillingResult;

public final class RoomRxBridge {
    public final c_2 bridge;

    public RoomRxBridge(c_2 bHandler) {
        this.bridge = bHandler;
    }

    /**
     * Hands the value to bridge.f unchanged.
     */
    public final void dispatch(BillingResult result) {
        bridge.f(result);
    }
}
