/*
 * Shows a searchable list of archive items that can be swapped for a map, both fed by one
 * GeofenceViewModel. The view feeds the search box, the categories drawer and the view model's
 * names into filteredCategories. Each change to the query, the items or the categories re-runs
 * scanner.filter and stores the result in selectedItems. Swipe-to-refresh calls startMonitoring,
 * and the spinner is cleared when busy turns false. The showingList flag is a fragment field, so
 * it outlives the view and lets a recreated view bring the map back.
 */
package es.beldevo.arca.archive

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import androidx.databinding.DataBindingUtil
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.gms.maps.SupportMapFragment
import es.beldevo.arca.R
import es.beldevo.arca.binding.MainBinding
import es.beldevo.arca.activity.MainActivity
import es.beldevo.arca.cluster.PlaceMapController
import es.beldevo.arca.drawer.CategoriesDrawer
import es.beldevo.arca.util.KeyboardUtils
import es.beldevo.arca.viewmodel.GeofenceViewModel
import es.beldevo.arca.viewmodel.ViewModelFactory

class HistoricalArchiveItemsFragment : Fragment(), View.OnClickListener {
    /**
     * Built on first access and scoped to this fragment; it needs the fragment attached, since it
     * reads activity!!.application.
     */
    private val viewModel: GeofenceViewModel by lazy {
        val factory = ViewModelFactory {
            GeofenceViewModel(
                activity!!.application
            )
        }
        ViewModelProviders.of(this, factory).get(GeofenceViewModel::class.java)
    }
    /**
     * True while the list page of viewSwitcher is shown; only onClick flips it.
     */
    private var showingList = true

    private lateinit var mainActivity: MainActivity
    private lateinit var binding: MainBinding
    private lateinit var drawerLayout: DrawerLayout
    private lateinit var mapUtil: PlaceMapController

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        setHasOptionsMenu(true)
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_historical_archive_items, container, false)
        mainActivity = activity as MainActivity
        MainActivity.setToolbarTitle(activity!!, "   " + getString(R.string.menu_point), R.drawable.ic_ico_puntos_interes)
        mainActivity.setupSearchView(binding.searchView)
        mainActivity.checkAllCategories()
        drawerLayout = mainActivity.findViewById(R.id.drawer_layout)
        (activity as MainActivity).checkNavigationItem(1)

        val mapFrag = SupportMapFragment()
        // The map controller shares this view model with the list and is placed in a new
        // SupportMapFragment through the child fragment manager.
        mapUtil = PlaceMapController(context!!, viewModel)
        mapUtil.attachMapFragment(mapFrag, childFragmentManager)

        // The view model's scanner serves as the list adapter and also does all the filtering
        // below.
        binding.imagesList.adapter = viewModel.scanner
        binding.imagesList.layoutManager = LinearLayoutManager(activity)
        binding.lifecycleOwner = this
        binding.searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                // Both callbacks filter on submit and on every keystroke; returning false keeps
                // the SearchView's default handling. filteredCategories.value!! throws if no
                // category set has been published yet.
                viewModel.selectedItems.value = viewModel.scanner.filter(query, viewModel.filteredCategories.value!!)
                return false
            }

            override fun onQueryTextChange(newText: String): Boolean {
                viewModel.selectedItems.value = viewModel.scanner.filter(newText, viewModel.filteredCategories.value!!)
                return false
            }
        })
        binding.mapButton.setOnClickListener(this)
        binding.filterButton.setOnClickListener(this)
        binding.swipeRefresh.setOnRefreshListener {
            viewModel.startMonitoring()
        }
        // Each new item list is copied into the scanner. If loading already has a value, the
        // current query and categories are reapplied; if not, nearby updates are scheduled against
        // items, status and loading.
        viewModel.items.observe(viewLifecycleOwner, Observer {
            viewModel.scanner.setItems(ArrayList(it!!))
            if (viewModel.loading.value != null) {
                val filterPattern = binding.searchView.query.toString()
                viewModel.selectedItems.value = viewModel.scanner.filter(filterPattern, viewModel.filteredCategories.value!!)
            } else {
                viewModel.repository.scheduleNearbyUpdates(viewModel.items, viewModel.status, viewModel.loading)
            }
        })

        // Both the drawer's filter list and the view model's names overwrite filteredCategories,
        // so whichever emits last decides the categories used.
        CategoriesDrawer.filterList.observe(viewLifecycleOwner, Observer {
            viewModel.filteredCategories.value = it
        })
        viewModel.names.observe(viewLifecycleOwner, Observer {
            viewModel.filteredCategories.value = it
        })
        viewModel.filteredCategories.observe(viewLifecycleOwner, Observer {
            val filterPattern = binding.searchView.query.toString()
            viewModel.selectedItems.value = viewModel.scanner.filter(filterPattern, viewModel.filteredCategories.value!!)
        })

        viewModel.busy.observe(viewLifecycleOwner, Observer {
            // Only an explicit false stops the refresh spinner; null or true leave it as it is.
            if (it == false) binding.swipeRefresh.isRefreshing = false
        })

        // A recreated view starts on the list; switch back to the map if it was shown
        if (!showingList) {
            binding.viewSwitcher.showNext()
            // showingList is always false inside this branch, so the map icon is always the one
            // set.
            binding.mapButton.setImageResource(if (!showingList) R.drawable.ic_ico_mapa else R.drawable.ic_ico_lista)
        }

        return binding.root
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.map_button -> {
                binding.viewSwitcher.showNext()
                // The icon is picked before the flag flips, so leaving the list sets ic_ico_mapa,
                // the same icon the restore path in onCreateView uses.
                binding.mapButton.setImageResource(if (showingList) R.drawable.ic_ico_mapa else R.drawable.ic_ico_lista)
                showingList = !showingList
            }
            R.id.filter_button -> {
                drawerLayout.openDrawer(Gravity.START)
                // The soft keyboard raised by the search box is hidden once the drawer opens.
                KeyboardUtils.hideKeyboard(activity!!)
            }
        }
    }
}
