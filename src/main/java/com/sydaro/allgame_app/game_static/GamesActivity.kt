/*
 * Lists game names from a string array and, on a tap, opens WebViewActivity with the link at the
 * same position in a second array as the GameLink extra.
 */
package com.sydaro.allgame_app.game_static

import android.app.ListActivity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import android.widget.ListView
import com.sydaro.allgame_app.R

class GamesActivity : ListActivity() {
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        listAdapter = ArrayAdapter(
            this,
            android.R.layout.simple_list_item_1,
            resources.getStringArray(R.array.game_names)
        )
    }

    override fun onListItemClick(list: ListView, view: View, position: Int, id: Long) {
        val intent = Intent(this, WebViewActivity::class.java)
        // The position indexes both arrays, so game_links must be at least as long as game_names
        // and in the same order.
        intent.putExtra("GameLink", resources.getStringArray(R.array.game_links)[position])
        startActivity(intent)
    }
}
