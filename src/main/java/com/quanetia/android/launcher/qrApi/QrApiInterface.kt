/*
 * Declares QrApiInterface, an interface with no members to implement.
 */
package com.quanetia.android.launcher.qrApi

interface QrApiInterface
