package com.quanetia.android.lcdk.usecases

import com.quanetia.android.lcdk.LcdkManager

/** Gives a new, not yet connected kit facade. */
class GetLcdkInstance {
    operator fun invoke(): LcdkManager = LcdkManager()
}
