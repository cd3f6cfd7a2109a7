/*
 * Carries two boolean status callbacks, for init and for license activation, across a Binder link.
 * Stub.asInterface turns an IBinder into an IPalmStateListener: it returns the local object when
 * one is in the same process, and otherwise wraps the IBinder in a Proxy that packs each call into
 * a Parcel. On the receiving side, Stub.onTransact unpacks the Parcel and calls the
 * implementation. Both sides must agree on the descriptor string and the two transaction codes. A
 * process-wide default implementation can be set once, and takes a call when the remote side
 * leaves its code unhandled.
 */
package com.quanetia.edk.palm.lib;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IPalmStateListener extends IInterface {

    void onInitState(boolean success) throws RemoteException;
    void onLicenseActivatedState(boolean success) throws RemoteException;

    abstract class Stub extends Binder implements IPalmStateListener {
        /**
         * Proxy writes this as the interface token and onTransact checks it with enforceInterface,
         * so both sides must use the identical string.
         */
        private static final String DESCRIPTOR = "com.quanetia.edk.palm.lib.IPalmStateListener";
        /**
         * Proxy passes the literals 1 and 2 to transact, so these values must stay in step with
         * those calls.
         */
        static final int TRANSACTION_onInitState = 1;
        static final int TRANSACTION_onLicenseActivatedState = 2;

        public Stub() {
            // Registers this object under DESCRIPTOR, so that queryLocalInterface in asInterface
            // finds it in the same process and no Parcel is used.
            attachInterface(this, DESCRIPTOR);
        }

        public static IPalmStateListener asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // A local object of another type under the same descriptor falls through to a Proxy.
            if (iin != null && iin instanceof IPalmStateListener) {
                return (IPalmStateListener) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            boolean z = false;
            switch (code) {
                case TRANSACTION_onInitState:
                    data.enforceInterface(DESCRIPTOR);
                    // Booleans travel as ints. Any nonzero value reads as true, which matches the
                    // 1 or 0 that Proxy writes.
                    onInitState(data.readInt() != 0);
                    // Lets readException on the calling side return normally.
                    reply.writeNoException();
                    return true;
                case TRANSACTION_onLicenseActivatedState:
                    data.enforceInterface(DESCRIPTOR);
                    if (data.readInt() != 0) {
                        z = true;
                    }
                    onLicenseActivatedState(z);
                    reply.writeNoException();
                    return true;
                // Answers the Binder descriptor query. No interface token is checked on this path.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        private static class Proxy implements IPalmStateListener {

            /**
             * Shared by every Proxy and written only through setDefaultImpl.
             */
            public static IPalmStateListener sDefaultImpl;

            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void onInitState(boolean success) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(DESCRIPTOR);
                    obtain.writeInt(success?1:0);
                    // Flag 0 makes the call synchronous, so this thread waits until the reply
                    // Parcel is filled.
                    boolean _status = mRemote.transact(1, obtain, obtain2, 0);
                    // False means the remote object did not handle code 1. The call then goes to
                    // the default implementation and the reply is never read.
                    if (!_status && IPalmStateListener.Stub.getDefaultImpl() != null) {
                        IPalmStateListener.Stub.getDefaultImpl().onInitState(success);
                        return;
                    }
                    // Rethrows any exception the remote side wrote into the reply.
                    obtain2.readException();
                } finally {
                    // Both Parcels return to the pool on every path, including the early return.
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public void onLicenseActivatedState(boolean success) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(DESCRIPTOR);
                    obtain.writeInt(success?1:0);
                    // Follows the same pattern as onInitState, using code 2.
                    boolean _status = mRemote.transact(2, obtain, obtain2, 0);
                    if (!_status && IPalmStateListener.Stub.getDefaultImpl() != null) {
                        IPalmStateListener.Stub.getDefaultImpl().onLicenseActivatedState(success);
                        return;
                    }
                    obtain2.readException();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }
        }

        public static boolean setDefaultImpl(IPalmStateListener impl) {
            // Once a default is stored, any further call throws, even with null. Before that, null
            // returns false and nothing is stored.
            if (Proxy.sDefaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            } else if (impl == null) {
                return false;
            } else {
                Proxy.sDefaultImpl = impl;
                return true;
            }
        }

        public static IPalmStateListener getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }
    }

    /**
     * Both callbacks ignore their argument, and asBinder returns null, so this object has no
     * Binder to send.
     */
    class Default implements IPalmStateListener {

        @Override
        public void onInitState(boolean success) throws RemoteException {
        }

        @Override
        public IBinder asBinder() {
            return null;
        }

        @Override
        public void onLicenseActivatedState(boolean success) throws RemoteException {
        }
    }
}
