/*
 * Wraps one reflected Method of a CoreModule so that it can be called with string arguments.
 * invokeMethod converts each non-null string into the matching declared parameter type through the
 * default serializer, then invokes the method on the module. Exceptions from conversion or from
 * Method.invoke propagate to the caller.
 */
package com.quanetia.android.lcdk.devices.zpadplus.library

import com.quanetia.android.core.library.serialization.Serializer
import com.quanetia.android.core.library.serialization.SerializerFactory

import java.lang.reflect.Method

class CoreModuleAPIInvoker(val module: CoreModule, private val method: Method) {

    companion object {
        private val TAG: String = CoreModuleAPIInvoker::class.java.name
    }

    private val serializer: Serializer = SerializerFactory.defaultSerializer

    @Throws(Exception::class)
    fun invokeMethod(params: Array<out String?>?): Any? {
        val convertedParams: Array<Any?>?
        if (params == null) {
            convertedParams = null

        } else {
            convertedParams = arrayOfNulls(params.size)
            for (i in params.indices) {
                // Argument i is converted using the declared type at index i, so params must line
                // up with the signature. For example, with parameter types (Int, String) and
                // params ["5", null], "5" is deserialized as an Int and the null stays null.
                convertedParams[i] =
                    if (params[i] == null) null else serializer.getInstanceFromString(method.parameterTypes[i], params[i])
            }
        }

        // A null params array becomes an empty argument list, which Method.invoke accepts only for
        // a method without parameters.
        return method.invoke(module, *(convertedParams ?: arrayOf()))
    }

    override fun toString(): String {
        return String.format("Module: %s, Method: %s", module.javaClass.canonicalName, method.name)
    }
}
