package com.quanetia.android.lcdk.data

/** Listener of the face and palm cameras working together. */
interface IFacePalmListener : IFaceListener, IPalmListener, ILightListener
