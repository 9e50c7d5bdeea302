/*
 * Stand-in for the payment SDK: the payment service's call to start one of the app's screens.
 */
package com.unionpay.tsmservice.mi;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface ITsmActivityCallback extends IInterface {
    void startActivity(String packageName, String className, int flags, Bundle extras) throws RemoteException;

    abstract class Stub extends Binder implements ITsmActivityCallback {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
