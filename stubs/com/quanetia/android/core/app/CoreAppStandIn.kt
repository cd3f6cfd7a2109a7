// Stand-in for the terminal's core hardware-service app (Zpad Plus / C5000): its content provider
// answers the kit's calls through CoreModuleManager from modules that keep in memory what they are
// given (settings, finger templates, relay state). A run or test sets the terminal's settings and
// presses a finger or reads a card through this stand-in's own calls, which send the app's broadcasts.
package com.quanetia.android.core.app

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import com.quanetia.android.core.interfaces.FingerprintReceiver
import com.quanetia.android.core.interfaces.sendRfidBroadcast
import com.quanetia.android.core.library.CoreModuleManager
import com.quanetia.android.core.library.CoreModuleProvider
import com.quanetia.android.core.library.serialization.SerializerFactory
import com.quanetia.android.lcdk.devices.zpadplus.library.CoreModule
import com.quanetia.android.lcdk.devices.zpadplus.library.CoreModuleAPI
import com.quanetia.android.lcdk.devices.zpadplus.library.CoreProvider

class CoreAppStandIn : ContentProvider() {
    class Settings : CoreModule {
        val values = mutableMapOf<String, Any?>()
        @CoreModuleAPI("settings-set") fun set(key: String, value: Any?) { values[key] = value }
        @CoreModuleAPI("settings-get") fun get(key: String, defValue: Any?) = if (key in values) values[key] else defValue
        @CoreModuleAPI("settings-remove") fun remove(key: String) { values.remove(key) }
    }

    class Fingerprints : CoreModule {
        var version = ""
        val templates = mutableMapOf<String, String>()
        @CoreModuleAPI("fingerprint-version") fun version() = version
        @CoreModuleAPI("fingerprint-identify") fun identify(template: String) = templates.entries.firstOrNull { it.value == template }?.key
        @CoreModuleAPI("fingerprint-verify") fun verify(template1: String, template2: String) = template1 == template2
        @CoreModuleAPI("fingerprint-enroll") fun enroll(key: String, fingerprints: Array<String>) = fingerprints.firstOrNull()
        @CoreModuleAPI("fingerprint-load") fun load(key: String, template: String) { templates[key] = template }
        @CoreModuleAPI("fingerprint-delete") fun delete(key: String) { templates.remove(key) }
        @CoreModuleAPI("fingerprint-clear") fun clear() = templates.clear()
        @CoreModuleAPI("fingerprint-get-template") fun getTemplate(key: String) = templates[key]
    }

    class Relays : CoreModule {
        val on = mutableMapOf<Int, Boolean>()
        @CoreModuleAPI("relay-on") fun on(index: Int) { on[index] = true }
        @CoreModuleAPI("relay-on-for") fun on(index: Int, duration: Int) { on[index] = true }
        @CoreModuleAPI("relay-off") fun off(index: Int) { on[index] = false }
    }

    val settings = Settings()
    val fingerprints = Fingerprints()
    val relays = Relays()
    private val modules get() = listOf(settings, fingerprints, relays)

    override fun onCreate(): Boolean {
        current?.modules?.forEach { CoreModuleManager.remove(it) }
        current = this
        CoreModuleManager.coreModuleProvider = object : CoreModuleProvider {
            override fun instantiateCoreModules(context: Context) = modules.forEach { CoreModuleManager.add(it) }
        }
        CoreModuleManager.load(context!!)
        return true
    }

    override fun call(method: String, arg: String?, extras: Bundle?): Bundle = Bundle().apply {
        val result = CoreModuleManager.invokeFunction(method, extras?.getStringArray(CoreProvider.PARAMS))
        putString(CoreProvider.RESULT, SerializerFactory.defaultSerializer.toString(result))
    }

    /** A finger pressed on the reader: the template (Base64) and no image. */
    fun press(template: String) {
        context!!.sendBroadcast(Intent(FingerprintReceiver.ACTION_ON_FINGERPRINT).putExtra(FingerprintReceiver.TEMPLATE, template))
    }

    fun readCard(rfid: String) = context!!.sendRfidBroadcast(rfid)

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?): Cursor? = null
    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?) = 0

    companion object {
        private var current: CoreAppStandIn? = null
    }
}
