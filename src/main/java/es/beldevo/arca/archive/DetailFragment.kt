/*
 * Shows the detail page for one place item, which comes either serialized under "ITEM" in the
 * arguments or, when "FROM" is "OUTSIDE", is looked up by "ITEM_ID" once the archive items load.
 * onCreateView prepares preferences, Gson and the binding, then chains LiveData observers on the
 * view model: selectedIds drives the favorite icon and the filtered items list, and each items
 * emission re-subscribes the selectedItem observer. Clicks open map, plane, image or URL screens
 * through MainActivity, toggle favorites saved as JSON in shared preferences, or start a share
 * picker whose result returns to onActivityResult under request code 1.
 */
package es.beldevo.arca.archive

import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.facebook.share.model.SharePhoto
import com.facebook.share.model.SharePhotoContent
import com.facebook.share.widget.ShareDialog
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.gson.Gson
import es.beldevo.arca.R
import es.beldevo.arca.activity.MainActivity
import es.beldevo.arca.binding.DetailBinding
import es.beldevo.arca.model.HistoricalItem
import es.beldevo.arca.model.PlaceItem
import es.beldevo.arca.util.AppPreferences
import es.beldevo.arca.util.KeyboardUtils
import es.beldevo.arca.constants.Constants
import es.beldevo.arca.viewmodel.HistoricalArchiveViewModel
import es.beldevo.arca.viewmodel.ViewModelFactory

/**
 * [DetailFragment] is a fragment used to represent a detail page for a specific item in a [PlaceItem] model
 */

class DetailFragment : Fragment(), View.OnClickListener {

    /**
     * Created on first access and scoped to this fragment rather than the activity; the activity
     * must be attached by then, since the factory dereferences it for the application.
     */
    private val viewModel: HistoricalArchiveViewModel by lazy {
        ViewModelProviders.of(this, ViewModelFactory {
            HistoricalArchiveViewModel(activity!!.application)
        }).get(HistoricalArchiveViewModel::class.java)
    }

    /**
     * Assigned only when the item arrives in the arguments, so it is read only when fromOutside is
     * false; reading an unset lateinit throws.
     */
    private lateinit var historicalArchiveItem: PlaceItem
    private lateinit var binding: DetailBinding
    private lateinit var mainActivity: MainActivity
    private lateinit var sharedPreference: SharedPreferences
    private lateinit var editor: SharedPreferences.Editor
    private lateinit var gson: Gson
    private lateinit var resourceBase : String

    private val tag = DetailFragment::class.java.name
    /**
     * Set in onCreateView when "FROM" is "OUTSIDE"; it chooses which observer logic marks the
     * favorite icon.
     */
    private var fromOutside = false

    /**
     * Handles the target picked from the ACTION_PICK_ACTIVITY chooser started by the share click;
     * only request code 1 is processed, and a result without a component is ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        //Result of the share chooser: launch the chosen target, Facebook goes through its own share dialog
        if (requestCode == 1){
            if (data?.component != null) {
                if (!TextUtils.isEmpty(data.component?.flattenToShortString())) {
                    Log.d(tag, data.component!!.flattenToShortString())
                    // Targets are matched by substring on the flattened component, so any activity
                    // inside these packages is launched with the picked intent unchanged.
                    if (data.component!!.flattenToShortString().contains("com.instagram.android") || data.component!!.flattenToShortString().contains("com.twitter.android")) {
                        startActivity(data)
                    }
                    else if (data.component!!.flattenToShortString().contains("com.facebook.katana")) {
                        // Requires the picked intent to carry extras; the stream URI is loaded
                        // into a bitmap so it can be posted through the Facebook SDK dialog
                        // instead of a plain intent.
                        val uri = data.extras!!.get("android.intent.extra.STREAM")
                        val bitmap = MediaStore.Images.Media.getBitmap(mainActivity.contentResolver, Uri.parse(uri.toString()))
                        val sharePhoto = SharePhoto.Builder()
                                .setBitmap(bitmap)
                                .build()
                        val content = SharePhotoContent.Builder()
                                .addPhoto(sharePhoto)
                                .build()
                        ShareDialog.show(this, content)
                    }
                    else {
                        // Any other target gets the intent without the image stream, so only the
                        // remaining extras are sent.
                        data.removeExtra("android.intent.extra.STREAM")
                        startActivity(data)
                    }
                }
            }
        }
    }

    override fun onClick(v: View) {

        when (v.id) {

            R.id.ivLocation -> {
                val bundle = Bundle()
                // The whole selected item travels serialized under "ITEM", the same key
                // onCreateView reads.
                bundle.putSerializable("ITEM", viewModel.selectedItem.value!!)
                val fragment = DetailMapFragment()
                fragment.arguments = bundle

                val activity = activity as MainActivity
                activity.replaceFragment(fragment, null)
            }

            R.id.ivFav -> {

                val id = viewModel.selectedItem.value!!.id

                // Works on a copy so a new list instance can be assigned back, which makes
                // selectedIds emit and run its observers.
                val favIds = viewModel.selectedIds.value!!.toMutableList()

                // Removing swaps to the add icon here; adding leaves the icon to the selectedIds
                // observer, which sets the selected icon. An id is added only when absent, so
                // duplicates never enter the list.
                if (viewModel.selectedIds.value!!.contains(id)) {
                    binding.ivFav.setImageResource(R.drawable.ic_ico_anadir_favorito)
                    favIds.remove(id)
                } else {
                    favIds.add(id)
                }

                val IDs = favIds.toList()
                viewModel.selectedIds.value = IDs

                // Persists the whole list, e.g. ids [3, 7] with 7 toggled off are stored as "[3]";
                // commit writes synchronously.
                val json = gson.toJson(IDs)
                editor.putString(Constants.getFavoritesKey(), json)
                editor.commit()
            }

            R.id.ivFoto -> {
            val activity = activity as MainActivity
                activity.showImageFragment(viewModel.selectedItem.value!!.imagen, viewModel.selectedItem.value!!.nombre)
            }

            R.id.tvMasInformacion -> {
                mainActivity.openUrl(viewModel.selectedItem.value!!.url)
            }

            R.id.ivPlane -> {
                // Items without a plano do nothing here; hidePlaneIcon already hides that icon for
                // them.
                viewModel.selectedItem.value!!.plano?.let { plane ->
                    val bundle = Bundle()
                    bundle.putSerializable("ITEM",plane )
                    val fragment = DetailPlaneFragment()
                    fragment.arguments = bundle

                    val activity = activity as MainActivity
                    activity.replaceFragment(fragment, null)
                }
            }

            R.id.ivShare -> {
                val item = viewModel.selectedItem.value!!

                // The share text is formatted from name, description and URL, while the image
                // travels as EXTRA_STREAM.
                val shareContent: String = getString(R.string.to_share, item.nombre, item.descripcion, item.url)

                val uri = Uri.parse(resourceBase + item.imagen)

                val shareIntent = Intent(android.content.Intent.ACTION_SEND)
                shareIntent.type = "image/*"
                shareIntent.putExtra(Intent.EXTRA_STREAM, uri)
                shareIntent.putExtra(Intent.EXTRA_TEXT, shareContent)
                // Read permission lets the receiving app open the resource URI.
                shareIntent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION

                val packageManager = activity!!.packageManager
                // Lists every activity that accepts an image ACTION_SEND; when none do, the share
                // click does nothing.
                val resInfo = packageManager.queryIntentActivities(shareIntent, 0)

                val intentList = arrayListOf<Intent>()

                if (resInfo.isNotEmpty()) {
                    for (i in resInfo.indices) {

                        val resolveInfo = resInfo[i]

                        // Each per-package intent carries only type and package, without stream or
                        // text extras.
                        val intent = Intent(android.content.Intent.ACTION_SEND)
                        intent.type = "image/*"
                        intent.setPackage(resolveInfo.activityInfo.packageName.toLowerCase())
                        intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION

                        intentList.add(intent)
                    }

                    // ACTION_PICK_ACTIVITY returns the chosen target to onActivityResult instead
                    // of launching it, which lets Facebook be routed differently.
                    val chooserIntent = Intent()
                    chooserIntent.action = Intent.ACTION_PICK_ACTIVITY
                    chooserIntent.putExtra(Intent.EXTRA_TITLE, getString(R.string.shareWith))
                    chooserIntent.putExtra(Intent.EXTRA_INTENT, shareIntent)
                    chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentList.toTypedArray())
                    startActivityForResult(
                            Intent.createChooser(chooserIntent, getString(R.string.shareWith)), 1)
                }
            }
        }
    }

    /**
     * Preferences, editor and Gson are set first because the click handlers use them; the
     * observers below assume arguments is non-null.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        mainActivity = activity as MainActivity
        sharedPreference = AppPreferences(activity!!).getPreferences()
        editor = sharedPreference.edit()
        gson = Gson()

        resourceBase = "android.resource://" + context!!.packageName + "/" + "drawable" + "/"

        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_detail, container, false) as DetailBinding

        if(arguments !=null)
        {
            // Archive items are reloaded, and the real item is selected later by the archiveItems
            // observer using "ITEM_ID".
            if(arguments!!["FROM"] == "OUTSIDE"){

                //Clear archive items if opened from OUT
                viewModel.repository.loadAllItems(viewModel.archiveItems, null)

                //Create a fake place item in order to load the view
                viewModel.selectItem(PlaceItem("","","", arrayOf(), HistoricalItem(), mapOf(), 0f, ""))

                fromOutside = true
            }else{
                //Otherwise the item comes in the arguments
                historicalArchiveItem = arguments!!.getSerializable("ITEM") as PlaceItem
                viewModel.selectItem(historicalArchiveItem)
                showTitle(historicalArchiveItem.nombre)
                hidePlaneIcon(historicalArchiveItem)
            }
        }

        binding.item = viewModel.selectedItem.value
        binding.ivFav.setOnClickListener(this)
        binding.ivShare.setOnClickListener(this)
        binding.ivLocation.setOnClickListener(this)
        binding.ivImage.setOnClickListener(this)
        binding.ivPlane.setOnClickListener(this)
        binding.moreInfo.setOnClickListener(this)
        binding.setLifecycleOwner(this)

        // Once selectedIds changes, items is recomputed as the places whose ids are in
        // selectedIds, using the current archive list.
        viewModel.selectedIds.observe(viewLifecycleOwner, Observer { key ->
            viewModel.archiveItems.observe(viewLifecycleOwner, Observer{
                viewModel.items.value = viewModel.repository.filterPlacesByIds(viewModel.selectedIds.value, viewModel.archiveItems.value)
            })
        })

        // Marks the argument item as favorite; it is skipped when fromOutside is true because
        // historicalArchiveItem is unset then.
        viewModel.selectedIds.observe(viewLifecycleOwner, Observer{key ->

            if(!fromOutside)
            {
                if(isFavorite(historicalArchiveItem.id))
                    binding.ivFav.setImageResource(R.drawable.ic_favorito_seleccionado)
            }
        })

        viewModel.items.observe(viewLifecycleOwner, Observer{
            // Removing first keeps exactly one selectedItem observer, however often items emits.
            viewModel.selectedItem.removeObservers(viewLifecycleOwner)
            viewModel.selectedItem.observe(viewLifecycleOwner, Observer {
                //When opened from OUTSIDE, mark the favorite if the item has a valid id that is in the favorites
                if(fromOutside){
                    // An id of -1 is treated as no valid item, so the selected icon is shown only
                    // for real favorites.
                    if(it!!.id != -1 && isFavorite(it.id))
                    {
                        binding.ivFav.setImageResource(R.drawable.ic_favorito_seleccionado)
                        return@Observer
                    }
                }

                //Otherwise show the add-to-favorites icon when the item is not a favorite
                if(!isFavorite(it!!.id))
                    binding.ivFav.setImageResource(R.drawable.ic_ico_anadir_favorito)
            })
        })

        viewModel.archiveItems.observe(viewLifecycleOwner, Observer {

            // getInt returns 0 when "ITEM_ID" is absent, so the loop then matches an archive item
            // whose id is 0.
            val itemId = arguments!!.getInt("ITEM_ID")

            // Each match replaces the selected item, rebinds the view and updates the plane icon
            // and title.
            for(item in it!!.toMutableList()) {
                if(item.id == itemId){
                    viewModel.selectedItem.value = item
                    binding.item = item
                    hidePlaneIcon(item)
                    showTitle(item.nombre)
                }
            }
        })

        // Hides the soft keyboard and the main activity's floating action button while the detail
        // page is shown.
        KeyboardUtils.hideKeyboard(activity!!)
        (activity as MainActivity).binding.appBarMain.findViewById<FloatingActionButton>(R.id.fab)!!.hide()

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Only ever hides the icon; a later item on the same view does not make it visible again.
     */
    private fun hidePlaneIcon(item: PlaceItem){
        if(item.plano == null)
            binding.ivPlane.visibility = View.GONE
    }

    private fun showTitle(title: String) {
        // Re-reads the activity, so it works even before onCreateView has assigned mainActivity.
        mainActivity = (activity as MainActivity)
        mainActivity.setActionBarTitle(title)
    }

    /**
     * Throws if selectedIds has no value yet, so callers run only after the favorites list is
     * loaded.
     */
    private fun isFavorite(id: Int): Boolean{
        return viewModel.selectedIds.value!!.contains(id)
    }

    companion object {
        /**
         * The caller's bundle should carry "FROM", "ITEM" or "ITEM_ID", which are the keys
         * onCreateView reads.
         */
        fun newInstance (bundle: Bundle):DetailFragment {
            val fragment = DetailFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
