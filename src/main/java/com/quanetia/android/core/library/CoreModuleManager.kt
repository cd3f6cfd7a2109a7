/*
 * Keeps a registry of modules and dispatches calls by function name to their annotated methods.
 * Adding a module scans its declared methods for CoreModuleAPI and maps each function name to an
 * invoker. A name already mapped is logged and skipped, so the first module to claim it keeps it.
 * Removal unbinds only names that module still owns.
 */
package com.quanetia.android.core.library

import android.content.Context
import android.util.Log
import com.quanetia.android.lcdk.devices.zpadplus.library.CoreModule
import com.quanetia.android.lcdk.devices.zpadplus.library.CoreModuleAPI
import com.quanetia.android.lcdk.devices.zpadplus.library.CoreModuleAPIInvoker
import com.quanetia.android.lcdk.devices.zpadplus.library.FunctionNotFoundException
import java.lang.reflect.Method

object CoreModuleManager {
    private val coreModules = mutableSetOf<CoreModule>()
    private val functionMapper = mutableMapOf<String, CoreModuleAPIInvoker>()
    /**
     * Must be assigned before load runs, or the lateinit access throws.
     */
    lateinit var coreModuleProvider: CoreModuleProvider

    fun add(coreModule: CoreModule) {
        bindFunctions(coreModule)
        coreModules.add(coreModule)
    }

    fun remove(coreModule: CoreModule) {
        unbindFunctions(coreModule)
        coreModules.remove(coreModule)
    }

    @Throws(Exception::class)
    fun invokeFunction(function: String, params: Array<String>?): Any? {
        // The return inside let exits the function, so the throw runs only when no invoker is
        // mapped, never for a null result.
        functionMapper[function]?.let { invoker ->
            return invoker.invokeMethod(params)
        } ?: throw FunctionNotFoundException("Unknown function $function")
    }

    fun load(context: Context) {
        coreModuleProvider.instantiateCoreModules(context)
    }

    private fun <K, V> MutableMap<K, V>.removeAll(keys: Iterable<K>) {
        keys.forEach { remove(it) }
    }

    private fun Method.getCoreModuleAPI(): CoreModuleAPI? {
        return getAnnotation(CoreModuleAPI::class.java)
    }

    // Maps each annotated method of the module to its declared function name
    private fun CoreModule.getCoreModuleAPIs(): Map<String, Method> {
        // declaredMethods skips inherited methods. If two methods share one function name,
        // associate keeps the later one.
        return this::class.java.declaredMethods
            .filter { it.getCoreModuleAPI() != null }
            .associate { it.getCoreModuleAPI()!!.function to it }
    }

    @Synchronized
    private fun bindFunctions(coreModule: CoreModule) {
        coreModule.getCoreModuleAPIs().forEach {
            functionMapper[it.key]?.let { invoker ->
                Log.w(invoker::class.java.simpleName, "WARNING: function ${it.key} not bound, already mapped to invoker $invoker")
            } ?: run {
                functionMapper[it.key] = CoreModuleAPIInvoker(coreModule, it.value)
            }
        }
    }

    @Synchronized
    private fun unbindFunctions(coreModule: CoreModule) {
        // The identity check leaves alone a name that another module bound first.
        functionMapper.removeAll(coreModule.getCoreModuleAPIs().keys.filter { functionMapper[it]?.module === coreModule })
    }
}
