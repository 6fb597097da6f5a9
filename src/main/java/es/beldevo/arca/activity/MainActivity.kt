/*
 * Hosts the app's screens: a fragment host whose content is swapped through replaceFragment, a
 * menu drawer at START, a filter drawer at END, and the toolbar. onCreate binds the layouts,
 * registers three broadcast receivers, loads all place items into historicalList and shows the
 * home fragment; onDestroy unregisters those receivers and removes the geofences. A notification
 * switch, kept in the companion so listener classes can reach it, gates geofence loading on
 * location permission, an enabled GPS provider and high-accuracy location mode, and its state is
 * saved under the NOTIFICATION preference. Location updates follow the GoogleApiClient connection:
 * they are requested on connect and removed on pause.
 */
package es.beldevo.arca.activity

import android.Manifest
import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.location.LocationManager
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.provider.Settings
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.webkit.URLUtil
import android.widget.ImageView
import android.widget.Switch
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import androidx.databinding.DataBindingUtil
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.navigation.NavigationView
import es.beldevo.arca.ArchivoHistoricoApp
import es.beldevo.arca.R
import es.beldevo.arca.archive.DetailFragment
import es.beldevo.arca.archive.DetailImageFragment
import es.beldevo.arca.archive.HistoricalArchiveFragment
import es.beldevo.arca.archive.HistoricalArchiveItemsFragment
import es.beldevo.arca.archive.HomeFragment
import es.beldevo.arca.archive.QrScannerFragment
import es.beldevo.arca.geofencing.AddGeofencesTask
import es.beldevo.arca.model.GeoPlace
import es.beldevo.arca.model.PlaceItem
import es.beldevo.arca.repository.ArchiveRepository
import es.beldevo.arca.binding.DrawerMainBinding
import es.beldevo.arca.binding.CategoryHeaderBinding
import es.beldevo.arca.binding.PoiItemBinding
import es.beldevo.arca.binding.DrawerBinding
import es.beldevo.arca.geofence.GeofenceManager
import es.beldevo.arca.util.AppPreferences
import es.beldevo.arca.util.GeoUtils
import es.beldevo.arca.util.PermissionUtils
import es.beldevo.arca.util.ToastUtils
import es.beldevo.arca.drawer.CategoriesDrawer

class MainActivity : AppCompatActivity(), GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener,
        NavigationView.OnNavigationItemSelectedListener {

    /**
     * Root binding for activity_main, also exposed through getBinding so the listener classes can
     * reach drawerLayout.
     */
    lateinit var binding: DrawerMainBinding
    /**
     * Header added to navView; its ivCloseDrawer button is wired to close the END drawer.
     */
    private lateinit var bindingHeader: DrawerBinding
    /**
     * Header added to navFilter; its categoryClose button is wired to close the START drawer.
     */
    private lateinit var bindingCategories: CategoryHeaderBinding
    /**
     * Application instance cast to ArchivoHistoricoApp, used as the Context for system services,
     * preferences, local broadcasts and geofencing.
     */
    private lateinit var context: ArchivoHistoricoApp
    /**
     * All place items. ArchiveRepository fills it in onCreate, and hasHistoricalItem, the geofence
     * dialog receiver and loadHistoricalGeofences all read its value with !!, so they assume a
     * list has been set.
     */
    private lateinit var historicalList: MutableLiveData<List<PlaceItem>>
    private lateinit var sharedPreference: SharedPreferences
    /**
     * One editor created in onCreate and shared through getEditor; NotificationSwitchListener
     * writes through it and calls apply().
     */
    private lateinit var editor: SharedPreferences.Editor
    private lateinit var categoriesDrawer: CategoriesDrawer

    /**
     * Keeps the field expanded, swaps in the app's search and close icons and sets the hint.
     */
    fun setupSearchView(searchView: SearchView) {
        searchView.setIconifiedByDefault(false)

        val searchIcon = searchView.findViewById<ImageView>(R.id.search_mag_icon)
        searchIcon.setImageResource(R.drawable.ic_ico_buscar)

        // This is the query text field (search_src_text), not an icon; the close handler below
        // clears it.
        val searchMagIcon = searchView.findViewById<TextView>(R.id.search_src_text)
        searchMagIcon.hint = getString(R.string.search_hint)

        val crossBtn = searchView.findViewById<ImageView>(R.id.search_close_btn)

        crossBtn.setImageResource(R.drawable.ic_ico_cerrar_filtros)

        // This listener takes the place of the one SearchView set on its close button, so closing
        // only clears the text and focus and hides the keyboard.
        crossBtn.setOnClickListener { view ->
            searchMagIcon.text = ""
            searchView.clearFocus()
            val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(view?.windowToken, 0)
        }
    }

    /**
     * Each call pushes a back-stack entry labelled with name, so Back returns to the previous
     * fragment; onBackPressed compares the top entry's name with HomeFragment's class name.
     */
    fun replaceFragment(fragment: Fragment, name: String?) {
            supportFragmentManager.beginTransaction().addToBackStack(name).replace(R.id.fragment_host,fragment,name).commit()
    }

    /**
     * Turns the toolbar into a back arrow that acts as Back. setToolbarTitle does the reverse.
     */
    fun setActionBarTitle(nombre: String) {
            this.supportActionBar?.title = nombre
            this.supportActionBar?.setDisplayHomeAsUpEnabled(true)
            this.supportActionBar?.setDisplayShowHomeEnabled(false)
            binding.appBarMain.findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener {
                onBackPressed()
            }
        }

    /**
     * Hands the URL and title to DetailImageFragment under the keys IMAGEN and TITULO.
     */
    fun showImageFragment(imageUrl: String,title: String) {
        val extras = Bundle()
        extras.putString("IMAGEN",imageUrl)
        extras.putString("TITULO",title)
        val fragment = DetailImageFragment()
        fragment.arguments = extras
        replaceFragment(fragment,null)
    }

    /**
     * Serves both navView and navFilter. An id with no mapping leaves fragment null, so the !!
     * throws inside the try and the method still returns true. The replacement is skipped when the
     * visible fragment already has the same class, so reselecting the current screen stacks no
     * duplicate entry.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        // Handle navigation view item clicks here.
        var fragment: Fragment? = null

        when (item.itemId) {
            R.id.QR -> fragment = QrScannerFragment.newInstance()
            R.id.imagenes -> {
                fragment = HistoricalArchiveItemsFragment()
                fragment.arguments = null
                binding.appBarMain.findViewById<FloatingActionButton>(R.id.fab).show()
            }
            R.id.inicio -> {
                fragment = HomeFragment.newInstance()
                binding.appBarMain.findViewById<FloatingActionButton>(R.id.fab).show()
            }
            R.id.favoritos -> {
                fragment = HistoricalArchiveFragment()
                fragment.arguments = null
                binding.appBarMain.findViewById<FloatingActionButton>(R.id.fab).show()

            }
        }

        try {
            val fragName = fragment!!.javaClass.name

            val fragmentManager = supportFragmentManager
            var top: String? = null
            // The first visible fragment in the manager's list is taken as the current screen.
            for (frag in fragmentManager.fragments) {
                if (frag != null && frag.isVisible) {
                    top = frag.javaClass.name
                    break
                }
            }
            if (fragName != top) {
                this.replaceFragment(fragment, null)

                // Only the END drawer is closed, and only when a new fragment was shown.
                binding.drawerLayout.closeDrawer(GravityCompat.END)
            }

            return true
        } catch (e: Throwable) {
        }
        return true
    }

    /**
     * Opens the URL in whichever app handles ACTION_VIEW. Strings that URLUtil rejects are dropped
     * without a message.
     */
    fun openUrl(url: String) {
        if (URLUtil.isValidUrl(url)) {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(url)
            startActivity(intent)
        }
    }

    /**
     * item is a position in navView's menu, not a menu id; Menu.getItem throws
     * IndexOutOfBoundsException for a position outside the menu.
     */
    fun checkNavigationItem(item: Int) {
        val menu = binding.navView.menu
        val menuItem = menu.getItem(item)
        menuItem.isChecked = true
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    /**
     * Linear scan of the loaded list by id.
     */
    fun hasHistoricalItem(id: Int): Boolean {
        return historicalList.value!!.any { it.id == id }
    }

    fun hideFab() {
        binding.appBarMain.findViewById<FloatingActionButton>(R.id.fab).hide()
    }

    /**
     * Setting isChecked fires any change listeners attached to these switches.
     */
    fun checkAllCategories() {
        categoriesDrawer.switches.forEach { view ->
            (view as Switch).isChecked = true
        }
    }

    /**
     * Back first closes whichever drawer is open. With an empty back stack, the first press only
     * sets backPressedOnce and shows a toast, and a second press within 2000 ms exits through
     * super. With entries on the stack, a top entry named after HomeFragment is handled by showing
     * a new home and popping back to the bottom entry, which is kept (flag 0); any other top entry
     * pops normally. The FAB is shown again on both stack paths.
     */
    override fun onBackPressed() {
        if (binding.drawerLayout.isDrawerOpen(GravityCompat.START)) {
            binding.drawerLayout.closeDrawers()
            return
        }
        if (binding.drawerLayout.isDrawerOpen(GravityCompat.END)) {
            binding.drawerLayout.closeDrawers()
            return
        }
        val count = supportFragmentManager.backStackEntryCount
        if (count == 0) {
            if (backPressedOnce) {
                super.onBackPressed()
                return
            }
            backPressedOnce = true
            ToastUtils.showToast(this, R.string.twice_back_button)
            // Handler() binds to the calling thread's Looper, the main one here, so the flag is
            // reset on the UI thread.
            Handler().postDelayed({backPressedOnce = false}, 2000)
        } else {
            val topBackStateEntry = supportFragmentManager.getBackStackEntryAt(supportFragmentManager.backStackEntryCount-1)
            val homeClassName = HomeFragment::class.java.name
            if (topBackStateEntry.name.equals(homeClassName)) {
                val fragment = HomeFragment.newInstance()
                replaceFragment(fragment,null)
                val homefrag = supportFragmentManager.getBackStackEntryAt(0)
                supportFragmentManager.popBackStack(homefrag.name,0)
            } else {
                super.onBackPressed()
            }
            binding.appBarMain.findViewById<FloatingActionButton>(R.id.fab).show()
        }
    }


    /**
     * Runs once googleApiClient connects, which onStart and onResume start. When permission is
     * granted it requests balanced-power updates every 30000 ms, never faster than 5000 ms. The
     * null looper delivers them on the calling thread. A new callback replaces the previous one on
     * each connection.
     */
    override fun onConnected(value: Bundle?) {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            locationRequest = LocationRequest()
            locationRequest?.priority = LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY
            locationRequest?.interval = 30000
            locationRequest?.fastestInterval = 5000
            locationCallback = LocationUpdateCallback()
            LocationServices.getFusedLocationProviderClient(this).requestLocationUpdates(locationRequest, locationCallback, null)
        }
    }

    override fun onConnectionSuspended(i: Int) {
    }

    override fun onConnectionFailed(p0: ConnectionResult) {

    }

    /**
     * Built at the end of onCreate and connected in onStart and onResume.
     */
    private var googleApiClient: GoogleApiClient? = null
    private var locationRequest: LocationRequest? = null
    /**
     * True for 2000 ms after the first Back press on an empty back stack.
     */
    private var backPressedOnce = false
    /**
     * Kept so that onPause removes the same callback that onConnected registered.
     */
    private var locationCallback: LocationCallback? = null
    /**
     * The bindings and toolbar come first because later steps find views through binding. context,
     * sharedPreference and editor must be set before the receivers, drawers and notification
     * checks use them.
     */
    @SuppressLint("CommitPrefEdits")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_main)
        // Inflated with attachToRoot false and then added as header views on the next lines.
        bindingHeader = DataBindingUtil.inflate(layoutInflater, R.layout.nav_header_main,binding.navView,false)
        bindingCategories = DataBindingUtil.inflate(layoutInflater, R.layout.category_nav_header, binding.navFilter, false)
        binding.navView.addHeaderView(bindingHeader.root)
        binding.navFilter.addHeaderView(bindingCategories.root)
        setSupportActionBar(binding.appBarMain.findViewById(R.id.toolbar))
        context = application as ArchivoHistoricoApp
        sharedPreference = AppPreferences(context).getPreferences()
        // One editor is opened for the activity's lifetime, and writes through it are committed
        // with apply() elsewhere. That is why CommitPrefEdits is suppressed.
        editor = sharedPreference.edit()

        //Register local receiver for GeoLocation
        LocalBroadcastManager.getInstance(context).registerReceiver(geofenceReceiver, IntentFilter("ACTION_ENTER_GEOFENCE"))
        //Register local receiver for Invalid QRs
        LocalBroadcastManager.getInstance(context).registerReceiver(invalidQrReceiver, IntentFilter("INVALID_QR"))
        //Register general broadcast receiver for GPS/Location providers
        applicationContext.registerReceiver(providersReceiver, IntentFilter("android.location.PROVIDERS_CHANGED"))

        // The activity is passed twice: once as MainActivity and once as the plain Activity the
        // parent toggle takes.
        val toggle = DrawerToggle(this, this, binding.drawerLayout, binding.appBarMain.findViewById(R.id.toolbar))
        binding.drawerLayout.addDrawerListener(toggle)
        toggle.syncState()
        binding.navView.setNavigationItemSelectedListener(this)
        val notificationsMenuItem = binding.navView.menu.findItem(R.id.notificaciones)
        // The switch sits in the action view of the notificaciones menu item. Storing it in the
        // companion lets the static helpers and NotificationSwitchListener read it.
        notificationSwitch = notificationsMenuItem.actionView.findViewById<View>(R.id.drawer_switch) as Switch
        notificationSwitch?.setOnClickListener(NotificationSwitchListener(this))
        bindingHeader.ivCloseDrawer.setOnClickListener(FilterDrawerCloseListener(this))
        // The START drawer is locked closed, so it cannot be swiped open.
        binding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, GravityCompat.START)
        binding.navFilter.setNavigationItemSelectedListener(this)
        categoriesDrawer = CategoriesDrawer(binding.navFilter, context, this, context)
        // The observer starts with an empty list.
        categoriesDrawer.categoriesList.observe(categoriesDrawer.lifecycleOwner,categoriesDrawer.CategoriesObserver(arrayListOf()))
        bindingCategories.categoryClose.setOnClickListener(NavDrawerCloseListener(this))
        historicalList = MutableLiveData<List<PlaceItem>>()
        // Every later read of historicalList.value depends on this load having set a list.
        ArchiveRepository(application).loadAllItems(historicalList, null)
        val homeFragment = HomeFragment.newInstance()
        // This first home fragment is added without a back-stack entry, so the stack count is 0
        // while it shows and Back takes the double-press exit path.
        supportFragmentManager.beginTransaction().replace(R.id.fragment_host,homeFragment).commit()
        // Geofences are loaded at start only when permission is granted, NOTIFICATION is true, GPS
        // is on, the mode is high accuracy and archiveFlag is false. The last-location result is
        // discarded and any exception from it is ignored.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            if (sharedPreference.getBoolean("NOTIFICATION",false) && isGpsProviderEnabled() && isLocationModeOn()) {
                notificationSwitch?.isChecked = true
                if (!(application as ArchivoHistoricoApp).archiveFlag) {
                    loadHistoricalGeofences()
                    try {
                        GeoUtils.getLastKnownLatLng(context)
                    } catch (ex: Exception) {
                    }
                }
            }
        }
        binding.appBarMain.findViewById<FloatingActionButton>(R.id.fab).setOnClickListener(QrFabClickListener(this))

        // Handles the launching intent the same way as later ones, so a QR link that starts the
        // app opens its detail.
        this.onNewIntent(intent)

        // Only built here; connecting it in onStart and onResume leads to onConnected.
        googleApiClient = GoogleApiClient.Builder(this@MainActivity)
                .addApi(LocationServices.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build()

    }

    /**
     * Unregisters each receiver on the same object it was registered with. It then removes every
     * geofence tied to GeofenceManager's pending intent, so geofence notifications stop once the
     * activity is destroyed.
     */
    override fun onDestroy() {
        Log.d(TAG, "onDestroy()")

        // Remove local receivers
        LocalBroadcastManager.getInstance(context).unregisterReceiver(geofenceReceiver)
        LocalBroadcastManager.getInstance(context).unregisterReceiver(invalidQrReceiver)
        applicationContext.unregisterReceiver(providersReceiver)


        val geofenceManager = GeofenceManager(context)

        // Removing geofences
        geofenceManager.client.removeGeofences(geofenceManager.createPendingIntent())
        Log.d(geofenceManager.tag, "Removing geofences")
        super.onDestroy()
    }

    /**
     * Calling super first lets FragmentActivity forward the result to its fragments before
     * PermissionUtils handles it.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        PermissionUtils.onRequestPermissionsResult(permissions, grantResults, requestCode,this)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)

        val callingActivity = intent?.action
        // Only ACTION_VIEW intents are parsed; other actions, including the launcher's, are
        // ignored.
        if (Intent.ACTION_VIEW == callingActivity) {
            var qrData = intent?.dataString
            if (qrData != null) {
                // Keeps the text between "id/" and "Descarga", so "…/id/42\r\nDescarga…" gives
                // "42\r\n", and the two checks below strip it to "42". A link without both markers,
                // or with anything but digits left, opens no detail.
                qrData = qrData.substringAfter("id/", "").substringBefore("Descarga", "")
                if (qrData.contains("\n")) {
                    qrData = qrData.replace("\n","")
                }
                if (qrData.contains("\r")) {
                    qrData = qrData.replace("\r", "")
                }
                // No dialog is open on this path, so null is passed.
                qrData.toIntOrNull()?.let { showItemDetail(it, null) }

            }
        }
    }

    /**
     * The drawer_layout item toggles the END drawer and then still falls through to super. The QR
     * item is consumed with no action.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        if (item.itemId == R.id.drawer_layout) {
            if (binding.drawerLayout.isDrawerOpen(GravityCompat.END)) {
                binding.drawerLayout.closeDrawer(GravityCompat.END)
            } else {
                binding.drawerLayout.openDrawer(GravityCompat.END)
            }
        }

        return if (item.itemId == R.id.QR) {
            true
        } else super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        super.onPause()
        // Removal is tied to the connection: updates requested in onConnected stop here, and
        // onResume reconnects, which requests them again.
        if (googleApiClient != null && googleApiClient!!.isConnected) {
            // A callback exists only if onConnected ran with permission granted.
            if (locationCallback != null) {
                LocationServices.getFusedLocationProviderClient(this).removeLocationUpdates(locationCallback)
            }
            googleApiClient!!.disconnect()
        }
    }

    /**
     * Reconnects and brings the switch in line with the device. It is cleared when permission, GPS
     * or high-accuracy mode is missing, and set when NOTIFICATION is true; a stored false leaves
     * it as it was.
     */
    override fun onResume() {
        super.onResume()
        googleApiClient?.connect()
        if (PermissionUtils.hasLocationPermission(this) && isGpsProviderEnabled() && isLocationModeOn()) {
            if (sharedPreference.getBoolean("NOTIFICATION",false)) {
                notificationSwitch?.isChecked = true
            }
        } else {
            notificationSwitch?.isChecked = false
        }

    }

    override fun onStart() {
        super.onStart()
        // onResume also connects. GoogleApiClient.connect does nothing when the client is already
        // connected or connecting.
        googleApiClient?.connect()
    }

    /*
    Geofence triggered broadcast receiver
     */

    private val geofenceReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        // Shows a dialog for the place whose id is in the extras. The loop keeps the last matching
        // place. The distance from the last known location is formatted into distancia. If the
        // match, the location or the distance is missing, the exception is swallowed and the
        // dialog still shows, with a null item when no place matched. Nothing is shown while the
        // list is empty.
        override fun onReceive(context: Context?, intent: Intent?) {
            when (intent?.getAction()) {
                "ACTION_ENTER_GEOFENCE" -> {
                    var dialog: AlertDialog? = null
                    val id = intent?.extras?.get("id") as Int
                    var item: PlaceItem? = null
                    if (historicalList.value!!.isNotEmpty()) {
                        for (place in historicalList.value!!) {
                            if (place.id == id) {
                                item = place
                            }
                        }
                        try {
                            val place = item!!
                            val distance = GeoUtils.distanceMeters(GeoUtils.getLastKnownLatLng(this@MainActivity.context)!!, place.punto)
                            place.distancia = GeoUtils.formatKilometers(distance!!.toFloat())
                        } catch (ex:Exception) {

                        }
                        val dialogBinding = DataBindingUtil.inflate<PoiItemBinding>(layoutInflater, R.layout.detail_dialog, null, false)
                        dialogBinding.item = item
                        val builder = AlertDialog.Builder(this@MainActivity)
                        builder.setView(dialogBinding.root)
                        dialog = builder.create()
                        // The dialog is handed over so that opening the detail also dismisses it.
                        dialogBinding.button.setOnClickListener(DetailButtonListener(this@MainActivity,item,dialog))
                        dialogBinding.closeButton.setOnClickListener(DismissDialogListener(dialog))
                        dialog.show()
                    }
                }
                else -> Log.d("GeoIntent", "doesnt made throug :(")
            }
        }
    }

    /**
     * Listener for checking if a read QR is not a historical object ID
     */
    private val invalidQrReceiver: BroadcastReceiver = InvalidQrReceiver()

    /**
     * Listener for checking if the GPS provider or resolution changes
     * in order to disabled the geofencing features if can't be performed
     */
    private val providersReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        // Only ever turns the switch off, when GPS or high-accuracy mode is lost; onResume and
        // handleNotificationToggle are what turn it back on.
        override fun onReceive(context: Context?, intent: Intent?) {
            when (intent?.getAction()) {
                "android.location.PROVIDERS_CHANGED" -> {
                    if (!isGpsProviderEnabled() || !isLocationModeOn()) {
                        notificationSwitch?.isChecked = false
                    }
                }
                else -> Log.d("GeoIntent", "doesnt made throug :(")
            }
        }
    }

    /**
     * Loads the full list of historical objects, in order to generate the geofence
     * table, required for showing informative notifications
     */
    private fun loadHistoricalGeofences() {
        // Observes with this activity as lifecycle owner. LiveData delivers the current value once
        // the owner is active, so geofences are built as soon as historicalList holds a list and
        // again on later changes.
        val vertexs = arrayListOf<GeoPlace>()
        historicalList.observe(this, object : Observer<List<PlaceItem>> {
            override fun onChanged(list: List<PlaceItem>?) {
                // Reads historicalList.value rather than the list argument; on delivery the two
                // hold the same list.
                historicalList.value!!.forEach { place ->
                    val id = place.id
                    val lat:Double = place.punto.getValue("latitude").toDouble()
                    val lon:Double = place.punto.getValue("longitude").toDouble()

                    val latlng = LatLng(lat,lon)
                    // Every place gets the same fixed radius of 50.0 around its point.
                    val radius = 50.0
                    vertexs.add(GeoPlace(id,latlng,radius))
                }
                AddGeofencesTask(applicationContext, vertexs).execute()
            }
        })
    }

    /**
     * Show the detail of a certain POI
     * @param id The ID of the POI to show the details
     * @param dialog If a dialog is open, we should dismiss it
     */
    private fun showItemDetail(id: Int,dialog: AlertDialog?) {
        // FROM=OUTSIDE and ITEM_ID are the arguments passed to DetailFragment.newInstance. The
        // dialog is dismissed once the transaction is committed.
        val extras = Bundle()
        extras.putString("FROM","OUTSIDE")
        extras.putInt("ITEM_ID", id)
        replaceFragment(DetailFragment.newInstance(extras),null)
        dialog?.dismiss()
    }

    /**
     * Checks if GPS provider is enabled
     */
    private fun isGpsProviderEnabled(): Boolean {
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
    }

    /**
     * Checks if location mode is set to high accuracy
     */
    private fun isLocationModeOn(): Boolean {
        val mode: Int = Settings.Secure.getInt(context.contentResolver, Settings.Secure.LOCATION_MODE)
        // Only high accuracy counts, so battery-saving or device-only modes also block geofencing.
        return mode == Settings.Secure.LOCATION_MODE_HIGH_ACCURACY
    }

    companion object {
        private val TAG = MainActivity::class.java.simpleName
        /**
         * Each onCreate overwrites it with the new activity's switch. Statics and listeners always
         * see the latest instance.
         */
        private var notificationSwitch: Switch? = null

        /**
         * Sets the title of the ActionBar
         */
        @JvmStatic
        fun setToolbarTitle(activity: FragmentActivity, title: String, resId: Int) {
            // The cast throws ClassCastException unless the caller passes a MainActivity.
            val mainActivity = activity as MainActivity
            mainActivity.supportActionBar?.title = title
            mainActivity.supportActionBar?.setIcon(resId)
            mainActivity.supportActionBar?.setDisplayHomeAsUpEnabled(false)
            mainActivity.supportActionBar?.setDisplayShowHomeEnabled(true)
        }

        /**
         * Handles the notification switch on status
         */
        fun handleNotificationToggle(activity: MainActivity,view: View?) {
            // Runs after NotificationSwitchListener has saved the switch state, and only when
            // ensureLocationPermission returns true. With GPS and high-accuracy mode available, it
            // loads geofences unless archiveFlag is set, then checks view when NOTIFICATION is
            // true. Otherwise it unchecks view and shows a toast naming the missing requirement.
            // view must be the Switch.
            if (PermissionUtils.ensureLocationPermission(activity)) {
                if (activity.isGpsProviderEnabled() && activity.isLocationModeOn()) {
                    val appContext = activity.application as ArchivoHistoricoApp
                    if (!appContext.archiveFlag) {
                        activity.loadHistoricalGeofences()
                        try {
                            GeoUtils.getLastKnownLatLng(activity.context)
                        } catch (ex: Exception) {
                            ex.printStackTrace()
                        }
                    }
                    if (activity.sharedPreference.getBoolean("NOTIFICATION",false)) {
                        (view as Switch).isChecked = true
                    }
                } else {
                    (view as Switch).isChecked = false
                    // GPS being off takes priority in the toast; otherwise the failed check was
                    // the location mode.
                    if (!activity.isGpsProviderEnabled()) {
                        ToastUtils.showToast(activity.context,R.string.gps_disabled)
                    } else {
                        ToastUtils.showToast(activity.context,R.string.geofence_not_available)
                    }
                }
            }
        }

        /**
         * These accessors let the listener classes in this package reach private state of the
         * activity.
         */
        fun getEditor(activity: MainActivity): SharedPreferences.Editor {
            return activity.editor
        }
        fun getBinding(activity: MainActivity): DrawerMainBinding {
            return activity.binding
        }
        fun getNotificationSwitch(): Switch? {
            return notificationSwitch
        }
        /**
         * Static entry point to the private showItemDetail, used by DetailButtonListener.
         */
        fun showDetailFromDialog(activity: MainActivity, id: Int, dialog: AlertDialog?) {
            activity.showItemDetail(id, dialog)
        }
    }


}
