/*
 * Shows a single game whose URL arrives in the "GameLink" intent extra, reusing the main screen's
 * layout and WebView setup. onCreate checks connectivity, loads the link, then configures the
 * WebView. Each completed tap reruns the check, and with no active network the activity starts
 * NetworkActivity and finishes. SSL and load errors get WebViewClient's default handling here,
 * because the client overrides only navigation and page completion.
 */
package com.sydaro.allgame_app.game_static

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.net.ConnectivityManager
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import com.sydaro.allgame_app.NetworkActivity
import com.sydaro.allgame_app.R

class WebViewActivity : Activity(), View.OnTouchListener {

    lateinit var webViewGame2: WebView
    lateinit var progressBar2: ProgressBar

    @SuppressLint("SetJavaScriptEnabled")
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // finish() inside the check does not stop onCreate, so the WebView is still set up after
        // NetworkActivity starts.
        checkNetwork()

        webViewGame2 = findViewById<WebView>(R.id.webViewGame)
        progressBar2 = findViewById<ProgressBar>(R.id.progressBar)
        // The caller must put the URL under this exact key.
        val gameLink = intent.getStringExtra("GameLink")
        webViewGame2.loadUrl(gameLink.toString())
        webViewGame2.webViewClient = WebViewActivityClient()
        webViewGame2.isSoundEffectsEnabled = true
        webViewGame2.settings.javaScriptEnabled = true
        webViewGame2.settings.javaScriptCanOpenWindowsAutomatically = true
        webViewGame2.settings.setGeolocationEnabled(true)
        webViewGame2.settings.useWideViewPort = true
        webViewGame2.settings.loadWithOverviewMode = true
        webViewGame2.settings.allowContentAccess = true
        webViewGame2.settings.databaseEnabled = true
        webViewGame2.settings.loadsImagesAutomatically = true
        // An alpha of 1 out of 255 gives an almost transparent background.
        webViewGame2.setBackgroundColor(Color.argb(1, 0, 0, 0))
        webViewGame2.settings.domStorageEnabled = true
        webViewGame2.settings.databaseEnabled = true
        webViewGame2.setOnTouchListener(this)
    }

    inner class WebViewActivityClient : WebViewClient() {
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            // Links are kept inside this WebView rather than opened elsewhere.
            view.loadUrl(url)
            return false
        }

        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
            // The spinner hides once a page finishes loading and is not shown again.
            progressBar2.visibility = View.GONE
        }
    }

    override fun onTouch(view: View?, motionEvent: MotionEvent): Boolean {
        // The check runs once per tap, on finger lift, and returning false lets the WebView still
        // handle the touch.
        if (motionEvent.action == MotionEvent.ACTION_UP) checkNetwork()
        return false
    }

    fun checkNetwork() {
        val cm: ConnectivityManager =
            getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
        // A null value means there is no active network, so the user is sent to NetworkActivity
        // and this screen closes.
        val netInfo = cm.activeNetworkInfo
        if (netInfo == null) {
            startActivity(Intent(this, NetworkActivity::class.java))
            finish()
        }
    }
}
