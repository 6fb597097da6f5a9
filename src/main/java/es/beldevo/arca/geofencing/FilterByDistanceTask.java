/*
 * Computes each loaded place's distance from the device's last known location and returns the
 * places sorted by that distance. It reads the list currently in the items LiveData, writes a
 * formatted distance into each item, and sorts a new list with DistanceComparator. It always posts
 * false to loadingState, whether the work succeeded or failed.
 */
package es.beldevo.arca.geofencing;

import android.content.Context;
import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.android.gms.maps.model.LatLng;

import es.beldevo.arca.comparator.DistanceComparator;
import es.beldevo.arca.error.AppError;
import es.beldevo.arca.model.PlaceItem;
import es.beldevo.arca.repository.TaskResult;
import es.beldevo.arca.util.GeoUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public final class FilterByDistanceTask extends ArchiveTask {
    /**
     * items is the input list; ArchiveRepository passes the same LiveData as the output target, so
     * the sorted list replaces it.
     */
    private LiveData<List<PlaceItem>> items;
    private MutableLiveData<Boolean> loadingState;

    public FilterByDistanceTask(Context context, LiveData<List<PlaceItem>> items, MutableLiveData<Boolean> loadingState) {
        super();
        this.items = items;
        this.context = context;
        this.loadingState = loadingState;
    }

    public final TaskResult<List<PlaceItem>> computeResult() {

        TaskResult<List<PlaceItem>> taskResult;
        List<PlaceItem> itemsNear = new ArrayList(0);
        try {
            GeoUtils.Companion geoUtils = GeoUtils.Companion;
            LatLng location;
            // The location is used as returned, without a null check in this method.
            location = geoUtils.getLastKnownLatLng(this.context );

            // A null list from items.getValue() throws NullPointerException, which the catch below
            // reports as IO_FAILURE.
            for (PlaceItem item : Objects.requireNonNull(items.getValue())) {
                GeoUtils.Companion geoHelper = GeoUtils.Companion;
                // The Float from distanceMeters goes straight to formatKilometers, which produces
                // the stored distancia value.
                Float distance = geoHelper.distanceMeters(location, item.punto);
                geoHelper = GeoUtils.Companion;
                // distancia is written on the same objects items.getValue() returns, and those objects
                // fill the result list.
                item.distancia= geoHelper.formatKilometers(distance);
                itemsNear.add(item);

            }
            // Sorting changes only itemsNear, not the order of the list held by items.
            Collections.sort(itemsNear, new DistanceComparator());
            taskResult= new TaskResult<List<PlaceItem>>(itemsNear);
        } catch (Exception e) {
            String nombreClase = "FilteredHistoricalArchi";
            Log.e(nombreClase, "doInBackground :: IOException");

            taskResult= new TaskResult<List<PlaceItem>>(new AppError(AppError.ErrorCode.IO_FAILURE));
        }
        // postValue is needed because this runs on the worker thread, where LiveData.setValue
        // would throw. The value arrives on the main thread later.
        loadingState.postValue(false);
        return taskResult;
    }

    public final Object doInBackground(Object[] objects) {

        return computeResult();
    }





}
