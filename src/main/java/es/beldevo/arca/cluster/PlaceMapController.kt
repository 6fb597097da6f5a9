/*
 * Shows a Google map in a SupportMapFragment and fills it with clustered place markers, in one of
 * two modes picked by the secondary constructor used. With a GeofenceViewModel, it watches the
 * selected places, fits the camera to them and opens a detail screen when an info window is
 * tapped. With a single PlaceItem, it centres on that place and shows one marker.
 * attachMapFragment asks for the map and adds the fragment; onMapReady then builds the
 * ClusterManager and hands it the map's camera-idle, marker and info-window events.
 */
package es.beldevo.arca.cluster

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.maps.android.clustering.ClusterItem
import com.google.maps.android.clustering.ClusterManager
import es.beldevo.arca.R
import es.beldevo.arca.activity.MainActivity
import es.beldevo.arca.archive.DetailFragment
import es.beldevo.arca.model.PlaceItem
import es.beldevo.arca.util.PermissionUtils
import es.beldevo.arca.constants.Constants
import es.beldevo.arca.viewmodel.GeofenceViewModel

class PlaceMapController private constructor(private val context: Context) : OnMapReadyCallback {

    private var map: GoogleMap? = null
    /**
     * A non-null viewModel selects list mode in onMapReady; otherwise item is read, so item must
     * have been set by the PlaceItem constructor.
     */
    private var viewModel: GeofenceViewModel? = null
    private lateinit var item: PlaceItem
    /**
     * Created only in onMapReady; the observer and click listener below both use it.
     */
    private lateinit var clusterManager: ClusterManager<MapMarkerItem>

    constructor(context: Context, item: PlaceItem) : this(context) {
        this.item = item
    }

    constructor(context: Context, viewModel: GeofenceViewModel) : this(context) {
        this.viewModel = viewModel
    }

    fun attachMapFragment(mapFragment: SupportMapFragment, fragmentManager: FragmentManager) {
        // The callback is registered before the fragment is committed, and onMapReady runs once
        // the map exists.
        mapFragment.getMapAsync(this)
        fragmentManager.beginTransaction().add(R.id.map, mapFragment).commit()
    }

    /**
     * Manipulates the map once available: sets up the cluster manager and moves the camera.
     * If permission to access location has not been granted, it is handled by PermissionUtils.
     */
    override fun onMapReady(googleMap: GoogleMap?) {
        // Keeps the first map received, so a repeated callback does not replace it.
        if (this.map == null) {
            this.map = googleMap
        }

        // When fine location is not granted, permission is requested and the my-location layer
        // stays off for this call.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
            != PackageManager.PERMISSION_GRANTED
        ) {
            PermissionUtils.ensureLocationPermission(context)
        } else {
            map?.isMyLocationEnabled = true
        }
        clusterManager = ClusterManager(context, map)
        clusterManager.setRenderer(ClusterIconRenderer(context, googleMap!!, clusterManager))
        // Routing these map events to the cluster manager lets it recluster on each camera stop
        // and pass marker and info-window taps on to its own listeners.
        map?.setOnCameraIdleListener(clusterManager)
        map?.setOnMarkerClickListener(clusterManager)
        map?.setOnInfoWindowClickListener(clusterManager)

        if (viewModel != null) {
            // Starts at the default location before any selection arrives.
            map?.moveCamera(
                CameraUpdateFactory.newLatLngZoom(
                    Constants.getDefaultLocation(),
                    14.35f
                )
            )
            // The observer is tied to the activity's lifecycle, which needs context to be an
            // AppCompatActivity; a null list would throw at the !!.
            viewModel!!.selectedItems.observe(context as AppCompatActivity, Observer { items: List<PlaceItem>? ->
                val clusterItems: List<MapMarkerItem> = toClusterItems(items!!)
                // An empty selection leaves the camera where it is, but the old markers are still
                // cleared below.
                if (clusterItems.isNotEmpty()) {
                    val builder: LatLngBounds.Builder = LatLngBounds.Builder()
                    for (item in clusterItems) {
                        builder.include(item.position)
                    }
                    try {
                        // newLatLngBounds with 100 px padding throws if the map has no size yet;
                        // in that case the same bounds are animated later by BoundsCameraCallback.
                        map?.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 100))
                    } catch (e: Exception) {
                        map?.setOnMapLoadedCallback(BoundsCameraCallback(this, builder))
                    }
                }
                // Replaces every marker with the current selection, then reclusters.
                clusterManager.clearItems()
                clusterManager.addItems(clusterItems)
                clusterManager.cluster()
            })
            // A tap opens DetailFragment with FROM set to OUTSIDE and ITEM_ID set to the marker's
            // id; context must be a MainActivity.
            clusterManager.setOnClusterItemInfoWindowClickListener(ClusterManager.OnClusterItemInfoWindowClickListener { mapMarkerItem: ClusterItem? ->
                val item: MapMarkerItem? = mapMarkerItem as MapMarkerItem?
                val b = Bundle()
                b.putString("FROM", "OUTSIDE")
                b.putInt("ITEM_ID", item!!.markerId)
                val fragment: Fragment = DetailFragment.newInstance(b)
                (context as MainActivity).replaceFragment(fragment, null)
            })
        } else {
            // Zooms to 17 on the place's point; getValue throws if either key is missing from
            // punto.
            map?.animateCamera(
                CameraUpdateFactory
                    .newLatLngZoom(
                        LatLng(
                            item.punto.getValue("latitude"),
                            item.punto.getValue("longitude")
                        ), 17f
                    )
            )
            val imagePath =
                if (item.placa) {
                    R.drawable.ic_ico_lugar_mapa_qr
                } else {
                    R.drawable.ic_ico_lugar_mapa
                }
            val mapMarkerItem =
                MapMarkerItem(
                    item.id,
                    LatLng(item.punto.getValue("latitude"), item.punto.getValue("longitude")),
                    item.nombre,
                    "",
                    imagePath
                )
            clusterManager.addItem(mapMarkerItem)
        }
        // Clusters for the current camera right away instead of waiting for the first camera stop.
        clusterManager.onCameraIdle()
        clusterManager.cluster()
    }

    companion object {
        /**
         * Maps each place, in order, to a marker with the same id, coordinates and nombre, an
         * empty snippet and an icon chosen by placa; an empty list gives an empty list.
         */
        private fun toClusterItems(places: List<PlaceItem>): List<MapMarkerItem> {
            val clusterItems: MutableList<MapMarkerItem> = ArrayList()
            for (item in places) {
                val imagePath =
                    if (item.placa) {
                        R.drawable.ic_ico_lugar_mapa_qr
                    } else {
                        R.drawable.ic_ico_lugar_mapa
                    }
                val mapMarkerItem = MapMarkerItem(
                    item.id,
                    LatLng(item.punto.getValue("latitude"), item.punto.getValue("longitude")),
                    item.nombre,
                    "",
                    imagePath
                )
                clusterItems.add(mapMarkerItem)
            }
            return clusterItems
        }
    }

    /**
     * Holds the builder so the bounds are built only once the map has loaded and has a size.
     */
    private class BoundsCameraCallback(
        private val controller: PlaceMapController,
        private val builder: LatLngBounds.Builder
    ) : GoogleMap.OnMapLoadedCallback {
        override fun onMapLoaded() {
            controller.map?.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 100))
        }
    }
}
