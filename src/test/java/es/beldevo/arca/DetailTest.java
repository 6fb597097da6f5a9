package es.beldevo.arca;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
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
import es.beldevo.arca.archive.DetailImageFragment;
import es.beldevo.arca.archive.DetailPlaneFragment;
import es.beldevo.arca.binding.DetailBinding;
import es.beldevo.arca.binding.ItemBinding;
import es.beldevo.arca.binding.ItemCardBinding;

/** Job 10: the detail of a place and the screens it opens. */
@RunWith(RobolectricTestRunner.class)
public class DetailTest {

    @Test
    public void detailShowsPlaceAndOpensPhotoAndUrl() throws Exception {
        MainActivity a = Screens.main();
        open(a, 5);
        DetailBinding detail = binding(Screens.shown(a));
        assertEquals("Mercado de Abastos", detail.nameText.getText().toString());
        assertEquals("Mercado cubierto de hierro y cristal, con puestos de pescado, fruta y verdura.",
                detail.descriptionText.getText().toString());
        loaded(detail.ivImage);

        a.findViewById(R.id.ivFoto).performClick();
        Screens.idle();
        assertTrue(Screens.shown(a) instanceof DetailImageFragment);
        assertEquals("Mercado de Abastos", a.getSupportActionBar().getTitle());
        loaded((ImageView) ((android.view.ViewGroup) Screens.shown(a).getView()).getChildAt(0));
        a.onBackPressed();
        Screens.idle();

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
        ItemCardBinding card = DataBindingUtil.getBinding(plan.getView());
        assertEquals("Plano del Mercado de Abastos", card.nameText.getText().toString());
        assertEquals("Plano de la planta del mercado conservado en el archivo.", card.descriptionText.getText().toString());
        loaded(card.image);

        card.moreInfo.performClick();
        assertView(a, "https://example.org/archivo/planos/5");
        card.image.performClick();
        Screens.idle();
        assertTrue(Screens.shown(a) instanceof DetailImageFragment);
        assertEquals("Plano del Mercado de Abastos", a.getSupportActionBar().getTitle());
    }

    @Test
    public void placeWithoutPlanOrUrlHidesThem() {
        MainActivity a = Screens.main();
        open(a, 3);
        Fragment detail = Screens.shown(a);
        assertEquals(View.GONE, a.findViewById(R.id.ivPlane).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.tvMasInformacion).getVisibility());
        a.findViewById(R.id.ivPlane).performClick();
        Screens.idle();
        assertEquals(detail, Screens.shown(a));
    }

    @Test
    public void shareOffersAppsAndHandsTheChosenOneTextAndImage() {
        MainActivity a = Screens.main();
        open(a, 5);
        install(a, "com.twitter.android", "com.example.mail");
        a.findViewById(R.id.ivShare).performClick();
        ShadowActivity.IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(1, started.requestCode & 0xffff);
        Intent chooser = started.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_PICK_ACTIVITY, chooser.getAction());
        Object[] apps = (Object[]) chooser.getSerializableExtra(Intent.EXTRA_INITIAL_INTENTS);
        assertEquals("com.twitter.android", ((Intent) apps[0]).getPackage());
        assertEquals("com.example.mail", ((Intent) apps[1]).getPackage());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Mercado de Abastos\nMercado cubierto de hierro y cristal, con puestos de pescado, fruta y verdura.\n"
                + "https://example.org/archivo/lugares/5", share.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(Uri.parse("android.resource://es.beldevo.arca/drawable/foto_mercado"),
                share.getParcelableExtra(Intent.EXTRA_STREAM));

        shadowOf(a).receiveResult(started.intent, Activity.RESULT_OK,
                new Intent(share).setClassName("com.twitter.android", "com.twitter.android.Composer"));
        Intent sent = shadowOf(a).getNextStartedActivity();
        assertEquals("com.twitter.android", sent.getComponent().getPackageName());
        assertEquals(share.getStringExtra(Intent.EXTRA_TEXT), sent.getStringExtra(Intent.EXTRA_TEXT));
        assertNotNull(sent.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void shareWithoutAppsDismissedOrToAnotherApp() {
        MainActivity a = Screens.main();
        open(a, 5);
        shadowOf(a).clearNextStartedActivities();
        a.findViewById(R.id.ivShare).performClick();
        assertNull("no app can share: no chooser", shadowOf(a).getNextStartedActivity());

        install(a, "com.example.mail");
        a.findViewById(R.id.ivShare).performClick();
        Intent chooser = shadowOf(a).getNextStartedActivityForResult().intent;
        shadowOf(a).clearNextStartedActivities();
        shadowOf(a).receiveResult(chooser, Activity.RESULT_CANCELED, null);
        assertNull("dismissed chooser shares nothing", shadowOf(a).getNextStartedActivity());

        Intent share = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_INTENT);
        a.findViewById(R.id.ivShare).performClick();
        chooser = shadowOf(a).getNextStartedActivityForResult().intent;
        shadowOf(a).clearNextStartedActivities();
        shadowOf(a).receiveResult(chooser, Activity.RESULT_OK,
                new Intent(share).setClassName("com.example.mail", "com.example.mail.Compose"));
        Intent sent = shadowOf(a).getNextStartedActivity();
        assertEquals("com.example.mail", sent.getComponent().getPackageName());
        assertNotNull(sent.getStringExtra(Intent.EXTRA_TEXT));
        assertFalse("other apps get the text only", sent.hasExtra(Intent.EXTRA_STREAM));
    }

    /** Apps on the device that take a shared image. */
    private static void install(Activity a, String... packages) {
        for (String p : packages) {
            ResolveInfo info = new ResolveInfo();
            info.activityInfo = new android.content.pm.ActivityInfo();
            info.activityInfo.packageName = p;
            info.activityInfo.name = p + ".Share";
            shadowOf(a.getPackageManager()).addResolveInfoForIntent(
                    new Intent(Intent.ACTION_SEND).setType("image/*"), info);
        }
    }

    private static void assertView(MainActivity a, String url) {
        Intent view = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse(url), view.getData());
    }

    /** Waits for the image loader (its own threads) to put a picture in the view. */
    private static void loaded(ImageView image) throws InterruptedException {
        for (int i = 0; i < 500 && image.getDrawable() == null; i++) {
            Screens.idle();
            Thread.sleep(10);
        }
        assertNotNull(image.getDrawable());
    }

    static void select(MainActivity a, int item) {
        NavigationView nav = a.findViewById(R.id.nav_view);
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
        clickRow(a, id);
    }

    /** Clicks the row of the shown list whose place has this id. */
    static void clickRow(MainActivity a, int id) {
        RecyclerView list = a.findViewById(R.id.rvImagenes);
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
