/*
 * Robolectric tests that build each activity, drive it through shadows and the ad classes, and
 * check where control goes next. They cover WebView page handling, the redirect to NetworkActivity
 * on network loss, the exit and rate dialogs, ad setup and teardown, and the player relay. Most
 * checks read the next started intent, and each read consumes it.
 */
package com.sydaro.allgame_app

import android.app.Activity
import android.content.Context
import android.content.DialogInterface.*
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.webkit.SslErrorHandler
import androidx.media2.common.SessionPlayer
import androidx.media2.player.CallbackRelay
import androidx.media2.player.MediaPlayer
import androidx.media2.player.PlayerHolder
import com.sydaro.allgame_app.game_static.GamesActivity
import com.sydaro.allgame_app.game_static.WebViewActivity
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric.buildActivity
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment.getApplication
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog
import org.robolectric.shadows.ShadowDialog.getLatestDialog

@RunWith(RobolectricTestRunner::class)
class AppTest {
    /**
     * This is the store URI RateClickListener builds from the running package name.
     */
    private val store = "market://details?id=com.sydaro.allgame_app"

    /**
     * setup() runs create, start, postCreate, resume and visible, so page loading, ad
     * initialisation and launch counting have finished when it returns.
     */
    private fun main() = buildActivity(MainActivity::class.java).setup().get()

    /**
     * Pops the next intent the activity started. It returns null if there is none, and a later
     * call no longer sees an intent already popped.
     */
    private fun started(activity: Activity) = shadowOf(activity).nextStartedActivity

    private fun assertLeftFor(activity: Activity, next: Class<*>) {
        assertEquals(next.name, started(activity).component!!.className)
        assertTrue(activity.isFinishing)
    }

    /**
     * Seeds the launch counter that MainActivity reads. commit() writes synchronously, so the next
     * build sees the value.
     */
    private fun launch(n: Int) = getApplication().getSharedPreferences("RateDialog", Context.MODE_PRIVATE)
        .edit().putInt("OpneTime", n).commit()

    @Test
    fun gamesPageLoadsAssetAndLinksOpenInPlace() {
        val activity = main()
        val web = shadowOf(activity.webViewGame)
        assertEquals("file:///android_asset/parth/allgame.html", web.lastLoadedUrl)
        assertTrue(activity.assets.open("parth/allgame.html").reader().readText().contains("<a href"))
        web.webViewClient.onPageFinished(activity.webViewGame, web.lastLoadedUrl)
        assertEquals(View.GONE, activity.progressBar.visibility)
        // The overridden link must reload in this same WebView.
        web.webViewClient.shouldOverrideUrlLoading(activity.webViewGame, "https://a.test/")
        assertEquals("https://a.test/", web.lastLoadedUrl)
    }

    @Test
    fun badCertificateIsRefusedAndFailedPageOpensGamesList() {
        val activity = main()
        val client = shadowOf(activity.webViewGame).webViewClient
        // SslErrorHandler has no public constructor, so Robolectric instantiates it; a null
        // SslError is passed.
        val handler = Shadow.newInstanceOf(SslErrorHandler::class.java)
        client.onReceivedSslError(activity.webViewGame, handler, null)
        assertTrue(shadowOf(handler).wasCancelCalled())
        // -2 is WebViewClient.ERROR_HOST_LOOKUP; the failed load must open GamesActivity and
        // finish the activity.
        client.onReceivedError(activity.webViewGame, -2, "down", "x")
        assertLeftFor(activity, GamesActivity::class.java)
    }

    @Test
    fun networkIsCheckedOnTouchRelease() {
        val activity = main()
        // With Robolectric's default active network, the first release must start nothing.
        val up = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0f, 0f, 0)
        activity.webViewGame.dispatchTouchEvent(up)
        assertNull(started(activity))
        assertFalse(activity.isFinishing)
        val cm = getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(cm).setActiveNetworkInfo(null)
        activity.webViewGame.dispatchTouchEvent(up)
        assertLeftFor(activity, NetworkActivity::class.java)
        val intent = Intent(activity, WebViewActivity::class.java).putExtra("GameLink", "https://g.test/")
        // The network stays cleared, so WebViewActivity must also redirect as soon as it is set
        // up.
        assertLeftFor(buildActivity(WebViewActivity::class.java, intent).setup().get(), NetworkActivity::class.java)
    }

    private fun press(button: Int) {
        // Alert buttons deliver their click through a posted message, so the main looper is idled
        // before assertions.
        getLatestAlertDialog().getButton(button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun backGoesBackInHistoryElseAsksToExit() {
        val activity = main()
        // When there is history, Back must call goBack once instead of asking to exit.
        shadowOf(activity.webViewGame).setCanGoBack(true)
        activity.onBackPressed()
        assertEquals(1, shadowOf(activity.webViewGame).goBackInvocations)
        val fresh = main()
        fresh.onBackPressed()
        // The same dialog is reopened for each button: negative only closes it, neutral opens the
        // store page and positive finishes the activity.
        assertEquals("All Games", shadowOf(getLatestAlertDialog()).title)
        press(BUTTON_NEGATIVE)
        assertFalse(getLatestAlertDialog().isShowing || fresh.isFinishing)
        fresh.onBackPressed()
        press(BUTTON_NEUTRAL)
        assertEquals(store, started(fresh).dataString)
        fresh.onBackPressed()
        press(BUTTON_POSITIVE)
        assertTrue(fresh.isFinishing)
    }

    @Test
    fun rateDialogShowsOnFifthLaunchNotFourth() {
        // A stored 4 gives no dialog on the next launch, but the launch after it shows one.
        launch(4)
        main()
        assertNull(getLatestDialog())
        val activity = main()
        getLatestDialog().findViewById<View>(R.id.tvRate).performClick()
        assertEquals(store, started(activity).dataString)
        assertFalse(getLatestDialog().isShowing)
        // A stored 10 still shows the dialog, and ivClose must dismiss it.
        launch(10)
        main()
        getLatestDialog().findViewById<View>(R.id.ivClose).performClick()
        assertFalse(getLatestDialog().isShowing)
    }

    @Test
    fun adsLoadShowAndAreDestroyed() {
        // SDK initialisation completes inside setup(), so both ad objects exist on return. shown
        // is set only by show(), which means MainActivity must also display the interstitial.
        val controller = buildActivity(MainActivity::class.java).setup()
        val activity = controller.get()
        assertEquals(activity.getString(R.string.banner_id), activity.moPubView.adUnit)
        assertEquals(activity.getString(R.string.interstitial_id), activity.mInterstitial.adUnitId)
        assertTrue(activity.moPubView.loaded && activity.mInterstitial.shown)
        controller.destroy()
        assertTrue(activity.moPubView.destroyed && activity.mInterstitial.destroyed)
    }

    @Test
    fun staticListStartsChosenGameScreen() {
        val games = buildActivity(GamesActivity::class.java).setup().get()
        // Item 1's link must travel as GameLink into WebViewActivity, which loads it and handles
        // page-finished and link overrides the same way MainActivity does.
        assertEquals(2, games.listView.adapter.count)
        shadowOf(games.listView).performItemClick(1)
        val intent: Intent = started(games)
        val link = games.resources.getStringArray(R.array.game_links)[1]
        assertEquals(link, intent.getStringExtra("GameLink"))
        val game = buildActivity(WebViewActivity::class.java, intent).setup().get()
        val web = shadowOf(game.webViewGame2)
        assertEquals(link, web.lastLoadedUrl)
        web.webViewClient.onPageFinished(game.webViewGame2, link)
        assertEquals(View.GONE, game.progressBar2.visibility)
        web.webViewClient.shouldOverrideUrlLoading(game.webViewGame2, "https://b.test/")
        assertEquals("https://b.test/", web.lastLoadedUrl)
    }

    @Test
    fun noNetworkScreenRetriesMainActivity() {
        val screen = buildActivity(NetworkActivity::class.java).setup().get()
        screen.findViewById<View>(R.id.btnRetry).performClick()
        assertLeftFor(screen, MainActivity::class.java)
    }

    @Test
    fun playlistChangeReachesTheHeldPlayer() {
        // assertSame requires the relay to pass the very player the holder wraps.
        val player = MediaPlayer()
        var got: SessionPlayer? = null
        CallbackRelay(PlayerHolder(player)).callCallback(object : SessionPlayer.PlayerCallback() {
            override fun onPlaylistChanged(player: SessionPlayer, list: List<Any>?, metadata: Any?) {
                got = player
            }
        })
        assertSame(player, got)
    }
}
