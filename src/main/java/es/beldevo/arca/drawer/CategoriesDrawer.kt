/*
 * Builds a navigation drawer whose category switches drive one category filter shared by every
 * instance. On construction it asks ArchiveRepository to load category names into categoriesList.
 * A CategoriesObserver attached to a list of names collects the switch views from the menu items
 * and pairs switch i with name i. Toggling a switch adds or removes that name from the observer's
 * selected list and republishes it through the companion filterList.
 */
package es.beldevo.arca.drawer

import android.app.Application
import android.content.Context
import android.util.Log
import android.view.View
import android.widget.Switch
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.google.android.material.navigation.NavigationView
import es.beldevo.arca.R
import es.beldevo.arca.repository.ArchiveRepository

class CategoriesDrawer(
        var navigationView: NavigationView,
        var application: Application,
        val lifecycleOwner: LifecycleOwner,
        context: Context
) : DrawerLayout(context) {

    var switches : ArrayList<View> = ArrayList()

    companion object {
        // Lives in the companion, so every drawer writes to and is observed through the same
        // LiveData, created on first access.
        val filterList: MutableLiveData<List<String>> by lazy { MutableLiveData<List<String>>() }
    }

    val categoriesList = MutableLiveData<List<String>>()

    init {
        var repo = ArchiveRepository(application)
        repo.loadCategories(categoriesList,null)
        Log.d("CategoriesDrawer","CategoriesList " + categoriesList.value)
    }

    /**
     * The caller's selected list is changed in place, and the same object is posted to filterList
     * each time, so observers get the live list rather than a copy.
     */
    inner class CategoriesObserver (private val selected : ArrayList<String>) : Observer<List<String>> {

        override fun onChanged(list: List<String>) {

            val menu = navigationView.menu
                switches.add(menu.findItem(R.id.cat_1).actionView.findViewById(R.id.drawer_switch))
                switches.add(menu.findItem(R.id.cat_2).actionView.findViewById(R.id.drawer_switch))
                switches.add(menu.findItem(R.id.cat_3).actionView.findViewById(R.id.drawer_switch))
                switches.add(menu.findItem(R.id.cat_4).actionView.findViewById(R.id.drawer_switch))
                switches.add(menu.findItem(R.id.cat_5).actionView.findViewById(R.id.drawer_switch))
                switches.add(menu.findItem(R.id.cat_6).actionView.findViewById(R.id.drawer_switch))
                switches.add(menu.findItem(R.id.cat_7).actionView.findViewById(R.id.drawer_switch))
                switches.add(menu.findItem(R.id.cat_8).actionView.findViewById(R.id.drawer_switch))

            // Each switch toggles its category in the filter list; all start checked
            run {
                // Switch i maps to list[i], so list needs at least as many names as switches
                // holds.
                for (i in 0 until switches.size) {
                    val s = switches[i] as Switch
                    s.setOnCheckedChangeListener { _, isChecked ->
                        run {
                            if (isChecked) {
                                selected.add(list[i])
                            } else {
                                if (selected.contains(list[i]))
                                    selected.remove((list[i]))
                            }

                            filterList.value = selected
                        }
                    }

                    // The listener is attached before this line, so checking an unchecked switch
                    // fires it and adds each category to selected, and the filter starts out
                    // including them all.
                    s.isChecked = true
                }
            }
        }
    }
}
