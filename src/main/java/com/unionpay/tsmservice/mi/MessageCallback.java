/*
 * Maps Handler message codes onto the UPTsmAddon service lifecycle: code 0 releases the service
 * and code 1 connects to the TSM service.
 */
package com.unionpay.tsmservice.mi;

import android.os.Handler;
import android.os.Message;

final class MessageCallback implements Handler.Callback {

    final UPTsmAddon addon;

    MessageCallback(UPTsmAddon addon) {
        this.addon = addon;
    }

    @Override
    public final synchronized boolean handleMessage(Message message) {
        boolean flag = true;
        switch (message.what) {
            case 0:
                UPTsmAddon.releaseService();
                break;
            case 1:
                UPTsmAddon.connectTsmService();
                break;
            // Returning false for any other code lets the Handler fall back to its own
            // handleMessage.
            default:
                flag = false;
                break;
        }
        return flag;
    }
}
