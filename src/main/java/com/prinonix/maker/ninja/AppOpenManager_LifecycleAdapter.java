/*
 * Sends process lifecycle events to AppOpenManager in the form a lifecycle GeneratedAdapter
 * expects: only ON_START is handled, and it goes to onStart; onAny passes are ignored. When a
 * MethodCallsLogger is given, its approveCall decides whether the call runs.
 */
package com.prinonix.maker.ninja;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class AppOpenManager_LifecycleAdapter implements GeneratedAdapter {
    final AppOpenManager manager;
    AppOpenManager_LifecycleAdapter(AppOpenManager manager) {
        this.manager = manager;
    }
    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        if(onAny){
            return;
        }
        if(event == Lifecycle.Event.ON_START){
            if(!hasLogger || logger.approveCall("onStart", 1)){
                this.manager.onStart();
            }
        }

    }
}
