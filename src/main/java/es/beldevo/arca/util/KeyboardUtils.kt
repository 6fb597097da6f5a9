package es.beldevo.arca.util

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

object KeyboardUtils {

    /**
     * Hides the soft keyboard.
     *
     * @param activity The [Activity] from which to get the current focus.
     */
    @JvmStatic
    fun hideKeyboard(activity: Activity) {
        val inputMethodManager =
            activity.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
        // Find the currently focused view, so we can grab the correct window token from it.
        val view = if (activity.currentFocus == null){
            View(activity as Context)
        } else {
            activity.currentFocus
        }
        inputMethodManager.hideSoftInputFromWindow(view!!.windowToken, 0)
    }
}
