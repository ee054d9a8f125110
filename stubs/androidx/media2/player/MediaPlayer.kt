// Stand-in for androidx.media2 (not served here): the player and the callback notifier it hands out.
package androidx.media2.player

import androidx.media2.common.SessionPlayer

/**
 * androidx.media2's MediaPlayer is constructed with a Context; this one takes none and plays
 * nothing.
 */
class MediaPlayer : SessionPlayer() {
    interface PlayerCallbackNotifier {
        fun callCallback(callback: PlayerCallback)
    }
}

class PlayerHolder(@JvmField val player: MediaPlayer)
