/*
 * Receives the INVALID_QR local broadcast, which MainActivity registers through
 * LocalBroadcastManager, and shows the invalid_qr toast. Any other action is only logged, and a
 * null context skips the toast.
 */
package es.beldevo.arca.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import es.beldevo.arca.R
import es.beldevo.arca.util.ToastUtils

class InvalidQrReceiver: BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        when (intent?.getAction()) {
            "INVALID_QR" -> {

                context?.let { ToastUtils.showToast(it,R.string.invalid_qr) }

            }
            else -> Log.d("GeoIntent", "doesnt made throug :(")
        }
    }
}
