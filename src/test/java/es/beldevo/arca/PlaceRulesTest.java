/*
 * Checks, without any screen, the pieces the places list is built from: the list adapter's filter
 * by text and categories, the name and distance comparators, kilometre formatting under a locale
 * with a decimal comma, the last-known-position lookup, and the resource localizer. Places are
 * parsed from relaxed JSON with Gson, so each test states only the fields it needs.
 */
package es.beldevo.arca;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import es.beldevo.arca.comparator.DistanceComparator;
import es.beldevo.arca.comparator.NameComparator;
import es.beldevo.arca.model.PlaceItem;
import es.beldevo.arca.util.GeoUtils;
import es.beldevo.arca.util.ResourceLocalizer;
import es.beldevo.arca.util.adapter.ItemListAdapter;

/** The rules the points-of-interest list rests on: filtering, ordering, kilometres, localizing. */
@RunWith(RobolectricTestRunner.class)
public class PlaceRulesTest {

    @Test
    public void filterKeepsTextMatchesOfCheckedCategoriesEachOnce() {
        // Item 1 matches "torre" in its name and item 2 in its description; item 1 carries both
        // checked categories yet must appear once.
        List<PlaceItem> items = places("[{id:1,nombre:'Torre Norte',descripcion:'muralla',categorias:['c1','c2']},"
                + "{id:2,nombre:'Muro',descripcion:'junto a la TORRE',categorias:['c2']},"
                + "{id:3,nombre:'Pozo',descripcion:'agua',categorias:['c3']}]");
        ItemListAdapter adapter = new ItemListAdapter();
        // Arrays.asList gives a fixed-size list, so the adapter gets a mutable copy.
        adapter.setItems(new ArrayList<>(items));

        // The match ignores case: "tOrRe" finds both "Torre" and "TORRE".
        assertEquals(items.subList(0, 2), adapter.filter("tOrRe", Arrays.asList("c1", "c2")));
        // An empty query keeps every item in the checked categories.
        assertEquals(items.subList(2, 3), adapter.filter("", Collections.singletonList("c3")));
        // With no category checked nothing passes, even with an empty query.
        assertEquals(Collections.emptyList(), adapter.filter("", Collections.<String>emptyList()));
        assertEquals(0, adapter.getItemCount());
    }

    @Test
    public void comparatorsOrderByExactNameAndByAscendingDistance() {
        List<PlaceItem> items = places("[{id:1,nombre:'avenue',distancia:2.5},{id:2,nombre:'Zoo',distancia:0.4},"
                + "{id:3,nombre:'Bar',distancia:1.0},{id:4,nombre:'Sin distancia'}]");
        // Copied because the list is sorted in place and the parsed list is fixed-size.
        List<PlaceItem> located = new ArrayList<>(items.subList(0, 3));

        Collections.sort(located, new NameComparator());
        // Ordering follows exact character order, so upper-case "Bar" and "Zoo" come before
        // lower-case "avenue".
        assertEquals(Arrays.asList(items.get(2), items.get(1), items.get(0)), located);
        Collections.sort(located, new DistanceComparator());
        // Ascending distances: 0.4, then 1.0, then 2.5.
        assertEquals(Arrays.asList(items.get(1), items.get(2), items.get(0)), located);
        // A place without a distance cannot be compared; the comparator throws instead of placing
        // it first or last.
        assertThrows(NullPointerException.class, () -> new DistanceComparator().compare(items.get(0), items.get(3)));
    }

    @Test
    public void kilometresRoundToTwoDecimalsUnderACommaLocale() {
        Locale saved = Locale.getDefault();
        // Spanish formatting uses a decimal comma; the results must still come back as floats
        // rounded to two places.
        Locale.setDefault(new Locale("es", "ES"));
        try {
            assertEquals(1.5f, GeoUtils.Companion.formatKilometers(1500f), 0f);
            // 1236 m is 1.236 km, which rounds to 1.24.
            assertEquals(1.24f, GeoUtils.Companion.formatKilometers(1236f), 0f);
        } finally {
            // Restored even on failure so later tests run under the usual default locale.
            Locale.setDefault(saved);
        }
    }

    @Test
    public void lastKnownPositionFallsBackToThePassiveProvider() {
        Application app = RuntimeEnvironment.getApplication();
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // GPS is enabled but has no last position, so only the passive provider can answer.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location passive = new Location(LocationManager.PASSIVE_PROVIDER);
        passive.setLatitude(36.7);
        passive.setLongitude(-4.4);
        shadowOf(manager).setLastKnownLocation(LocationManager.PASSIVE_PROVIDER, passive);

        assertEquals(new LatLng(36.7, -4.4), GeoUtils.Companion.getLastKnownLatLng(app));
    }

    @Test
    public void localizerResolvesNamesInPlaceSkippingAnItemsRestAfterAnUnknownName() {
        Application app = RuntimeEnvironment.getApplication();
        // Item 4's name resolves but its description "sin_texto" names no string; item 5 resolves
        // throughout, including its plan's name.
        List<PlaceItem> items = ResourceLocalizer.Companion.localizeItems(places(
                "[{id:4,nombre:'lugar_fuente_nombre',descripcion:'sin_texto',categorias:['categoria_monumentos']},"
                + "{id:5,nombre:'lugar_mercado_nombre',descripcion:'lugar_mercado_descripcion',"
                + "categorias:['categoria_mercados'],plano:{nombre:'plano_mercado_nombre',descripcion:'x'}}]"), app);

        assertEquals(2, items.size());
        assertEquals("Fuente de los Leones", items.get(0).nombre);
        // An unknown name is left as written.
        assertEquals("sin_texto", items.get(0).descripcion);
        // After that miss, the item's categories are not localized either.
        assertEquals("categoria_monumentos", items.get(0).categorias[0]);
        assertEquals("Mercados", items.get(1).categorias[0]);
        assertEquals("Plano del Mercado de Abastos", items.get(1).plano.nombre);
        assertEquals(Arrays.asList("Puerto", "Teatros"), ResourceLocalizer.Companion.localizeStrings(
                Arrays.asList("categoria_puerto", "sin_texto", "categoria_teatros"), app));
    }

    private static List<PlaceItem> places(String json) {
        // Gson's fromJson accepts the single quotes and unquoted names used in these strings.
        return Arrays.asList(new Gson().fromJson(json, PlaceItem[].class));
    }
}
