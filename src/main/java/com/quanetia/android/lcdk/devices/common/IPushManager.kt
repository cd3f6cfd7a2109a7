package com.quanetia.android.lcdk.devices.common

import android.graphics.Bitmap
import android.os.RemoteException
import com.quanetia.android.lcdk.domain.VerificationType
import com.quanetia.android.lcdkpushaidl.AttendancePhoto
import com.quanetia.android.lcdkpushaidl.AttendanceRecord
import com.quanetia.android.lcdkpushaidl.BioPhoto
import com.quanetia.android.lcdkpushaidl.FingerPrint
import com.quanetia.android.lcdkpushaidl.ICallbackStatus
import com.quanetia.android.lcdkpushaidl.PushResponse
import com.quanetia.android.lcdkpushaidl.UnifiedTemplate
import com.quanetia.android.lcdkpushaidl.User
import com.quanetia.android.lcdkpushaidl.UserPhoto
import java.util.Date

/**
 * Default date arguments below are evaluated at each call, and implementations inherit them, since
 * an overriding method cannot declare its own defaults.
 */
interface IPushManager {
    fun getPort(): Int

    fun getIpServer(): String

    val isEnabled: Boolean

    fun isHttps(): Boolean

    fun areUnsentItems(): Boolean

    fun clearUnsentItems()

    fun connect(serialNumber: String, ipServer: String, pushServerPort: Int, httpsSettins: Boolean)

    fun start(pushListener: ICallbackStatus): Boolean

    /**
     * Gets the current status of the service.
     */
    @Throws(RemoteException::class)
    fun state(): Int

    fun syncronize()

    /**
     * Registers a single attendance record.
     * The attendance date defaults to the current date.
     * @param pin The user identifier.
     * @param code Attendance state.
     * @param verificationType Verification type.
     * @return True if the process was successful, false otherwise.
     */
    fun postPunch(pin: String, code: Int, workCode: String, verificationType: VerificationType, reserved: String, date: Date = Date()): Boolean

    /**
     * Registers multiple attendance records.
     * @param attrecords Array of records.
     * @return True if the process was successful, false otherwise.
     */
    fun postPunches(attrecords: Array<AttendanceRecord>): Boolean

    fun postPunchPhotos(photos: Array<AttendancePhoto>): Boolean

    /**
     * The date defaults to a new Date() built at call time, so omitting it stamps the moment of
     * the call.
     */
    fun postPunchPhoto(pin: String, data: ByteArray, date: Date = Date()): Boolean

    fun isBioPhotoSupported(): Boolean

    /**
     * The date defaults to the time of the call, as in postPunchPhoto.
     */
    fun postBioPhoto(pin: String, type: String, data: Bitmap, date: Date = Date()): Boolean

    fun postBioPhotos(photos: Array<BioPhoto>): Boolean

    /**
     * Shares its name with the BioPhoto overload, so Kotlin chooses between them by the array's
     * element type. An untyped emptyArray() argument would therefore be ambiguous.
     */
    fun postBioPhotos(utemplates: Array<UnifiedTemplate>): Boolean

    fun postUser(pin: String, name: String, proofingLevel: String, password: String, card: String): Boolean

    fun postUsers(users: Array<User>): Boolean

    /**
     * Registers user photo.
     * @param pin The user identifier.
     * @param data Photo bitmap.
     * @return True if the process was successful, false otherwise.
     */
    fun postUserPic(pin: String, data: Bitmap): Boolean

    /**
     * Shares its name with the Bitmap overload, so the argument type decides which one runs.
     */
    fun postUserPic(pin: String, data: String): Boolean

    fun deleteUserPic(pin: String): Boolean

    fun postUserPictures(photos: Array<UserPhoto>): Boolean

    fun postFinger(pin: String, index: Int, vTemp: String): Boolean

    fun postFingerPrint(pin: String, index: Int, vTemp: String): Boolean

    fun deleteFingerprint(pin: String, index: Int): Boolean

    fun postFingerPrints(fingerPrints: Array<FingerPrint>): Boolean

    fun postFace(pin: String, base64Template: String): Boolean

    fun deleteFace(pin: String): Boolean

    fun postPalm(pin: String, index: Int, base64Template: String): Boolean

    fun deletePalm(pin: String, index: Int): Boolean

    fun postUnifiedTemplate(pin: String, type: String, index: Int, tmp: String): Boolean

    fun postUnifiedTemplates(templates: Array<UnifiedTemplate>): Boolean

    fun deleteBioPhoto(pin: String, type: String): Boolean

    /**
     * Send the result of the push-server commands.
     *
     * @param response the result of the push-server commands
     */
    suspend fun postResponse(response: PushResponse)

    /**
     * Send all the results of the push-server commands.
     *
     * @param responses the results of the push-server commands
     */
    suspend fun postResponses(responses: Array<out PushResponse?>)
}
