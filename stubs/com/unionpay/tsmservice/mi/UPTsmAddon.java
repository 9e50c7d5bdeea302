/*
 * Stand-in for the payment SDK: it keeps a listener map per request id, creates an
 * ActivityCallback for the payment service and a Handler with MessageCallback (0 releases, 1
 * connects). Connecting binds the payment service only when the device has it; without it the
 * addon stays unconnected, so nothing is ever paid.
 */
package com.unionpay.tsmservice.mi;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;

import java.util.HashMap;
import java.util.Map;

public class UPTsmAddon {
    static final String SERVICE_ACTION = "com.unionpay.tsmservice.mi.action.TSM_SERVICE";
    static final String SERVICE_PACKAGE = "com.unionpay.tsmservice.mi";

    private static Context context;
    private static boolean connected;
    private static final ServiceConnection CONNECTION = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            connected = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            connected = false;
        }
    };

    /** The current request: its listener answers the service's next start request. */
    int requestId;
    private final Map<Integer, Map<Integer, Object>> listenerMaps = new HashMap<>();
    private final ActivityCallback activityCallback = new ActivityCallback(this);
    private final Handler handler = new Handler(Looper.getMainLooper(), new MessageCallback(this));

    public UPTsmAddon(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public Map<Integer, Object> getListenerMap(int id) {
        Map<Integer, Object> map = listenerMaps.get(id);
        if (map == null) {
            map = new HashMap<>();
            listenerMaps.put(id, map);
        }
        return map;
    }

    /** Registers the listener in the map of the given id under a new request, now the current one. */
    public void addListener(int id, Object listener) {
        getListenerMap(id).put(++requestId, listener);
    }

    /** What the payment service calls to start one of the app's screens. */
    public ActivityCallback getActivityCallback() {
        return activityCallback;
    }

    /** Message 1 connects the payment service, 0 releases it. */
    public Handler getHandler() {
        return handler;
    }

    public static boolean isConnected() {
        return connected;
    }

    static void startActivity(ITsmActivityCallback callback, String packageName, String className, int flags, Bundle extras) {
        try {
            callback.startActivity(packageName, className, flags, extras);
        } catch (RemoteException e) {
            throw e.rethrowAsRuntimeException();
        }
    }

    static void releaseService() {
        if (connected) {
            context.unbindService(CONNECTION);
            connected = false;
        }
    }

    static void connectTsmService() {
        Intent intent = new Intent(SERVICE_ACTION).setPackage(SERVICE_PACKAGE);
        if (!connected && context.getPackageManager().resolveService(intent, 0) != null) {
            context.bindService(intent, CONNECTION, Context.BIND_AUTO_CREATE);
        }
    }
}
