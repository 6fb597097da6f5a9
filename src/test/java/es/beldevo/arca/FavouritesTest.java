/*
 * Checks favourites end to end: the icon in a place's detail, the rows on the favourites screen
 * and the stored FAVORITES string, which holds the marked ids as an array in marking order.
 * Details reached through a link read the same stored ids. watching reads LiveData's private
 * active-observer count by reflection to show that toggling and refreshing do not pile up
 * observers.
 */
package es.beldevo.arca;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.*;

import es.beldevo.arca.activity.MainActivity;
import es.beldevo.arca.binding.ItemBinding;
import es.beldevo.arca.util.AppPreferences;
import es.beldevo.arca.viewmodel.GeofenceViewModel;
import es.beldevo.arca.viewmodel.HistoricalArchiveViewModel;

/** Favourites marked in a detail, listed on their screen, and the empty state. */
@RunWith(RobolectricTestRunner.class)
public class FavouritesTest {

    @Before
    @After
    public void noFavouritesStored() {
        // The app keeps one preferences handle for the whole process: start and leave it empty.
        new AppPreferences(RuntimeEnvironment.getApplication()).getPreferences().edit().clear().commit();
    }

    @Test
    public void markingListsThePlaceAndUnmarkingRemovesIt() {
        MainActivity a = Screens.main();
        DetailTest.open(a, 5);
        a.findViewById(R.id.ivFav).performClick();
        Screens.idle();
        assertIcon(a, R.drawable.ic_favorito_seleccionado);
        DetailTest.open(a, 2);
        a.findViewById(R.id.ivFav).performClick();
        // Marking 5 then 2 stores them in that order, and commit-free clicks are already visible
        // when read back.
        assertEquals("[5,2]", stored());

        DetailTest.select(a, R.id.favoritos);
        // On the favourites screen the map button shows the list, hiding the empty-state
        // container; rows follow marking order.
        a.findViewById(R.id.map_button).performClick();
        Screens.idle();
        assertEquals(View.GONE, a.findViewById(R.id.listado_imagenes_linear).getVisibility());
        assertEquals(List.of("Mercado de Abastos", "Plaza del Reloj"), rows(a));

        // Unmarking from a detail opened off this list rewrites the store to [2], and back returns
        // to a list that has already dropped the place.
        DetailTest.clickRow(a, 5);
        assertIcon(a, R.drawable.ic_favorito_seleccionado);
        a.findViewById(R.id.ivFav).performClick();
        Screens.idle();
        assertIcon(a, R.drawable.ic_ico_anadir_favorito);
        assertEquals("[2]", stored());
        a.onBackPressed();
        Screens.idle();
        assertEquals(List.of("Plaza del Reloj"), rows(a));
    }

    @Test
    public void withNoFavouritesTheEmptyStateShows() {
        MainActivity a = Screens.main();
        // With nothing stored, the screen shows the no-favourites message and hides the list
        // container without any button press.
        DetailTest.select(a, R.id.favoritos);
        assertEquals(View.VISIBLE, a.findViewById(R.id.listado_imagenes_linear).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.no_fav_item).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.listado_imagenes_constraint).getVisibility());
    }

    @Test
    public void detailOpenedFromOutsideShowsWhetherThePlaceIsAFavourite() throws Exception {
        // Only place 2 is stored, so the link to 2 opens with the marked icon and the link to 5
        // with the unmarked one.
        new AppPreferences(RuntimeEnvironment.getApplication()).getPreferences().edit()
                .putString("FAVORITES", "[2]").commit();
        MainActivity a = Screens.main(link(2));
        assertIcon(a, R.drawable.ic_favorito_seleccionado);
        a = Screens.main(link(5));
        assertEquals("Mercado de Abastos", a.getSupportActionBar().getTitle());
        assertIcon(a, R.drawable.ic_ico_anadir_favorito);
        a.findViewById(R.id.ivFav).performClick();
        Screens.idle();
        assertIcon(a, R.drawable.ic_favorito_seleccionado);
        a.findViewById(R.id.ivFav).performClick();
        Screens.idle();
        assertIcon(a, R.drawable.ic_ico_anadir_favorito);
        // After two toggles the selected item has one active observer, so each toggle does not add
        // another.
        assertEquals(1, watching(new ViewModelProvider(Screens.shown(a)).get(HistoricalArchiveViewModel.class).selectedItem));
    }

    @Test
    public void refreshingKeepsOneWatchOnTheFavouriteIds() throws Exception {
        MainActivity a = Screens.main();
        DetailTest.select(a, R.id.favoritos);
        PointsOfInterestTest.setLastKnownLocation();
        // Three pulls to refresh, with a last known location set, must leave the ids with a single
        // active observer.
        for (int i = 0; i < 3; i++) {
            PointsOfInterestTest.pull(a.findViewById(R.id.swipeRefreshLayout));
            Screens.idle();
        }
        GeofenceViewModel model = new ViewModelProvider(Screens.shown(a)).get(GeofenceViewModel.class);
        assertEquals(1, watching(model.ids));
    }

    /** How many observers watch data while their screen is on. */
    private static int watching(LiveData<?> data) throws ReflectiveOperationException {
        // The lookup depends on LiveData keeping this private field under this name.
        Field active = LiveData.class.getDeclaredField("mActiveCount");
        active.setAccessible(true);
        return active.getInt(data);
    }

    private static Intent link(int id) {
        // The path's last segment is the id followed directly by Descarga, the form the activity
        // reads a place id from.
        return new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.org/archivo/id/" + id + "Descarga"),
                RuntimeEnvironment.getApplication(), MainActivity.class);
    }

    private static String stored() {
        return new AppPreferences(RuntimeEnvironment.getApplication()).getPreferences().getString("FAVORITES", null);
    }

    private static void assertIcon(MainActivity a, int icon) {
        ImageView fav = a.findViewById(R.id.ivFav);
        // Robolectric's shadow records the resource a drawable was created from, so icons are
        // compared by resource id, not by pixels.
        assertEquals(icon, shadowOf(fav.getDrawable()).getCreatedFromResId());
    }

    private static List<String> rows(MainActivity a) {
        RecyclerView list = a.findViewById(R.id.rvImagenes);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            Screens.idle();
            ItemBinding row = DataBindingUtil.getBinding(list.findViewHolderForAdapterPosition(i).itemView);
            names.add(row.getItem().nombre);
        }
        return names;
    }
}
