/*
 * Maps work-code strings to integer status codes kept in a JSON file in the app's external files
 * directory. invoke reads the file through trying and json; the except branch writes the default
 * table and returns it. saveSortcutKey merges the file into the companion map, sets one entry and
 * writes the whole map back. The path and the map live in the companion object, so all instances
 * share them.
 */
package com.quanetia.android.launcher.usecases.preferences

import android.content.Context
import com.quanetia.android.launcher.usecases.common.Trying
import com.quanetia.android.launcher.usecases.updater.Json
import com.quanetia.android.lcdk.log.ILog
import java.io.File

class GetWorkCodeStatus(
    private val context: Context,
    private val json: Json,
    private val trying: Trying,
    private val log: ILog
) {

    companion object {
        private val workCodeStatusName = "workcodes-status.json"
        private var pathWorkcodes: String? = null
        /**
         * Maps each digit string 0 to 8 to the same number; saveSortcutKey changes it in place, so
         * the except branch in load later writes the changed table.
         */
        private val map = mutableMapOf(
            "0" to 0,
            "1" to 1,
            "2" to 2,
            "3" to 3,
            "4" to 4,
            "5" to 5,
            "6" to 6,
            "7" to 7,
            "8" to 8
        )
    }

    private val CLASS = this::class.java

    suspend operator fun invoke(workCode: String): Int {
        return try {
            // Lookup order is the loaded table, then the code parsed as an integer, then 0; "12"
            // absent from the file yields 12, "ab" yields 0.
            load()?.get(workCode) ?: workCode.toIntOrNull() ?: 0
        } catch (ex: Exception) {
            0
        }
    }

    private suspend fun getPath(): String {
        if (pathWorkcodes == null) {
            // Built once per process; a null external directory gives a path starting with the
            // text null.
            pathWorkcodes = "${context.getExternalFilesDir(null)?.absolutePath}/$workCodeStatusName"
        }
        return pathWorkcodes!!
    }

    private suspend fun load(): Map<String, Int>? {
        val path = getPath()
        return trying(
            anyClass = CLASS,
            text = "GetWorkCodeStatus",
            debugInfo = false,
            block = {
                (json(File(path), Map::class.java) as? Map<String, Number>)?.mapValues { it.value.toInt() }
            },
            except = {
                json.save(map, File(path))
                map
            }
        )
    }

    suspend fun saveSortcutKey(keyId: String, statusCode: String) {
        log.info(CLASS, "saveSortcutKey $keyId, $statusCode")
        val regex = "\\s".toRegex()
        val statusCodeTmp = statusCode.replace(regex, "")
        val path = getPath()
        load()?.let { map.putAll(it) }
        trying(
            anyClass = CLASS,
            text = "saveSortcutKey",
            debugInfo = false,
            block = {
                val statusId = keyId.toIntOrNull()
                if (statusId == null) {
                    null
                } else {
                    // The key is the status code with whitespace removed and parsed as an integer,
                    // so " 0 5" becomes "05" and then 5, and non-numeric text becomes the key
                    // "null"; a non-numeric keyId skips the save.
                    if (map.containsKey(statusCodeTmp.trim().toIntOrNull().toString())) {
                        map[statusCodeTmp.trim().toIntOrNull().toString()] = statusId
                    } else {
                        map[statusCodeTmp.trim().toIntOrNull().toString()] = statusId
                    }
                    json.save(map, File(path))
                    Unit
                }
            },
            except = {
                log.error(CLASS, "Error saving saveSortcutKey keyId=$keyId, statusCode=$statusCode")
            }
        )
    }
}
