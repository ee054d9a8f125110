// Stand-in for the MoPub ad SDK (an ad service, not rebuilt): a banner view that shows no ad.
package com.mopub.mobileads

import android.content.Context
import android.util.AttributeSet
import android.view.View

class MoPubView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    var adUnit: String? = null
    var loaded = false
    var destroyed = false

    fun setAdUnitId(adUnitId: String) {
        adUnit = adUnitId
    }

    /**
     * This only sets a flag: no ad request is made and no banner listener is called, whereas
     * MoPub's loadAd fetches an ad and reports success or failure.
     */
    fun loadAd() {
        loaded = true
    }

    fun destroy() {
        destroyed = true
    }
}
