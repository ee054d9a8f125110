// Stand-in for the MoPub ad SDK (an ad service, not rebuilt): an interstitial that loads at once and shows nothing.
package com.mopub.mobileads

import android.app.Activity

class MoPubInterstitial(activity: Activity, val adUnitId: String) {
    private var listener: InterstitialAdListener? = null
    var isReady = false
    var shown = false
    var destroyed = false

    fun setInterstitialAdListener(listener: InterstitialAdListener) {
        this.listener = listener
    }

    /**
     * Loading always succeeds synchronously and onInterstitialFailed is never called, unlike
     * MoPub, where loading is a network request that can fail and reports later.
     */
    fun load() {
        isReady = true
        listener?.onInterstitialLoaded(this)
    }

    /**
     * Marks the ad shown and notifies the listener even if load() never ran, whereas MoPub's
     * show() returns false and does nothing unless the ad is ready.
     */
    fun show() {
        shown = true
        listener?.onInterstitialShown(this)
    }

    fun destroy() {
        destroyed = true
    }

    interface InterstitialAdListener {
        fun onInterstitialLoaded(interstitial: MoPubInterstitial)
        fun onInterstitialFailed(interstitial: MoPubInterstitial, errorCode: MoPubErrorCode)
        fun onInterstitialShown(interstitial: MoPubInterstitial)
        fun onInterstitialClicked(interstitial: MoPubInterstitial)
        fun onInterstitialDismissed(interstitial: MoPubInterstitial)
    }
}

enum class MoPubErrorCode
