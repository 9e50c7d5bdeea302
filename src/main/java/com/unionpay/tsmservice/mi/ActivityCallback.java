/*
 * Receives activity-start requests from the TSM service through a Binder stub and passes each to
 * UPTsmAddon.startActivity, together with the callback registered in the addon's listener map,
 * which is then removed.
 */
package com.unionpay.tsmservice.mi;

import android.os.Bundle;

public final class ActivityCallback extends ITsmActivityCallback.Stub {

    final UPTsmAddon addon;
    /**
     * Selects which listener map getListenerMap returns; entries inside that map are keyed by the
     * addon's own requestId, not by this value.
     */
    private int requestId = 1000;

    public ActivityCallback(UPTsmAddon upTsmAddon) {
        addon = upTsmAddon;
    }

    @Override
    public final void startActivity(String arg1, String arg2, int arg3, Bundle arg4) {
        // Forward to the registered callback, then drop it from the map
        UPTsmAddon.startActivity((ITsmActivityCallback) this.addon.getListenerMap(requestId).get(this.addon.requestId),
                arg1, arg2, arg3, arg4);
        this.addon.getListenerMap(requestId).remove(this.addon.requestId);
    }
}
