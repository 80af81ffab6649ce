package com.pelbetra.microgooglsoft;

import androidx.fragment.app.c0_2;
import androidx.lifecycle.Lifecycle;

import java.util.Map;

public class AppOpenManager_LifecycleAdapter {
    
    
    public final AppOpenManager owner;
    
    public final void callMethods(Lifecycle.Event event, boolean onAny, c0_2 e) {
        
        // Without e, every ON_START reaches onStart.
        boolean hasNotCalledAfter = e != null;
        // Only ON_START is dispatched; onAny calls return without doing anything.
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_START) {
            if (hasNotCalledAfter) {
                // Record the call and skip it if it was already made.
                Map calledMethods = (Map) e.p;
                Integer var6 = (Integer) calledMethods.get("onStart");
                int callCount = var6 != null ? var6.intValue() : 0;
                // Bit 1 marks onStart as already run for this e; later calls with the same e skip
                // it.
                boolean alreadyCalled = (callCount & 1) != 0;
                calledMethods.put("onStart", callCount | 1);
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
