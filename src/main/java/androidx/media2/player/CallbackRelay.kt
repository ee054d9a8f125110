/*
 * Lets one object serve as three callbacks: a player-callback notifier, the ad SDK's
 * initialisation listener and a ManagerHost init callback. Each constructor stores its argument in
 * target, and each callback casts target back to the type it needs. A relay built around a
 * MainActivity must therefore only be used as the SDK listener, and one built from a PlayerHolder
 * only as a notifier; any other pairing throws ClassCastException.
 */
package androidx.media2.player

import androidx.media2.common.SessionPlayer
import com.sydaro.allgame_app.MainActivity
import com.sydaro.allgame_app.R
import com.mopub.common.SdkInitializationListener
import com.mopub.mobileads.MoPubInterstitial
import com.mopub.mobileads.MoPubView
import manager.ManagerHost

class CallbackRelay : MediaPlayer.PlayerCallbackNotifier, SdkInitializationListener, ManagerHost.InitCallback {
    // Owner handed to whichever constructor was used; each callback casts it to the type it expects
    @JvmField
    val target: Any

    constructor(player: PlayerHolder) {
        this.target = player
    }

    constructor(mainActivity: MainActivity) {
        this.target = mainActivity
    }

    constructor(host: ManagerHost) {
        this.target = host
    }

    override fun callCallback(callback: SessionPlayer.PlayerCallback) {
        // Only the held player is reported; the playlist and metadata are always null.
        callback.onPlaylistChanged((this.target as PlayerHolder).player, null, null)
    }

    override fun onInitializationFinished() {
        val mainActivity = this.target as MainActivity
        mainActivity.moPubView = mainActivity.findViewById<MoPubView>(R.id.banner_view)
        mainActivity.moPubView.setAdUnitId(mainActivity.getString(R.string.banner_id))
        mainActivity.moPubView.loadAd()
        mainActivity.mInterstitial = MoPubInterstitial(
            mainActivity,
            mainActivity.getString(R.string.interstitial_id)
        )
        // The activity is registered before load(), so it receives the load result.
        mainActivity.mInterstitial.setInterstitialAdListener(mainActivity)
        mainActivity.mInterstitial.load()
    }
}
