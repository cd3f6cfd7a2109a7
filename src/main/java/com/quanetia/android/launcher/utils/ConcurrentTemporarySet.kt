package com.quanetia.android.launcher.utils

import java.util.concurrent.ConcurrentHashMap

/**
 * A thread-safe set whose items expire: each item is kept for its time to live in ms, then
 * contains no longer finds it.
 */
class ConcurrentTemporarySet<T>(private val defaultTtl: Long = 0L) {
    private val expiries = ConcurrentHashMap<T, Long>()

    fun add(item: T) = add(item, defaultTtl)

    fun add(item: T, ttl: Long) {
        expiries[item] = System.currentTimeMillis() + ttl
    }

    fun contains(item: T): Boolean {
        val expiry = expiries[item] ?: return false
        if (expiry > System.currentTimeMillis()) return true
        expiries.remove(item, expiry)
        return false
    }
}
