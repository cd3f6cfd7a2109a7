/*
 * Defines the cross-process contract for a palm service: version and license setup, init and free,
 * detection and template extraction from images passed as file descriptors, template merging and
 * matching, template add, delete and count calls, and log and list queries. Callers obtain an
 * implementation through Stub.asInterface, which returns the service object itself when it lives
 * in the same process and otherwise wraps the IBinder in Proxy. Proxy writes the interface token
 * and the arguments into a Parcel in a fixed order, sends them under a numeric transaction code,
 * and reads the exception status, the result and any written-back arguments from the reply. On the
 * service side, Stub.onTransact reads the same fields in the same order and calls the subclass's
 * method. If the remote side reports a code as unhandled, Proxy calls a process-wide fallback set
 * once through setDefaultImpl; Default is an implementation whose methods do nothing and return
 * zero, null or false.
 */
package com.quanetia.edk.palm.lib;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;

import com.quanetia.edk.palm.lib.bean.ZkPalmDetectResult;
import com.quanetia.edk.palm.lib.bean.ZkPalmExtractResultEx;
import com.quanetia.edk.palm.lib.bean.ZkPalmLogBean;
import com.quanetia.edk.palm.lib.bean.ZkPalmTemplateBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Every method declares RemoteException because a Proxy call can cross a process boundary. The int
 * results are passed back exactly as the service's implementation returns them; nothing here gives
 * them a meaning.
 */
public interface IPalmAidlInterface extends IInterface {
    /**
     * The string is read straight from the reply. Default returns null, so a caller that can reach
     * the fallback has to handle null.
     */
    String getVersion() throws RemoteException;

    /**
     * Proxy sends this call with flag 1 and no reply parcel, so it is one-way: the caller does not
     * wait, and it receives neither a result nor an exception from the service.
     */
    void setLicenseData(int type, byte[] data) throws RemoteException;

    /**
     * Also one-way, so returning from this call does not mean the service has finished;
     * isPalmInitialized is the query this interface offers for checking afterwards.
     */
    void init(int first, int second) throws RemoteException;

    /**
     * The listener travels as its binder; null is sent as a null binder. The service rebuilds it
     * with IPalmStateListener.Stub.asInterface, so its callbacks go back to the caller's process.
     */
    void setPalmRemoteStateListener(IPalmStateListener listener) throws RemoteException;

    /**
     * Uses the same wire layout as registration, with a different transaction code.
     */
    void removePalmRemoteStateListener(IPalmStateListener listener) throws RemoteException;

    int free() throws RemoteException;

    /**
     * A null image is sent as a 0 marker and reaches the service as null. A null result comes back
     * the same way.
     */
    ZkPalmDetectResult detect(int type, ParcelFileDescriptor image, int length) throws RemoteException;

    /**
     * detectResult crosses as a parcelled copy and is not written back in the reply, so changes
     * the service makes to it never reach the caller.
     */
    ZkPalmExtractResultEx extract(int type, ZkPalmDetectResult detectResult) throws RemoteException;

    /**
     * Same image and length layout as detect, but without the leading type int.
     */
    ZkPalmExtractResultEx extractFromRawImage(ParcelFileDescriptor image, int length) throws RemoteException;

    /**
     * mergedTemplate is an in-out buffer: the caller's array is sent, and the service's contents
     * of it are read back into that same array after the int result. The caller must therefore
     * allocate it before the call.
     */
    int mergeRegTemplate(byte[] templates, int count, byte[] mergedTemplate) throws RemoteException;

    /**
     * Both arrays are sent in argument order, and the service reads them in that order.
     */
    int verifyTemplate(byte[] template1, byte[] template2) throws RemoteException;

    /**
     * Sent as a string followed by a byte array; insertTemplate2Db uses the same layout under a
     * different code.
     */
    int addTemplate(String id, byte[] template) throws RemoteException;

    int insertTemplate2Db(String id, byte[] template) throws RemoteException;

    /**
     * Only the id string is sent; deleteTemplate2Db differs only in its transaction code.
     */
    int deleteTemplate(String id) throws RemoteException;

    int deleteTemplate2Db(String id) throws RemoteException;

    int getCount() throws RemoteException;

    int getDbCount() throws RemoteException;

    /**
     * result is in-out: the caller's array is sent and the service's version of it is copied back
     * into that same array, so the caller must supply one of the expected size.
     */
    int identify(byte[] template, String[] result) throws RemoteException;

    int clear() throws RemoteException;

    /**
     * The argument order here (template, then id) is the reverse of addTemplate's, and the Stub
     * reads them in this order.
     */
    int verify(byte[] template, String id) throws RemoteException;

    int addPalmLog(String id, String info) throws RemoteException;

    /**
     * list is in-out: the caller's list is sent, then refilled in place from the reply after the
     * int result is read.
     */
    int queryPalmRecord(String startTime, String endTime, int offset, int count, List<ZkPalmLogBean> list) throws RemoteException;

    /**
     * Sent over the wire as an int; any nonzero value is read as true.
     */
    boolean isPalmInitialized() throws RemoteException;

    /**
     * Follows the same in-out list pattern as queryPalmRecord, with ZkPalmTemplateBean items.
     */
    int queryPalmList(int offset, int count, List<ZkPalmTemplateBean> list) throws RemoteException;

    /**
     * Base class for the service side. A subclass implements the interface methods, and the Binder
     * framework delivers each incoming call to onTransact, which unpacks it and calls them.
     */
    public static abstract class Stub extends Binder implements IPalmAidlInterface {
        /**
         * This token is what every Proxy call writes first and what enforceInterface checks. The
         * same text also appears as literals throughout this file, and every copy must match.
         */
        private static final String DESCRIPTOR = "com.quanetia.edk.palm.lib.IPalmAidlInterface";
        /**
         * Each code pairs a method with its case in onTransact and with the number its Proxy
         * method passes to transact. Changing one without the others routes calls to the wrong
         * method.
         */
        static final int TRANSACTION_addPalmLog = 21;
        static final int TRANSACTION_addTemplate = 12;
        static final int TRANSACTION_clear = 19;
        static final int TRANSACTION_deleteTemplate = 14;
        static final int TRANSACTION_deleteTemplate2Db = 15;
        static final int TRANSACTION_detect = 7;
        static final int TRANSACTION_extract = 8;
        static final int TRANSACTION_extractFromRawImage = 9;
        static final int TRANSACTION_free = 6;
        static final int TRANSACTION_getCount = 16;
        static final int TRANSACTION_getDbCount = 17;
        static final int TRANSACTION_getVersion = 1;
        static final int TRANSACTION_identify = 18;
        static final int TRANSACTION_init = 3;
        static final int TRANSACTION_insertTemplate2Db = 13;
        static final int TRANSACTION_isPalmInitialized = 23;
        static final int TRANSACTION_mergeRegTemplate = 10;
        static final int TRANSACTION_queryPalmList = 24;
        static final int TRANSACTION_queryPalmRecord = 22;
        static final int TRANSACTION_removePalmRemoteStateListener = 5;
        static final int TRANSACTION_setLicenseData = 2;
        static final int TRANSACTION_setPalmRemoteStateListener = 4;
        static final int TRANSACTION_verify = 20;
        static final int TRANSACTION_verifyTemplate = 11;

        public Stub() {
            // Registers this object under the descriptor, so queryLocalInterface in asInterface
            // finds it when caller and service share a process.
            attachInterface(this, "com.quanetia.edk.palm.lib.IPalmAidlInterface");
        }

        /**
         * Gives callers one entry point that works whether the binder is local or remote.
         */
        public static IPalmAidlInterface asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            // This returns non-null only for a binder created in this process that attached this
            // descriptor, as the constructor does.
            IInterface localInterface = binder.queryLocalInterface("com.quanetia.edk.palm.lib.IPalmAidlInterface");
            // For a remote binder, every call wraps it in a new Proxy. A local match is returned
            // as is, so its calls run directly with no parcelling.
            if (localInterface == null || !(localInterface instanceof IPalmAidlInterface)) {
                return new Proxy(binder);
            }
            return (IPalmAidlInterface) localInterface;
        }

        public IBinder asBinder() {
            return this;
        }

        /**
         * Every case first checks the token and then reads the arguments in the exact order Proxy
         * wrote them. Calls that expect a reply write the exception status, then the result, then
         * any in-out arguments. Codes not listed here go to Binder's own handling.
         */
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            String descriptor = "com.quanetia.edk.palm.lib.IPalmAidlInterface";
            // Holds the boolean result of case 23 so it can be written as 1 or 0.
            boolean initializedFlag = false;
            switch (code) {
                case 1:
                    // enforceInterface throws a SecurityException when the token written by the
                    // caller does not match, so a parcel meant for another interface never reaches
                    // the methods.
                    data.enforceInterface(descriptor);
                    String version = getVersion();
                    reply.writeNoException();
                    reply.writeString(version);
                    return true;
                case 2:
                    data.enforceInterface(descriptor);
                    // There is no writeNoException here because Proxy sends this call one-way with
                    // no reply parcel, so nothing can be read back.
                    setLicenseData(data.readInt(), data.createByteArray());
                    return true;
                case 3:
                    data.enforceInterface(descriptor);
                    init(data.readInt(), data.readInt());
                    return true;
                case 4:
                    data.enforceInterface(descriptor);
                    // Turns the received binder back into an IPalmStateListener; a null binder
                    // stays null.
                    setPalmRemoteStateListener(com.quanetia.edk.palm.lib.IPalmStateListener.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                case 5:
                    data.enforceInterface(descriptor);
                    removePalmRemoteStateListener(com.quanetia.edk.palm.lib.IPalmStateListener.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                case 6:
                    data.enforceInterface(descriptor);
                    int free = free();
                    reply.writeNoException();
                    reply.writeInt(free);
                    return true;
                case TRANSACTION_detect /*7*/:
                    data.enforceInterface(descriptor);
                    // Java evaluates arguments left to right, so the reads happen as type,
                    // presence marker, descriptor (only when the marker is nonzero), then length.
                    // This matches Proxy.detect's writes; reordering them would misread every
                    // later field.
                    ZkPalmDetectResult detect = detect(data.readInt(), data.readInt() != 0 ? ParcelFileDescriptor.CREATOR.createFromParcel(data) : null, data.readInt());
                    reply.writeNoException();
                    if (detect != null) {
                        reply.writeInt(1);
                        // Flag 1 marks this as a return value for the parcelable's writeToParcel.
                        // The leading 1 tells Proxy that a result follows.
                        detect.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                case TRANSACTION_extract /*8*/:
                    data.enforceInterface(descriptor);
                    // The marker decides whether a ZkPalmDetectResult is read from the parcel or
                    // null is passed.
                    ZkPalmExtractResultEx extract = extract(data.readInt(), data.readInt() != 0 ? ZkPalmDetectResult.CREATOR.createFromParcel(data) : null);
                    reply.writeNoException();
                    if (extract != null) {
                        reply.writeInt(1);
                        extract.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                case TRANSACTION_extractFromRawImage /*9*/:
                    data.enforceInterface(descriptor);
                    // There is no leading type here, so the marker is the first int after the
                    // token.
                    ZkPalmExtractResultEx extractFromRawImage = extractFromRawImage(data.readInt() != 0 ? ParcelFileDescriptor.CREATOR.createFromParcel(data) : null, data.readInt());
                    reply.writeNoException();
                    if (extractFromRawImage != null) {
                        reply.writeInt(1);
                        extractFromRawImage.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                case TRANSACTION_mergeRegTemplate /*10*/:
                    data.enforceInterface(descriptor);
                    byte[] regTemplates = data.createByteArray();
                    int mergeCount = data.readInt();
                    // This receives the caller's buffer contents so the implementation can fill
                    // it. The array is written back after the result.
                    byte[] mergedTemplate = data.createByteArray();
                    int mergeRegTemplate = mergeRegTemplate(regTemplates, mergeCount, mergedTemplate);
                    reply.writeNoException();
                    reply.writeInt(mergeRegTemplate);
                    reply.writeByteArray(mergedTemplate);
                    return true;
                case TRANSACTION_verifyTemplate /*11*/:
                    data.enforceInterface(descriptor);
                    int verifyTemplate = verifyTemplate(data.createByteArray(), data.createByteArray());
                    reply.writeNoException();
                    reply.writeInt(verifyTemplate);
                    return true;
                case TRANSACTION_addTemplate /*12*/:
                    data.enforceInterface(descriptor);
                    int addTemplate = addTemplate(data.readString(), data.createByteArray());
                    reply.writeNoException();
                    reply.writeInt(addTemplate);
                    return true;
                case TRANSACTION_insertTemplate2Db /*13*/:
                    data.enforceInterface(descriptor);
                    int insertTemplate2Db = insertTemplate2Db(data.readString(), data.createByteArray());
                    reply.writeNoException();
                    reply.writeInt(insertTemplate2Db);
                    return true;
                case TRANSACTION_deleteTemplate /*14*/:
                    data.enforceInterface(descriptor);
                    int deleteTemplate = deleteTemplate(data.readString());
                    reply.writeNoException();
                    reply.writeInt(deleteTemplate);
                    return true;
                case TRANSACTION_deleteTemplate2Db /*15*/:
                    data.enforceInterface(descriptor);
                    int deleteTemplate2Db = deleteTemplate2Db(data.readString());
                    reply.writeNoException();
                    reply.writeInt(deleteTemplate2Db);
                    return true;
                case TRANSACTION_getCount /*16*/:
                    data.enforceInterface(descriptor);
                    int count = getCount();
                    reply.writeNoException();
                    reply.writeInt(count);
                    return true;
                case TRANSACTION_getDbCount /*17*/:
                    data.enforceInterface(descriptor);
                    int dbCount = getDbCount();
                    reply.writeNoException();
                    reply.writeInt(dbCount);
                    return true;
                case TRANSACTION_identify /*18*/:
                    data.enforceInterface(descriptor);
                    byte[] identifyTemplate = data.createByteArray();
                    // The caller's string array arrives here, is handed to identify to fill, and
                    // is written back after the result.
                    String[] identifyResult = data.createStringArray();
                    int identify = identify(identifyTemplate, identifyResult);
                    reply.writeNoException();
                    reply.writeInt(identify);
                    reply.writeStringArray(identifyResult);
                    return true;
                case TRANSACTION_clear /*19*/:
                    data.enforceInterface(descriptor);
                    int clear = clear();
                    reply.writeNoException();
                    reply.writeInt(clear);
                    return true;
                case TRANSACTION_verify /*20*/:
                    data.enforceInterface(descriptor);
                    int verify = verify(data.createByteArray(), data.readString());
                    reply.writeNoException();
                    reply.writeInt(verify);
                    return true;
                case TRANSACTION_addPalmLog /*21*/:
                    data.enforceInterface(descriptor);
                    int addPalmLog = addPalmLog(data.readString(), data.readString());
                    reply.writeNoException();
                    reply.writeInt(addPalmLog);
                    return true;
                case TRANSACTION_queryPalmRecord /*22*/:
                    data.enforceInterface(descriptor);
                    String startTime = data.readString();
                    String endTime = data.readString();
                    int recordOffset = data.readInt();
                    int recordCount = data.readInt();
                    // Rebuilds the caller's list so the implementation can modify it; it is
                    // written back as a typed list after the result.
                    ArrayList records = data.createTypedArrayList(ZkPalmLogBean.CREATOR);
                    int queryPalmRecord = queryPalmRecord(startTime, endTime, recordOffset, recordCount, records);
                    reply.writeNoException();
                    reply.writeInt(queryPalmRecord);
                    reply.writeTypedList(records);
                    return true;
                case TRANSACTION_isPalmInitialized /*23*/:
                    data.enforceInterface(descriptor);
                    boolean isPalmInitialized = isPalmInitialized();
                    reply.writeNoException();
                    if (isPalmInitialized) {
                        initializedFlag = true;
                    }
                    // Booleans cross as ints: true becomes 1 and false becomes 0.
                    reply.writeInt(initializedFlag ? 1 : 0);
                    return true;
                case TRANSACTION_queryPalmList /*24*/:
                    data.enforceInterface(descriptor);
                    int listOffset = data.readInt();
                    int listCount = data.readInt();
                    ArrayList templates = data.createTypedArrayList(ZkPalmTemplateBean.CREATOR);
                    int queryPalmList = queryPalmList(listOffset, listCount, templates);
                    reply.writeNoException();
                    reply.writeInt(queryPalmList);
                    reply.writeTypedList(templates);
                    return true;
                // Replies with the descriptor string without enforceInterface or an exception
                // header, so any caller can ask which interface this binder implements.
                case 1598968902:
                    reply.writeString(descriptor);
                    return true;
                default:
                    // Unknown codes go to Binder's handling. If that returns false, a Proxy caller
                    // sees transact fail and may use the default implementation.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IPalmAidlInterface {
            /**
             * Shared by all Proxy instances in the process. It is set only through
             * Stub.setDefaultImpl and used only when transact returns false.
             */
            public static IPalmAidlInterface sDefaultImpl;
            /**
             * The remote service's binder. Every call goes through it, and asBinder returns it, so
             * wrapping it again with Stub.asInterface gives an equivalent Proxy.
             */
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return "com.quanetia.edk.palm.lib.IPalmAidlInterface";
            }

            @Override // com.quanetia.edk.palm.lib.IPalmAidlInterface
            public String getVersion() throws RemoteException {
                // The parcels come from the platform's pool; the finally block returns both on
                // every path, including exceptions and fallback returns.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.quanetia.edk.palm.lib.IPalmAidlInterface");
                    // transact returns false when the remote side did not handle the code. Only
                    // then, and only when a default implementation is set, does the call go to it
                    // instead of reading the reply.
                    if (!this.mRemote.transact(1, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getVersion();
                    }
                    // Rethrows any exception the service recorded with writeNoException's
                    // counterpart. It must come before reading the result, because the status
                    // header sits first in the reply.
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // com.quanetia.edk.palm.lib.IPalmAidlInterface
            public void setLicenseData(int type, byte[] licenseData) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.quanetia.edk.palm.lib.IPalmAidlInterface");
                    data.writeInt(type);
                    data.writeByteArray(licenseData);
                    // Flag 1 sends the call one-way with a null reply. The fallback runs only if
                    // transact reports failure and a default implementation exists.
                    if (this.mRemote.transact(2, data, null, 1) || Stub.getDefaultImpl() == null) {
                        return;
                    }
                    Stub.getDefaultImpl().setLicenseData(type, licenseData);
                } finally {
                    data.recycle();
                }
            }

            @Override // com.quanetia.edk.palm.lib.IPalmAidlInterface
            public void init(int first, int second) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.quanetia.edk.palm.lib.IPalmAidlInterface");
                    data.writeInt(first);
                    data.writeInt(second);
                    if (this.mRemote.transact(3, data, null, 1) || Stub.getDefaultImpl() == null) {
                        return;
                    }
                    Stub.getDefaultImpl().init(first, second);
                } finally {
                    data.recycle();
                }
            }

            @Override // com.quanetia.edk.palm.lib.IPalmAidlInterface
            public void setPalmRemoteStateListener(IPalmStateListener listener) throws RemoteException {
                // Stays null for a null listener, so the service receives a null binder.
                IBinder binder = null;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.quanetia.edk.palm.lib.IPalmAidlInterface");
                    if (listener != null) {
                        binder = listener.asBinder();
                    }
                    data.writeStrongBinder(binder);
                    // Written as the inverse of the other methods' condition: the reply is read
                    // unless transact failed and a fallback exists.
                    if (this.mRemote.transact(4, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        Stub.getDefaultImpl().setPalmRemoteStateListener(listener);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // com.quanetia.edk.palm.lib.IPalmAidlInterface
            public void removePalmRemoteStateListener(IPalmStateListener listener) throws RemoteException {
                IBinder binder = null;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.quanetia.edk.palm.lib.IPalmAidlInterface");
                    if (listener != null) {
                        binder = listener.asBinder();
                    }
                    data.writeStrongBinder(binder);
                    if (this.mRemote.transact(5, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        Stub.getDefaultImpl().removePalmRemoteStateListener(listener);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // com.quanetia.edk.palm.lib.IPalmAidlInterface
            public int free() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.quanetia.edk.palm.lib.IPalmAidlInterface");
                    if (!this.mRemote.transact(6, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().free();
                    }
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // com.quanetia.edk.palm.lib.IPalmAidlInterface
            public ZkPalmDetectResult detect(int type, ParcelFileDescriptor image, int length) throws RemoteException {
                ZkPalmDetectResult result;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.quanetia.edk.palm.lib.IPalmAidlInterface");
                    data.writeInt(type);
                    // A 1 before the descriptor tells the Stub a value follows; a 0 alone stands
                    // for null.
                    if (image != null) {
                        data.writeInt(1);
                        image.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    data.writeInt(length);
                    if (this.mRemote.transact(7, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                        // A nonzero marker means a ZkPalmDetectResult follows in the reply; zero
                        // yields null.
                        if (reply.readInt() != 0) {
                            result = ZkPalmDetectResult.CREATOR.createFromParcel(reply);
                        } else {
                            result = null;
                        }
                    } else {
                        result = Stub.getDefaultImpl().detect(type, image, length);
                    }
                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // com.quanetia.edk.palm.lib.IPalmAidlInterface
            public ZkPalmExtractResultEx extract(int type, ZkPalmDetectResult detectResult) throws RemoteException {
                ZkPalmExtractResultEx result;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.quanetia.edk.palm.lib.IPalmAidlInterface");
                    data.writeInt(type);
                    // The same presence-marker convention as the image argument of detect.
                    if (detectResult != null) {
                        data.writeInt(1);
                        detectResult.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    if (this.mRemote.transact(8, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                        if (reply.readInt() != 0) {
                            result = ZkPalmExtractResultEx.CREATOR.createFromParcel(reply);
                        } else {
                            result = null;
                        }
                    } else {
                        result = Stub.getDefaultImpl().extract(type, detectResult);
                    }
                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // com.quanetia.edk.palm.lib.IPalmAidlInterface
            public ZkPalmExtractResultEx extractFromRawImage(ParcelFileDescriptor image, int length) throws RemoteException {
                ZkPalmExtractResultEx result;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.quanetia.edk.palm.lib.IPalmAidlInterface");
                    if (image != null) {
                        data.writeInt(1);
                        image.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    data.writeInt(length);
                    if (this.mRemote.transact(9, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                        // Same marker convention as detect's reply, decoded with
                        // ZkPalmExtractResultEx's CREATOR.
                        if (reply.readInt() != 0) {
                            result = ZkPalmExtractResultEx.CREATOR.createFromParcel(reply);
                        } else {
                            result = null;
                        }
                    } else {
                        result = Stub.getDefaultImpl().extractFromRawImage(image, length);
                    }
                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // com.quanetia.edk.palm.lib.IPalmAidlInterface
            public int mergeRegTemplate(byte[] templates, int count, byte[] mergedTemplate) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.quanetia.edk.palm.lib.IPalmAidlInterface");
                    data.writeByteArray(templates);
                    data.writeInt(count);
                    // The current buffer contents are sent so the service starts from the caller's
                    // array.
                    data.writeByteArray(mergedTemplate);
                    if (!this.mRemote.transact(10, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().mergeRegTemplate(templates, count, mergedTemplate);
                    }
                    reply.readException();
                    int result = reply.readInt();
                    // Copies the service's array into the caller's mergedTemplate in place. This
                    // is how the merged data reaches the caller, since only the int is returned.
                    reply.readByteArray(mergedTemplate);
                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // com.quanetia.edk.palm.lib.IPalmAidlInterface
            public int verifyTemplate(byte[] template1, byte[] template2) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.quanetia.edk.palm.lib.IPalmAidlInterface");
                    data.writeByteArray(template1);
                    data.writeByteArray(template2);
                    // The fallback receives the original arguments rather than anything already
                    // written into the parcel.
                    if (!this.mRemote.transact(11, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().verifyTemplate(template1, template2);
                    }
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // com.quanetia.edk.palm.lib.IPalmAidlInterface
            public int addTemplate(String id, byte[] template) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.quanetia.edk.palm.lib.IPalmAidlInterface");
                    data.writeString(id);
                    data.writeByteArray(template);
                    if (!this.mRemote.transact(12, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().addTemplate(id, template);
                    }
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // com.quanetia.edk.palm.lib.IPalmAidlInterface
            public int insertTemplate2Db(String id, byte[] template) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.quanetia.edk.palm.lib.IPalmAidlInterface");
                    data.writeString(id);
                    data.writeByteArray(template);
                    if (!this.mRemote.transact(13, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().insertTemplate2Db(id, template);
                    }
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // com.quanetia.edk.palm.lib.IPalmAidlInterface
            public int deleteTemplate(String id) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.quanetia.edk.palm.lib.IPalmAidlInterface");
                    data.writeString(id);
                    if (!this.mRemote.transact(14, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().deleteTemplate(id);
                    }
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // com.quanetia.edk.palm.lib.IPalmAidlInterface
            public int deleteTemplate2Db(String id) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.quanetia.edk.palm.lib.IPalmAidlInterface");
                    data.writeString(id);
                    if (!this.mRemote.transact(15, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().deleteTemplate2Db(id);
                    }
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // com.quanetia.edk.palm.lib.IPalmAidlInterface
            public int getCount() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.quanetia.edk.palm.lib.IPalmAidlInterface");
                    if (!this.mRemote.transact(16, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getCount();
                    }
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // com.quanetia.edk.palm.lib.IPalmAidlInterface
            public int getDbCount() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.quanetia.edk.palm.lib.IPalmAidlInterface");
                    if (!this.mRemote.transact(17, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getDbCount();
                    }
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // com.quanetia.edk.palm.lib.IPalmAidlInterface
            public int identify(byte[] template, String[] result) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.quanetia.edk.palm.lib.IPalmAidlInterface");
                    data.writeByteArray(template);
                    // The caller's array is sent so the service receives an array to fill.
                    data.writeStringArray(result);
                    if (!this.mRemote.transact(18, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().identify(template, result);
                    }
                    reply.readException();
                    int status = reply.readInt();
                    // Overwrites the caller's array elements with those the service sent back; the
                    // returned int is read before it.
                    reply.readStringArray(result);
                    return status;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // com.quanetia.edk.palm.lib.IPalmAidlInterface
            public int clear() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.quanetia.edk.palm.lib.IPalmAidlInterface");
                    if (!this.mRemote.transact(19, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().clear();
                    }
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // com.quanetia.edk.palm.lib.IPalmAidlInterface
            public int verify(byte[] template, String id) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.quanetia.edk.palm.lib.IPalmAidlInterface");
                    data.writeByteArray(template);
                    data.writeString(id);
                    if (!this.mRemote.transact(20, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().verify(template, id);
                    }
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // com.quanetia.edk.palm.lib.IPalmAidlInterface
            public int addPalmLog(String id, String info) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.quanetia.edk.palm.lib.IPalmAidlInterface");
                    data.writeString(id);
                    data.writeString(info);
                    if (!this.mRemote.transact(21, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().addPalmLog(id, info);
                    }
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // com.quanetia.edk.palm.lib.IPalmAidlInterface
            public int queryPalmRecord(String startTime, String endTime, int offset, int count, List<ZkPalmLogBean> list) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.quanetia.edk.palm.lib.IPalmAidlInterface");
                    data.writeString(startTime);
                    data.writeString(endTime);
                    data.writeInt(offset);
                    data.writeInt(count);
                    // The caller's current items are sent, and the service can change them.
                    data.writeTypedList(list);
                    if (!this.mRemote.transact(22, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().queryPalmRecord(startTime, endTime, offset, count, list);
                    }
                    reply.readException();
                    int result = reply.readInt();
                    // Refills the caller's list in place from the reply using ZkPalmLogBean's
                    // CREATOR, so the list itself carries the query output.
                    reply.readTypedList(list, ZkPalmLogBean.CREATOR);
                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // com.quanetia.edk.palm.lib.IPalmAidlInterface
            public boolean isPalmInitialized() throws RemoteException {
                boolean initialized = false;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.quanetia.edk.palm.lib.IPalmAidlInterface");
                    if (!this.mRemote.transact(23, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().isPalmInitialized();
                    }
                    reply.readException();
                    // Any nonzero int counts as true, matching the 1 or 0 the Stub writes.
                    if (reply.readInt() != 0) {
                        initialized = true;
                    }
                    return initialized;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // com.quanetia.edk.palm.lib.IPalmAidlInterface
            public int queryPalmList(int offset, int count, List<ZkPalmTemplateBean> list) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.quanetia.edk.palm.lib.IPalmAidlInterface");
                    data.writeInt(offset);
                    data.writeInt(count);
                    data.writeTypedList(list);
                    if (!this.mRemote.transact(24, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().queryPalmList(offset, count, list);
                    }
                    reply.readException();
                    int result = reply.readInt();
                    // Refills the caller's list in place with ZkPalmTemplateBean items from the
                    // reply.
                    reply.readTypedList(list, ZkPalmTemplateBean.CREATOR);
                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }

        /**
         * Setting a fallback is one-time: the check for an existing value runs before the null
         * check. So null returns false while nothing is set, but throws once a value exists. For
         * example, setDefaultImpl(a) returns true, and a second call with a or with null throws
         * IllegalStateException.
         */
        public static boolean setDefaultImpl(IPalmAidlInterface impl) {
            if (Proxy.sDefaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            } else if (impl == null) {
                return false;
            } else {
                Proxy.sDefaultImpl = impl;
                return true;
            }
        }

        /**
         * Returns null until setDefaultImpl succeeds, and each Proxy method checks for null before
         * using it.
         */
        public static IPalmAidlInterface getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }
    }

    /**
     * Implements every method with no remote call: int methods return 0, result objects and
     * getVersion return null, isPalmInitialized returns false, and the void methods do nothing. It
     * can serve as the setDefaultImpl fallback or as a base that overrides only some methods.
     */
    public static class Default implements IPalmAidlInterface {
        @Override
        public int addPalmLog(String id, String info) throws RemoteException {
            return 0;
        }

        @Override
        public int addTemplate(String id, byte[] template) throws RemoteException {
            return 0;
        }

        @Override
        public IBinder asBinder() {
            // Returns null because this object is not backed by a binder, so it cannot be passed
            // across processes.
            return null;
        }

        @Override
        public int clear() throws RemoteException {
            return 0;
        }

        @Override
        public int deleteTemplate(String id) throws RemoteException {
            return 0;
        }

        @Override
        public int deleteTemplate2Db(String id) throws RemoteException {
            return 0;
        }

        @Override
        public ZkPalmDetectResult detect(int type, ParcelFileDescriptor image, int length) throws RemoteException {
            return null;
        }

        @Override
        public ZkPalmExtractResultEx extract(int type, ZkPalmDetectResult detectResult) throws RemoteException {
            return null;
        }

        @Override
        public ZkPalmExtractResultEx extractFromRawImage(ParcelFileDescriptor image, int length) throws RemoteException {
            return null;
        }

        @Override
        public int free() throws RemoteException {
            return 0;
        }

        @Override
        public int getCount() throws RemoteException {
            return 0;
        }

        @Override
        public int getDbCount() throws RemoteException {
            return 0;
        }

        @Override
        public String getVersion() throws RemoteException {
            return null;
        }

        @Override
        public int identify(byte[] template, String[] result) throws RemoteException {
            return 0;
        }

        @Override
        public void init(int first, int second) throws RemoteException {
        }

        @Override
        public int insertTemplate2Db(String id, byte[] template) throws RemoteException {
            return 0;
        }

        @Override
        public boolean isPalmInitialized() throws RemoteException {
            return false;
        }

        @Override
        public int mergeRegTemplate(byte[] templates, int count, byte[] mergedTemplate) throws RemoteException {
            // Leaves mergedTemplate untouched, so the caller's buffer keeps whatever it held
            // before the call.
            return 0;
        }

        @Override
        public int queryPalmList(int offset, int count, List<ZkPalmTemplateBean> list) throws RemoteException {
            return 0;
        }

        @Override
        public int queryPalmRecord(String startTime, String endTime, int offset, int count, List<ZkPalmLogBean> list) throws RemoteException {
            return 0;
        }

        @Override
        public void removePalmRemoteStateListener(IPalmStateListener listener) throws RemoteException {
        }

        @Override
        public void setLicenseData(int type, byte[] data) throws RemoteException {
        }

        @Override
        public void setPalmRemoteStateListener(IPalmStateListener listener) throws RemoteException {
        }

        @Override
        public int verify(byte[] template, String id) throws RemoteException {
            return 0;
        }

        @Override
        public int verifyTemplate(byte[] template1, byte[] template2) throws RemoteException {
            return 0;
        }
    }
}
