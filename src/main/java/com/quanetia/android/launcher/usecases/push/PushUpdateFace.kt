/*
 * Applies pushed face data to known employees and returns a PushResponse per item, matched by
 * cmdId. Face and UnifiedTemplate items carry a ready template and are registered at once. A
 * BioPhoto either carries a template or, when its template is empty, a URL whose image is
 * downloaded and turned into a template by lcdk. Every path that has an employee ends in
 * registerFace. It replaces the lcdk registration under the employee code and, only when that
 * succeeds, saves the face and the employee. The array overloads call the single-item overloads
 * and keep input order.
 */
package com.quanetia.android.launcher.usecases.push

import android.content.Context
import android.util.Base64

import com.bumptech.glide.Glide
import com.quanetia.android.launcher.data.interfaces.IRepo
import com.quanetia.android.launcher.domain.model.Employee
import com.quanetia.android.launcher.usecases.common.Trying
import com.quanetia.android.launcher.usecases.log.ICLog
import com.quanetia.android.launcher.usecases.ui.PhotoBase64Bitmap
import com.quanetia.android.lcdk.ILcdk
import com.quanetia.android.lcdk.PushManager.PushCodes.DATA
import com.quanetia.android.lcdk.domain.ErrorCode
import com.quanetia.android.lcdkpushaidl.BioPhoto
import com.quanetia.android.lcdkpushaidl.Face
import com.quanetia.android.lcdkpushaidl.PushResponse
import com.quanetia.android.lcdkpushaidl.UnifiedTemplate

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class PushUpdateFace(
    private val context: Context,
    private val repo: IRepo,
    private val trying: Trying,
    private val lcdk: ILcdk,
    private val photoBase64Bitmap: PhotoBase64Bitmap,
    private val ioDispatcher: CoroutineDispatcher,
    private val log: ICLog,
) {
    /**
     * SupervisorJob means one failed background registration does not cancel the others launched
     * in scope.
     */
    val lcdkJob: CompletableJob = SupervisorJob()
    val scope = CoroutineScope(ioDispatcher + lcdkJob)

    private val CLASS = this::class.java

    operator fun invoke(faces: Array<Face>?): Array<PushResponse> {
        val list = mutableListOf<PushResponse>()

        if (faces != null) {
            for(face in faces) {
                list.add(invoke(face))
            }
        }
        return list.toTypedArray()
    }

    operator fun invoke(biophotos: Array<BioPhoto>?): Array<PushResponse> {
        val list = mutableListOf<PushResponse>()
        if (biophotos != null) {
            for(photo in biophotos) {
                list.add(invoke(photo))
            }
        }
        return list.toTypedArray()
    }


    /**
     * The response codes are UNKNOWN_PIN when the pin has no employee and MEMORY_ERROR when no
     * template can be extracted. The Trying fallback block also yields MEMORY_ERROR, and the !!
     * requires Trying to return a non-null result.
     */
    operator fun invoke(biophoto: BioPhoto): PushResponse {
        return trying.invoke(this::class.java, "PushUpdateFace", false, {
            val emp = repo.getEmployeeByIdNow(biophoto.pin)
            if (emp == null) {
                log.error(CLASS,"Unknown employee ${biophoto.pin}")
                return@invoke PushResponse(biophoto.cmdId, DATA.value, ErrorCode.UNKNOWN_PIN.code)
            } else {
                // An empty template string selects the URL path. Any non-empty template is used as
                // the photo and the face template as it is.
                if (biophoto.template.length <= 0) {
                    // submit().get() blocks the calling thread until Glide has loaded the bitmap,
                    // so this overload runs synchronously up to the extraction.
                    val bmp = Glide.with(context)
                        .asBitmap()
                        .load(biophoto.url)
                        .submit()
                        .get()

                    val face = lcdk.getFaceTemplateFromBitmap(bmp, false)
                    if (face == null) {
                        log.error(CLASS, "Error extracting face template from user ${biophoto.pin}")
                        return@invoke PushResponse(biophoto.cmdId, DATA.value, ErrorCode.MEMORY_ERROR.code)
                    }
                    // The photo is converted and the face registered in the background
                    scope.launch(ioDispatcher) {
                        // The conversion and registration happen after SUCCESS has already been
                        // returned. If photoBase64Bitmap gives null, the employee is left
                        // unchanged.
                        val base64 = photoBase64Bitmap(bmp)
                        if(base64 != null) {
                            emp.photo = base64
                            registerFace(emp, face)
                        }
                    }
                } else {
                    emp.photo = biophoto.template
                    registerFace(emp, biophoto.template)
                }
                // On the URL path, SUCCESS means only that a template was extracted and the
                // background work was started.
                return@invoke PushResponse(biophoto.cmdId, DATA.value, ErrorCode.SUCCESS.code)
            }
        }, {
            PushResponse(biophoto.cmdId, DATA.value, ErrorCode.MEMORY_ERROR.code)
        })!!
    }

    /**
     * UNKNOWN_PIN is returned when no employee matches face.pin. SUCCESS is returned even if lcdk
     * rejects the template, because registerFace reports nothing back.
     */
    operator fun invoke(face: Face): PushResponse {
        return trying.invoke(this::class.java, "PushUpdateFace", false, {
            val emp = repo.getEmployeeByIdNow(face.pin)
            if (emp != null) {
                registerFace(emp, face.template)
                return@invoke PushResponse(face.cmdId, DATA.value, ErrorCode.SUCCESS.code)
            }
            PushResponse(face.cmdId, DATA.value, ErrorCode.UNKNOWN_PIN.code)
        }, {
            PushResponse(face.cmdId, DATA.value, ErrorCode.MEMORY_ERROR.code)
        })!!
    }

    /**
     * This behaves like the Face overload, except that the template is sent as bytes and goes to
     * the ByteArray registerFace.
     */
    operator fun invoke(ut: UnifiedTemplate): PushResponse {
        return trying.invoke(this::class.java, "PushUpdateFace", false, {
            val emp = repo.getEmployeeByIdNow(ut.pin)
            if (emp != null) {
                registerFace(emp, ut.template)
                return@invoke PushResponse(ut.cmdId, DATA.value, ErrorCode.SUCCESS.code)
            }
            PushResponse(ut.cmdId, DATA.value, ErrorCode.UNKNOWN_PIN.code)
        }, {
            PushResponse(ut.cmdId, DATA.value, ErrorCode.MEMORY_ERROR.code)
        })!!
    }

    /**
     * The old registration is removed first, so a failed registerFace leaves the employee with no
     * lcdk face. In that case faceKey and the stored records are not touched.
     */
    fun registerFace(employee: Employee, template: String) {
        lcdk.unregisterFace(employee.code)
        if (lcdk.registerFace(employee.code, template)) {
            employee.faceKey = employee.code
            repo.upsertFace(com.quanetia.android.launcher.domain.model.Face( employee.code, template))
            repo.updateEmployee(employee)
        }
    }

    /**
     * The bytes are stored Base64-encoded with NO_WRAP, so the saved template is a single line
     * with no line breaks.
     */
    fun registerFace(employee: Employee, template: ByteArray) {
        lcdk.unregisterFace(employee.code)
        if (lcdk.registerFace(employee.code, template)) {
            employee.faceKey = employee.code
            repo.upsertFace(com.quanetia.android.launcher.domain.model.Face( employee.code, Base64.encodeToString(template, Base64.NO_WRAP)))
            repo.updateEmployee(employee)
        }
    }
}
