/*
 * Exercises the main activity's navigation: the home screen, the toolbar button that opens the end
 * drawer, the drawer menu, back handling, links that name a place and the location-permission
 * result. select opens the drawer without animation and performs the menu action as a tap would,
 * and settle draws a frame and idles so drawer animations finish before state is read. depth reads
 * the support fragment manager's back stack, which each screen chosen from the menu grows by one
 * entry.
 */
package es.beldevo.arca;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.graphics.drawable.DrawerArrowDrawable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import es.beldevo.arca.activity.MainActivity;
import es.beldevo.arca.archive.DetailFragment;
import es.beldevo.arca.archive.HistoricalArchiveFragment;
import es.beldevo.arca.archive.HistoricalArchiveItemsFragment;
import es.beldevo.arca.archive.HomeFragment;
import es.beldevo.arca.archive.QrScannerFragment;
import es.beldevo.arca.binding.DetailBinding;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static String title(MainActivity main) {
        return main.getSupportActionBar().getTitle().toString();
    }

    private static DrawerLayout drawer(MainActivity main) {
        return main.findViewById(R.id.drawer_layout);
    }

    private static int depth(MainActivity main) {
        return main.getSupportFragmentManager().getBackStackEntryCount();
    }

    /** Lets the drawer animations end: time passes and a frame is drawn, as the host's renderer would. */
    private static void settle(MainActivity main) {
        Screens.drawFrames(main.getWindow().getDecorView());
        Screens.idle();
    }

    private static void select(MainActivity main, int id) {
        // false opens it without animation, so the drawer is open at once.
        drawer(main).openDrawer(GravityCompat.END, false);
        ((com.google.android.material.navigation.NavigationView) main.findViewById(R.id.nav_view))
                .getMenu().performIdentifierAction(id, 0);
        settle(main);
    }

    @Test
    public void homeShowsTitleDescriptionAndOpensTheArchivePage() {
        MainActivity main = Screens.main();
        assertTrue(Screens.shown(main) instanceof HomeFragment);
        // The title carries three leading spaces before the home text.
        assertEquals("   " + main.getString(R.string.home_title), title(main));
        assertEquals(main.getString(R.string.home_descripcion),
                ((TextView) main.findViewById(R.id.tvDescripcion)).getText().toString());
        main.findViewById(R.id.tvMasInformacion).performClick();
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals(main.getString(R.string.archivo_municipal_url), page.getDataString());
    }

    @Test
    public void menuButtonOpensTheEndDrawer() {
        MainActivity main = Screens.main();
        Toolbar toolbar = main.findViewById(R.id.toolbar);
        View button = null;
        // The toggle is the toolbar's image button drawn with DrawerArrowDrawable; if several
        // match, the last one is kept, and none found makes the click below throw.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View child = toolbar.getChildAt(i);
            if (child instanceof AppCompatImageButton
                    && ((AppCompatImageButton) child).getDrawable() instanceof DrawerArrowDrawable) {
                button = child;
            }
        }
        button.performClick();
        settle(main);
        // The button opens the end drawer, not the start one, and its content description switches
        // to the close text, then back to the open text.
        assertTrue(drawer(main).isDrawerOpen(GravityCompat.END));
        assertFalse(drawer(main).isDrawerOpen(GravityCompat.START));
        assertEquals(main.getString(R.string.navigation_drawer_close), button.getContentDescription());
        button.performClick();
        settle(main);
        assertFalse(drawer(main).isDrawerOpen(GravityCompat.END));
        assertEquals(main.getString(R.string.navigation_drawer_open), button.getContentDescription());
    }

    @Test
    public void eachMenuItemShowsItsScreenAndClosesTheDrawer() {
        MainActivity main = Screens.main();
        // Each menu item paired with the fragment class it must show; each choice pushes exactly
        // one back-stack entry.
        Object[][] items = {{R.id.imagenes, HistoricalArchiveItemsFragment.class},
                {R.id.favoritos, HistoricalArchiveFragment.class}, {R.id.QR, QrScannerFragment.class},
                {R.id.inicio, HomeFragment.class}};
        int pushed = 0;
        for (Object[] item : items) {
            select(main, (Integer) item[0]);
            assertEquals(item[1], Screens.shown(main).getClass());
            assertEquals(++pushed, depth(main));
            assertFalse(drawer(main).isDrawerOpen(GravityCompat.END));
        }
        // Choosing home while home is shown adds no entry.
        select(main, R.id.inicio);
        assertEquals(pushed, depth(main));
        assertTrue(Screens.shown(main) instanceof HomeFragment);
    }

    @Test
    public void backClosesAnOpenDrawerFirst() {
        MainActivity main = Screens.main();
        // Back closes whichever drawer is open, with no toast and without finishing.
        for (int gravity : new int[] {GravityCompat.END, GravityCompat.START}) {
            drawer(main).openDrawer(gravity, false);
            main.onBackPressed();
            settle(main);
            assertFalse(drawer(main).isDrawerOpen(gravity));
        }
        assertNull(ShadowToast.getLatestToast());
        assertFalse(main.isFinishing());
    }

    @Test
    public void backOnEmptyStackAsksOnceThenLeaves() {
        MainActivity main = Screens.main();
        // The first back on an empty stack only shows the toast.
        main.onBackPressed();
        assertEquals(main.getString(R.string.twice_back_button), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // After 2 seconds the earlier press no longer counts, so the next back shows the toast
        // again instead of leaving.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        main.onBackPressed();
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(main.isFinishing());
        // A press right after a toast finishes the activity without another toast.
        main.onBackPressed();
        assertEquals(2, ShadowToast.shownToastCount());
        assertTrue(main.isFinishing());
    }

    @Test
    public void backWithAStackPopsIt() {
        MainActivity main = Screens.main();
        // QR pushes one entry; back pops it to home with no toast.
        select(main, R.id.QR);
        main.onBackPressed();
        Screens.idle();
        assertEquals(0, depth(main));
        assertTrue(Screens.shown(main) instanceof HomeFragment);
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void placeLinkOpensItsDetail() {
        MainActivity main = Screens.main(new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://arca.example.org/id/2Descarga")));
        assertTrue(Screens.shown(main) instanceof DetailFragment);
        DetailBinding detail = androidx.databinding.DataBindingUtil.findBinding(Screens.shown(main).getView());
        assertEquals(2, detail.getItem().id);
        assertEquals("Plaza del Reloj", detail.nameText.getText().toString());
        assertEquals("Plaza del Reloj", title(main));
    }

    @Test
    public void linkWithLineBreaksOpensItsDetail() {
        // Line breaks between the id and Descarga still yield place 5.
        MainActivity main = Screens.main(new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://arca.example.org/id/5\r\nDescarga")));
        DetailBinding detail = androidx.databinding.DataBindingUtil.findBinding(Screens.shown(main).getView());
        assertEquals(5, detail.getItem().id);
    }

    @Test
    public void linkWithoutAPlaceIdOpensHome() {
        // A path with no Descarga, or with a non-numeric id, falls back to home.
        for (String link : new String[]{"https://arca.example.org/id/2", "https://arca.example.org/id/dosDescarga"}) {
            MainActivity main = Screens.main(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
            assertTrue(link, Screens.shown(main) instanceof HomeFragment);
        }
    }

    @Test
    public void deniedLocationOnMainAlertsFirstThenTurnsTheSwitchOff() {
        MainActivity main = Screens.main();
        shadowOf(main.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        String[] fine = {Manifest.permission.ACCESS_FINE_LOCATION};
        int[] denied = {PackageManager.PERMISSION_DENIED};
        // The first denial shows an alert; its negative button shows no toast and starts nothing.
        main.onRequestPermissionsResult(329, fine, denied);
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        alert.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        Screens.idle();
        assertNull(ShadowToast.getLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
        // With the switch on, a second denial shows no new alert, toasts permission_disabled and
        // turns the switch off.
        MainActivity.Companion.getNotificationSwitch().setChecked(true);
        main.onRequestPermissionsResult(329, fine, denied);
        assertEquals(alert, ShadowDialog.getLatestDialog());
        assertEquals(main.getString(R.string.permission_disabled), ShadowToast.getTextOfLatestToast());
        assertFalse(MainActivity.Companion.getNotificationSwitch().isChecked());
        // Empty result arrays add no toast.
        main.onRequestPermissionsResult(329, new String[0], new int[0]);
        assertEquals(1, ShadowToast.shownToastCount());
    }
}
