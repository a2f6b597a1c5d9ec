/*
 * Delivers a loaded event to one listener through an MStorage helper, ignoring the second
 * argument.
 */
package com.tencent.mm.sdk.storage;

class MStorage$2 extends MStorageEvent {
    final /* synthetic */ MStorage this$0;
    
    MStorage$2(final MStorage this$0) {
        this.this$0 = this$0;
    }
    
    @Override
    protected void processEvent(final Object o, final Object o2) {
        // A listener of another type throws ClassCastException.
        MStorage.access$1600((MStorage$IOnStorageLoaded)o);
    }
}
