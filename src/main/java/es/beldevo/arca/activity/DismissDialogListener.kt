/*
 * Click handler that dismisses the AlertDialog it was built with; the geofence dialog's close
 * button uses it.
 */
package es.beldevo.arca.activity

import android.view.View
import androidx.appcompat.app.AlertDialog

class DismissDialogListener(private val dialog: AlertDialog): View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
    }
}
