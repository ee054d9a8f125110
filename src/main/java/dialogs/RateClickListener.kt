package dialogs

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.view.View

class RateClickListener(private val activity: Activity, private val dialog: DialogInterface) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        activity.startActivity(
            Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.packageName))
        )
        // Runs only after startActivity returns, so an exception from the launch leaves the dialog
        // open.
        dialog.dismiss()
    }
}
