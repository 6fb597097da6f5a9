/*
 * Drives the app's map screens under Robolectric without Play services. A shadow of
 * SupportMapFragment keeps the callback the app passes to getMapAsync, and each test fires it with
 * a GoogleMap built on host(), a dynamic proxy that answers every delegate call. Markers the app
 * adds are recorded in markers, keyed by their options, so tests can read positions and icons
 * after render() waits for the clustering library's threads. The info-window listener is captured
 * the same way and invoked directly. Field zoom feeds the camera position the proxy reports, so a
 * test sets it before the map becomes ready.
 */
package es.beldevo.arca;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.ViewSwitcher;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.maps.zzt;
import com.google.android.gms.maps.*;
import com.google.android.gms.maps.internal.*;
import com.google.android.gms.maps.model.*;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.*;

import java.lang.reflect.Proxy;
import java.util.LinkedHashMap;
import java.util.Map;

import es.beldevo.arca.activity.MainActivity;
import es.beldevo.arca.archive.*;

/** The map/list switch, the map controller and a detail's map screen. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MapTest.ShadowMapFragment.class)
public class MapTest {
    /** The host's map fragment: keeps the callback the app registers, as Play services would. */
    @Implements(SupportMapFragment.class)
    public static class ShadowMapFragment {
        /**
         * Static, so it holds the callback of whichever map fragment registered last; tests call
         * onMapReady right after opening the screen that creates the fragment.
         */
        static OnMapReadyCallback ready;

        @Implementation
        public void getMapAsync(OnMapReadyCallback callback) {
            // Nothing is loaded; the callback runs only when a test invokes it.
            ready = callback;
        }
    }

    /**
     * Insertion order is kept, so iterator().next() yields the first marker added; values are the
     * marker proxies that addMarker returned.
     */
    private final Map<MarkerOptions, Object> markers = new LinkedHashMap<>();
    private Object infoWindowListener;
    /**
     * Reported as the camera zoom by getCameraPosition; at 20 the six places stay separate
     * markers, while the cluster test lowers it to 5.
     */
    private float zoom = 20;

    @Before
    public void installHostFactories() {
        // Runs before each test and hands host() proxies to the camera-update and
        // bitmap-descriptor factories, so the icon descriptors the app creates wrap the values
        // icon() later unwraps.
        CameraUpdateFactory.zza(host(ICameraUpdateFactoryDelegate.class));
        BitmapDescriptorFactory.zza(host(com.google.android.gms.internal.maps.zze.class));
    }

    @Test
    public void switchFlipsViewsAndIcon() {
        MainActivity a = Screens.main();
        for (int screen : new int[]{R.id.imagenes, R.id.favoritos}) {
            DetailTest.select(a, screen);
            ViewSwitcher switcher = a.findViewById(R.id.view_switcher);
            ImageView button = a.findViewById(R.id.map_button);
            // Screens start on the map, so the first click shows the list and the button then
            // offers the map icon; the second click reverses both.
            button.performClick();
            assertEquals(R.id.swipeRefreshLayout, switcher.getCurrentView().getId());
            assertEquals(R.drawable.ic_ico_mapa, shadowOf(button.getDrawable()).getCreatedFromResId());
            button.performClick();
            assertEquals(R.id.map, switcher.getCurrentView().getId());
            assertEquals(R.drawable.ic_ico_lista, shadowOf(button.getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void placesBecomeMarkersAndInfoWindowOpensDetail() throws Exception {
        MainActivity a = mapOfPlaces();
        // Six places, each its own marker; render fails if more or fewer appear.
        render(6);
        Object market = null;
        for (Map.Entry<MarkerOptions, Object> m : markers.entrySet()) {
            double lat = m.getKey().getPosition().latitude;
            // Place 2 (Plaza del Reloj) is the only one with a plaque (placa).
            assertEquals(lat == 36.7172 ? R.drawable.ic_ico_lugar_mapa_qr : R.drawable.ic_ico_lugar_mapa, icon(m.getKey()));
            if (lat == 36.7185) market = m.getValue();
        }
        ((zzab) infoWindowListener).zze((zzt) market);
        Screens.idle();
        DetailFragment detail = (DetailFragment) Screens.shown(a);
        assertEquals("Mercado de Abastos", DetailTest.binding(detail).nameText.getText().toString());
    }

    @Test
    public void nearPlacesRenderAsOneCluster() throws Exception {
        // Set before the map is ready, so the first camera position read already reports zoom 5.
        zoom = 5;
        mapOfPlaces();
        render(1);
        // Waits and counts again: render's equality check fails if the places later arrive as
        // separate markers.
        Thread.sleep(100);
        render(1);
        // A cluster's icon wraps a drawn Bitmap, unlike a place marker's icon, which wraps a
        // resource id.
        assertTrue(ObjectWrapper.unwrap(markers.keySet().iterator().next().getIcon().zzb()) instanceof Bitmap);
    }

    @Test
    public void detailLocationShowsItsPlaceOnTheMap() throws Exception {
        MainActivity a = Screens.main();
        DetailTest.open(a, 2);
        // Tapping the location icon of place 2 opens its map screen, titled with the place's name.
        a.findViewById(R.id.ivLocation).performClick();
        Screens.idle();
        assertTrue(Screens.shown(a) instanceof DetailMapFragment);
        assertEquals("Plaza del Reloj", a.getSupportActionBar().getTitle());
        ShadowMapFragment.ready.onMapReady(new GoogleMap(host(IGoogleMapDelegate.class)));
        render(1);
        MarkerOptions marker = markers.keySet().iterator().next();
        // The single marker sits on the place's coordinates and uses the plaque icon, since this
        // place has one.
        assertEquals(new LatLng(36.7172, -4.421), marker.getPosition());
        assertEquals(R.drawable.ic_ico_lugar_mapa_qr, icon(marker));
    }

    private MainActivity mapOfPlaces() {
        MainActivity a = Screens.main();
        DetailTest.select(a, R.id.imagenes);
        // A fresh GoogleMap over a proxy goes to the callback the fragment just registered.
        ShadowMapFragment.ready.onMapReady(new GoogleMap(host(IGoogleMapDelegate.class)));
        return a;
    }

    /** Lets the clustering library draw: its task, its render thread and the main thread. */
    private void render(int count) throws InterruptedException {
        // waitUntil idles for at most 5 s; the equality after it then fails on too few markers and
        // on too many.
        Screens.waitUntil(() -> markers.size() >= count);
        assertEquals(count, markers.size());
    }

    private static int icon(MarkerOptions marker) {
        // The wrapped value is the drawable resource id the app chose, since the proxy's factory
        // wraps its argument unchanged.
        return (Integer) ObjectWrapper.unwrap(marker.getIcon().zzb());
    }

    /** Play services' side of an interface: a map that draws nothing and records markers and listeners. */
    @SuppressWarnings("unchecked")
    private <T> T host(Class<T> type) {
        // Every call on the interface lands in this handler; methods not named below get default
        // results chosen by return type.
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            Class<?> r = method.getReturnType();
            // A centre near the places, used for both the camera position and the visible region.
            LatLng center = new LatLng(36.7165, -4.4196);
            switch (method.getName()) {
                case "equals": case "zzj": case "hashCode":
                    // These get identity answers: the proxy's identity hash where an int is
                    // returned, otherwise whether the argument is this very proxy, so proxies work
                    // as map keys and equal only themselves.
                    return r == int.class ? System.identityHashCode(proxy) : (Object) (proxy == args[0]);
                case "getCameraPosition":
                    return new CameraPosition(center, zoom, 0, 0);
                case "getVisibleRegion":
                    // The bounds span 36 to 37 N and 5 to 4 W, containing every place.
                    return new VisibleRegion(center, center, center, center,
                            new LatLngBounds(new LatLng(36, -5), new LatLng(37, -4)));
                case "getPosition":
                    // A marker proxy reports the position of the options it was added with, found
                    // by identity in markers.
                    for (Map.Entry<MarkerOptions, Object> m : markers.entrySet())
                        if (m.getValue() == proxy) return m.getKey().getPosition();
                    return null;
                case "setOnInfoWindowClickListener":
                    infoWindowListener = args[0];
                    return null;
                case "addMarker":
                    // Each added marker is itself a proxy of the method's return type, recorded
                    // against its options.
                    Object marker = host(r);
                    markers.put((MarkerOptions) args[0], marker);
                    return marker;
            }
            // Wrapping the first argument makes a descriptor built from a resource id or bitmap
            // carry that value; with no arguments it wraps null.
            if (r == IObjectWrapper.class) return ObjectWrapper.wrap(args == null ? null : args[0]);
            // Other interface results become further proxies, so chained delegate calls never meet
            // null.
            if (r.isInterface()) return host(r);
            if (r == boolean.class) return false;
            // Remaining int and float results are zero; any other type gets null.
            return r == int.class ? (Object) 0 : r == float.class ? (Object) 0f : null;
        });
    }
}
