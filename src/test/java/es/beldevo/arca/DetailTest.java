/*
 * Drives a place's detail screen through the running main activity and checks what it shows and
 * what it starts. Each test reaches the detail through open, which selects the points-of-interest
 * menu item, taps the map button and clicks the list row whose bound item carries the wanted id.
 * Sharing is checked in two steps: share captures the chooser the detail starts for a result, and
 * choose feeds an answer back through receiveResult and returns what the detail starts next.
 * Images load off the main thread, so loaded polls until a drawable appears.
 */
package es.beldevo.arca;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.*;
import android.net.Uri;
import android.os.Parcelable;
import android.view.*;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import es.beldevo.arca.activity.MainActivity;
import es.beldevo.arca.archive.*;
import es.beldevo.arca.binding.*;

/** A place's detail and what it opens (its map screen is in MapTest). */
@RunWith(RobolectricTestRunner.class)
public class DetailTest {

    @Test
    public void detailShowsPlaceAndOpensPhotoAndUrl() throws Exception {
        MainActivity a = Screens.main();
        // Place 5 is the one with a photo, a plan and a more-information URL, as the checks below
        // show.
        open(a, 5);
        DetailBinding detail = binding(Screens.shown(a));
        assertEquals("Mercado de Abastos", detail.nameText.getText().toString());
        // The description is compared with the string resource, so the test follows whatever text
        // the resources hold.
        assertEquals(a.getString(R.string.lugar_mercado_descripcion), detail.descriptionText.getText().toString());
        loaded(detail.ivImage);

        // Tapping the photo replaces the detail with the full-size image screen, titled with the
        // place name; that screen's root holds the image as its first child.
        detail.ivImage.performClick();
        Screens.idle();
        assertTrue(Screens.shown(a) instanceof DetailImageFragment);
        assertEquals("Mercado de Abastos", a.getSupportActionBar().getTitle());
        loaded((ImageView) ((ViewGroup) Screens.shown(a).getView()).getChildAt(0));
        // Back returns to the detail so its more-information link can be found again in the
        // activity.
        a.onBackPressed();
        Screens.idle();

        // The link starts an ACTION_VIEW intent whose data is the place's page, built from its id
        // 5.
        a.findViewById(R.id.tvMasInformacion).performClick();
        assertView(a, "https://example.org/archivo/lugares/5");
    }

    @Test
    public void planOpensItsCardWithPhotoAndUrl() throws Exception {
        MainActivity a = Screens.main();
        open(a, 5);
        a.findViewById(R.id.ivPlane).performClick();
        Screens.idle();
        Fragment plan = Screens.shown(a);
        assertTrue(plan instanceof DetailPlaneFragment);
        // The plan screen is bound with the card layout, so its binding is read from the
        // fragment's root view.
        ItemCardBinding card = DataBindingUtil.getBinding(plan.getView());
        assertEquals("Plano del Mercado de Abastos", card.nameText.getText().toString());
        loaded(card.image);

        card.moreInfo.performClick();
        // The card's link opens the plan's own page, not the place's.
        assertView(a, "https://example.org/archivo/planos/5");
        card.image.performClick();
        Screens.idle();
        assertTrue(Screens.shown(a) instanceof DetailImageFragment);
        assertEquals("Plano del Mercado de Abastos", a.getSupportActionBar().getTitle());
    }

    @Test
    public void placeWithoutPlanOrUrlHidesThem() {
        MainActivity a = Screens.main();
        // Place 3 has neither plan nor URL, so both views are GONE.
        open(a, 3);
        Fragment detail = Screens.shown(a);
        assertEquals(View.GONE, a.findViewById(R.id.ivPlane).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.tvMasInformacion).getVisibility());
        // performClick still runs a listener on a gone view, so this checks that the detail stays
        // on screen even when the plan icon is clicked.
        a.findViewById(R.id.ivPlane).performClick();
        Screens.idle();
        assertEquals(detail, Screens.shown(a));
    }

    @Test
    public void shareOffersAppsAndHandsTheChosenOneTextAndImage() {
        MainActivity a = Screens.main();
        open(a, 5);
        // The two apps are registered in this order, and the chooser lists them in the same order
        // as its initial intents.
        install(a, "com.twitter.android", "com.example.mail");
        Intent chooser = share(a);
        // The chooser wraps an ACTION_PICK_ACTIVITY intent, which carries the app list and, as its
        // own EXTRA_INTENT, the content to share.
        Intent pick = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_PICK_ACTIVITY, pick.getAction());
        Parcelable[] apps = pick.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS);
        assertEquals("com.twitter.android", ((Intent) apps[0]).getPackage());
        assertEquals("com.example.mail", ((Intent) apps[1]).getPackage());
        Intent content = pick.getParcelableExtra(Intent.EXTRA_INTENT);
        // The text is to_share filled with the name, the description and the place's URL.
        assertEquals(a.getString(R.string.to_share, "Mercado de Abastos", a.getString(R.string.lugar_mercado_descripcion),
                "https://example.org/archivo/lugares/5"), content.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(Uri.parse("android.resource://es.beldevo.arca/drawable/foto_mercado"),
                content.getParcelableExtra(Intent.EXTRA_STREAM));

        // Picking the first app returns a copy of the content addressed to it; the detail starts
        // it with the text and still attaches the image.
        Intent sent = choose(a, chooser, new Intent(content).setClassName("com.twitter.android", "Composer"));
        assertEquals("com.twitter.android", sent.getComponent().getPackageName());
        assertEquals(content.getStringExtra(Intent.EXTRA_TEXT), sent.getStringExtra(Intent.EXTRA_TEXT));
        assertNotNull(sent.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void shareWithoutAppsDismissedOrToAnotherApp() {
        MainActivity a = Screens.main();
        open(a, 5);
        // Starts left over from opening the detail are cleared, so the null below means the share
        // click itself started nothing.
        shadowOf(a).clearNextStartedActivities();
        a.findViewById(R.id.ivShare).performClick();
        assertNull("no app can share: no chooser", shadowOf(a).getNextStartedActivity());

        install(a, "com.example.mail");
        // A null pick is reported as cancelled, and the detail then starts nothing.
        assertNull("dismissed chooser shares nothing", choose(a, share(a), null));
        // The picked intent carries a stream, yet the detail passes the mail app only the text.
        Intent sent = choose(a, share(a), new Intent(Intent.ACTION_SEND).setClassName("com.example.mail", "Compose")
                .putExtra(Intent.EXTRA_TEXT, "text").putExtra(Intent.EXTRA_STREAM, Uri.parse("android.resource://x")));
        assertEquals("com.example.mail", sent.getComponent().getPackageName());
        assertEquals("text", sent.getStringExtra(Intent.EXTRA_TEXT));
        assertFalse("other apps get the text only", sent.hasExtra(Intent.EXTRA_STREAM));
    }

    /** Clicks share and returns the chooser the detail asked for, with its request code. */
    private static Intent share(MainActivity a) {
        a.findViewById(R.id.ivShare).performClick();
        ShadowActivity.IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
        // Only the low 16 bits are compared, since a start made from a fragment can carry extra
        // bits above them.
        assertEquals(1, started.requestCode & 0xffff);
        // Cleared so later calls in the same test see only what starts afterwards.
        shadowOf(a).clearNextStartedActivities();
        return started.intent;
    }

    /** The chooser's answer (the picked app's intent, or none), and what the detail then starts. */
    private static Intent choose(MainActivity a, Intent chooser, Intent picked) {
        // A null pick becomes RESULT_CANCELED, any other becomes RESULT_OK with the pick as data.
        shadowOf(a).receiveResult(chooser, picked == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, picked);
        return shadowOf(a).getNextStartedActivity();
    }

    /** Apps on the device that take a shared image. */
    private static void install(Activity a, String... packages) {
        for (String p : packages) {
            ResolveInfo info = new ResolveInfo();
            info.activityInfo = new ActivityInfo();
            info.activityInfo.packageName = p;
            info.activityInfo.name = p + ".Share";
            shadowOf(a.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("image/*"), info);
        }
    }

    private static void assertView(MainActivity a, String url) {
        // Takes the oldest start not yet read, which is why callers clear earlier starts first.
        Intent view = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse(url), view.getData());
    }

    /** Waits for the image loader (on its own threads) to put a picture in the view. */
    private static void loaded(ImageView image) throws InterruptedException {
        Screens.waitUntil(() -> image.getDrawable() != null);
        // Reports a plain failure if the wait ends without a picture.
        assertNotNull(image.getDrawable());
    }

    static void select(MainActivity a, int item) {
        NavigationView nav = a.findViewById(R.id.nav_view);
        // The menu item goes straight to the activity's handler instead of being tapped in the
        // drawer.
        a.onNavigationItemSelected(nav.getMenu().findItem(item));
        Screens.idle();
    }

    static DetailBinding binding(Fragment detail) {
        return DataBindingUtil.getBinding(detail.getView());
    }

    /** Opens a place's detail as a user does: points of interest, the list, its row. */
    static void open(MainActivity a, int id) {
        select(a, R.id.imagenes);
        a.findViewById(R.id.map_button).performClick();
        Screens.idle();
        // After the map button the places are rows of rvImagenes.
        clickRow(a, id);
    }

    static void clickRow(MainActivity a, int id) {
        RecyclerView list = a.findViewById(R.id.rvImagenes);
        // Rows are bound only when laid out, so each position is scrolled to and the looper idled
        // before its holder is read; the first row whose item has the id is clicked, and running
        // out of rows fails the test.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            Screens.idle();
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            if (((ItemBinding) DataBindingUtil.getBinding(row)).getItem().id == id) {
                row.performClick();
                Screens.idle();
                return;
            }
        }
        throw new AssertionError("no row for place " + id);
    }
}
