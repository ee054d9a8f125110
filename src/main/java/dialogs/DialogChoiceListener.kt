/*
 * Handles a dialog button by choice: 0 finishes the activity, 1 opens the rating page and
 * dismisses, and any other value does nothing.
 */
package dialogs

import android.app.Activity
import android.content.DialogInterface

class DialogChoiceListener(private val activity: Activity, private val choice: Int) :
    DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (choice) {
            0 -> activity.finish()
            1 -> RateClickListener(activity, dialog).onClick(null)
        }
    }
}
