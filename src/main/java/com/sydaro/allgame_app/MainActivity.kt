/*
 * Hosts a bundled HTML game page in a full-screen WebView, counts how often this screen is created
 * so it can ask for a rating, and starts the ad SDK. onCreate first checks connectivity, then
 * configures the WebView and its client, bumps the open counter in SharedPreferences and finally
 * initializes ads. Every finished tap reruns the connectivity check through onTouch. Losing the
 * network hands control to NetworkActivity and a page load error hands it to GamesActivity, and
 * both paths finish this activity. Back walks the WebView history before offering an exit dialog.
 */
package com.sydaro.allgame_app

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.net.ConnectivityManager
import android.net.http.SslError
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.Window
import android.webkit.SslErrorHandler
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.media2.player.CallbackRelay
import com.sydaro.allgame_app.game_static.GamesActivity
import com.mopub.common.MoPub
import com.mopub.common.SdkConfiguration
import com.mopub.mobileads.MoPubErrorCode
import com.mopub.mobileads.MoPubInterstitial
import com.mopub.mobileads.MoPubView
import dialogs.DialogChoiceListener
import dialogs.DialogDismissListener
import dialogs.RateClickListener

class MainActivity : Activity(), View.OnTouchListener, MoPubInterstitial.InterstitialAdListener {
    lateinit var webViewGame: WebView
    lateinit var progressBar: ProgressBar
    lateinit var moPubView: MoPubView
    lateinit var mInterstitial: MoPubInterstitial

    @SuppressLint("SetJavaScriptEnabled", "MissingInflatedId")
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // This runs before the views are looked up. finish() does not end onCreate, so the rest of
        // the setup still runs even when NetworkActivity has been started.
        checkNetwork()

        webViewGame = findViewById(R.id.webViewGame)
        progressBar = findViewById(R.id.progressBar)
        webViewGame.loadUrl("file:///android_asset/parth/allgame.html")
        webViewGame.webViewClient = MainWebViewClient()
        webViewGame.isSoundEffectsEnabled = true
        webViewGame.settings.javaScriptEnabled = true
        webViewGame.settings.javaScriptCanOpenWindowsAutomatically = true
        webViewGame.settings.setGeolocationEnabled(true)
        webViewGame.settings.useWideViewPort = true
        webViewGame.settings.loadWithOverviewMode = true
        webViewGame.settings.allowContentAccess = true
        webViewGame.settings.databaseEnabled = true
        webViewGame.settings.loadsImagesAutomatically = true
        // An alpha of 1 out of 255 makes the background almost fully transparent black.
        webViewGame.setBackgroundColor(Color.argb(1, 0, 0, 0))
        webViewGame.settings.domStorageEnabled = true
        webViewGame.settings.databaseEnabled = true
        // This lets onTouch see every tap on the game without consuming it.
        webViewGame.setOnTouchListener(this)

        val rateDialog: SharedPreferences = getSharedPreferences("RateDialog", MODE_PRIVATE)
        val rateDialogEditor = rateDialog.edit()
        // The counter defaults to 1, so the first creation reads 1 and stores 2. onCreate also
        // runs when the activity is recreated, for example on rotation, so this counts creations
        // of this screen rather than app launches.
        val openedTime = rateDialog.getInt("OpneTime", 1)
        rateDialogEditor.putInt("OpneTime", openedTime + 1)
        rateDialogEditor.apply()
        rateDialogEditor.commit()
        // With that counter, the rating dialog appears on the 5th, 10th, 15th and 20th creation
        // and never after the 20th.
        if (openedTime == 5 || openedTime == 10 || openedTime == 15 || openedTime == 20) showRateDialog()
        // The banner_id string resource is used as the ad unit id in the SDK configuration.
        MoPub.initializeSdk(
            this,
            SdkConfiguration.Builder(getString(R.string.banner_id)).build(),
            CallbackRelay(this)
        )
    }

    override fun onDestroy() {
        // The isInitialized checks keep destroy from throwing on lateinit ad objects that were
        // never assigned.
        if (::moPubView.isInitialized) moPubView.destroy()
        if (::mInterstitial.isInitialized) mInterstitial.destroy()
        super.onDestroy()
    }

    override fun onBackPressed() {
        // Back first walks the WebView's own history, and only on its first page does it ask about
        // exiting.
        if (webViewGame.canGoBack()) {
            webViewGame.goBack()
        } else {
            val builder = AlertDialog.Builder(this)
            builder.setIcon(R.drawable.icon)
            builder.setTitle("All Games")
            // The dialog is not cancelable, so back or an outside touch cannot dismiss it. "Yes"
            // passes code 0 and "rate" passes code 1 to DialogChoiceListener, while "No" has no
            // listener and only closes the dialog.
            builder.setMessage("Are you sure you want to exit?")
                .setCancelable(false)
                .setPositiveButton("Yes", DialogChoiceListener(this, 0))
                .setNeutralButton("rate", DialogChoiceListener(this, 1))
                .setNegativeButton("No", null)
                .show()
        }
    }

    inner class MainWebViewClient : WebViewClient() {
        override fun onReceivedSslError(
            view: WebView?,
            handler: SslErrorHandler,
            error: SslError?
        ) {
            // The load is stopped instead of proceeding.
            handler.cancel() // Refuse pages whose certificate is invalid
        }

        /**
         * Every link is loaded in this same WebView instead of being handed to another app.
         */
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            view.loadUrl(url)
            return false
        }

        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
            // The spinner hides after the first finished page, and this class never shows it
            // again.
            progressBar.visibility = View.GONE
        }

        override fun onReceivedError(
            view: WebView?,
            errorCode: Int,
            description: String?,
            failingUrl: String?
        ) {
            // Any error reported through this callback replaces this screen with GamesActivity,
            // and finish() removes MainActivity from the back stack.
            val intent = Intent(this@MainActivity, GamesActivity::class.java)
            this@MainActivity.startActivity(intent)
            this@MainActivity.finish()
            super.onReceivedError(view, errorCode, description, failingUrl)
        }
    }

    override fun onTouch(view: View?, motionEvent: MotionEvent): Boolean {
        // Only the lift of a finger triggers the check, so it runs once per tap rather than on
        // every move event.
        if (motionEvent.action == MotionEvent.ACTION_UP) checkNetwork()
        // Returning false leaves the event unconsumed, so the WebView still gets the touch.
        return false
    }

    fun checkNetwork() {
        val cm: ConnectivityManager =
            getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
        // A null active network means there is no connection, which sends the user to
        // NetworkActivity and ends this screen.
        val netInfo = cm.activeNetworkInfo
        if (netInfo == null) {
            startActivity(Intent(this, NetworkActivity::class.java))
            finish()
        }
    }

    fun showRateDialog() {
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // The dialog can only be closed through its two views: the rate text or the close icon.
        dialog.setCancelable(false)
        dialog.setContentView(R.layout.dailog_box)
        val tvRate = dialog.findViewById<TextView>(R.id.tvRate)
        val close = dialog.findViewById<ImageView>(R.id.ivClose)

        tvRate.setOnClickListener(RateClickListener(this, dialog))

        close.setOnClickListener(DialogDismissListener(dialog))
        dialog.show()
    }

    companion object {
        const val DEFAULT_CODE = 0
    }

    override fun onInterstitialLoaded(interstitial: MoPubInterstitial) {
        // The ad is shown only once it reports being ready.
        if (mInterstitial.isReady) {
            mInterstitial.show()
        }
    }

    override fun onInterstitialFailed(interstitial: MoPubInterstitial, errorCode: MoPubErrorCode) {
        // Called after interstitial load fails.
    }

    override fun onInterstitialShown(interstitial: MoPubInterstitial) {
        // Called when an interstitial is shown.
    }

    override fun onInterstitialClicked(interstitial: MoPubInterstitial) {
        // Called when an interstitial is clicked on.
    }

    override fun onInterstitialDismissed(interstitial: MoPubInterstitial) {
        // Called when an interstitial is closed.
    }
}
