package com.quanetia.android.launcher.usecases.updater

import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress

/**
 * Stands in for the update server (outside code): serves version.json and the package files from a folder,
 * by the last segment of the requested path, on 127.0.0.1 at an ephemeral port, and records each path asked.
 */
class UpdateServerStandIn(private val folder: File) {
    val requests: MutableList<String> = java.util.Collections.synchronizedList(mutableListOf())

    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
        createContext("/") { exchange ->
            val path = exchange.requestURI.path
            requests.add(path)
            val file = File(folder, path.substringAfterLast('/'))
            if (file.isFile) {
                val bytes = file.readBytes()
                exchange.sendResponseHeaders(200, bytes.size.toLong())
                exchange.responseBody.use { it.write(bytes) }
            } else {
                exchange.sendResponseHeaders(404, -1)
                exchange.close()
            }
        }
        start()
    }

    /** Base address for the updater setting, e.g. http://127.0.0.1:PORT/lcdk/ */
    val url: String get() = "http://127.0.0.1:${server.address.port}/lcdk/"

    fun stop() = server.stop(0)
}
