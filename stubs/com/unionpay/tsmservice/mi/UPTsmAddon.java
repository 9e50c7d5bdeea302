/*
 * Stand-in for the payment SDK: it keeps a listener map per request id, creates an
 * ActivityCallback for the payment service and a Handler with MessageCallback (0 releases, 1
 * connects). There is no payment service on the device, so it never connects and answers unpaid.
 */
package com.unionpay.tsmservice.mi;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class UPTsmAddon {
    int requestId;
    private final Map<Integer, Map<Integer, Object>> listenerMaps = new HashMap<>();

    public Map<Integer, Object> getListenerMap(int id) {
        Map<Integer, Object> map = listenerMaps.get(id);
        if (map == null) {
            map = new HashMap<>();
            listenerMaps.put(id, map);
        }
        return map;
    }

    static void startActivity(ITsmActivityCallback callback, String packageName, String className, int flags, Bundle extras) {
    }

    static void releaseService() {
    }

    static void connectTsmService() {
    }
}
