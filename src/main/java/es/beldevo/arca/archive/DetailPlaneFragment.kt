/*
 * Shows the detail card of a HistoricalItem received serialized under "ITEM". onCreateView sets
 * the MainActivity action bar to the item's name, binds the item into the card layout and wires
 * two clicks. Tapping the image opens the full-image view through showImageFragment with the
 * item's image and name. Tapping "more info" opens the item's URL through openUrl.
 */
package es.beldevo.arca.archive

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import es.beldevo.arca.R
import es.beldevo.arca.activity.MainActivity
import es.beldevo.arca.binding.ItemCardBinding
import es.beldevo.arca.model.HistoricalItem

/**
 * A simple [Fragment] subclass.
 */
class DetailPlaneFragment : Fragment() {

    /**
     * Kept as a field so that the click lambdas below reuse the host cast once made.
     */
    private lateinit var mainManager: MainActivity
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        //Actualiza el actionbar
        mainManager = activity as MainActivity

        val binding = DataBindingUtil.inflate< ItemCardBinding>(
            inflater,
            R.layout.fragment_detail_plane,
            container,
            false
        )

        // Obtener el iten en la posición seleccionada
        val item  = arguments!!.getSerializable("ITEM") as HistoricalItem

        mainManager.setActionBarTitle(item.nombre)

        // The layout fills the card from this item. The moreInfo listener reads it back from the
        // binding at click time, so it must be set before any click.
        binding.item = item

        // click listeners
        binding.image.setOnClickListener {
            (activity as MainActivity).showImageFragment(item.imagen, item.nombre)
        }
        // binding.item is read on each click, not captured, so it reflects the item currently
        // bound.
        binding.moreInfo.setOnClickListener { mainManager.openUrl(binding.item!!.url) }

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
    }
}
