package com.quanetia.android.core.sdk.service

import com.quanetia.android.core.interfaces.AbstractProvider
import com.quanetia.android.lcdk.devices.zpadplus.library.Provider

/** For services that only listen to the core app's broadcasts and call none of its functions. */
class NoProvider(provider: Provider = Provider { _, _ -> null }) : AbstractProvider(provider)
