/*
 * Marshals a callback interface over Android binder. A holder of an IBinder gets an
 * ICallbackStatus from Stub.asInterface: the Stub object itself when it lives in the same process,
 * a Proxy otherwise. Each Proxy method writes the interface token and its arguments into a pooled
 * Parcel, sends them under a numbered transaction code, waits, checks readException and then reads
 * any result. On the receiving side, Stub.onTransact checks the token, maps the code back to the
 * abstract method, reads the arguments in the same order and writes the result after
 * writeNoException. Proxy and Stub share only DESCRIPTOR, the transaction numbers and each
 * method's argument order, so all three must change together.
 */
package com.quanetia.android.lcdkpushaidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

//*****************************************************************************
// interface:	ICallbackStatus
//
/// <summary>
/// Callback the app registers with the push service (IPushService.setStatusListener): the service
/// reports its connection state, hands on the push server's commands and asks the terminal's data.
/// </summary>
//*****************************************************************************
public interface ICallbackStatus extends IInterface
{
	/**
	 * The Proxy writes this token first in every request, and onTransact checks it with
	 * enforceInterface. The Stub also registers itself under this name, and INTERFACE_TRANSACTION
	 * replies with it, so a peer built with a different string fails the check and its calls
	 * throw.
	 */
	String DESCRIPTOR = "com.quanetia.android.lcdkpushaidl.ICallbackStatus";

	/**
	 * The status arrives as a plain int; the marshalling copies the 32-bit value and gives it no
	 * meaning.
	 */
	void onChangeConnectionStatus(int status) throws RemoteException;
	/**
	 * On the wire the order is the sn string, the period long, then enabled as an int 1 or 0.
	 */
	void onServiceConnected(String sn, long period, boolean enabled) throws RemoteException;
	void onServiceDisconnected() throws RemoteException;
	/**
	 * The caller gets an answer back from this method, so a remote caller blocks until the
	 * implementation returns.
	 */
	boolean isCommsEnabled() throws RemoteException;
	/**
	 * The clear, reboot, set-option and query callbacks all send the command id as their first
	 * string, and the Stub reads it before any other argument.
	 */
	void onClearBioData(String cmdId) throws RemoteException;
	void onClearData(String cmdId) throws RemoteException;
	void onClearLog(String cmdId) throws RemoteException;
	void onClearPhoto(String cmdId) throws RemoteException;
	/**
	 * The enrolment object may be null: it travels behind an int presence flag rather than always
	 * being written.
	 */
	void onEnrollFingerPrint(String cmdId, RemoteFingerprintEnroll finger) throws RemoteException;
	void onEnrollCardNumber(String cmdId, RemoteCardEnroll card) throws RemoteException;
	void onSetOption(String cmdId, String key, String value) throws RemoteException;
	void onTimeZoneSync(String timeZoneId) throws RemoteException;
	/**
	 * This sync callback returns an int; the Stub writes it after writeNoException and the Proxy
	 * reads it after readException.
	 */
	int onTimeSync(long timestamp) throws RemoteException;
	void onReboot(String cmdId) throws RemoteException;
	/**
	 * Of the request callbacks, only the attendance-record one carries a second long, to, written
	 * right after timestamp. Each of the others carries a single long.
	 */
	void onRequestAttendanceRecordsFromTimeStampSync(long timestamp, long to) throws RemoteException;
	void onRequestAttendancePhotosFromTimeStampSync(long timestamp) throws RemoteException;
	void onRequestUsersFromTimeStampSync(long timestamp) throws RemoteException;
	void onRequestUserPicturesFromTimeStampSync(long timestamp) throws RemoteException;
	void onRequestFingerPrintsFromTimeStampSync(long timestamp) throws RemoteException;
	void onRequestBioDataFromTimeStampSync(long timestamp) throws RemoteException;
	/**
	 * Every update and delete callback receives a typed array. A null array on the sending side
	 * arrives as null and an empty one as an empty array, so an implementation can receive either.
	 */
	void onUpdateUsers(User[] users) throws RemoteException;
	void onUpdateUnifiedTemplates(UnifiedTemplate[] templates) throws RemoteException;
	void onUpdateFingerprints(FingerPrint[] fingerprints) throws RemoteException;
	void onUpdateFaces(Face[] faces) throws RemoteException;
	void onUpdatePalms(Palm[] palms) throws RemoteException;
	void onUpdateBioPhotos(BioPhoto[] biophotos) throws RemoteException;
	void onUpdateMessages(ShortMessage[] messages) throws RemoteException;
	void onUpdatePersonalMessages(PersonalShortMessage[] personalMessages) throws RemoteException;
	void onUpdateWorkCodes(WorkCode[] workcodes) throws RemoteException;
	void onUpdateUserPhotos(UserPhoto[] images) throws RemoteException;
	void onUpdateAccessGroups(AccessGroup[] items) throws RemoteException;
	void onUpdateAccessTimePeriods(AccessTimePeriod[] items) throws RemoteException;
	void onUpdateAccessHolidays(AccessHoliday[] items) throws RemoteException;
	void onUpdateShortcutKeys(ShortcutKey[] items) throws RemoteException;
	/**
	 * The delete callbacks use the same element types and CREATOR fields as the matching update
	 * callbacks; only the transaction code tells the two apart.
	 */
	void onDeleteUsers(User[] users) throws RemoteException;
	void onDeleteUnifiedTemplates(UnifiedTemplate[] templates) throws RemoteException;
	void onDeleteFingerprints(FingerPrint[] fingerprints) throws RemoteException;
	void onDeleteFaces(Face[] faces) throws RemoteException;
	void onDeletePalms(Palm[] palms) throws RemoteException;
	void onDeleteBioPhotos(BioPhoto[] biophotos) throws RemoteException;
	void onDeleteMessages(ShortMessage[] messages) throws RemoteException;
	void onDeletePersonalMessages(PersonalShortMessage[] personalMessages) throws RemoteException;
	void onDeleteWorkCodes(WorkCode[] workcodes) throws RemoteException;
	void onDeleteUserPhotos(UserPhoto[] images) throws RemoteException;
	/**
	 * from and to are written in that order after cmdId. Both are longs, so a swap at one end
	 * alone would go undetected and the range would arrive reversed.
	 */
	void onQueryAttendanceRecords(String cmdId, long from, long to) throws RemoteException;
	void onQueryAttendancePhotos(String cmdId, long from, long to) throws RemoteException;
	void onQueryFingerprints(String cmdId, String pin, String fingerId) throws RemoteException;
	/**
	 * Four strings in the order cmdId, type, pin, no. Because they share one type, a reordering on
	 * one side would pass unnoticed and shift the values into the wrong parameters.
	 */
	void onQueryUnifiedTemplates(String cmdId, String type, String pin, String no) throws RemoteException;
	void onQueryUsers(String cmdId, String pin) throws RemoteException;
	/**
	 * Receives a command that has no dedicated callback: its id, its name and the raw text, in
	 * that order.
	 */
	void onUnknownCommand(String cmdId, String cmdName, String rawCmd) throws RemoteException;
	/**
	 * The methods from here on take no argument; each value the implementation returns travels
	 * back in the reply parcel.
	 */
	String getFirmwareVersion() throws RemoteException;
	int getUsersCount() throws RemoteException;
	int getFingerPrintsCount() throws RemoteException;
	int getFacesCount() throws RemoteException;
	int getPalmsCount() throws RemoteException;
	int getRequiredFacesCount() throws RemoteException;
	int getAttendanceRecordsCount() throws RemoteException;
	String getFingerprintVersionAlgorihm() throws RemoteException;
	String getFaceVersionAlgorihm() throws RemoteException;
	String getPalmVersionAlgorihm() throws RemoteException;
	String getIpAddress() throws RemoteException;
	/**
	 * Boolean answers cross as int 1 for true and 0 for false, and any non-zero int reads back as
	 * true.
	 */
	boolean isFingerPrintSupported() throws RemoteException;
	boolean isPalmDetectionSupported() throws RemoteException;
	boolean isFaceDetectionSupported() throws RemoteException;
	boolean isUserPhotoSupported() throws RemoteException;
	String getIpServer() throws RemoteException;
	int getPort() throws RemoteException;
	boolean isHttps() throws RemoteException;

	/**
	 * The app extends this class; the service calls it through the Proxy, or directly when both
	 * live in one process.
	 */
	abstract class Stub extends Binder implements ICallbackStatus
	{
		/**
		 * Each code is FIRST_CALL_TRANSACTION plus the method's position in the interface, 0
		 * through 67 for its 68 methods. Proxy and Stub must give a method the same number, or a
		 * call runs a different method on the other side.
		 */
		static final int TRANSACTION_onChangeConnectionStatus = IBinder.FIRST_CALL_TRANSACTION + 0;
		static final int TRANSACTION_onServiceConnected = IBinder.FIRST_CALL_TRANSACTION + 1;
		static final int TRANSACTION_onServiceDisconnected = IBinder.FIRST_CALL_TRANSACTION + 2;
		static final int TRANSACTION_isCommsEnabled = IBinder.FIRST_CALL_TRANSACTION + 3;
		static final int TRANSACTION_onClearBioData = IBinder.FIRST_CALL_TRANSACTION + 4;
		static final int TRANSACTION_onClearData = IBinder.FIRST_CALL_TRANSACTION + 5;
		static final int TRANSACTION_onClearLog = IBinder.FIRST_CALL_TRANSACTION + 6;
		static final int TRANSACTION_onClearPhoto = IBinder.FIRST_CALL_TRANSACTION + 7;
		static final int TRANSACTION_onEnrollFingerPrint = IBinder.FIRST_CALL_TRANSACTION + 8;
		static final int TRANSACTION_onEnrollCardNumber = IBinder.FIRST_CALL_TRANSACTION + 9;
		static final int TRANSACTION_onSetOption = IBinder.FIRST_CALL_TRANSACTION + 10;
		static final int TRANSACTION_onTimeZoneSync = IBinder.FIRST_CALL_TRANSACTION + 11;
		static final int TRANSACTION_onTimeSync = IBinder.FIRST_CALL_TRANSACTION + 12;
		static final int TRANSACTION_onReboot = IBinder.FIRST_CALL_TRANSACTION + 13;
		/**
		 * Offset 14 is the one request callback with two long arguments; its code and layout
		 * differ from the single-long requests that follow.
		 */
		static final int TRANSACTION_onRequestAttendanceRecordsFromTimeStampSync = IBinder.FIRST_CALL_TRANSACTION + 14;
		static final int TRANSACTION_onRequestAttendancePhotosFromTimeStampSync = IBinder.FIRST_CALL_TRANSACTION + 15;
		static final int TRANSACTION_onRequestUsersFromTimeStampSync = IBinder.FIRST_CALL_TRANSACTION + 16;
		static final int TRANSACTION_onRequestUserPicturesFromTimeStampSync = IBinder.FIRST_CALL_TRANSACTION + 17;
		static final int TRANSACTION_onRequestFingerPrintsFromTimeStampSync = IBinder.FIRST_CALL_TRANSACTION + 18;
		static final int TRANSACTION_onRequestBioDataFromTimeStampSync = IBinder.FIRST_CALL_TRANSACTION + 19;
		/**
		 * Updates run from offset 20 to 33 and deletes from 34 to 43. The update block has four
		 * more entries than the delete block: access groups, time periods, holidays and shortcut
		 * keys.
		 */
		static final int TRANSACTION_onUpdateUsers = IBinder.FIRST_CALL_TRANSACTION + 20;
		static final int TRANSACTION_onUpdateUnifiedTemplates = IBinder.FIRST_CALL_TRANSACTION + 21;
		static final int TRANSACTION_onUpdateFingerprints = IBinder.FIRST_CALL_TRANSACTION + 22;
		static final int TRANSACTION_onUpdateFaces = IBinder.FIRST_CALL_TRANSACTION + 23;
		static final int TRANSACTION_onUpdatePalms = IBinder.FIRST_CALL_TRANSACTION + 24;
		static final int TRANSACTION_onUpdateBioPhotos = IBinder.FIRST_CALL_TRANSACTION + 25;
		static final int TRANSACTION_onUpdateMessages = IBinder.FIRST_CALL_TRANSACTION + 26;
		static final int TRANSACTION_onUpdatePersonalMessages = IBinder.FIRST_CALL_TRANSACTION + 27;
		static final int TRANSACTION_onUpdateWorkCodes = IBinder.FIRST_CALL_TRANSACTION + 28;
		static final int TRANSACTION_onUpdateUserPhotos = IBinder.FIRST_CALL_TRANSACTION + 29;
		static final int TRANSACTION_onUpdateAccessGroups = IBinder.FIRST_CALL_TRANSACTION + 30;
		static final int TRANSACTION_onUpdateAccessTimePeriods = IBinder.FIRST_CALL_TRANSACTION + 31;
		static final int TRANSACTION_onUpdateAccessHolidays = IBinder.FIRST_CALL_TRANSACTION + 32;
		static final int TRANSACTION_onUpdateShortcutKeys = IBinder.FIRST_CALL_TRANSACTION + 33;
		static final int TRANSACTION_onDeleteUsers = IBinder.FIRST_CALL_TRANSACTION + 34;
		static final int TRANSACTION_onDeleteUnifiedTemplates = IBinder.FIRST_CALL_TRANSACTION + 35;
		static final int TRANSACTION_onDeleteFingerprints = IBinder.FIRST_CALL_TRANSACTION + 36;
		static final int TRANSACTION_onDeleteFaces = IBinder.FIRST_CALL_TRANSACTION + 37;
		static final int TRANSACTION_onDeletePalms = IBinder.FIRST_CALL_TRANSACTION + 38;
		static final int TRANSACTION_onDeleteBioPhotos = IBinder.FIRST_CALL_TRANSACTION + 39;
		static final int TRANSACTION_onDeleteMessages = IBinder.FIRST_CALL_TRANSACTION + 40;
		static final int TRANSACTION_onDeletePersonalMessages = IBinder.FIRST_CALL_TRANSACTION + 41;
		static final int TRANSACTION_onDeleteWorkCodes = IBinder.FIRST_CALL_TRANSACTION + 42;
		static final int TRANSACTION_onDeleteUserPhotos = IBinder.FIRST_CALL_TRANSACTION + 43;
		/**
		 * Offsets 44 to 49 are the query and unknown-command callbacks, all led by a cmdId string.
		 */
		static final int TRANSACTION_onQueryAttendanceRecords = IBinder.FIRST_CALL_TRANSACTION + 44;
		static final int TRANSACTION_onQueryAttendancePhotos = IBinder.FIRST_CALL_TRANSACTION + 45;
		static final int TRANSACTION_onQueryFingerprints = IBinder.FIRST_CALL_TRANSACTION + 46;
		static final int TRANSACTION_onQueryUnifiedTemplates = IBinder.FIRST_CALL_TRANSACTION + 47;
		static final int TRANSACTION_onQueryUsers = IBinder.FIRST_CALL_TRANSACTION + 48;
		static final int TRANSACTION_onUnknownCommand = IBinder.FIRST_CALL_TRANSACTION + 49;
		/**
		 * Offsets 50 to 67 are the argument-free getters whose results come back in the reply.
		 */
		static final int TRANSACTION_getFirmwareVersion = IBinder.FIRST_CALL_TRANSACTION + 50;
		static final int TRANSACTION_getUsersCount = IBinder.FIRST_CALL_TRANSACTION + 51;
		static final int TRANSACTION_getFingerPrintsCount = IBinder.FIRST_CALL_TRANSACTION + 52;
		static final int TRANSACTION_getFacesCount = IBinder.FIRST_CALL_TRANSACTION + 53;
		static final int TRANSACTION_getPalmsCount = IBinder.FIRST_CALL_TRANSACTION + 54;
		static final int TRANSACTION_getRequiredFacesCount = IBinder.FIRST_CALL_TRANSACTION + 55;
		static final int TRANSACTION_getAttendanceRecordsCount = IBinder.FIRST_CALL_TRANSACTION + 56;
		static final int TRANSACTION_getFingerprintVersionAlgorihm = IBinder.FIRST_CALL_TRANSACTION + 57;
		static final int TRANSACTION_getFaceVersionAlgorihm = IBinder.FIRST_CALL_TRANSACTION + 58;
		static final int TRANSACTION_getPalmVersionAlgorihm = IBinder.FIRST_CALL_TRANSACTION + 59;
		static final int TRANSACTION_getIpAddress = IBinder.FIRST_CALL_TRANSACTION + 60;
		static final int TRANSACTION_isFingerPrintSupported = IBinder.FIRST_CALL_TRANSACTION + 61;
		static final int TRANSACTION_isPalmDetectionSupported = IBinder.FIRST_CALL_TRANSACTION + 62;
		static final int TRANSACTION_isFaceDetectionSupported = IBinder.FIRST_CALL_TRANSACTION + 63;
		static final int TRANSACTION_isUserPhotoSupported = IBinder.FIRST_CALL_TRANSACTION + 64;
		static final int TRANSACTION_getIpServer = IBinder.FIRST_CALL_TRANSACTION + 65;
		static final int TRANSACTION_getPort = IBinder.FIRST_CALL_TRANSACTION + 66;
		/**
		 * The highest code: FIRST_CALL_TRANSACTION is 1, so isHttps uses 1 + 67 = 68, well inside
		 * the range onTransact checks against LAST_CALL_TRANSACTION.
		 */
		static final int TRANSACTION_isHttps = IBinder.FIRST_CALL_TRANSACTION + 67;

		/**
		 * Creating a Stub makes it both the binder handed to the peer and the local implementation
		 * registered for DESCRIPTOR.
		 */
		public Stub()
		{
			// Without this registration, queryLocalInterface would find nothing and a same-process
			// caller would get a Proxy, paying for parcel marshalling on every call.
			this.attachInterface(this, DESCRIPTOR);
		}

		/**
		 * Turns any binder into an ICallbackStatus. Null gives null, a binder owned by this
		 * process gives the Stub itself, and any other binder gives a new Proxy on each call.
		 */
		public static ICallbackStatus asInterface(IBinder obj)
		{
			if (obj == null)
				return null;
			// Returns the object attached under DESCRIPTOR only when the binder lives in this
			// process. For a remote binder the result is null, so the instanceof test fails and a
			// Proxy is built.
			IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			if (iin instanceof ICallbackStatus)
				return (ICallbackStatus) iin;
			// A Proxy holds nothing but the binder, so several Proxies made by repeated calls can
			// point at the same remote object without conflict.
			return new Proxy(obj);
		}

		/**
		 * The Stub is itself the binder sent to the peer, so its own asBinder is just this object.
		 */
		@Override public IBinder asBinder()
		{
			return this;
		}

		/**
		 * Runs when a peer calls through a Proxy. It reads the arguments from data in the order
		 * the Proxy wrote them, fills reply, and returns true once it has handled a known code.
		 */
		@Override public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException
		{
			// A descriptor query is answered with the interface name before any token check,
			// because such a request carries no interface token.
			if (code == INTERFACE_TRANSACTION)
			{
				reply.writeString(DESCRIPTOR);
				return true;
			}
			// Only method codes are checked. enforceInterface reads the token the Proxy wrote
			// first, throws when it names another interface, and leaves data at the first
			// argument.
			if (code >= FIRST_CALL_TRANSACTION && code <= LAST_CALL_TRANSACTION)
				data.enforceInterface(DESCRIPTOR);
			// Every case below does the same steps: read the arguments, call the abstract method,
			// write the no-exception marker, then write the result if there is one.
			switch (code)
			{
				case TRANSACTION_onChangeConnectionStatus:
				{
					// The int the Proxy wrote is passed on unchanged; for example, a status of 2
					// sent by the peer arrives here as 2.
					onChangeConnectionStatus(data.readInt());
					reply.writeNoException();
					return true;
				}
				case TRANSACTION_onServiceConnected:
				{
					// Java evaluates arguments left to right, so these reads match the Proxy's
					// write order of string, long, int. The int becomes true for any non-zero
					// value: 1 gives true and 0 gives false.
					onServiceConnected(data.readString(), data.readLong(), data.readInt() != 0);
					reply.writeNoException();
					return true;
				}
				case TRANSACTION_onServiceDisconnected:
				{
					// No arguments follow the token, so nothing is read from data before the call.
					onServiceDisconnected();
					reply.writeNoException();
					return true;
				}
				case TRANSACTION_isCommsEnabled:
				{
					// The result is written after the no-exception marker because the Proxy reads
					// that marker first and the boolean only after it.
					final boolean _result = isCommsEnabled();
					reply.writeNoException();
					reply.writeInt(_result ? 1 : 0);
					return true;
				}
				case TRANSACTION_onClearBioData:
				{
					// cmdId is the only argument; a null the Proxy wrote reads back as null here.
					onClearBioData(data.readString());
					reply.writeNoException();
					return true;
				}
				case TRANSACTION_onClearData:
				{
					onClearData(data.readString());
					reply.writeNoException();
					return true;
				}
				case TRANSACTION_onClearLog:
				{
					onClearLog(data.readString());
					reply.writeNoException();
					return true;
				}
				case TRANSACTION_onClearPhoto:
				{
					onClearPhoto(data.readString());
					reply.writeNoException();
					return true;
				}
				case TRANSACTION_onEnrollFingerPrint:
				{
					// A presence flag comes before the payload. For flag 0 no fields follow and
					// null is passed; otherwise the CREATOR rebuilds the object from the bytes
					// after the flag.
					onEnrollFingerPrint(data.readString(), (data.readInt() != 0) ? RemoteFingerprintEnroll.CREATOR.createFromParcel(data) : null);
					reply.writeNoException();
					return true;
				}
				case TRANSACTION_onEnrollCardNumber:
				{
					// Same flag-then-fields layout as the fingerprint enrolment, with the CREATOR
					// of RemoteCardEnroll doing the read.
					onEnrollCardNumber(data.readString(), (data.readInt() != 0) ? RemoteCardEnroll.CREATOR.createFromParcel(data) : null);
					reply.writeNoException();
					return true;
				}
				case TRANSACTION_onSetOption:
				{
					// Three strings in the order cmdId, key, value. All are strings, so the order
					// is the only thing keeping them apart.
					onSetOption(data.readString(), data.readString(), data.readString());
					reply.writeNoException();
					return true;
				}
				case TRANSACTION_onTimeZoneSync:
				{
					// The time zone id is a single string; a null sent by the Proxy reaches the
					// implementation as null.
					onTimeZoneSync(data.readString());
					reply.writeNoException();
					return true;
				}
				case TRANSACTION_onTimeSync:
				{
					// The int the implementation returns is the only payload of the reply. For
					// example, a return of 0 is written as the int 0 right after the no-exception
					// marker.
					final int _result = onTimeSync(data.readLong());
					reply.writeNoException();
					reply.writeInt(_result);
					return true;
				}
				case TRANSACTION_onReboot:
				{
					onReboot(data.readString());
					reply.writeNoException();
					return true;
				}
				case TRANSACTION_onRequestAttendanceRecordsFromTimeStampSync:
				{
					// Two longs read in order: timestamp first, then to. Swapping these reads
					// would pass the range reversed, with no error.
					onRequestAttendanceRecordsFromTimeStampSync(data.readLong(), data.readLong());
					reply.writeNoException();
					return true;
				}
				case TRANSACTION_onRequestAttendancePhotosFromTimeStampSync:
				{
					// Each single-long request reads just its timestamp; no command id comes with
					// these requests.
					onRequestAttendancePhotosFromTimeStampSync(data.readLong());
					reply.writeNoException();
					return true;
				}
				case TRANSACTION_onRequestUsersFromTimeStampSync:
				{
					onRequestUsersFromTimeStampSync(data.readLong());
					reply.writeNoException();
					return true;
				}
				case TRANSACTION_onRequestUserPicturesFromTimeStampSync:
				{
					onRequestUserPicturesFromTimeStampSync(data.readLong());
					reply.writeNoException();
					return true;
				}
				case TRANSACTION_onRequestFingerPrintsFromTimeStampSync:
				{
					onRequestFingerPrintsFromTimeStampSync(data.readLong());
					reply.writeNoException();
					return true;
				}
				case TRANSACTION_onRequestBioDataFromTimeStampSync:
				{
					onRequestBioDataFromTimeStampSync(data.readLong());
					reply.writeNoException();
					return true;
				}
				case TRANSACTION_onUpdateUsers:
				{
					// createTypedArray reads the count the Proxy wrote and then one entry at a
					// time through User.CREATOR. A count of -1 yields a null array and 0 an empty
					// one.
					onUpdateUsers(data.createTypedArray(User.CREATOR));
					reply.writeNoException();
					return true;
				}
				case TRANSACTION_onUpdateUnifiedTemplates:
				{
					onUpdateUnifiedTemplates(data.createTypedArray(UnifiedTemplate.CREATOR));
					reply.writeNoException();
					return true;
				}
				case TRANSACTION_onUpdateFingerprints:
				{
					// FingerPrint.CREATOR rebuilds each entry by reading cmdId, pin, the Int index
					// and template in that order.
					onUpdateFingerprints(data.createTypedArray(FingerPrint.CREATOR));
					reply.writeNoException();
					return true;
				}
				case TRANSACTION_onUpdateFaces:
				{
					// Face.CREATOR reads cmdId, pin and template per entry, the same order Face
					// writes them.
					onUpdateFaces(data.createTypedArray(Face.CREATOR));
					reply.writeNoException();
					return true;
				}
				case TRANSACTION_onUpdatePalms:
				{
					onUpdatePalms(data.createTypedArray(Palm.CREATOR));
					reply.writeNoException();
					return true;
				}
				case TRANSACTION_onUpdateBioPhotos:
				{
					// BioPhoto.CREATOR reads cmdId, pin, type, the Int no, template and url per
					// entry.
					onUpdateBioPhotos(data.createTypedArray(BioPhoto.CREATOR));
					reply.writeNoException();
					return true;
				}
				case TRANSACTION_onUpdateMessages:
				{
					onUpdateMessages(data.createTypedArray(ShortMessage.CREATOR));
					reply.writeNoException();
					return true;
				}
				case TRANSACTION_onUpdatePersonalMessages:
				{
					onUpdatePersonalMessages(data.createTypedArray(PersonalShortMessage.CREATOR));
					reply.writeNoException();
					return true;
				}
				case TRANSACTION_onUpdateWorkCodes:
				{
					onUpdateWorkCodes(data.createTypedArray(WorkCode.CREATOR));
					reply.writeNoException();
					return true;
				}
				case TRANSACTION_onUpdateUserPhotos:
				{
					onUpdateUserPhotos(data.createTypedArray(UserPhoto.CREATOR));
					reply.writeNoException();
					return true;
				}
				case TRANSACTION_onUpdateAccessGroups:
				{
					// Access groups, time periods, holidays and shortcut keys have update codes
					// only; no delete case exists for them.
					onUpdateAccessGroups(data.createTypedArray(AccessGroup.CREATOR));
					reply.writeNoException();
					return true;
				}
				case TRANSACTION_onUpdateAccessTimePeriods:
				{
					onUpdateAccessTimePeriods(data.createTypedArray(AccessTimePeriod.CREATOR));
					reply.writeNoException();
					return true;
				}
				case TRANSACTION_onUpdateAccessHolidays:
				{
					onUpdateAccessHolidays(data.createTypedArray(AccessHoliday.CREATOR));
					reply.writeNoException();
					return true;
				}
				case TRANSACTION_onUpdateShortcutKeys:
				{
					onUpdateShortcutKeys(data.createTypedArray(ShortcutKey.CREATOR));
					reply.writeNoException();
					return true;
				}
				case TRANSACTION_onDeleteUsers:
				{
					// A delete decodes exactly like the matching update, so the implementation
					// receives full objects of the same type and must act on the code alone.
					onDeleteUsers(data.createTypedArray(User.CREATOR));
					reply.writeNoException();
					return true;
				}
				case TRANSACTION_onDeleteUnifiedTemplates:
				{
					onDeleteUnifiedTemplates(data.createTypedArray(UnifiedTemplate.CREATOR));
					reply.writeNoException();
					return true;
				}
				case TRANSACTION_onDeleteFingerprints:
				{
					// FingerPrint entries to delete are decoded with the same CREATOR as updates,
					// so they still carry index and template.
					onDeleteFingerprints(data.createTypedArray(FingerPrint.CREATOR));
					reply.writeNoException();
					return true;
				}
				case TRANSACTION_onDeleteFaces:
				{
					onDeleteFaces(data.createTypedArray(Face.CREATOR));
					reply.writeNoException();
					return true;
				}
				case TRANSACTION_onDeletePalms:
				{
					onDeletePalms(data.createTypedArray(Palm.CREATOR));
					reply.writeNoException();
					return true;
				}
				case TRANSACTION_onDeleteBioPhotos:
				{
					onDeleteBioPhotos(data.createTypedArray(BioPhoto.CREATOR));
					reply.writeNoException();
					return true;
				}
				case TRANSACTION_onDeleteMessages:
				{
					onDeleteMessages(data.createTypedArray(ShortMessage.CREATOR));
					reply.writeNoException();
					return true;
				}
				case TRANSACTION_onDeletePersonalMessages:
				{
					onDeletePersonalMessages(data.createTypedArray(PersonalShortMessage.CREATOR));
					reply.writeNoException();
					return true;
				}
				case TRANSACTION_onDeleteWorkCodes:
				{
					onDeleteWorkCodes(data.createTypedArray(WorkCode.CREATOR));
					reply.writeNoException();
					return true;
				}
				case TRANSACTION_onDeleteUserPhotos:
				{
					onDeleteUserPhotos(data.createTypedArray(UserPhoto.CREATOR));
					reply.writeNoException();
					return true;
				}
				case TRANSACTION_onQueryAttendanceRecords:
				{
					// cmdId, then from, then to, mirroring the Proxy's write order.
					onQueryAttendanceRecords(data.readString(), data.readLong(), data.readLong());
					reply.writeNoException();
					return true;
				}
				case TRANSACTION_onQueryAttendancePhotos:
				{
					// Same string-long-long layout as the attendance-record query; only the code
					// differs.
					onQueryAttendancePhotos(data.readString(), data.readLong(), data.readLong());
					reply.writeNoException();
					return true;
				}
				case TRANSACTION_onQueryFingerprints:
				{
					// Three strings: cmdId, pin and fingerId. A mismatched order would swap values
					// silently.
					onQueryFingerprints(data.readString(), data.readString(), data.readString());
					reply.writeNoException();
					return true;
				}
				case TRANSACTION_onQueryUnifiedTemplates:
				{
					// Four strings in the order cmdId, type, pin, no.
					onQueryUnifiedTemplates(data.readString(), data.readString(), data.readString(), data.readString());
					reply.writeNoException();
					return true;
				}
				case TRANSACTION_onQueryUsers:
				{
					// cmdId, then pin.
					onQueryUsers(data.readString(), data.readString());
					reply.writeNoException();
					return true;
				}
				case TRANSACTION_onUnknownCommand:
				{
					// cmdId, cmdName and rawCmd in that order, all passed through as text.
					onUnknownCommand(data.readString(), data.readString(), data.readString());
					reply.writeNoException();
					return true;
				}
				case TRANSACTION_getFirmwareVersion:
				{
					// A String result may be null: writeString records a null marker and the
					// Proxy's readString returns null.
					final String _result = getFirmwareVersion();
					reply.writeNoException();
					reply.writeString(_result);
					return true;
				}
				case TRANSACTION_getUsersCount:
				{
					// The count goes back as a single int; no range check is made on either side.
					final int _result = getUsersCount();
					reply.writeNoException();
					reply.writeInt(_result);
					return true;
				}
				case TRANSACTION_getFingerPrintsCount:
				{
					final int _result = getFingerPrintsCount();
					reply.writeNoException();
					reply.writeInt(_result);
					return true;
				}
				case TRANSACTION_getFacesCount:
				{
					final int _result = getFacesCount();
					reply.writeNoException();
					reply.writeInt(_result);
					return true;
				}
				case TRANSACTION_getPalmsCount:
				{
					final int _result = getPalmsCount();
					reply.writeNoException();
					reply.writeInt(_result);
					return true;
				}
				case TRANSACTION_getRequiredFacesCount:
				{
					// Returned the same way as the other counts: one int after the no-exception
					// marker.
					final int _result = getRequiredFacesCount();
					reply.writeNoException();
					reply.writeInt(_result);
					return true;
				}
				case TRANSACTION_getAttendanceRecordsCount:
				{
					final int _result = getAttendanceRecordsCount();
					reply.writeNoException();
					reply.writeInt(_result);
					return true;
				}
				case TRANSACTION_getFingerprintVersionAlgorihm:
				{
					// The algorithm version strings come back as text or null, exactly as the
					// implementation returns them.
					final String _result = getFingerprintVersionAlgorihm();
					reply.writeNoException();
					reply.writeString(_result);
					return true;
				}
				case TRANSACTION_getFaceVersionAlgorihm:
				{
					final String _result = getFaceVersionAlgorihm();
					reply.writeNoException();
					reply.writeString(_result);
					return true;
				}
				case TRANSACTION_getPalmVersionAlgorihm:
				{
					final String _result = getPalmVersionAlgorihm();
					reply.writeNoException();
					reply.writeString(_result);
					return true;
				}
				case TRANSACTION_getIpAddress:
				{
					// Like the other String getters, an empty or null address passes through
					// unchanged.
					final String _result = getIpAddress();
					reply.writeNoException();
					reply.writeString(_result);
					return true;
				}
				case TRANSACTION_isFingerPrintSupported:
				{
					// true is sent as 1 and false as 0; the Proxy turns any non-zero value back
					// into true.
					final boolean _result = isFingerPrintSupported();
					reply.writeNoException();
					reply.writeInt(_result ? 1 : 0);
					return true;
				}
				case TRANSACTION_isPalmDetectionSupported:
				{
					final boolean _result = isPalmDetectionSupported();
					reply.writeNoException();
					reply.writeInt(_result ? 1 : 0);
					return true;
				}
				case TRANSACTION_isFaceDetectionSupported:
				{
					final boolean _result = isFaceDetectionSupported();
					reply.writeNoException();
					reply.writeInt(_result ? 1 : 0);
					return true;
				}
				case TRANSACTION_isUserPhotoSupported:
				{
					final boolean _result = isUserPhotoSupported();
					reply.writeNoException();
					reply.writeInt(_result ? 1 : 0);
					return true;
				}
				case TRANSACTION_getIpServer:
				{
					// Server address as text; the port and the https flag come from the two
					// getters after it.
					final String _result = getIpServer();
					reply.writeNoException();
					reply.writeString(_result);
					return true;
				}
				case TRANSACTION_getPort:
				{
					// The port crosses as a plain int, with no range check on either side.
					final int _result = getPort();
					reply.writeNoException();
					reply.writeInt(_result);
					return true;
				}
				case TRANSACTION_isHttps:
				{
					final boolean _result = isHttps();
					reply.writeNoException();
					reply.writeInt(_result ? 1 : 0);
					return true;
				}
				// Codes not handled above, such as the platform's ping or dump requests, go to
				// Binder's default handling, which returns false for codes it does not know.
				default:
					return super.onTransact(code, data, reply, flags);
			}
		}

		private static class Proxy implements ICallbackStatus
		{
			/**
			 * The remote binder. Every call goes through it, and asBinder hands it back so the
			 * object can be passed on to another process again.
			 */
			private final IBinder mRemote;

			Proxy(IBinder remote)
			{
				mRemote = remote;
			}

			@Override public IBinder asBinder()
			{
				return mRemote;
			}

			/**
			 * Every Proxy method follows the same steps: token, arguments, transact with flags 0,
			 * readException, then any result.
			 */
			@Override public void onChangeConnectionStatus(int status) throws RemoteException
			{
				// Both parcels come from the platform pool and go back in the finally block, even
				// when transact or readException throws.
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try
				{
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeInt(status);
					// Flags 0 makes this a two-way call: the thread blocks until onTransact on the
					// other side has run the implementation and filled reply.
					mRemote.transact(TRANSACTION_onChangeConnectionStatus, data, reply, 0);
					// Rethrows here any exception the other side reported in the reply, so the
					// caller sees it as a local throw.
					reply.readException();
				}
				finally
				{
					reply.recycle();
					data.recycle();
				}
			}

			@Override public void onServiceConnected(String sn, long period, boolean enabled) throws RemoteException
			{
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try
				{
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeString(sn);
					data.writeLong(period);
					// true is sent as 1 and false as 0, which the Stub's != 0 test turns back into
					// the same boolean.
					data.writeInt(enabled ? 1 : 0);
					mRemote.transact(TRANSACTION_onServiceConnected, data, reply, 0);
					reply.readException();
				}
				finally
				{
					reply.recycle();
					data.recycle();
				}
			}

			@Override public void onServiceDisconnected() throws RemoteException
			{
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try
				{
					data.writeInterfaceToken(DESCRIPTOR);
					// Only the token is written; the Stub reads nothing more for this code.
					mRemote.transact(TRANSACTION_onServiceDisconnected, data, reply, 0);
					reply.readException();
				}
				finally
				{
					reply.recycle();
					data.recycle();
				}
			}

			@Override public boolean isCommsEnabled() throws RemoteException
			{
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try
				{
					data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(TRANSACTION_isCommsEnabled, data, reply, 0);
					reply.readException();
					// The boolean is read only after readException, matching the Stub's order of
					// no-exception marker then result.
					return reply.readInt() != 0;
				}
				finally
				{
					reply.recycle();
					data.recycle();
				}
			}

			@Override public void onClearBioData(String cmdId) throws RemoteException
			{
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try
				{
					data.writeInterfaceToken(DESCRIPTOR);
					// cmdId is the only payload after the token.
					data.writeString(cmdId);
					mRemote.transact(TRANSACTION_onClearBioData, data, reply, 0);
					reply.readException();
				}
				finally
				{
					reply.recycle();
					data.recycle();
				}
			}

			@Override public void onClearData(String cmdId) throws RemoteException
			{
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try
				{
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeString(cmdId);
					mRemote.transact(TRANSACTION_onClearData, data, reply, 0);
					reply.readException();
				}
				finally
				{
					reply.recycle();
					data.recycle();
				}
			}

			@Override public void onClearLog(String cmdId) throws RemoteException
			{
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try
				{
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeString(cmdId);
					mRemote.transact(TRANSACTION_onClearLog, data, reply, 0);
					reply.readException();
				}
				finally
				{
					reply.recycle();
					data.recycle();
				}
			}

			@Override public void onClearPhoto(String cmdId) throws RemoteException
			{
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try
				{
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeString(cmdId);
					mRemote.transact(TRANSACTION_onClearPhoto, data, reply, 0);
					reply.readException();
				}
				finally
				{
					reply.recycle();
					data.recycle();
				}
			}

			@Override public void onEnrollFingerPrint(String cmdId, RemoteFingerprintEnroll finger) throws RemoteException
			{
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try
				{
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeString(cmdId);
					// Example: with finger null the parcel holds the token, cmdId and a single 0.
					// With a value it holds 1 followed by whatever the object's writeToParcel
					// writes.
					if (finger != null) { data.writeInt(1); finger.writeToParcel(data, 0); } else { data.writeInt(0); }
					mRemote.transact(TRANSACTION_onEnrollFingerPrint, data, reply, 0);
					reply.readException();
				}
				finally
				{
					reply.recycle();
					data.recycle();
				}
			}

			@Override public void onEnrollCardNumber(String cmdId, RemoteCardEnroll card) throws RemoteException
			{
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try
				{
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeString(cmdId);
					// Same flag scheme for the card: 0 when it is absent, otherwise 1 and then the
					// card's own fields.
					if (card != null) { data.writeInt(1); card.writeToParcel(data, 0); } else { data.writeInt(0); }
					mRemote.transact(TRANSACTION_onEnrollCardNumber, data, reply, 0);
					reply.readException();
				}
				finally
				{
					reply.recycle();
					data.recycle();
				}
			}

			@Override public void onSetOption(String cmdId, String key, String value) throws RemoteException
			{
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try
				{
					data.writeInterfaceToken(DESCRIPTOR);
					// cmdId, key and value go out in the order the Stub reads them.
					data.writeString(cmdId);
					data.writeString(key);
					data.writeString(value);
					mRemote.transact(TRANSACTION_onSetOption, data, reply, 0);
					reply.readException();
				}
				finally
				{
					reply.recycle();
					data.recycle();
				}
			}

			@Override public void onTimeZoneSync(String timeZoneId) throws RemoteException
			{
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try
				{
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeString(timeZoneId);
					mRemote.transact(TRANSACTION_onTimeZoneSync, data, reply, 0);
					reply.readException();
				}
				finally
				{
					reply.recycle();
					data.recycle();
				}
			}

			@Override public int onTimeSync(long timestamp) throws RemoteException
			{
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try
				{
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeLong(timestamp);
					mRemote.transact(TRANSACTION_onTimeSync, data, reply, 0);
					reply.readException();
					// The int result is the single value in the reply after the exception header.
					return reply.readInt();
				}
				finally
				{
					reply.recycle();
					data.recycle();
				}
			}

			@Override public void onReboot(String cmdId) throws RemoteException
			{
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try
				{
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeString(cmdId);
					mRemote.transact(TRANSACTION_onReboot, data, reply, 0);
					reply.readException();
				}
				finally
				{
					reply.recycle();
					data.recycle();
				}
			}

			@Override public void onRequestAttendanceRecordsFromTimeStampSync(long timestamp, long to) throws RemoteException
			{
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try
				{
					data.writeInterfaceToken(DESCRIPTOR);
					// timestamp and then to, the order the Stub reads them.
					data.writeLong(timestamp);
					data.writeLong(to);
					mRemote.transact(TRANSACTION_onRequestAttendanceRecordsFromTimeStampSync, data, reply, 0);
					reply.readException();
				}
				finally
				{
					reply.recycle();
					data.recycle();
				}
			}

			@Override public void onRequestAttendancePhotosFromTimeStampSync(long timestamp) throws RemoteException
			{
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try
				{
					data.writeInterfaceToken(DESCRIPTOR);
					// A single long; this request carries no command id.
					data.writeLong(timestamp);
					mRemote.transact(TRANSACTION_onRequestAttendancePhotosFromTimeStampSync, data, reply, 0);
					reply.readException();
				}
				finally
				{
					reply.recycle();
					data.recycle();
				}
			}

			@Override public void onRequestUsersFromTimeStampSync(long timestamp) throws RemoteException
			{
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try
				{
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeLong(timestamp);
					mRemote.transact(TRANSACTION_onRequestUsersFromTimeStampSync, data, reply, 0);
					reply.readException();
				}
				finally
				{
					reply.recycle();
					data.recycle();
				}
			}

			@Override public void onRequestUserPicturesFromTimeStampSync(long timestamp) throws RemoteException
			{
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try
				{
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeLong(timestamp);
					mRemote.transact(TRANSACTION_onRequestUserPicturesFromTimeStampSync, data, reply, 0);
					reply.readException();
				}
				finally
				{
					reply.recycle();
					data.recycle();
				}
			}

			@Override public void onRequestFingerPrintsFromTimeStampSync(long timestamp) throws RemoteException
			{
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try
				{
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeLong(timestamp);
					mRemote.transact(TRANSACTION_onRequestFingerPrintsFromTimeStampSync, data, reply, 0);
					reply.readException();
				}
				finally
				{
					reply.recycle();
					data.recycle();
				}
			}

			@Override public void onRequestBioDataFromTimeStampSync(long timestamp) throws RemoteException
			{
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try
				{
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeLong(timestamp);
					mRemote.transact(TRANSACTION_onRequestBioDataFromTimeStampSync, data, reply, 0);
					reply.readException();
				}
				finally
				{
					reply.recycle();
					data.recycle();
				}
			}

			@Override public void onUpdateUsers(User[] users) throws RemoteException
			{
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try
				{
					data.writeInterfaceToken(DESCRIPTOR);
					// writeTypedArray writes the array length, -1 for a null array, and then each
					// element behind its own presence flag. The Stub's createTypedArray reverses
					// these steps.
					data.writeTypedArray(users, 0);
					mRemote.transact(TRANSACTION_onUpdateUsers, data, reply, 0);
					reply.readException();
				}
				finally
				{
					reply.recycle();
					data.recycle();
				}
			}

			@Override public void onUpdateUnifiedTemplates(UnifiedTemplate[] templates) throws RemoteException
			{
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try
				{
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeTypedArray(templates, 0);
					mRemote.transact(TRANSACTION_onUpdateUnifiedTemplates, data, reply, 0);
					reply.readException();
				}
				finally
				{
					reply.recycle();
					data.recycle();
				}
			}

			@Override public void onUpdateFingerprints(FingerPrint[] fingerprints) throws RemoteException
			{
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try
				{
					data.writeInterfaceToken(DESCRIPTOR);
					// For example, two fingerprints give a length of 2 followed by two groups of
					// cmdId, pin, index and template.
					data.writeTypedArray(fingerprints, 0);
					mRemote.transact(TRANSACTION_onUpdateFingerprints, data, reply, 0);
					reply.readException();
				}
				finally
				{
					reply.recycle();
					data.recycle();
				}
			}

			@Override public void onUpdateFaces(Face[] faces) throws RemoteException
			{
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try
				{
					data.writeInterfaceToken(DESCRIPTOR);
					// Each Face contributes cmdId, pin and template after its presence flag.
					data.writeTypedArray(faces, 0);
					mRemote.transact(TRANSACTION_onUpdateFaces, data, reply, 0);
					reply.readException();
				}
				finally
				{
					reply.recycle();
					data.recycle();
				}
			}

			@Override public void onUpdatePalms(Palm[] palms) throws RemoteException
			{
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try
				{
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeTypedArray(palms, 0);
					mRemote.transact(TRANSACTION_onUpdatePalms, data, reply, 0);
					reply.readException();
				}
				finally
				{
					reply.recycle();
					data.recycle();
				}
			}

			@Override public void onUpdateBioPhotos(BioPhoto[] biophotos) throws RemoteException
			{
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try
				{
					data.writeInterfaceToken(DESCRIPTOR);
					// Each BioPhoto writes six fields; an empty template with a url is sent as-is.
					data.writeTypedArray(biophotos, 0);
					mRemote.transact(TRANSACTION_onUpdateBioPhotos, data, reply, 0);
					reply.readException();
				}
				finally
				{
					reply.recycle();
					data.recycle();
				}
			}

			@Override public void onUpdateMessages(ShortMessage[] messages) throws RemoteException
			{
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try
				{
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeTypedArray(messages, 0);
					mRemote.transact(TRANSACTION_onUpdateMessages, data, reply, 0);
					reply.readException();
				}
				finally
				{
					reply.recycle();
					data.recycle();
				}
			}

			@Override public void onUpdatePersonalMessages(PersonalShortMessage[] personalMessages) throws RemoteException
			{
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try
				{
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeTypedArray(personalMessages, 0);
					mRemote.transact(TRANSACTION_onUpdatePersonalMessages, data, reply, 0);
					reply.readException();
				}
				finally
				{
					reply.recycle();
					data.recycle();
				}
			}

			@Override public void onUpdateWorkCodes(WorkCode[] workcodes) throws RemoteException
			{
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try
				{
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeTypedArray(workcodes, 0);
					mRemote.transact(TRANSACTION_onUpdateWorkCodes, data, reply, 0);
					reply.readException();
				}
				finally
				{
					reply.recycle();
					data.recycle();
				}
			}

			@Override public void onUpdateUserPhotos(UserPhoto[] images) throws RemoteException
			{
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try
				{
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeTypedArray(images, 0);
					mRemote.transact(TRANSACTION_onUpdateUserPhotos, data, reply, 0);
					reply.readException();
				}
				finally
				{
					reply.recycle();
					data.recycle();
				}
			}

			@Override public void onUpdateAccessGroups(AccessGroup[] items) throws RemoteException
			{
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try
				{
					data.writeInterfaceToken(DESCRIPTOR);
					// The four access and shortcut arrays use the same length-and-elements layout
					// as the other updates.
					data.writeTypedArray(items, 0);
					mRemote.transact(TRANSACTION_onUpdateAccessGroups, data, reply, 0);
					reply.readException();
				}
				finally
				{
					reply.recycle();
					data.recycle();
				}
			}

			@Override public void onUpdateAccessTimePeriods(AccessTimePeriod[] items) throws RemoteException
			{
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try
				{
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeTypedArray(items, 0);
					mRemote.transact(TRANSACTION_onUpdateAccessTimePeriods, data, reply, 0);
					reply.readException();
				}
				finally
				{
					reply.recycle();
					data.recycle();
				}
			}

			@Override public void onUpdateAccessHolidays(AccessHoliday[] items) throws RemoteException
			{
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try
				{
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeTypedArray(items, 0);
					mRemote.transact(TRANSACTION_onUpdateAccessHolidays, data, reply, 0);
					reply.readException();
				}
				finally
				{
					reply.recycle();
					data.recycle();
				}
			}

			@Override public void onUpdateShortcutKeys(ShortcutKey[] items) throws RemoteException
			{
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try
				{
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeTypedArray(items, 0);
					mRemote.transact(TRANSACTION_onUpdateShortcutKeys, data, reply, 0);
					reply.readException();
				}
				finally
				{
					reply.recycle();
					data.recycle();
				}
			}

			@Override public void onDeleteUsers(User[] users) throws RemoteException
			{
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try
				{
					data.writeInterfaceToken(DESCRIPTOR);
					// Deletes send whole objects, marshalled exactly as the matching update.
					data.writeTypedArray(users, 0);
					mRemote.transact(TRANSACTION_onDeleteUsers, data, reply, 0);
					reply.readException();
				}
				finally
				{
					reply.recycle();
					data.recycle();
				}
			}

			@Override public void onDeleteUnifiedTemplates(UnifiedTemplate[] templates) throws RemoteException
			{
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try
				{
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeTypedArray(templates, 0);
					mRemote.transact(TRANSACTION_onDeleteUnifiedTemplates, data, reply, 0);
					reply.readException();
				}
				finally
				{
					reply.recycle();
					data.recycle();
				}
			}

			@Override public void onDeleteFingerprints(FingerPrint[] fingerprints) throws RemoteException
			{
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try
				{
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeTypedArray(fingerprints, 0);
					mRemote.transact(TRANSACTION_onDeleteFingerprints, data, reply, 0);
					reply.readException();
				}
				finally
				{
					reply.recycle();
					data.recycle();
				}
			}

			@Override public void onDeleteFaces(Face[] faces) throws RemoteException
			{
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try
				{
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeTypedArray(faces, 0);
					mRemote.transact(TRANSACTION_onDeleteFaces, data, reply, 0);
					reply.readException();
				}
				finally
				{
					reply.recycle();
					data.recycle();
				}
			}

			@Override public void onDeletePalms(Palm[] palms) throws RemoteException
			{
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try
				{
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeTypedArray(palms, 0);
					mRemote.transact(TRANSACTION_onDeletePalms, data, reply, 0);
					reply.readException();
				}
				finally
				{
					reply.recycle();
					data.recycle();
				}
			}

			@Override public void onDeleteBioPhotos(BioPhoto[] biophotos) throws RemoteException
			{
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try
				{
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeTypedArray(biophotos, 0);
					mRemote.transact(TRANSACTION_onDeleteBioPhotos, data, reply, 0);
					reply.readException();
				}
				finally
				{
					reply.recycle();
					data.recycle();
				}
			}

			@Override public void onDeleteMessages(ShortMessage[] messages) throws RemoteException
			{
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try
				{
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeTypedArray(messages, 0);
					mRemote.transact(TRANSACTION_onDeleteMessages, data, reply, 0);
					reply.readException();
				}
				finally
				{
					reply.recycle();
					data.recycle();
				}
			}

			@Override public void onDeletePersonalMessages(PersonalShortMessage[] personalMessages) throws RemoteException
			{
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try
				{
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeTypedArray(personalMessages, 0);
					mRemote.transact(TRANSACTION_onDeletePersonalMessages, data, reply, 0);
					reply.readException();
				}
				finally
				{
					reply.recycle();
					data.recycle();
				}
			}

			@Override public void onDeleteWorkCodes(WorkCode[] workcodes) throws RemoteException
			{
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try
				{
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeTypedArray(workcodes, 0);
					mRemote.transact(TRANSACTION_onDeleteWorkCodes, data, reply, 0);
					reply.readException();
				}
				finally
				{
					reply.recycle();
					data.recycle();
				}
			}

			@Override public void onDeleteUserPhotos(UserPhoto[] images) throws RemoteException
			{
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try
				{
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeTypedArray(images, 0);
					mRemote.transact(TRANSACTION_onDeleteUserPhotos, data, reply, 0);
					reply.readException();
				}
				finally
				{
					reply.recycle();
					data.recycle();
				}
			}

			@Override public void onQueryAttendanceRecords(String cmdId, long from, long to) throws RemoteException
			{
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try
				{
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeString(cmdId);
					// from before to, mirroring the Stub's read order.
					data.writeLong(from);
					data.writeLong(to);
					mRemote.transact(TRANSACTION_onQueryAttendanceRecords, data, reply, 0);
					reply.readException();
				}
				finally
				{
					reply.recycle();
					data.recycle();
				}
			}

			@Override public void onQueryAttendancePhotos(String cmdId, long from, long to) throws RemoteException
			{
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try
				{
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeString(cmdId);
					data.writeLong(from);
					data.writeLong(to);
					mRemote.transact(TRANSACTION_onQueryAttendancePhotos, data, reply, 0);
					reply.readException();
				}
				finally
				{
					reply.recycle();
					data.recycle();
				}
			}

			@Override public void onQueryFingerprints(String cmdId, String pin, String fingerId) throws RemoteException
			{
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try
				{
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeString(cmdId);
					// pin before fingerId; both are strings, so the order alone tells them apart.
					data.writeString(pin);
					data.writeString(fingerId);
					mRemote.transact(TRANSACTION_onQueryFingerprints, data, reply, 0);
					reply.readException();
				}
				finally
				{
					reply.recycle();
					data.recycle();
				}
			}

			@Override public void onQueryUnifiedTemplates(String cmdId, String type, String pin, String no) throws RemoteException
			{
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try
				{
					data.writeInterfaceToken(DESCRIPTOR);
					// The four strings go out as cmdId, type, pin, no, which must stay aligned
					// with the Stub's four reads.
					data.writeString(cmdId);
					data.writeString(type);
					data.writeString(pin);
					data.writeString(no);
					mRemote.transact(TRANSACTION_onQueryUnifiedTemplates, data, reply, 0);
					reply.readException();
				}
				finally
				{
					reply.recycle();
					data.recycle();
				}
			}

			@Override public void onQueryUsers(String cmdId, String pin) throws RemoteException
			{
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try
				{
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeString(cmdId);
					data.writeString(pin);
					mRemote.transact(TRANSACTION_onQueryUsers, data, reply, 0);
					reply.readException();
				}
				finally
				{
					reply.recycle();
					data.recycle();
				}
			}

			@Override public void onUnknownCommand(String cmdId, String cmdName, String rawCmd) throws RemoteException
			{
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try
				{
					data.writeInterfaceToken(DESCRIPTOR);
					// The raw command text goes last, after its id and name.
					data.writeString(cmdId);
					data.writeString(cmdName);
					data.writeString(rawCmd);
					mRemote.transact(TRANSACTION_onUnknownCommand, data, reply, 0);
					reply.readException();
				}
				finally
				{
					reply.recycle();
					data.recycle();
				}
			}

			@Override public String getFirmwareVersion() throws RemoteException
			{
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try
				{
					data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(TRANSACTION_getFirmwareVersion, data, reply, 0);
					reply.readException();
					// Returns null when the implementation returned null, since readString reads
					// the null marker that writeString produced.
					return reply.readString();
				}
				finally
				{
					reply.recycle();
					data.recycle();
				}
			}

			@Override public int getUsersCount() throws RemoteException
			{
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try
				{
					data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(TRANSACTION_getUsersCount, data, reply, 0);
					reply.readException();
					// One int follows the exception header in the reply.
					return reply.readInt();
				}
				finally
				{
					reply.recycle();
					data.recycle();
				}
			}

			@Override public int getFingerPrintsCount() throws RemoteException
			{
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try
				{
					data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(TRANSACTION_getFingerPrintsCount, data, reply, 0);
					reply.readException();
					return reply.readInt();
				}
				finally
				{
					reply.recycle();
					data.recycle();
				}
			}

			@Override public int getFacesCount() throws RemoteException
			{
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try
				{
					data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(TRANSACTION_getFacesCount, data, reply, 0);
					reply.readException();
					return reply.readInt();
				}
				finally
				{
					reply.recycle();
					data.recycle();
				}
			}

			@Override public int getPalmsCount() throws RemoteException
			{
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try
				{
					data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(TRANSACTION_getPalmsCount, data, reply, 0);
					reply.readException();
					return reply.readInt();
				}
				finally
				{
					reply.recycle();
					data.recycle();
				}
			}

			@Override public int getRequiredFacesCount() throws RemoteException
			{
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try
				{
					data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(TRANSACTION_getRequiredFacesCount, data, reply, 0);
					reply.readException();
					return reply.readInt();
				}
				finally
				{
					reply.recycle();
					data.recycle();
				}
			}

			@Override public int getAttendanceRecordsCount() throws RemoteException
			{
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try
				{
					data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(TRANSACTION_getAttendanceRecordsCount, data, reply, 0);
					reply.readException();
					// Counts are ints on both sides, so a value cannot exceed the int range on the
					// wire.
					return reply.readInt();
				}
				finally
				{
					reply.recycle();
					data.recycle();
				}
			}

			@Override public String getFingerprintVersionAlgorihm() throws RemoteException
			{
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try
				{
					data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(TRANSACTION_getFingerprintVersionAlgorihm, data, reply, 0);
					reply.readException();
					return reply.readString();
				}
				finally
				{
					reply.recycle();
					data.recycle();
				}
			}

			@Override public String getFaceVersionAlgorihm() throws RemoteException
			{
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try
				{
					data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(TRANSACTION_getFaceVersionAlgorihm, data, reply, 0);
					reply.readException();
					return reply.readString();
				}
				finally
				{
					reply.recycle();
					data.recycle();
				}
			}

			@Override public String getPalmVersionAlgorihm() throws RemoteException
			{
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try
				{
					data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(TRANSACTION_getPalmVersionAlgorihm, data, reply, 0);
					reply.readException();
					// Each version getter reads one string, which can be null.
					return reply.readString();
				}
				finally
				{
					reply.recycle();
					data.recycle();
				}
			}

			@Override public String getIpAddress() throws RemoteException
			{
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try
				{
					data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(TRANSACTION_getIpAddress, data, reply, 0);
					reply.readException();
					return reply.readString();
				}
				finally
				{
					reply.recycle();
					data.recycle();
				}
			}

			@Override public boolean isFingerPrintSupported() throws RemoteException
			{
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try
				{
					data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(TRANSACTION_isFingerPrintSupported, data, reply, 0);
					reply.readException();
					// Any non-zero int gives true.
					return reply.readInt() != 0;
				}
				finally
				{
					reply.recycle();
					data.recycle();
				}
			}

			@Override public boolean isPalmDetectionSupported() throws RemoteException
			{
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try
				{
					data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(TRANSACTION_isPalmDetectionSupported, data, reply, 0);
					reply.readException();
					return reply.readInt() != 0;
				}
				finally
				{
					reply.recycle();
					data.recycle();
				}
			}

			@Override public boolean isFaceDetectionSupported() throws RemoteException
			{
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try
				{
					data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(TRANSACTION_isFaceDetectionSupported, data, reply, 0);
					reply.readException();
					return reply.readInt() != 0;
				}
				finally
				{
					reply.recycle();
					data.recycle();
				}
			}

			@Override public boolean isUserPhotoSupported() throws RemoteException
			{
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try
				{
					data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(TRANSACTION_isUserPhotoSupported, data, reply, 0);
					reply.readException();
					return reply.readInt() != 0;
				}
				finally
				{
					reply.recycle();
					data.recycle();
				}
			}

			@Override public String getIpServer() throws RemoteException
			{
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try
				{
					data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(TRANSACTION_getIpServer, data, reply, 0);
					reply.readException();
					// The server address as text, possibly null.
					return reply.readString();
				}
				finally
				{
					reply.recycle();
					data.recycle();
				}
			}

			@Override public int getPort() throws RemoteException
			{
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try
				{
					data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(TRANSACTION_getPort, data, reply, 0);
					reply.readException();
					// The port arrives exactly as the implementation returned it.
					return reply.readInt();
				}
				finally
				{
					reply.recycle();
					data.recycle();
				}
			}

			@Override public boolean isHttps() throws RemoteException
			{
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try
				{
					data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(TRANSACTION_isHttps, data, reply, 0);
					reply.readException();
					// The last getter in the code table; it reads its boolean like the others.
					return reply.readInt() != 0;
				}
				finally
				{
					// The request parcel goes back to the pool last, after the reply, on every
					// path including a throw.
					reply.recycle();
					data.recycle();
				}
			}
		}
	}
}
