/*
 * Handles clicks on the floating action button. It opens a new QR scanner fragment through
 * replaceFragment, which adds a back-stack entry.
 */
package es.beldevo.arca.activity

import android.view.View
import es.beldevo.arca.archive.QrScannerFragment

class QrFabClickListener(private val activity: MainActivity): View.OnClickListener {
    override fun onClick(v: View?) {
        val fragment = QrScannerFragment.newInstance()
        activity.replaceFragment(fragment,null)
    }
}
