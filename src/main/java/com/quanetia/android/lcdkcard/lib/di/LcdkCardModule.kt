/*
 * Koin definitions for the card-reader library: a logcat logger, shared reader and polling
 * objects, and a factory for each card command and for the actions built from them. The polling
 * loop and the retry helper are singletons, so all commands coordinate through the same instances.
 */
package com.quanetia.android.lcdkcard.lib.di

import android.util.Log
import com.quanetia.android.lcdkcard.lib.LcdkCardManager
import com.quanetia.android.lcdkcard.lib.usecases.MifareReader
import com.quanetia.android.lcdkcard.lib.usecases.commands.CmdGetDeviceUID
import com.quanetia.android.lcdkcard.lib.usecases.commands.CmdGetProdSerNo
import com.quanetia.android.lcdkcard.lib.usecases.commands.CmdGetVersion
import com.quanetia.android.lcdkcard.lib.usecases.commands.LoopReadTag
import com.quanetia.android.lcdkcard.lib.usecases.commands.WaitReaderRespose
import com.quanetia.android.lcdkcard.lib.usecases.commands.desfire.CmdAuthenticate
import com.quanetia.android.lcdkcard.lib.usecases.commands.desfire.CmdCreateApplication
import com.quanetia.android.lcdkcard.lib.usecases.commands.desfire.CmdCreateDataFile
import com.quanetia.android.lcdkcard.lib.usecases.commands.desfire.CmdFormatTag
import com.quanetia.android.lcdkcard.lib.usecases.commands.desfire.CmdGetApplicationIds
import com.quanetia.android.lcdkcard.lib.usecases.commands.desfire.CmdReadData
import com.quanetia.android.lcdkcard.lib.usecases.commands.desfire.CmdReadTag
import com.quanetia.android.lcdkcard.lib.usecases.commands.desfire.CmdSelectApplication
import com.quanetia.android.lcdkcard.lib.usecases.commands.desfire.CmdWriteData
import com.quanetia.android.lcdkcard.lib.usecases.commands.desfire.actions.ActionFormat
import com.quanetia.android.lcdkcard.lib.usecases.commands.desfire.actions.ActionFormatAndWrite
import com.quanetia.android.lcdkcard.lib.usecases.commands.desfire.actions.ActionReadData
import com.quanetia.android.lcdkcard.lib.usecases.log.ILog
import org.koin.dsl.module

/** The card library: one reader manager and the commands it runs. */
val lcdkCardModule = module {
    // This anonymous logger writes to logcat under the tag "LcdkCard" and uses the class's simple
    // name, not its full name.
    single<ILog> {
        object : ILog {
            override fun info(anyClass: Class<*>, text: String) { Log.i("LcdkCard", "${anyClass.simpleName} - $text") }
            override fun error(anyClass: Class<*>, text: String) { Log.e("LcdkCard", "${anyClass.simpleName} - $text") }
        }
    }
    // LcdkCardManager is built once and shared by every part that asks for it.
    single { LcdkCardManager() }
    single { MifareReader(get()) }
    // It is shared with default settings of three tries, 100 ms apart, by every command that waits
    // on a reader reply.
    single { WaitReaderRespose() }
    // As a single, every caller shares one polling job and one mutex: a new invoke cancels the
    // running poll, and interruptAndDo locks the same mutex the poll uses.
    single { LoopReadTag(get()) }
    // The factory builds a new command each time, but the WaitReaderRespose it receives is the
    // shared single.
    factory { CmdGetVersion(get()) }
    factory { CmdGetDeviceUID(get()) }
    factory { CmdGetProdSerNo(get()) }
    factory { CmdSelectApplication(get()) }
    // These commands have no dependencies; each call builds a reader command string from its
    // arguments.
    factory { CmdAuthenticate() }
    factory { CmdReadData(get()) }
    factory { CmdGetApplicationIds() }
    factory { CmdReadTag() }
    factory { CmdCreateApplication() }
    factory { CmdFormatTag() }
    factory { CmdCreateDataFile() }
    factory { CmdWriteData() }
    // The actions get their 4, 4 and 7 dependencies by parameter type, each command a new factory
    // instance and any single shared.
    factory { ActionFormat(get(), get(), get(), get()) }
    factory { ActionReadData(get(), get(), get(), get()) }
    factory { ActionFormatAndWrite(get(), get(), get(), get(), get(), get(), get()) }
}
