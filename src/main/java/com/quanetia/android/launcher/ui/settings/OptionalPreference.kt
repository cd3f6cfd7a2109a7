/*
 * Adds a flag that lets each settings screen decide whether it is listed.
 */
package com.quanetia.android.launcher.ui.settings

abstract class OptionalPreference : NameAndIconPreference() {

    abstract val isShow: Boolean
}
