package com.pelbetra.microgooglsoft;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class AppOpenManager_LifecycleAdapter implements GeneratedAdapter {
    
    
    public final AppOpenManager owner;
    
    @Override
    public final void callMethods(LifecycleOwner source, Lifecycle.Event event, boolean onAny, MethodCallsLogger e) {
        
        // Without e, every ON_START reaches onStart.
        boolean hasNotCalledAfter = e != null;
        // Only ON_START is dispatched; onAny calls return without doing anything.
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_START) {
            if (hasNotCalledAfter) {
                // Record the call and skip it if it was already made.
                // Bit 1 marks onStart as already run for this e; later calls with the same e skip
                // it.
                boolean alreadyCalled = !e.approveCall("onStart", 1);
                if (alreadyCalled) {
                    return;
                }
            }
            owner.onStart();
        }
    }
    
    public AppOpenManager_LifecycleAdapter(AppOpenManager owner) {
        
        super();
        this.owner = owner;
    }
    
}
