package com.quanetia.android.launcher.usecases.common

import com.quanetia.android.launcher.data.interfaces.IRepo
import com.quanetia.android.lcdk.ILcdk
import com.quanetia.android.lcdk.usecases.android.Trying

class DeletePalm(
    private val lcdk: ILcdk,
    private val repo: IRepo,
    private val trying: Trying,
) {
    operator fun invoke(userCode: String, index: Int) {
        // The indexed row is deleted first, then the palm is unregistered by its id "code_index".
        trying(javaClass, "DeletePalm, ${userCode}", true, { repo.deletePalm(userCode, index); lcdk.unregisterPalm("${userCode}_$index") })
    }
}
