/*
 * Starts the background tasks and wires each one to the caller's LiveData pair for data and
 * errors. Loading items, favourites or categories runs one task each. updateNearbyOnce runs a
 * distance filter once, and scheduleNearbyUpdates reruns the distance sort every minute.
 * filterPlacesByIds works synchronously on lists already loaded. The asynchronous methods return
 * before any value is set; results arrive later through the LiveData.
 */
package es.beldevo.arca.repository;

import android.app.Application;
import android.os.Handler;
import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import es.beldevo.arca.comparator.NameComparator;
import es.beldevo.arca.error.AppError;
import es.beldevo.arca.geofencing.FilterByDistanceTask;
import es.beldevo.arca.geofencing.LoadCategoriesTask;
import es.beldevo.arca.geofencing.LoadFavoritesTask;
import es.beldevo.arca.geofencing.LoadItemsTask;
import es.beldevo.arca.geofencing.SortByDistanceTask;
import es.beldevo.arca.model.PlaceItem;
import es.beldevo.arca.util.ResourceLocalizer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public final class ArchiveRepository {




    Application application;

    public ArchiveRepository(Application application) {
        this.application = application;
    }


    /**
     * Keeps the items whose id appears in favoriteIds, then localizes and sorts them by name. For
     * example, ids [3, 7] and items with ids 1, 3 and 7 keep items 3 and 7. Each item is checked
     * with List.contains, so the cost grows with both list sizes.
     */
    public final List<PlaceItem> filterPlacesByIds(List<Integer> favoriteIds, List<PlaceItem> items) {
        List<PlaceItem> matchingItems = new ArrayList<PlaceItem>();

        for (PlaceItem item : items){
            if (favoriteIds.contains(item.id)) matchingItems.add(item);
        }

        List<PlaceItem> localizedItems = ResourceLocalizer.companion.localizeItems(matchingItems, this.application);

        Collections.sort(localizedItems, new NameComparator());

        return localizedItems;
    }


    /**
     * The LiveData targets must be set before execute, as done here, because onPostExecute reads
     * them on completion.
     */
    public final void loadAllItems(LiveData<List<PlaceItem>> data, LiveData<AppError> error) {
        LoadItemsTask loadItemsTask = new LoadItemsTask(application);
        loadItemsTask.data=data;
        loadItemsTask.errorData=error;
        loadItemsTask.execute();
    }
    /**
     * The no-argument Handler binds to the calling thread's Looper, so this must be called from a
     * thread that has one, such as the main thread.
     */
    public final void scheduleNearbyUpdates(final LiveData<List<PlaceItem>> items, final LiveData<AppError> errors, final MutableLiveData<Boolean> loadingState) {

        final Handler handler = new Handler();
        Timer timer = new Timer();

        TimerTask doAsynchronousTask = new TimerTask() {
            @Override
            public final void run() {
                // The Timer runs on its own thread, so creating and executing the AsyncTask is
                // posted back to the handler's thread, where AsyncTask.execute is expected to be
                // called.
                handler.post(new Runnable() {
                    public final void run() {
                        try {
                            // A new task is built on every tick because an AsyncTask instance can
                            // run only once; items is both the input and the output target.
                            SortByDistanceTask sortByDistanceTask = new SortByDistanceTask(application, items, loadingState);
                            sortByDistanceTask.data=items;
                            sortByDistanceTask.errorData=errors;
                            sortByDistanceTask.execute();
                            Log.e("TASK", "EJECUTANDOSE");
                        } catch (Exception exception) {
                            Log.e("TASK ERRROR", exception.getMessage());
                        }
                    }
                });
            }
        };
        // The first run starts immediately, then repeats every 60000 ms, which is one minute.
        timer.schedule(doAsynchronousTask, 0L, 60000L);
    }
    public final void loadFavorites(LiveData<List<Integer>> data, LiveData<AppError> error) {
        LoadFavoritesTask loadFavoritesTask = new LoadFavoritesTask(application);
        loadFavoritesTask.data=data;
        loadFavoritesTask.errorData=error;
        loadFavoritesTask.execute();
    }
    /**
     * The same data LiveData is read by the task and receives its sorted result, and loadingState
     * is set to false when it finishes.
     */
    public final void updateNearbyOnce(LiveData<List<PlaceItem>> data, LiveData<AppError> error, MutableLiveData<Boolean> loadingState) {
        try {
            FilterByDistanceTask filterByDistanceTask = new FilterByDistanceTask(application, data, loadingState);
            filterByDistanceTask.data=data;
            filterByDistanceTask.errorData=error;
            filterByDistanceTask.execute();
            Log.e("TASK", "EJECUTANDOSE SOLO UNA VEZ");
        } catch (Exception exception) {
            Log.e("TASK ERRROR", exception.getMessage());
        }
    }
    /**
     * Assigning errorData before data is harmless; both only need to be set before execute.
     */
    public final void loadCategories(LiveData<List<String>> data, LiveData<AppError> error) {
        LoadCategoriesTask loadCategoriesTask = new LoadCategoriesTask(application);
        loadCategoriesTask.errorData=error;
        loadCategoriesTask.data = data;
        loadCategoriesTask.execute();
    }




}
