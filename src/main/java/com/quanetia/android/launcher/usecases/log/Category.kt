/*
 * Lists the categories whose names CLog appends to each log tag.
 */
package com.quanetia.android.launcher.usecases.log

enum class Category {
    DELETE_EXPIRED,
    UPDATER,
    NAVIGATION,
    FRAGMENT_LIFE,
    DST,
    EMPLOYEE,
    REPO,
    ACTIONS,
    PUSH,
    TEST_GENERATOR,
    TEST_LAUNCHER,
    ACCESS,
}
