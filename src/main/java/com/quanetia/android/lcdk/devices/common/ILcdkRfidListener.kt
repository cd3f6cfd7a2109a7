package com.quanetia.android.lcdk.devices.common

/** Marks a card reader that takes card reads from its source and passes them to an IRfidListener. */
interface ILcdkRfidListener
