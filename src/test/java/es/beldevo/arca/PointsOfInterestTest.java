/*
 * Exercises the points-of-interest screen end to end through MainActivity: open() selects it from
 * the navigation menu, switches from the map to the list and waits for the fragment's periodic
 * update, which posts from a Timer thread. rows() reads the laid-out rows through their data
 * bindings, so expectations are compared as "name|distance|placa" strings. Whether a last known
 * location was set before opening or before a refresh decides the order: without one the list
 * stays in name order with blank distances, with one it is ordered by distance in kilometres.
 * GeofenceViewModel's loading and status values show how the update ended.
 */
package es.beldevo.arca;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.databinding.DataBindingUtil;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import es.beldevo.arca.activity.MainActivity;
import es.beldevo.arca.binding.ItemBinding;
import es.beldevo.arca.viewmodel.GeofenceViewModel;

/** The points-of-interest screen, its search, category filter and distances. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp") // tall enough for all six rows to be laid out
public class PointsOfInterestTest {
    /**
     * Without a location: names only, the distance column blank, and only Plaza del Reloj showing
     * the plaque badge.
     */
    private static final List<String> BY_NAME = Arrays.asList("Antigua Casa Consistorial|",
            "Fuente de los Leones|", "Mercado de Abastos|", "Muelle de Poniente|",
            "Parroquia de la Plaza Vieja|", "Plaza del Reloj||placa");
    /**
     * With the location from setLastKnownLocation; distances ascend and print with at most two
     * decimals, Muelle de Poniente coming out at 0.0 Km.
     */
    private static final List<String> BY_DISTANCE = Arrays.asList("Muelle de Poniente|0.0 Km",
            "Antigua Casa Consistorial|0.35 Km", "Fuente de los Leones|0.39 Km", "Plaza del Reloj|0.42 Km|placa",
            "Parroquia de la Plaza Vieja|0.62 Km", "Mercado de Abastos|0.66 Km");

    @Test
    public void listsAllPlacesLocalizedAndSortedByName() throws Exception {
        MainActivity activity = open();
        // Place names arrive localized and sorted alphabetically.
        assertEquals(BY_NAME, rows(activity));
    }

    @Test
    public void searchFiltersByNameOrDescriptionAndCrossClears() throws Exception {
        MainActivity activity = open();
        TextView query = activity.findViewById(R.id.search_src_text);
        query.setText("MERCADO"); // a name, and Plaza del Reloj's description
        Screens.idle();
        // Matching ignores case and looks at names and descriptions alike.
        assertEquals(Arrays.asList("Mercado de Abastos|", "Plaza del Reloj||placa"), rows(activity));

        // The search view's close button clears the text and the full list returns.
        activity.findViewById(R.id.search_close_btn).performClick();
        Screens.idle();
        assertEquals("", query.getText().toString());
        assertEquals(BY_NAME, rows(activity));
    }

    @Test
    public void categorySwitchesNarrowTheListAndHeaderCrossClosesDrawer() throws Exception {
        MainActivity activity = open();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        activity.findViewById(R.id.filter_button).performClick();
        // Frames are drawn so the drawer's slide reaches its end before isDrawerOpen is checked.
        Screens.drawFrames(drawer.getRootView());
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        NavigationView filter = activity.findViewById(R.id.nav_filter);
        // Clicking the switches of categories 1 and 6 leaves the four places below; Muelle de
        // Poniente and the parish drop out.
        filter.getMenu().findItem(R.id.cat_1).getActionView().findViewById(R.id.drawer_switch).performClick();
        filter.getMenu().findItem(R.id.cat_6).getActionView().findViewById(R.id.drawer_switch).performClick();
        Screens.idle();
        assertEquals(Arrays.asList("Antigua Casa Consistorial|", "Fuente de los Leones|",
                "Mercado de Abastos|", "Plaza del Reloj||placa"), rows(activity));

        // The cross in the filter drawer's header closes it, again once frames have run.
        filter.getHeaderView(0).findViewById(R.id.category_close_header).performClick();
        Screens.drawFrames(drawer.getRootView());
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
    }

    @Test
    public void periodicUpdateOrdersByDistanceInKm() throws Exception {
        // The location must exist before open(), so the very first periodic update can compute
        // distances.
        setLastKnownLocation();
        MainActivity activity = open();
        // A successful update leaves loading set to true.
        assertEquals(Boolean.TRUE, viewModel(activity).loading.getValue());
        assertEquals(BY_DISTANCE, rows(activity));
    }

    @Test
    public void refreshWithoutLocationReportsErrorThenWithLocationOrdersByDistance() throws Exception {
        MainActivity activity = open();
        GeofenceViewModel viewModel = viewModel(activity);
        // The periodic update failed: error posted, loading left unset.
        assertNotNull(viewModel.status.getValue());
        assertNull(viewModel.loading.getValue());
        SwipeRefreshLayout swipe = activity.findViewById(R.id.swipeRefreshLayout);

        // A pull with still no location stops the spinner and leaves name order.
        pull(swipe);
        Screens.idle();
        assertFalse(swipe.isRefreshing());
        assertEquals(BY_NAME, rows(activity));

        // Same view model, now with a location; the next pull reorders by distance.
        setLastKnownLocation();
        pull(swipe);
        Screens.idle();
        assertFalse(swipe.isRefreshing());
        assertEquals(BY_DISTANCE, rows(activity));
    }

    /** Opens the screen from the navigation menu and waits for the fragment's first periodic update. */
    private static MainActivity open() throws InterruptedException {
        MainActivity activity = Screens.main();
        NavigationView nav = activity.findViewById(R.id.nav_view);
        // Goes through the activity's menu handler as a tap on the drawer entry would.
        activity.onNavigationItemSelected(nav.getMenu().findItem(R.id.imagenes));
        Screens.idle();
        activity.findViewById(R.id.map_button).performClick(); // the screen opens on the map
        Screens.idle();
        GeofenceViewModel viewModel = viewModel(activity);
        // the update's Timer posts from its own thread
        Screens.waitUntil(() -> viewModel.loading.getValue() != null || viewModel.status.getValue() != null);
        return activity;
    }

    private static GeofenceViewModel viewModel(MainActivity activity) {
        // Scoped to the fragment on screen, so the provider returns the instance that fragment
        // already uses.
        return new ViewModelProvider(Screens.shown(activity)).get(GeofenceViewModel.class);
    }

    /**
     * Package-private so other tests can place the device at the same point, near the places, from
     * which BY_DISTANCE's distances are measured.
     */
    static void setLastKnownLocation() {
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(36.7135);
        location.setLongitude(-4.4200);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
    }

    /** What the widget does at the end of a pull: shows the spinner and calls its listener. */
    static void pull(SwipeRefreshLayout swipe) throws Exception {
        // The listener field is private, so reflection reads it in place of a simulated touch
        // drag.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        // The spinner goes on first, as the widget does, so the app has a refresh to end.
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        // The listener only starts the work; the spinner stops later, once idle() has run it.
        assertTrue(swipe.isRefreshing());
    }

    /** Each shown row as "name|distance", plus "|placa" when the badge shows. */
    private static List<String> rows(MainActivity activity) {
        RecyclerView list = activity.findViewById(R.id.rvImagenes);
        List<String> rows = new ArrayList<>();
        // Only laid-out children are read, which is why the test config asks for a tall screen.
        for (int i = 0; i < list.getChildCount(); i++) {
            ItemBinding row = DataBindingUtil.getBinding(list.getChildAt(i));
            rows.add(row.tvName.getText() + "|" + row.tvDistance.getText()
                    + (row.ivBadge.getVisibility() == View.VISIBLE ? "|placa" : ""));
        }
        return rows;
    }
}
