/*
 * Saves the switch's checked state under NOTIFICATION through the shared editor and applies it. It
 * then calls handleNotificationToggle, which checks permission, GPS and location mode and loads
 * geofences. A null switch leaves the preference unchanged.
 */
package es.beldevo.arca.activity

import android.view.View

class NotificationSwitchListener(private val mainActivity: MainActivity): View.OnClickListener {
    override fun onClick(v: View?) {
        when (MainActivity.getNotificationSwitch()?.isChecked) {
            true -> {
                MainActivity.getEditor(mainActivity).putBoolean("NOTIFICATION",true)
            }
            false -> {
                MainActivity.getEditor(mainActivity).putBoolean("NOTIFICATION",false)

            }
            null -> {}
        }
        MainActivity.getEditor(mainActivity).apply()
        MainActivity.handleNotificationToggle(mainActivity,v)
    }
}
