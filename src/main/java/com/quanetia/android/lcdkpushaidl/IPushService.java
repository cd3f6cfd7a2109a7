/*
 * Defines a Binder remote-call contract whose calls carry attendance punches, user records,
 * biometric templates, photos and server responses, plus start, stop, enable and status queries.
 * Callers get an implementation through Stub.asInterface. Inside the service's own process the
 * local object is used directly. Otherwise a Proxy writes each call into a Parcel: first the
 * DESCRIPTOR token, then the arguments in declared order, tagged with a transaction code.
 * Stub.onTransact on the service side reads them back in that same order, runs the abstract method
 * and writes an exception header and any result. Both sides share the codes, the argument order
 * and the 1/0 encoding of booleans, so any change must touch the Proxy writer and the onTransact
 * reader together.
 */
package com.quanetia.android.lcdkpushaidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

//*****************************************************************************
// interface:	IPushService
//
/// <summary>
/// push service interface
/// </summary>
/// 
//*****************************************************************************
public interface IPushService extends IInterface
{
	/**
	 * Every Proxy request starts with this token and onTransact checks it, and the Stub
	 * constructor registers under it so asInterface can find a same-process object; both processes
	 * must use the identical string or every call fails the token check.
	 */
	String DESCRIPTOR = "com.quanetia.android.lcdkpushaidl.IPushService";

	/**
	 * Every argument crosses the process boundary by position, not by name; the boolean is sent as
	 * an int where any nonzero value reads back as true.
	 */
	void start(String serverUrl, String deviceSN, int pushMask, boolean enable) throws RemoteException;
	void stop() throws RemoteException;
	boolean isRunning() throws RemoteException;
	boolean isBioPhotoSupported() throws RemoteException;
	void setEnabled(boolean enabled) throws RemoteException;
	void syncronize() throws RemoteException;
	boolean isEnabled() throws RemoteException;
	void updateServer(String serverUrl, int pushMask, boolean enable) throws RemoteException;
	/**
	 * Seven values go out as string, long, int and then four strings; because the four trailing
	 * strings share one type, swapping two of them would not be caught by any type check.
	 */
	boolean postPunch(String userSN, long verifyTime, int status, String pin, String internalSN, String xName, String xValue) throws RemoteException;
	boolean postPunches(AttendanceRecord[] records) throws RemoteException;
	boolean postPunchPhoto(String userSN, long verifyTime, byte[] photo) throws RemoteException;
	boolean postPunchPhotos(AttendancePhoto[] records) throws RemoteException;
	boolean postUser(String userSN, String userName, String verifyPwd, String verifyCardNo, String reserved) throws RemoteException;
	boolean postUsers(User[] records) throws RemoteException;
	boolean postFingerPrint(String userSN, int index, String fingerPrintTemplate) throws RemoteException;
	boolean postFingerPrints(FingerPrint[] templates) throws RemoteException;
	boolean postFinger(String userSN, int index, String hack) throws RemoteException;
	boolean postUnifiedTemplate(String userSN, String backupNumber, int fingerIndex, String fingerTemplate) throws RemoteException;
	boolean postUnifiedTemplates(UnifiedTemplate[] templates) throws RemoteException;
	boolean postFace(String userSN, String faceTemplate) throws RemoteException;
	boolean postPalm(String userSN, int index, String palmTemplate) throws RemoteException;
	boolean postUserPic(String userSN, String photoName, String photoPath) throws RemoteException;
	boolean postUserPics(UserPhoto[] userPhotos) throws RemoteException;
	boolean postUserPicBytes(String photoName, String photoFilePath, byte[] photoBuffer) throws RemoteException;
	boolean postBioPhoto(String userSN, String photoName, long uploadDateTime, String photoPath) throws RemoteException;
	boolean postBioPhotoBytes(String photoName, String photoFilePath, long uploadDateTime, byte[] photoBuffer) throws RemoteException;
	boolean postBioPhotos(BioPhoto[] bioPhotos) throws RemoteException;
	/**
	 * A null response is allowed: it crosses as a single 0 marker written by
	 * _Parcel.writeTypedObject and arrives as null.
	 */
	void postResponse(PushResponse response) throws RemoteException;
	void postResponses(PushResponse[] response) throws RemoteException;
	void onNewTimer(int clock) throws RemoteException;
	/**
	 * The listener crosses as a Binder object rather than as data, so the service receives a
	 * handle it can call back through, or null when null was passed.
	 */
	void setStatusListener(ICallbackStatus listenable) throws RemoteException;
	ICallbackStatus getStatusListener() throws RemoteException;
	/**
	 * The state crosses as a raw int; the calls shown here do no mapping or range check on it.
	 */
	int getState() throws RemoteException;
	boolean areUnsentItems() throws RemoteException;
	void clearUnsentItems() throws RemoteException;

	/**
	 * Service-side base: a service subclasses this, implements the abstract methods, and hands the
	 * instance out as its IBinder; incoming calls arrive in onTransact and are dispatched to those
	 * methods.
	 */
	abstract class Stub extends Binder implements IPushService
	{
		/**
		 * Codes start at 1, which equals IBinder.FIRST_CALL_TRANSACTION, so every call code falls
		 * inside the range where onTransact enforces the interface token; renumbering any code
		 * breaks peers built with the old numbering, while appending new codes after 35 keeps
		 * existing ones working.
		 */
		static final int TRANSACTION_start = 1;
		static final int TRANSACTION_stop = 2;
		static final int TRANSACTION_isRunning = 3;
		static final int TRANSACTION_isBioPhotoSupported = 4;
		static final int TRANSACTION_setEnabled = 5;
		static final int TRANSACTION_syncronize = 6;
		static final int TRANSACTION_isEnabled = 7;
		static final int TRANSACTION_updateServer = 8;
		static final int TRANSACTION_postPunch = 9;
		static final int TRANSACTION_postPunches = 10;
		static final int TRANSACTION_postPunchPhoto = 11;
		static final int TRANSACTION_postPunchPhotos = 12;
		static final int TRANSACTION_postUser = 13;
		static final int TRANSACTION_postUsers = 14;
		static final int TRANSACTION_postFingerPrint = 15;
		static final int TRANSACTION_postFingerPrints = 16;
		static final int TRANSACTION_postFinger = 17;
		static final int TRANSACTION_postUnifiedTemplate = 18;
		static final int TRANSACTION_postUnifiedTemplates = 19;
		static final int TRANSACTION_postFace = 20;
		static final int TRANSACTION_postPalm = 21;
		static final int TRANSACTION_postUserPic = 22;
		static final int TRANSACTION_postUserPics = 23;
		static final int TRANSACTION_postUserPicBytes = 24;
		static final int TRANSACTION_postBioPhoto = 25;
		static final int TRANSACTION_postBioPhotoBytes = 26;
		static final int TRANSACTION_postBioPhotos = 27;
		static final int TRANSACTION_postResponse = 28;
		static final int TRANSACTION_postResponses = 29;
		static final int TRANSACTION_onNewTimer = 30;
		static final int TRANSACTION_setStatusListener = 31;
		static final int TRANSACTION_getStatusListener = 32;
		static final int TRANSACTION_getState = 33;
		static final int TRANSACTION_areUnsentItems = 34;
		static final int TRANSACTION_clearUnsentItems = 35;

		public Stub()
		{
			// Registering this object under DESCRIPTOR makes queryLocalInterface return it when
			// the binder is used in the same process, which is how asInterface avoids marshalling
			// for local callers.
			this.attachInterface(this, DESCRIPTOR);
		}

		/**
		 * Turns a raw IBinder into an IPushService, choosing between the local object and a
		 * marshalling Proxy.
		 */
		public static com.quanetia.android.lcdkpushaidl.IPushService asInterface(IBinder obj)
		{
			// A null binder, such as one from a failed bind, yields null rather than a Proxy
			// around nothing.
			if (obj == null)
				return null;
			
			// queryLocalInterface returns non-null only for a binder that lives in this process
			// and was attached under DESCRIPTOR; the instanceof check guards against some other
			// type registered under the same string.
			IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			if (iin != null && iin instanceof com.quanetia.android.lcdkpushaidl.IPushService)
			{
				return ((com.quanetia.android.lcdkpushaidl.IPushService)iin);
			}
			// A remote binder gets a fresh Proxy on each call; nothing is cached, so two calls
			// return distinct Proxy objects over the same binder.
			return new com.quanetia.android.lcdkpushaidl.IPushService.Stub.Proxy(obj);
		}
		
		@Override public IBinder asBinder()
		{
			return this;
		}
		
		/**
		 * Returns true once a known code is handled; each case must read arguments in exactly the
		 * order the matching Proxy method wrote them, since a Parcel holds no field names.
		 */
		@Override public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException
		{
			String descriptor = DESCRIPTOR;
			// Only application call codes carry the token; system codes such as
			// INTERFACE_TRANSACTION arrive without one and must skip the check. enforceInterface
			// throws a SecurityException when the token differs from DESCRIPTOR.
			if (code >= IBinder.FIRST_CALL_TRANSACTION && code <= IBinder.LAST_CALL_TRANSACTION)
			{
				data.enforceInterface(descriptor);
			}
			
			switch (code)
			{
				// Answers a remote getInterfaceDescriptor query with the descriptor string and
				// performs no call.
				case INTERFACE_TRANSACTION:
				{
					reply.writeString(descriptor);
					return true;
				}
				case TRANSACTION_start:
				{
					// Reads serverUrl, deviceSN, pushMask and then an int for enable; the Proxy
					// writes 1 for true, so 0 != 1 rebuilds true and a written 0 rebuilds false.
					start(data.readString(), data.readString(), data.readInt(),
							0 != data.readInt());
					// The no-exception header must come before any result, because the Proxy calls
					// readException before reading a value; an exception thrown by start skips
					// this line and is handled by Binder's transaction machinery instead.
					reply.writeNoException();
					return true;
				}
				case TRANSACTION_stop:
				{
					stop();
					reply.writeNoException();
					return true;
				}
				case TRANSACTION_isRunning:
				{
					// Booleans go back as 1 or 0, matching the Proxy's 0 != readInt() decoding.
					final boolean _result = isRunning();
					reply.writeNoException();
					reply.writeInt(_result ? 1 : 0);
					return true;
				}
				case TRANSACTION_isBioPhotoSupported:
				{
					final boolean _result = isBioPhotoSupported();
					reply.writeNoException();
					reply.writeInt(_result ? 1 : 0);
					return true;
				}
				case TRANSACTION_setEnabled:
				{
					// A single int carries the flag; any nonzero value enables.
					setEnabled(0 != data.readInt());
					reply.writeNoException();
					return true;
				}
				case TRANSACTION_syncronize:
				{
					syncronize();
					reply.writeNoException();
					return true;
				}
				case TRANSACTION_isEnabled:
				{
					final boolean _result = isEnabled();
					reply.writeNoException();
					reply.writeInt(_result ? 1 : 0);
					return true;
				}
				case TRANSACTION_updateServer:
				{
					// Same layout as start minus deviceSN: string, int, then boolean-as-int.
					updateServer(data.readString(), data.readInt(),
							0 != data.readInt());
					reply.writeNoException();
					return true;
				}
				case TRANSACTION_postPunch:
				{
					// Reads string, long, int and then four strings in the order the Proxy wrote
					// them.
					final boolean _result = postPunch(data.readString(), data.readLong(),
							data.readInt(), data.readString(),
							data.readString(), data.readString(),
							data.readString());
					reply.writeNoException();
					reply.writeInt(_result ? 1 : 0);
					return true;
				}
				case TRANSACTION_postPunches:
				{
					// createTypedArray returns null when the Proxy wrote a null array (length -1),
					// so implementations receive either null or an array rebuilt element by
					// element through CREATOR.
					final boolean _result = postPunches(data.createTypedArray(AttendanceRecord.CREATOR));
					reply.writeNoException();
					reply.writeInt(_result ? 1 : 0);
					return true;
				}
				case TRANSACTION_postPunchPhoto:
				{
					// createByteArray likewise yields null for a null buffer and a new copy
					// otherwise.
					final boolean _result = postPunchPhoto(data.readString(), data.readLong(),
							data.createByteArray());
					reply.writeNoException();
					reply.writeInt(_result ? 1 : 0);
					return true;
				}
				case TRANSACTION_postPunchPhotos:
				{
					final boolean _result = postPunchPhotos(data.createTypedArray(AttendancePhoto.CREATOR));
					reply.writeNoException();
					reply.writeInt(_result ? 1 : 0);
					return true;
				}
				case TRANSACTION_postUser:
				{
					// Five strings in the order userSN, userName, verifyPwd, verifyCardNo,
					// reserved.
					final boolean _result = postUser(data.readString(), data.readString(),
							data.readString(), data.readString(),
							data.readString());
					reply.writeNoException();
					reply.writeInt(_result ? 1 : 0);
					return true;
				}
				case TRANSACTION_postUsers:
				{
					final boolean _result = postUsers(data.createTypedArray(User.CREATOR));
					reply.writeNoException();
					reply.writeInt(_result ? 1 : 0);
					return true;
				}
				case TRANSACTION_postFingerPrint:
				{
					// Uses the same string, int, string layout as postFinger and postPalm; only
					// the transaction code tells the three apart.
					final boolean _result = postFingerPrint(data.readString(), data.readInt(),
							data.readString());
					reply.writeNoException();
					reply.writeInt(_result ? 1 : 0);
					return true;
				}
				case TRANSACTION_postFingerPrints:
				{
					final boolean _result = postFingerPrints(data.createTypedArray(FingerPrint.CREATOR));
					reply.writeNoException();
					reply.writeInt(_result ? 1 : 0);
					return true;
				}
				case TRANSACTION_postFinger:
				{
					final boolean _result = postFinger(data.readString(), data.readInt(),
							data.readString());
					reply.writeNoException();
					reply.writeInt(_result ? 1 : 0);
					return true;
				}
				case TRANSACTION_postUnifiedTemplate:
				{
					// Layout here is string, string, int, string; the int is third, unlike the
					// fingerprint calls where it is second.
					final boolean _result = postUnifiedTemplate(data.readString(), data.readString(),
							data.readInt(), data.readString());
					reply.writeNoException();
					reply.writeInt(_result ? 1 : 0);
					return true;
				}
				case TRANSACTION_postUnifiedTemplates:
				{
					final boolean _result = postUnifiedTemplates(data.createTypedArray(UnifiedTemplate.CREATOR));
					reply.writeNoException();
					reply.writeInt(_result ? 1 : 0);
					return true;
				}
				case TRANSACTION_postFace:
				{
					// Two strings only: the user serial and the face template.
					final boolean _result = postFace(data.readString(), data.readString());
					reply.writeNoException();
					reply.writeInt(_result ? 1 : 0);
					return true;
				}
				case TRANSACTION_postPalm:
				{
					final boolean _result = postPalm(data.readString(), data.readInt(),
							data.readString());
					reply.writeNoException();
					reply.writeInt(_result ? 1 : 0);
					return true;
				}
				case TRANSACTION_postUserPic:
				{
					// Three strings: user serial, photo name and path; only the path crosses, not
					// the file contents.
					final boolean _result = postUserPic(data.readString(), data.readString(),
							data.readString());
					reply.writeNoException();
					reply.writeInt(_result ? 1 : 0);
					return true;
				}
				case TRANSACTION_postUserPics:
				{
					final boolean _result = postUserPics(data.createTypedArray(UserPhoto.CREATOR));
					reply.writeNoException();
					reply.writeInt(_result ? 1 : 0);
					return true;
				}
				case TRANSACTION_postUserPicBytes:
				{
					// Name and path strings followed by the photo bytes, which may arrive as null.
					final boolean _result = postUserPicBytes(data.readString(), data.readString(),
							data.createByteArray());
					reply.writeNoException();
					reply.writeInt(_result ? 1 : 0);
					return true;
				}
				case TRANSACTION_postBioPhoto:
				{
					// The long timestamp sits third, between the name and the path strings.
					final boolean _result = postBioPhoto(data.readString(), data.readString(),
							data.readLong(), data.readString());
					reply.writeNoException();
					reply.writeInt(_result ? 1 : 0);
					return true;
				}
				case TRANSACTION_postBioPhotoBytes:
				{
					// Name, path, long timestamp, then bytes; the same order must be kept by the
					// Proxy writer.
					final boolean _result = postBioPhotoBytes(data.readString(), data.readString(),
							data.readLong(), data.createByteArray());
					reply.writeNoException();
					reply.writeInt(_result ? 1 : 0);
					return true;
				}
				case TRANSACTION_postBioPhotos:
				{
					final boolean _result = postBioPhotos(data.createTypedArray(BioPhoto.CREATOR));
					reply.writeNoException();
					reply.writeInt(_result ? 1 : 0);
					return true;
				}
				case TRANSACTION_postResponse:
				{
					// Unlike the array calls, a single PushResponse is preceded by a presence int
					// that _Parcel.readTypedObject consumes, giving null when the Proxy sent 0.
					postResponse(com.quanetia.android.lcdkpushaidl.IPushService._Parcel.readTypedObject(data,
							PushResponse.CREATOR));
					reply.writeNoException();
					return true;
				}
				case TRANSACTION_postResponses:
				{
					// An array of responses uses the typed-array length prefix instead of a
					// presence int.
					postResponses(data.createTypedArray(PushResponse.CREATOR));
					reply.writeNoException();
					return true;
				}
				case TRANSACTION_onNewTimer:
				{
					// The clock value is passed through as a plain int.
					onNewTimer(data.readInt());
					reply.writeNoException();
					return true;
				}
				case TRANSACTION_setStatusListener:
				{
					// The received binder is wrapped by ICallbackStatus.Stub.asInterface, so a
					// listener from another process becomes a proxy and a null binder becomes a
					// null listener.
					setStatusListener(com.quanetia.android.lcdkpushaidl.ICallbackStatus.Stub.asInterface(data.readStrongBinder()));
					reply.writeNoException();
					return true;
				}
				case TRANSACTION_getStatusListener:
				{
					final ICallbackStatus _result = getStatusListener();
					reply.writeNoException();
					// writeStrongInterface sends the listener's binder, or null when no listener
					// is set, which the Proxy turns back into an ICallbackStatus.
					reply.writeStrongInterface(_result);
					return true;
				}
				case TRANSACTION_getState:
				{
					final int _result = getState();
					reply.writeNoException();
					// The state value is sent unchanged as an int.
					reply.writeInt(_result);
					return true;
				}
				case TRANSACTION_areUnsentItems:
				{
					final boolean _result = areUnsentItems();
					reply.writeNoException();
					// Returns 1 when areUnsentItems reports true and 0 otherwise.
					reply.writeInt(_result ? 1 : 0);
					return true;
				}
				case TRANSACTION_clearUnsentItems:
				{
					// No result follows the header; the Proxy reads only the exception status.
					clearUnsentItems();
					reply.writeNoException();
					return true;
				}
				default:
				{
					// Unknown codes fall to Binder.onTransact, which handles the system codes it
					// knows and returns false for the rest.
					return super.onTransact(code, data, reply, flags);
				}
			}
		}
		
		private static class Proxy implements com.quanetia.android.lcdkpushaidl.IPushService
		{
			/**
			 * The remote binder every call is sent through; it is set once in the constructor and
			 * never replaced.
			 */
			private IBinder mRemote;

			Proxy(IBinder remote)
			{
				mRemote = remote;
			}

			/**
			 * Returning the remote binder means passing this Proxy into another Binder call sends
			 * the original service binder, not a wrapper.
			 */
			public IBinder asBinder()
			{
				return mRemote;
			}

			/**
			 * Answers from the local constant without a round trip to the service.
			 */
			public String getInterfaceDescriptor()
			{
				return DESCRIPTOR;
			}

			public void start(String serverUrl, String deviceSN, int pushMask, boolean enable) throws RemoteException
			{
				// Parcels come from a shared pool, so each one obtained here must be recycled in
				// the finally block.
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try
				{
					// The token goes first because onTransact checks it before reading any
					// argument.
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeString(serverUrl);
					data.writeString(deviceSN);
					data.writeInt(pushMask);
					data.writeInt(((enable)?(1):(0)));
					// Flags 0 makes the call two-way: the caller blocks until onTransact finishes,
					// and transact throws a RemoteException such as DeadObjectException if the
					// service process has died.
					mRemote.transact(com.quanetia.android.lcdkpushaidl.IPushService.Stub.TRANSACTION_start, data, reply, 0);
					// readException consumes the header written by writeNoException and rethrows
					// an exception the service sent back; void calls read nothing further.
					reply.readException();
				}
				finally
				{
					// Recycling runs even when transact or readException throws; in methods with a
					// return value the result is read before this block runs.
					reply.recycle();
					data.recycle();
				}
			}

			public void stop() throws RemoteException
			{
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try
				{
					data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(com.quanetia.android.lcdkpushaidl.IPushService.Stub.TRANSACTION_stop, data, reply, 0);
					reply.readException();
				}
				finally
				{
					reply.recycle();
					data.recycle();
				}
			}

			public boolean isRunning() throws RemoteException
			{
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try
				{
					data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(com.quanetia.android.lcdkpushaidl.IPushService.Stub.TRANSACTION_isRunning, data, reply, 0);
					reply.readException();
					// Any nonzero reply int means true, matching the 1/0 the stub writes.
					return 0 != reply.readInt();
				}
				finally
				{
					reply.recycle();
					data.recycle();
				}
			}

			public boolean isBioPhotoSupported() throws RemoteException
			{
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try
				{
					data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(com.quanetia.android.lcdkpushaidl.IPushService.Stub.TRANSACTION_isBioPhotoSupported, data, reply, 0);
					reply.readException();
					return 0 != reply.readInt();
				}
				finally
				{
					reply.recycle();
					data.recycle();
				}
			}

			public void setEnabled(boolean enabled) throws RemoteException
			{
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try
				{
					data.writeInterfaceToken(DESCRIPTOR);
					// true is sent as 1 and false as 0.
					data.writeInt(((enabled)?(1):(0)));
					mRemote.transact(com.quanetia.android.lcdkpushaidl.IPushService.Stub.TRANSACTION_setEnabled, data, reply, 0);
					reply.readException();
				}
				finally
				{
					reply.recycle();
					data.recycle();
				}
			}

			public void syncronize() throws RemoteException
			{
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try
				{
					data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(com.quanetia.android.lcdkpushaidl.IPushService.Stub.TRANSACTION_syncronize, data, reply, 0);
					reply.readException();
				}
				finally
				{
					reply.recycle();
					data.recycle();
				}
			}

			public boolean isEnabled() throws RemoteException
			{
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try
				{
					data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(com.quanetia.android.lcdkpushaidl.IPushService.Stub.TRANSACTION_isEnabled, data, reply, 0);
					reply.readException();
					return 0 != reply.readInt();
				}
				finally
				{
					reply.recycle();
					data.recycle();
				}
			}

			public void updateServer(String serverUrl, int pushMask, boolean enable) throws RemoteException
			{
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try
				{
					data.writeInterfaceToken(DESCRIPTOR);
					// Order must stay serverUrl, pushMask, enable to match the updateServer case
					// in onTransact.
					data.writeString(serverUrl);
					data.writeInt(pushMask);
					data.writeInt(((enable)?(1):(0)));
					mRemote.transact(com.quanetia.android.lcdkpushaidl.IPushService.Stub.TRANSACTION_updateServer, data, reply, 0);
					reply.readException();
				}
				finally
				{
					reply.recycle();
					data.recycle();
				}
			}

			public boolean postPunch(String userSN, long verifyTime, int status, String pin, String internalSN, String xName, String xValue) throws RemoteException
			{
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try
				{
					data.writeInterfaceToken(DESCRIPTOR);
					// Write order string, long, int, string, string, string, string mirrors the
					// reads in onTransact.
					data.writeString(userSN);
					data.writeLong(verifyTime);
					data.writeInt(status);
					data.writeString(pin);
					data.writeString(internalSN);
					data.writeString(xName);
					data.writeString(xValue);
					mRemote.transact(com.quanetia.android.lcdkpushaidl.IPushService.Stub.TRANSACTION_postPunch, data, reply, 0);
					reply.readException();
					return 0 != reply.readInt();
				}
				finally
				{
					reply.recycle();
					data.recycle();
				}
			}

			public boolean postPunches(AttendanceRecord[] records) throws RemoteException
			{
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try
				{
					data.writeInterfaceToken(DESCRIPTOR);
					// writeTypedArray writes -1 for a null array, or the length followed by each
					// element through writeToParcel with flags 0.
					data.writeTypedArray(records, 0);
					mRemote.transact(com.quanetia.android.lcdkpushaidl.IPushService.Stub.TRANSACTION_postPunches, data, reply, 0);
					reply.readException();
					return 0 != reply.readInt();
				}
				finally
				{
					reply.recycle();
					data.recycle();
				}
			}

			/**
			 * Values are matched by position, so these three arguments arrive where the interface
			 * declares userSN, verifyTime and photo.
			 */
			public boolean postPunchPhoto(String photoName, long updateDateTime, byte[] photoBuffer) throws RemoteException
			{
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try
				{
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeString(photoName);
					data.writeLong(updateDateTime);
					// A null buffer is written as length -1 and arrives as null on the service
					// side.
					data.writeByteArray(photoBuffer);
					mRemote.transact(com.quanetia.android.lcdkpushaidl.IPushService.Stub.TRANSACTION_postPunchPhoto, data, reply, 0);
					reply.readException();
					return 0 != reply.readInt();
				}
				finally
				{
					reply.recycle();
					data.recycle();
				}
			}

			public boolean postPunchPhotos(AttendancePhoto[] records) throws RemoteException
			{
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try
				{
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeTypedArray(records, 0);
					mRemote.transact(com.quanetia.android.lcdkpushaidl.IPushService.Stub.TRANSACTION_postPunchPhotos, data, reply, 0);
					reply.readException();
					return 0 != reply.readInt();
				}
				finally
				{
					reply.recycle();
					data.recycle();
				}
			}

			public boolean postUser(String userSN, String userName, String verifyPwd, String verifyCardNo, String reserved) throws RemoteException
			{
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try
				{
					// All five strings, including reserved, must be written even when empty, or
					// the reads that follow shift out of place.
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeString(userSN);
					data.writeString(userName);
					data.writeString(verifyPwd);
					data.writeString(verifyCardNo);
					data.writeString(reserved);
					mRemote.transact(com.quanetia.android.lcdkpushaidl.IPushService.Stub.TRANSACTION_postUser, data, reply, 0);
					reply.readException();
					return 0 != reply.readInt();
				}
				finally
				{
					reply.recycle();
					data.recycle();
				}
			}

			public boolean postUsers(User[] records) throws RemoteException
			{
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try
				{
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeTypedArray(records, 0);
					mRemote.transact(com.quanetia.android.lcdkpushaidl.IPushService.Stub.TRANSACTION_postUsers, data, reply, 0);
					reply.readException();
					return 0 != reply.readInt();
				}
				finally
				{
					reply.recycle();
					data.recycle();
				}
			}

			public boolean postFingerPrint(String userSN, int index, String fingerPrintTemplate) throws RemoteException
			{
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try
				{
					// Same token-first pattern as the other calls, using underscored local names.
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(userSN);
					_data.writeInt(index);
					_data.writeString(fingerPrintTemplate);
					mRemote.transact(com.quanetia.android.lcdkpushaidl.IPushService.Stub.TRANSACTION_postFingerPrint, _data, _reply, 0);
					_reply.readException();
					return 0 != _reply.readInt();
				}
				finally
				{
					_reply.recycle();
					_data.recycle();
				}
			}

			public boolean postFingerPrints(FingerPrint[] templates) throws RemoteException
			{
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try
				{
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeTypedArray(templates, 0);
					mRemote.transact(com.quanetia.android.lcdkpushaidl.IPushService.Stub.TRANSACTION_postFingerPrints, data, reply, 0);
					reply.readException();
					return 0 != reply.readInt();
				}
				finally
				{
					reply.recycle();
					data.recycle();
				}
			}

			public boolean postFinger(String userSN, int index, String hack) throws RemoteException
			{
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try
				{
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(userSN);
					_data.writeInt(index);
					// The third string is written as given, with the same layout as
					// postFingerPrint.
					_data.writeString(hack);
					mRemote.transact(com.quanetia.android.lcdkpushaidl.IPushService.Stub.TRANSACTION_postFinger, _data, _reply, 0);
					_reply.readException();
					return 0 != _reply.readInt();
				}
				finally
				{
					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public boolean postUnifiedTemplate(String userSN, String backupNumber, int fingerIndex, String fingerTemplate) throws RemoteException
			{
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try
				{
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(userSN);
					// backupNumber is a string sent before the int fingerIndex, matching the reads
					// in onTransact.
					_data.writeString(backupNumber);
					_data.writeInt(fingerIndex);
					_data.writeString(fingerTemplate);
					mRemote.transact(com.quanetia.android.lcdkpushaidl.IPushService.Stub.TRANSACTION_postUnifiedTemplate, _data, _reply, 0);
					_reply.readException();
					return 0 != _reply.readInt();
				}
				finally
				{
					_reply.recycle();
					_data.recycle();
				}
			}

			public boolean postUnifiedTemplates(UnifiedTemplate[] templates) throws RemoteException
			{
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try
				{
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeTypedArray(templates, 0);
					mRemote.transact(com.quanetia.android.lcdkpushaidl.IPushService.Stub.TRANSACTION_postUnifiedTemplates, data, reply, 0);
					reply.readException();
					return 0 != reply.readInt();
				}
				finally
				{
					reply.recycle();
					data.recycle();
				}
			}

			public boolean postFace(String userSN, String faceTemplate) throws RemoteException
			{
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try
				{
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(userSN);
					// Only two strings follow the token for this call.
					_data.writeString(faceTemplate);
					mRemote.transact(com.quanetia.android.lcdkpushaidl.IPushService.Stub.TRANSACTION_postFace, _data, _reply, 0);
					_reply.readException();
					return 0 != _reply.readInt();
				}
				finally
				{
					_reply.recycle();
					_data.recycle();
				}
			}

			public boolean postPalm(String userSN, int index, String palmTemplate) throws RemoteException
			{
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try
				{
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(userSN);
					// The int index goes between the two strings, as in postFingerPrint.
					_data.writeInt(index);
					_data.writeString(palmTemplate);
					mRemote.transact(com.quanetia.android.lcdkpushaidl.IPushService.Stub.TRANSACTION_postPalm, _data, _reply, 0);
					_reply.readException();
					return 0 != _reply.readInt();
				}
				finally
				{
					_reply.recycle();
					_data.recycle();
				}
			}

			public boolean postUserPic(String userSN, String photoName, String photoPath) throws RemoteException
			{
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try
				{
					data.writeInterfaceToken(DESCRIPTOR);
					// Sends three strings; the stub receives the path text only.
					data.writeString(userSN);
					data.writeString(photoName);
					data.writeString(photoPath);
					mRemote.transact(com.quanetia.android.lcdkpushaidl.IPushService.Stub.TRANSACTION_postUserPic, data, reply, 0);
					reply.readException();
					return 0 != reply.readInt();
				}
				finally
				{
					reply.recycle();
					data.recycle();
				}
			}

			public boolean postUserPics(UserPhoto[] userPhotos) throws RemoteException
			{
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try
				{
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeTypedArray(userPhotos, 0);
					mRemote.transact(com.quanetia.android.lcdkpushaidl.IPushService.Stub.TRANSACTION_postUserPics, data, reply, 0);
					reply.readException();
					return 0 != reply.readInt();
				}
				finally
				{
					reply.recycle();
					data.recycle();
				}
			}

			public boolean postUserPicBytes(String photoName, String photoFilePath, byte[] photoBuffer) throws RemoteException
			{
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try
				{
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeString(photoName);
					// The buffer goes last so the stub's createByteArray reads it after both
					// strings.
					data.writeString(photoFilePath);
					data.writeByteArray(photoBuffer);
					mRemote.transact(com.quanetia.android.lcdkpushaidl.IPushService.Stub.TRANSACTION_postUserPicBytes, data, reply, 0);
					reply.readException();
					return 0 != reply.readInt();
				}
				finally
				{
					reply.recycle();
					data.recycle();
				}
			}

			public boolean postBioPhoto(String userSN, String photoName, long uploadDateTime, String photoPath) throws RemoteException
			{
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try
				{
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeString(userSN);
					data.writeString(photoName);
					// The long timestamp is written third, between photoName and photoPath.
					data.writeLong(uploadDateTime);
					data.writeString(photoPath);
					mRemote.transact(com.quanetia.android.lcdkpushaidl.IPushService.Stub.TRANSACTION_postBioPhoto, data, reply, 0);
					reply.readException();
					return 0 != reply.readInt();
				}
				finally
				{
					reply.recycle();
					data.recycle();
				}
			}

			public boolean postBioPhotoBytes(String photoName, String photoFilePath, long uploadDateTime, byte[] photoBuffer) throws RemoteException
			{
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try
				{
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeString(photoName);
					data.writeString(photoFilePath);
					// The timestamp precedes the buffer here, unlike postUserPicBytes, which has
					// no timestamp.
					data.writeLong(uploadDateTime);
					data.writeByteArray(photoBuffer);
					mRemote.transact(com.quanetia.android.lcdkpushaidl.IPushService.Stub.TRANSACTION_postBioPhotoBytes, data, reply, 0);
					reply.readException();
					return 0 != reply.readInt();
				}
				finally
				{
					reply.recycle();
					data.recycle();
				}
			}

			public boolean postBioPhotos(BioPhoto[] bioPhotos) throws RemoteException
			{
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try
				{
					data.writeInterfaceToken(DESCRIPTOR);
					// Null arrays are allowed and arrive as null.
					data.writeTypedArray(bioPhotos, 0);
					mRemote.transact(com.quanetia.android.lcdkpushaidl.IPushService.Stub.TRANSACTION_postBioPhotos, data, reply, 0);
					reply.readException();
					return 0 != reply.readInt();
				}
				finally
				{
					reply.recycle();
					data.recycle();
				}
			}

			public void postResponse(PushResponse response) throws RemoteException
			{
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try
				{
					data.writeInterfaceToken(DESCRIPTOR);
					// The presence marker is written before the object so readTypedObject on the
					// service side can tell null from a real response.
					com.quanetia.android.lcdkpushaidl.IPushService._Parcel.writeTypedObject(data, response, 0);
					mRemote.transact(com.quanetia.android.lcdkpushaidl.IPushService.Stub.TRANSACTION_postResponse, data, reply, 0);
					reply.readException();
				}
				finally
				{
					reply.recycle();
					data.recycle();
				}
			}

			public void postResponses(PushResponse[] response) throws RemoteException
			{
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try
				{
					data.writeInterfaceToken(DESCRIPTOR);
					// Uses the typed-array length prefix, so no separate presence marker is
					// written.
					data.writeTypedArray(response, 0);
					mRemote.transact(com.quanetia.android.lcdkpushaidl.IPushService.Stub.TRANSACTION_postResponses, data, reply, 0);
					reply.readException();
				}
				finally
				{
					reply.recycle();
					data.recycle();
				}
			}

			public void onNewTimer(int clock) throws RemoteException
			{
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try
				{
					data.writeInterfaceToken(DESCRIPTOR);
					// The clock int is the only argument.
					data.writeInt(clock);
					mRemote.transact(com.quanetia.android.lcdkpushaidl.IPushService.Stub.TRANSACTION_onNewTimer, data, reply, 0);
					reply.readException();
				}
				finally
				{
					reply.recycle();
					data.recycle();
				}
			}

			public void setStatusListener(ICallbackStatus listenable) throws RemoteException
			{
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try
				{
					_data.writeInterfaceToken(DESCRIPTOR);
					// writeStrongInterface writes the listener's binder, or null for a null
					// listener, so the service can call the listener's own process directly.
					_data.writeStrongInterface(listenable);
					mRemote.transact(com.quanetia.android.lcdkpushaidl.IPushService.Stub.TRANSACTION_setStatusListener, _data, _reply, 0);
					_reply.readException();
				}
				finally
				{
					_reply.recycle();
					_data.recycle();
				}
			}

			public ICallbackStatus getStatusListener() throws RemoteException
			{
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try
				{
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(com.quanetia.android.lcdkpushaidl.IPushService.Stub.TRANSACTION_getStatusListener, _data, _reply, 0);
					_reply.readException();
					// The returned binder is wrapped by ICallbackStatus.Stub.asInterface: it is
					// the local object when the listener lives in this process, a proxy otherwise,
					// and null when no listener is set.
					return com.quanetia.android.lcdkpushaidl.ICallbackStatus.Stub.asInterface(_reply.readStrongBinder());
				}
				finally
				{
					_reply.recycle();
					_data.recycle();
				}
			}

			public int getState() throws RemoteException
			{
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try
				{
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(com.quanetia.android.lcdkpushaidl.IPushService.Stub.TRANSACTION_getState, _data, _reply, 0);
					_reply.readException();
					// Returns the raw int without translation.
					return _reply.readInt();
				}
				finally
				{
					_reply.recycle();
					_data.recycle();
				}
			}

			public boolean areUnsentItems() throws RemoteException
			{
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try
				{
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(com.quanetia.android.lcdkpushaidl.IPushService.Stub.TRANSACTION_areUnsentItems, _data, _reply, 0);
					_reply.readException();
					// Nonzero means true, matching the 1/0 the stub writes.
					return (0 != _reply.readInt());
				}
				finally
				{
					_reply.recycle();
					_data.recycle();
				}
			}

			public void clearUnsentItems() throws RemoteException
			{
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try
				{
					_data.writeInterfaceToken(DESCRIPTOR);
					// Nothing is read after readException because the call returns no value.
					mRemote.transact(com.quanetia.android.lcdkpushaidl.IPushService.Stub.TRANSACTION_clearUnsentItems, _data, _reply, 0);
					_reply.readException();
				}
				finally
				{
					_reply.recycle();
					_data.recycle();
				}
			}
		}
	}
	
	/**
	 * Helpers for a single nullable Parcelable, which the typed-array methods do not cover; the
	 * reader and writer must be used as a pair.
	 */
	static class _Parcel
	{
		/**
		 * Reads the presence int: nonzero builds the object from the following bytes through the
		 * creator, and 0 returns null without reading anything else.
		 */
		private static <T> T readTypedObject(Parcel parcel, Parcelable.Creator<T> c)
		{
			if (0 != parcel.readInt())
			{
				return c.createFromParcel(parcel);
			}
			else
			{
				return null;
			}
		}
		
		/**
		 * Example: a non-null response writes 1 and then its own fields, while null writes a
		 * single 0; readTypedObject depends on that leading int.
		 */
		private static <T extends Parcelable> void writeTypedObject(Parcel parcel, T t, int parcelableFlags)
		{
			if (null != t)
			{
				parcel.writeInt(1);
				t.writeToParcel(parcel, parcelableFlags);
			}
			else
			{
				parcel.writeInt(0);
			}
		}
	}

	// No-op implementation
	class Default implements IPushService
	{
		/**
		 * Reports no unsent items, so callers see nothing to flush.
		 */
		@Override public boolean areUnsentItems() throws RemoteException
		{
			return false;
		}

		/**
		 * With no binder, this object cannot be passed across a process boundary.
		 */
		@Override public IBinder asBinder()
		{
			return null;
		}

		@Override public void clearUnsentItems() throws RemoteException
		{
		}

		/**
		 * 0 is returned in place of any real state.
		 */
		@Override public int getState() throws RemoteException
		{
			return 0;
		}

		/**
		 * No listener is ever reported.
		 */
		@Override public ICallbackStatus getStatusListener() throws RemoteException
		{
			return null;
		}

		@Override public boolean isBioPhotoSupported() throws RemoteException
		{
			return false;
		}

		@Override public boolean isEnabled() throws RemoteException
		{
			return false;
		}

		@Override public boolean isRunning() throws RemoteException
		{
			return false;
		}

		@Override public void onNewTimer(int clock) throws RemoteException
		{
		}

		/**
		 * Every post method here returns false, so a caller checking the result treats each upload
		 * as failed.
		 */
		@Override public boolean postBioPhoto(String userSN, String photoName, long uploadDateTime, String photoPath) throws RemoteException
		{
			return false;
		}

		@Override public boolean postBioPhotoBytes(String photoName, String photoFilePath, long uploadDateTime, byte[] photoBuffer) throws RemoteException
		{
			return false;
		}

		@Override public boolean postBioPhotos(BioPhoto[] bioPhotos) throws RemoteException
		{
			return false;
		}

		@Override public boolean postFace(String userSN, String faceTemplate) throws RemoteException
		{
			return false;
		}

		@Override public boolean postFinger(String userSN, int index, String hack) throws RemoteException
		{
			return false;
		}

		@Override public boolean postFingerPrint(String userSN, int index, String fingerPrintTemplate) throws RemoteException
		{
			return false;
		}

		@Override public boolean postFingerPrints(FingerPrint[] templates) throws RemoteException
		{
			return false;
		}

		@Override public boolean postPalm(String userSN, int index, String palmTemplate) throws RemoteException
		{
			return false;
		}

		@Override public boolean postPunch(String userSN, long verifyTime, int status, String pin, String internalSN, String xName, String xValue) throws RemoteException
		{
			return false;
		}

		@Override public boolean postPunchPhoto(String userSN, long verifyTime, byte[] photo) throws RemoteException
		{
			return false;
		}

		@Override public boolean postPunchPhotos(AttendancePhoto[] records) throws RemoteException
		{
			return false;
		}

		@Override public boolean postPunches(AttendanceRecord[] records) throws RemoteException
		{
			return false;
		}

		/**
		 * Response calls are accepted and dropped.
		 */
		@Override public void postResponse(PushResponse response) throws RemoteException
		{
		}

		@Override public void postResponses(PushResponse[] response) throws RemoteException
		{
		}

		@Override public boolean postUnifiedTemplate(String userSN, String backupNumber, int fingerIndex, String fingerTemplate) throws RemoteException
		{
			return false;
		}

		@Override public boolean postUnifiedTemplates(UnifiedTemplate[] templates) throws RemoteException
		{
			return false;
		}

		@Override public boolean postUser(String userSN, String userName, String verifyPwd, String verifyCardNo, String reserved) throws RemoteException
		{
			return false;
		}

		@Override public boolean postUserPic(String userSN, String photoName, String photoPath) throws RemoteException
		{
			return false;
		}

		@Override public boolean postUserPicBytes(String photoName, String photoFilePath, byte[] photoBuffer) throws RemoteException
		{
			return false;
		}

		@Override public boolean postUserPics(UserPhoto[] userPhotos) throws RemoteException
		{
			return false;
		}

		@Override public boolean postUsers(User[] records) throws RemoteException
		{
			return false;
		}

		@Override public void setEnabled(boolean enabled) throws RemoteException
		{
		}

		@Override public void setStatusListener(ICallbackStatus listenable) throws RemoteException
		{
		}

		/**
		 * All arguments are ignored; no server or device state is kept.
		 */
		@Override public void start(String serverUrl, String deviceSN, int pushMask, boolean enable) throws RemoteException
		{
		}

		@Override public void stop() throws RemoteException
		{
		}

		@Override public void syncronize() throws RemoteException
		{
		}

		/**
		 * Server changes are ignored, so isEnabled and isRunning still return false afterwards.
		 */
		@Override public void updateServer(String serverUrl, int pushMask, boolean enable) throws RemoteException
		{
		}
	}
}
