/*
 * Click handler that closes the END-side drawer of MainActivity; it is wired to the navigation
 * header's close icon.
 */
package es.beldevo.arca.activity

import android.view.View
import androidx.core.view.GravityCompat

class FilterDrawerCloseListener(private val mainActivity: MainActivity): View.OnClickListener {
    override fun onClick(v: View?) {
        MainActivity.getBinding(mainActivity).drawerLayout.closeDrawer(GravityCompat.END)
    }
}
