/*
 * Click handler for the geofence dialog's detail button: opens that place's detail in MainActivity
 * and dismisses the dialog.
 */
package es.beldevo.arca.activity

import android.view.View
import androidx.appcompat.app.AlertDialog
import es.beldevo.arca.model.PlaceItem

class DetailButtonListener(private val activity: MainActivity, private val item: PlaceItem?, private val dialog: AlertDialog): View.OnClickListener {
    override fun onClick(v: View?) {
        MainActivity.showDetailFromDialog(activity,item!!.id,dialog)
    }
}
