/*
 * Covers the add-on's remaining callback cases. One test registers a listener whose startActivity
 * throws RemoteException and checks that the failure reaches the caller as a RuntimeException
 * while the listener stays registered. The other registers a service for the add-on's action in
 * the shadow package manager and puts MessageCallback inside a main-looper Handler. It then checks
 * that message 1 connects, message 0 disconnects, and any other message reaches the Handler's own
 * handleMessage.
 */
package com.unionpay.tsmservice.mi;

import android.content.ComponentName;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;

import com.drabefen.fastmeetingcloud.MeetingTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** The payment callbacks' other branches; PaymentCallbackExample runs the plain ones. */
@RunWith(RobolectricTestRunner.class)
public class TsmCallbacksTest {
    /**
     * JUnit creates a new test instance for each test method, so each test gets its own add-on and
     * listener map.
     */
    private final UPTsmAddon addon = new UPTsmAddon(RuntimeEnvironment.getApplication());

    @Test
    public void failedForwardKeepsTheListener() {
        ITsmActivityCallback failing = new ITsmActivityCallback.Stub() {
            @Override
            public void startActivity(String packageName, String className, int flags, Bundle extras)
                    throws RemoteException {
                throw new RemoteException("service gone");
            }
        };
        addon.addListener(1000, failing);
        try {
            // fail() throws an AssertionError, which is not a RuntimeException, so it is not
            // swallowed by the catch if the forward returns normally.
            addon.getActivityCallback().startActivity("pay.app", "pay.app.Pay", 0, null);
            fail();
        } catch (RuntimeException expected) {
            // After a failed forward the listener is still under key 1000; after a successful one,
            // as in PaymentCallbackExample, the count drops to 0.
            assertTrue(addon.getListenerMap(1000).containsValue(failing));
        }
    }

    @Test
    public void oneConnectsAnInstalledServiceZeroReleasesOthersPassOn() {
        // The package manager must resolve a service for SERVICE_ACTION in SERVICE_PACKAGE, or
        // message 1 leaves isConnected false; any class name works here.
        ComponentName service = new ComponentName(UPTsmAddon.SERVICE_PACKAGE, "pay.TsmService");
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        packages.addServiceIfNotPresent(service);
        packages.addIntentFilterForService(service, new IntentFilter(UPTsmAddon.SERVICE_ACTION));
        final StringBuilder passedOn = new StringBuilder();
        // Android calls the Callback first and calls handleMessage only when the Callback returns
        // false, so passedOn records only the messages that MessageCallback did not take.
        Handler handler = new Handler(Looper.getMainLooper(), new MessageCallback(addon)) {
            @Override
            public void handleMessage(Message message) {
                passedOn.append(message.what);
            }
        };
        handler.sendEmptyMessage(1);
        MeetingTestSupport.idle();
        assertTrue(UPTsmAddon.isConnected());
        handler.sendEmptyMessage(0);
        handler.sendEmptyMessage(7);
        MeetingTestSupport.idle();
        assertFalse(UPTsmAddon.isConnected());
        // Only 7 was passed on: MessageCallback took both 1 and 0 itself.
        assertEquals("7", passedOn.toString());
    }
}
