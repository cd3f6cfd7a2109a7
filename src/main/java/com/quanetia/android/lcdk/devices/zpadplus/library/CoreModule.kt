package com.quanetia.android.lcdk.devices.zpadplus.library

/** A part of the core app whose @CoreModuleAPI methods can be called through its provider. */
interface CoreModule

/** Names the provider function a core module method answers. */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION)
annotation class CoreModuleAPI(val function: String)

class FunctionNotFoundException(message: String) : Exception(message)
