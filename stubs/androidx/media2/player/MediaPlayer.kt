// Stand-in for androidx.media2 (not served here): the player and the callback notifier it hands out.
package androidx.media2.player

import androidx.media2.common.SessionPlayer

class MediaPlayer : SessionPlayer() {
    interface x_2 {
        fun a(callback: PlayerCallback)
    }
}

class w0_2(@JvmField val m: MediaPlayer)
