/*
 * Drives the payment add-on's callback path under Robolectric and checks the printed trace against
 * one fixed transcript. A listener registered under key 1000 receives the start request sent
 * through getActivityCallback, and the count under that key goes from 1 to 0. Then the add-on's
 * handler gets message 1 and message 0, and isConnected is read after each; both reads are
 * expected to be false.
 */
package com.drabefen.fastmeetingcloud.examples;

import android.content.Intent;
import android.os.Bundle;

import com.drabefen.fastmeetingcloud.MeetingTestSupport;
import com.unionpay.tsmservice.mi.ITsmActivityCallback;
import com.unionpay.tsmservice.mi.UPTsmAddon;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/**
 * The payment SDK's callbacks over the payment stand-in: a listener is registered, the payment
 * service's start request is forwarded to it once, then the service is connected (this device
 * has none) and released.
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentCallbackExample {
    /**
     * Collects every printed line so that the final assertEquals compares the whole transcript,
     * including the order of the lines.
     */
    private final StringBuilder log = new StringBuilder();

    @Test
    public void run() {
        UPTsmAddon addon = new UPTsmAddon(RuntimeEnvironment.getApplication());
        addon.addListener(1000, new ITsmActivityCallback.Stub() {
            @Override
            public void startActivity(String packageName, String className, int flags, Bundle extras) {
                print("listener starts " + packageName + "/" + className + " " + flags + " " + extras);
            }
        });
        print("listeners waiting: " + addon.getListenerMap(1000).size());
        Bundle extras = new Bundle();
        extras.putString("order", "A-1");
        // FLAG_ACTIVITY_NEW_TASK is 0x10000000, which the listener prints as 268435456; the
        // Bundle's toString gives Bundle[{order=A-1}], as the expected log spells out.
        addon.getActivityCallback().startActivity("pay.app", "pay.app.Pay", Intent.FLAG_ACTIVITY_NEW_TASK, extras);
        print("listeners waiting: " + addon.getListenerMap(1000).size());
        addon.getHandler().sendEmptyMessage(1);
        MeetingTestSupport.idle();
        // Nothing in this test registers a service for the add-on's action, so message 1 cannot
        // connect; TsmCallbacksTest registers one and sees true.
        print("connect (1): " + UPTsmAddon.isConnected());
        addon.getHandler().sendEmptyMessage(0);
        MeetingTestSupport.idle();
        print("release (0): " + UPTsmAddon.isConnected());
        assertEquals("listeners waiting: 1\nlistener starts pay.app/pay.app.Pay 268435456 Bundle[{order=A-1}]\n"
                + "listeners waiting: 0\nconnect (1): false\nrelease (0): false\n", log.toString());
    }

    /**
     * Each line goes to stdout and to log with a trailing newline, which is the layout the
     * expected string uses.
     */
    private void print(String line) {
        System.out.println(line);
        log.append(line).append('\n');
    }
}
