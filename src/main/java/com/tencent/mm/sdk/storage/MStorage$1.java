/*
 * Delivers a change event and its string argument to one listener through an MStorage helper.
 */
package com.tencent.mm.sdk.storage;

class MStorage$1 extends MStorageEvent {
    final /* synthetic */ MStorage this$0;
    
    MStorage$1(final MStorage this$0) {
        this.this$0 = this$0;
    }
    
    @Override
    protected void processEvent(final Object o, final Object o2) {
        // Throws ClassCastException if either object has another type.
        MStorage.access$1500((MStorage$IOnStorageChange)o, (String)o2);
    }
}
