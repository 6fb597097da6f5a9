package es.beldevo.arca.archive

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.google.android.gms.maps.SupportMapFragment
import es.beldevo.arca.ArchivoHistoricoApp
import es.beldevo.arca.R
import es.beldevo.arca.activity.MainActivity
import es.beldevo.arca.binding.MapFragmentBinding
import es.beldevo.arca.cluster.PlaceMapController
import es.beldevo.arca.model.PlaceItem

/**
 * Muestra en un mapa la ubicación del elemento recibido en los argumentos.
 */
class DetailMapFragment : Fragment() {

    private lateinit var mapUtil: PlaceMapController
    private lateinit var hostActivity: FragmentActivity

    private lateinit var context: ArchivoHistoricoApp


    /**
     * Expects a serializable HistoricalArchiveItem under "ITEM"; a missing bundle throws, and any
     * other stored type fails the cast.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        val binding = DataBindingUtil.inflate<MapFragmentBinding>(
            inflater,
            R.layout.fragment_detail_map,
            container,
            false
        )

        // Throws unless the application object is an ArchivoHistoricoApp; a null activity also
        // throws, since null cannot be cast to a non-null type.
        context = activity?.applicationContext as ArchivoHistoricoApp
        hostActivity = activity!!

        // Obtener el iten en la posición seleccionada
        val item  = arguments!!.getSerializable("ITEM") as PlaceItem


        (activity as MainActivity).setActionBarTitle(item.nombre)

        // Crear un SupportMapFragment a mano
        val mapFragment = SupportMapFragment()

        // Adjuntar el fragmento con el mapUtil
        mapUtil = PlaceMapController(context, item)
        // The child manager is passed, not the activity's, so any fragment added through it is
        // nested in this one.
        mapUtil.attachMapFragment(mapFragment, childFragmentManager)

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
    }
}
