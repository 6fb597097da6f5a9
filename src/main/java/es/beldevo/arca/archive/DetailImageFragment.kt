/*
 * Displays one image with a title: it reads the image URL under "IMAGEN" and the title under
 * "TITULO" from the fragment arguments, puts the title in the host MainActivity's action bar,
 * hides its floating action button and passes the URL to the photo binding. The fragment must be
 * created with an arguments bundle and hosted by MainActivity, or the `!!` and the casts throw.
 */
package es.beldevo.arca.archive

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import es.beldevo.arca.R
import es.beldevo.arca.activity.MainActivity
import es.beldevo.arca.binding.PhotoBinding

/**
 * A simple [Fragment] subclass.
 */
class DetailImageFragment : Fragment() {

    private lateinit var hostActivity: FragmentActivity

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        val binding = DataBindingUtil.inflate<PhotoBinding>(
            inflater,
            R.layout.fragment_detail_image,
            container,
            false
        )
        // Recibir los argumentos
        val imageUrl = arguments!!.getString("IMAGEN")
        val title = arguments!!.getString("TITULO")
        (activity as MainActivity).setActionBarTitle(title)
        (activity as MainActivity).hideFab()
        // The layout's binding expressions render from this value; a bundle without "IMAGEN"
        // leaves it null.
        binding.imageUrl = imageUrl
        hostActivity = activity!!

        //Quitar el FAB
        (activity as MainActivity).hideFab()
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
    }
}
