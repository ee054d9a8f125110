// Stand-in for the MoPub ad SDK (an ad service, not rebuilt): initialisation finishes at once.
package com.mopub.common

import android.content.Context

object MoPub {
    /**
     * The context and configuration are ignored here, whereas MoPub initialises asynchronously and
     * reports through the listener later.
     */
    fun initializeSdk(context: Context, configuration: SdkConfiguration, listener: SdkInitializationListener) {
        listener.onInitializationFinished()
    }
}

class SdkConfiguration {
    class Builder(adUnitId: String) {
        fun build() = SdkConfiguration()
    }
}

interface SdkInitializationListener {
    fun onInitializationFinished()
}
