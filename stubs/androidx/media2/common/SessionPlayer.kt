// Stand-in for androidx.media2 (not served here): only the playlist callback the app calls.
package androidx.media2.common

abstract class SessionPlayer {
    abstract class PlayerCallback {
        /**
         * androidx.media2 types these as List<MediaItem> and MediaMetadata; here they are Any.
         */
        open fun onPlaylistChanged(player: SessionPlayer, list: List<Any>?, metadata: Any?) {}
    }
}
