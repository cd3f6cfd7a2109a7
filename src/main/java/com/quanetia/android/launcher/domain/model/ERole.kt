/*
 * Maps numeric role codes to named roles, and unknown codes fall back to NO_ROLE.
 */
package com.quanetia.android.launcher.domain.model

enum class ERole(val value: Int) {
    NO_ROLE(0),
    SUPER_ADMIN(14),
    ADMIN(6),
    ENROLLER(2),
    WEB(55),
    USER_DEFINED(10);

    companion object {
        private val map = values().associateBy { it.value }

        /**
         * For example, get(6) gives ADMIN, while get(3) gives NO_ROLE.
         */
        fun get(value: Int) = map[value] ?: NO_ROLE
    }
}
