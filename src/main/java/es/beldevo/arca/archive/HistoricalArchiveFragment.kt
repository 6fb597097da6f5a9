/*
 * Shows places as a list or a map in one view switcher, narrowed by a search query and by
 * categories chosen in the activity's drawer. Data moves through GeofenceViewModel LiveData:
 * favorite ids, loaded on each resume, are matched against items to form archiveItems, which fill
 * the scanner adapter. Any change of items, query or categories recomputes selectedItems through
 * scanner.filter. Swipe-to-refresh restarts monitoring, and loading turning false stops the
 * spinner.
 */
package es.beldevo.arca.archive

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.os.Bundle
import androidx.appcompat.widget.SearchView
import androidx.databinding.DataBindingUtil
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.gms.maps.SupportMapFragment
import es.beldevo.arca.R
import es.beldevo.arca.activity.MainActivity
import es.beldevo.arca.binding.MainBinding
import es.beldevo.arca.cluster.PlaceMapController
import es.beldevo.arca.drawer.CategoriesDrawer
import es.beldevo.arca.model.PlaceItem
import es.beldevo.arca.viewmodel.GeofenceViewModel
import es.beldevo.arca.viewmodel.ViewModelFactory

class HistoricalArchiveFragment : Fragment(), View.OnClickListener {

    private lateinit var binding: MainBinding
    private lateinit var mapUtil: PlaceMapController
    private lateinit var viewModel: GeofenceViewModel
    private lateinit var mDrawerLayout: DrawerLayout
    private lateinit var mainActivity: MainActivity
    /**
     * Tracks which child of viewSwitcher is showing. It stays in the fragment instance, so
     * onCreateView can re-flip a recreated view.
     */
    private var showMap: Boolean = true

    override fun onClick(v: View) {
        when (v.id) {
            R.id.map_button -> {
                binding.viewSwitcher.showNext()
                // The icon is picked from the value before toggling: true gives ic_ico_mapa, then
                // the flag becomes false.
                binding.mapButton.setImageResource(if (showMap) R.drawable.ic_ico_mapa else R.drawable.ic_ico_lista)
                showMap = !showMap
            }

            R.id.filter_button -> mDrawerLayout.openDrawer(Gravity.START)

        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_historical_archive_items, container, false)

        // The factory builds the view model from the application, and it is scoped to this
        // fragment, so it outlives view recreation.
        viewModel = ViewModelProviders.of(this, ViewModelFactory { GeofenceViewModel(activity!!.application) })
                .get(GeofenceViewModel::class.java)

        mainActivity = activity as MainActivity

        val title = "   ${getString(R.string.menu_fav)}"
        val icon = R.drawable.ic_ico_favoritos
        MainActivity.setToolbarTitle(activity!!, title, icon)

        mainActivity.setupSearchView(binding.searchView)
        mainActivity.checkAllCategories()
        mDrawerLayout = mainActivity.findViewById(R.id.drawer_layout)

        (activity as MainActivity).checkNavigationItem(2)

        val mapFragment = SupportMapFragment()
        mapUtil = PlaceMapController(context!!, viewModel)
        // The map fragment is attached through childFragmentManager, so it belongs to this
        // fragment rather than the activity.
        mapUtil.attachMapFragment(mapFragment, childFragmentManager)

        binding.imagesList.adapter = viewModel.scanner
        binding.imagesList.layoutManager = LinearLayoutManager(activity)
        binding.setLifecycleOwner(this)

        binding.searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                // Submit and text change run the same filter against the current categories.
                // Returning false leaves SearchView's default handling in place.
                val list = viewModel.filteredCategories.value!!
                viewModel.selectedItems.postValue(viewModel.scanner.filter(query, list))
                return false
            }

            override fun onQueryTextChange(query: String): Boolean {
                val list = viewModel.filteredCategories.value!!
                viewModel.selectedItems.postValue(viewModel.scanner.filter(query, list))
                return false
            }
        })

        binding.mapButton.setOnClickListener(this)
        binding.filterButton.setOnClickListener(this)

        binding.swipeRefresh.setOnRefreshListener {
            viewModel.startMonitoring()
        }

        // Until loading has a value, items are published unfiltered and the repository is asked
        // once for a nearby update. After that, each update reapplies the current query and
        // categories.
        viewModel.archiveItems.observe(viewLifecycleOwner, Observer { it ->

            viewModel.scanner.setItems(ArrayList<PlaceItem>(it!!))
            if (viewModel.loading.value != null) {
                val text = binding.searchView.query.toString()
                val list = viewModel.filteredCategories.value!!
                viewModel.selectedItems.postValue(viewModel.scanner.filter(text, list))
            } else {
                viewModel.selectedItems.postValue(it)
                viewModel.repository.updateNearbyOnce(viewModel.archiveItems, viewModel.status, viewModel.loading)

            }

            // An empty list shows imagesLinear in place of imagesConstraint.
            if (it.isEmpty()) {
                binding.imagesLinear.visibility = View.VISIBLE
                binding.imagesConstraint.visibility = View.GONE
            } else {
                binding.imagesLinear.visibility = View.GONE
                binding.imagesConstraint.visibility = View.VISIBLE
            }

        })

        viewModel.names.observe(viewLifecycleOwner, Observer {
            viewModel.filteredCategories.postValue(it)
        })

        // Reached from names, from the drawer and from the query observers' upstream changes, so
        // category edits are applied together with the current text.
        viewModel.filteredCategories.observe(viewLifecycleOwner, Observer {
            val text = binding.searchView.query.toString()
            val list = viewModel.filteredCategories.value!!
            viewModel.selectedItems.postValue(viewModel.scanner.filter(text, list))
        })

        // Each new items value removes the previous ids observer and registers one that captures
        // this itemList. This way ids are matched only against the latest items, and observers do
        // not accumulate.
        viewModel.items.observe(viewLifecycleOwner, Observer { itemList ->
            viewModel.ids.removeObservers(viewLifecycleOwner)
            viewModel.ids.observe(viewLifecycleOwner, Observer { idList ->
                viewModel.archiveItems.postValue(viewModel.repository.filterPlacesByIds(idList, itemList))
            })


        })

        // A drawer selection replaces filteredCategories, which triggers the recompute above.
        CategoriesDrawer.filterList.observe(viewLifecycleOwner, Observer { list ->
            viewModel.filteredCategories.postValue(list)
        })

        // Only false stops the spinner; null and true leave it unchanged.
        viewModel.loading.observe(viewLifecycleOwner, Observer {
            if (it == false)
                binding.swipeRefresh.isRefreshing = false
        })
        // In this branch !showMap is true, so the icon is ic_ico_mapa, the same one onClick set
        // when it flipped to this state.
        if (!showMap) {
            binding.viewSwitcher.showNext()
            binding.mapButton.setImageResource(if (!showMap) R.drawable.ic_ico_mapa else R.drawable.ic_ico_lista)
        }
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the ids observer rebuilds archiveItems whenever the fragment
        // returns.
        viewModel.repository.loadFavorites(
                viewModel.ids,
                viewModel.status)
    }

    companion object

}
