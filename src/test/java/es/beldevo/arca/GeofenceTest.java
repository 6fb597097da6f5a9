/*
 * Tests the drawer's notifications switch, the geofence registration it triggers and the dialog
 * shown when a place's geofence is entered. GeofencingClient is shadowed so addGeofences records
 * each request and PendingIntent and returns whatever Task the test set; setUp resets that state,
 * empties the preferences and JobIntentService's static enqueuer map, and turns GPS on in
 * high-accuracy mode. deliver plays the system's part: it fires the recorded PendingIntent, hands
 * the broadcast to its receiver, checks the job that receiver enqueued, runs the service's work on
 * a worker thread and returns the latest dialog. event builds the extras a geofencing event
 * carries.
 */
package es.beldevo.arca;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.PendingIntent;
import android.app.job.JobScheduler;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.LocationManager;
import android.provider.Settings;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.core.app.JobIntentService;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelableSerializer;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofenceStatusCodes;
import com.google.android.gms.location.GeofencingClient;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import es.beldevo.arca.activity.MainActivity;
import es.beldevo.arca.archive.DetailFragment;
import es.beldevo.arca.geofence.GeofenceTrJobIntentService;
import es.beldevo.arca.model.GeoPlace;
import es.beldevo.arca.util.AppPreferences;

/** The nearby-notifications switch, the geofence registration and entering a place. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GeofenceTest.ShadowGeofencingClient.class, instrumentedPackages = "com.google.android.gms.location")
public class GeofenceTest {
    /** Play services' side of the registration: keeps what the app hands over and gives the set answer. */
    @Implements(GeofencingClient.class)
    public static class ShadowGeofencingClient {
        /**
         * Static so the tests can read and set them without a handle on the client the app
         * creates; setUp resets them because static state outlives each test.
         */
        static final List<GeofencingRequest> requests = new ArrayList<>();
        static PendingIntent target;
        /**
         * Returned as is from addGeofences, so a test decides whether registration succeeds or
         * fails.
         */
        static Task<Void> answer;

        /**
         * Takes effect only because the Config instruments com.google.android.gms.location;
         * Robolectric shadows methods only in classes it instruments.
         */
        @Implementation
        protected Task<Void> addGeofences(GeofencingRequest request, PendingIntent intent) {
            requests.add(request);
            target = intent;
            return answer;
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = new AppPreferences(app).getPreferences();

    @Before
    public void setUp() throws Exception {
        // JobIntentService keeps each service's enqueuer, with an earlier test's JobScheduler, in a static map.
        Field enqueuers = JobIntentService.class.getDeclaredField("sClassWorkEnqueuer");
        enqueuers.setAccessible(true);
        ((Map<?, ?>) enqueuers.get(null)).clear();
        ShadowGeofencingClient.requests.clear();
        // A finished successful task, so registration succeeds unless a test swaps in a failure.
        ShadowGeofencingClient.answer = Tasks.forResult(null);
        prefs.edit().clear().commit();
        // Both location checks the app makes pass by default; tests call location to break one of
        // them.
        location(true, Settings.Secure.LOCATION_MODE_HIGH_ACCURACY);
    }

    private void location(boolean gps, int mode) {
        shadowOf(app.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, gps);
        Settings.Secure.putInt(app.getContentResolver(), Settings.Secure.LOCATION_MODE, mode);
        // Idling lets the app react to the change now; the restored-switch test relies on this to
        // see the switch turn off.
        Screens.idle();
    }

    private static Switch notificationSwitch(MainActivity activity) {
        NavigationView nav = activity.findViewById(R.id.nav_view);
        // The switch lives in the notificaciones item's action view, not in the menu item itself.
        return nav.getMenu().findItem(R.id.notificaciones).getActionView().findViewById(R.id.drawer_switch);
    }

    /** Starts with notifications stored on, so the app registers every place and the host accepts. */
    private MainActivity startWithNotifications() {
        // commit writes at once, so the stored flag is there before the activity starts and
        // registers every place.
        prefs.edit().putBoolean("NOTIFICATION", true).commit();
        return Screens.main();
    }

    @Test
    public void switchStoresStateChecksLocationAndRegistersEveryPlace() {
        MainActivity activity = Screens.main();
        Switch notifications = notificationSwitch(activity);
        // With GPS off the preference is still stored as on, but the switch stays unchecked and a
        // toast says GPS is disabled.
        location(false, Settings.Secure.LOCATION_MODE_HIGH_ACCURACY);
        notifications.performClick();
        assertTrue(prefs.getBoolean("NOTIFICATION", false));
        assertFalse(notifications.isChecked());
        assertEquals(app.getString(R.string.gps_disabled), ShadowToast.getTextOfLatestToast());

        // With GPS on but battery-saving mode the switch stays unchecked, a geofence-unavailable
        // toast shows and no request reaches the client.
        location(true, Settings.Secure.LOCATION_MODE_BATTERY_SAVING);
        notifications.performClick();
        assertFalse(notifications.isChecked());
        assertEquals(app.getString(R.string.geofence_not_available), ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowGeofencingClient.requests.isEmpty());

        location(true, Settings.Secure.LOCATION_MODE_HIGH_ACCURACY);
        notifications.performClick();
        // Idling lets the task's listener run before the switch and stored list are read.
        Screens.idle();
        assertTrue(notifications.isChecked());
        assertEquals(1, ShadowGeofencingClient.requests.size());
        List<String> ids = new ArrayList<>();
        ShadowGeofencingClient.requests.get(0).getGeofences().forEach(g -> ids.add(g.getRequestId()));
        // Sorted so the check does not depend on the order the places were added in.
        ids.sort(null);
        assertEquals(List.of("1", "2", "3", "4", "5", "6"), ids);
        // On success the six places are also stored as a JSON array of GeoPlace under
        // NOTIFICATION_LIST.
        assertEquals(6, new Gson().fromJson(prefs.getString("NOTIFICATION_LIST", null), GeoPlace[].class).length);

        notifications.performClick();
        // Turning the switch off stores false.
        assertFalse(prefs.getBoolean("NOTIFICATION", false));
    }

    @Test
    public void failedRegistrationShowsTheGeofenceError() {
        Switch notifications = notificationSwitch(Screens.main());
        // Each failure paired with the toast it must cause; an unknown status code and an
        // exception that is not an ApiException both give the unknown-error text.
        Object[][] answers = {
                {new ApiException(new Status(GeofenceStatusCodes.GEOFENCE_NOT_AVAILABLE)), R.string.geofence_not_available},
                {new ApiException(new Status(GeofenceStatusCodes.GEOFENCE_TOO_MANY_GEOFENCES)), R.string.geofence_too_many_geofences},
                {new ApiException(new Status(GeofenceStatusCodes.GEOFENCE_TOO_MANY_PENDING_INTENTS)), R.string.geofence_too_many_pending_intents},
                {new ApiException(new Status(CommonStatusCodes.ERROR)), R.string.geofence_unknown_error},
                {new IllegalStateException(), R.string.geofence_unknown_error}};
        for (Object[] answer : answers) {
            ShadowGeofencingClient.answer = Tasks.forException((Exception) answer[0]);
            // Unchecked again each round so the click turns it on and registers anew.
            notifications.setChecked(false);
            notifications.performClick();
            Screens.idle();
            assertEquals(app.getString((Integer) answer[1]), ShadowToast.getTextOfLatestToast());
        }
        // One request per round, and no failed round ever stores the place list.
        assertEquals(answers.length, ShadowGeofencingClient.requests.size());
        assertFalse(prefs.contains("NOTIFICATION_LIST"));
    }

    @Test
    public void storedStateRestoresTheSwitchUntilLocationIsLost() {
        Switch notifications = notificationSwitch(startWithNotifications());
        assertTrue(notifications.isChecked());
        // The stored flag alone registers the places at start, without touching the switch.
        assertEquals(1, ShadowGeofencingClient.requests.size());
        location(false, Settings.Secure.LOCATION_MODE_HIGH_ACCURACY);
        // Losing GPS afterwards unchecks the switch with no click.
        assertFalse(notifications.isChecked());
    }

    @Test
    public void enteringAStoredPlaceShowsItsDialog() throws Throwable {
        MainActivity activity = startWithNotifications();
        Dialog dialog = deliver(event("3", Geofence.GEOFENCE_TRANSITION_ENTER));
        assertTrue(dialog.isShowing());
        // The place name is the second child of the group that holds the dialog's main button;
        // place 3 is shown by name from the string resources.
        TextView name = (TextView) ((ViewGroup) dialog.findViewById(R.id.button).getParent()).getChildAt(1);
        assertEquals(app.getString(R.string.lugar_casa_consistorial_nombre), name.getText().toString());
        dialog.findViewById(R.id.close_button).performClick();
        assertFalse(dialog.isShowing());

        // Entering the same place again shows the dialog again after it was closed.
        dialog = deliver(event("3", Geofence.GEOFENCE_TRANSITION_ENTER));
        assertTrue(dialog.isShowing());
        // The main button closes the dialog and opens the detail of the entered place, whose
        // ITEM_ID argument is 3.
        dialog.findViewById(R.id.button).performClick();
        Screens.idle();
        assertFalse(dialog.isShowing());
        assertEquals(3, ((DetailFragment) Screens.shown(activity)).getArguments().getInt("ITEM_ID"));
    }

    @Test
    public void erroredOtherOrSwitchedOffEventsShowNoDialog() throws Throwable {
        MainActivity activity = startWithNotifications();
        Intent failed = event("3", Geofence.GEOFENCE_TRANSITION_ENTER);
        // With this extra GeofencingEvent reports an error, and no dialog follows.
        failed.putExtra("gms_error_code", GeofenceStatusCodes.GEOFENCE_NOT_AVAILABLE);
        assertNull(deliver(failed));
        // An exit transition shows nothing either, nor does an entry after the switch is turned
        // off.
        assertNull(deliver(event("3", Geofence.GEOFENCE_TRANSITION_EXIT)));
        notificationSwitch(activity).performClick();
        assertNull(deliver(event("3", Geofence.GEOFENCE_TRANSITION_ENTER)));
    }

    /** The extras Play services puts in a geofencing event (what GeofencingEvent.fromIntent reads). */
    private static Intent event(String placeId, int transition) {
        // The builder needs a region and expiry; the dialog depends on the request id and the
        // transition.
        Geofence geofence = new Geofence.Builder().setRequestId(placeId).setCircularRegion(36.7155, -4.417, 50f)
                .setTransitionTypes(transition).setExpirationDuration(Geofence.NEVER_EXPIRE).build();
        ArrayList<byte[]> geofences = new ArrayList<>();
        // Each geofence goes into the list serialized as SafeParcelable bytes, the form fromIntent
        // reads back.
        geofences.add(SafeParcelableSerializer.serializeToBytes((SafeParcelable) geofence));
        return new Intent().putExtra("com.google.android.location.intent.extra.transition", transition)
                .putExtra("com.google.android.location.intent.extra.geofence_list", geofences);
    }

    /**
     * Fires the PendingIntent the app registered and hands the broadcast to the receiver it names, as the
     * system does; the enqueued job is then run as the JobScheduler would: on a worker thread of the service.
     */
    private Dialog deliver(Intent event) throws Throwable {
        // The event is the fill-in intent, so its extras are merged into the intent the app
        // registered before it is broadcast.
        ShadowGeofencingClient.target.send(app, 0, event);
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // The last recorded broadcast is the one just sent.
        Intent received = sent.get(sent.size() - 1);
        ((BroadcastReceiver) Class.forName(received.getComponent().getClassName()).newInstance()).onReceive(app, received);
        JobScheduler scheduler = app.getSystemService(JobScheduler.class);
        // The receiver must have enqueued job 777 for the service; cancelAll removes it so the
        // next delivery checks a fresh pending job.
        assertEquals(GeofenceTrJobIntentService.class.getName(), scheduler.getPendingJob(777).getService().getClassName());
        scheduler.cancelAll();
        // The service is created directly and its work runs with the received intent off the main
        // thread, as JobIntentService would run it.
        GeofenceTrJobIntentService service = Robolectric.buildService(GeofenceTrJobIntentService.class).create().get();
        QrScannerTest.onWorkerThread(() -> service.onHandleWork(received));
        // Idling runs what the work posted to the main thread, such as showing the dialog.
        Screens.idle();
        // Null only while no dialog has been shown in this test, which the error-case test relies
        // on by checking those events first.
        return ShadowDialog.getLatestDialog();
    }
}
