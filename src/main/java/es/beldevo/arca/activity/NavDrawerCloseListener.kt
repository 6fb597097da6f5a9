/*
 * Click handler that closes MainActivity's START-side drawer; it is wired to the category header's
 * close button.
 */
package es.beldevo.arca.activity

import android.view.View
import androidx.core.view.GravityCompat

class NavDrawerCloseListener(private val mainActivity: MainActivity): View.OnClickListener {
    override fun onClick(v: View?) {
        MainActivity.getBinding(mainActivity).drawerLayout.closeDrawer(GravityCompat.START)
    }
}
