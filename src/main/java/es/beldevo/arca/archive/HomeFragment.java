/*
 * Home screen fragment that inflates fragment_main into an ItemInfoBinding. It sets the toolbar
 * title, with three leading spaces and an icon, passes 0 to MainActivity.checkNavigationItem, and
 * makes the moreInfo view open a URL from string resources through MainActivity.openUrl. The
 * binding is kept in a field so that onViewCreated, which runs after onCreateView, can reach
 * moreInfo.
 */
package es.beldevo.arca.archive;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import es.beldevo.arca.R;
import es.beldevo.arca.activity.MainActivity;
import es.beldevo.arca.binding.ItemInfoBinding;

import java.util.Objects;

public class HomeFragment extends androidx.fragment.app.Fragment {
    private ItemInfoBinding binding;

    public HomeFragment() {
    }

    public static HomeFragment newInstance() {
        HomeFragment fragment = new HomeFragment();
        // Null arguments, so the fragment carries no Bundle and takes no input.
        Bundle args = null;
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToParent is false; the fragment manager adds the returned root to container
        // itself.
        binding = (ItemInfoBinding) androidx.databinding.DataBindingUtil.inflate(inflater, R.layout.fragment_main, container, false);

        MainActivity.setToolbarTitle(Objects.requireNonNull(getActivity()), "   " + getString(R.string.home_title), R.drawable.ic_ico_el_archivo);

        ((MainActivity) getActivity()).checkNavigationItem(0);

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.moreInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                ((MainActivity) Objects.requireNonNull(getActivity())).openUrl(getString(R.string.archivo_municipal_url));
            }
        });
    }

}
