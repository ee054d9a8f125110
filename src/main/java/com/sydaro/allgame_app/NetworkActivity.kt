/*
 * Shows a no-connection screen whose retry button starts MainActivity and finishes this screen, so
 * Back does not return here.
 */
package com.sydaro.allgame_app

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Button

class NetworkActivity : Activity() {
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_network)
        findViewById<Button>(R.id.btnRetry).setOnClickListener {
            startActivity(Intent(this, MainActivity::class.java))
            finish()
        }
    }
}
