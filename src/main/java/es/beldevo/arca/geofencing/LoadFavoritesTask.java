/*
 * Reads the favourite place ids stored as a JSON array under the FAVORITES preference and returns
 * them as a list of integers. Any exception while reading or parsing becomes an IO_FAILURE result.
 */
package es.beldevo.arca.geofencing;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;

import es.beldevo.arca.error.AppError;
import es.beldevo.arca.repository.TaskResult;
import es.beldevo.arca.util.AppPreferences;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class LoadFavoritesTask extends ArchiveTask {
    public LoadFavoritesTask(Context context) {
        super();
        this.context = context;
    }

    public final TaskResult<List<Integer>> computeResult() {

        TaskResult<List<Integer>> taskResult;
        try {
            // When the key is absent the default "[]" is used, which parses to an empty list
            // rather than an error.
            String json = Objects.requireNonNull(new AppPreferences(this.context).getPreferences().getString("FAVORITES", "[]"));

            Gson gson = new Gson();
            // The TypeToken keeps the element type Integer, so Gson builds Integer values for
            // numbers such as 3 instead of Double values like 3.0.
            Type favoriteListType = new com.google.gson.reflect.TypeToken<ArrayList<Integer>>() {
            }.getType();
            List<Integer> favorites = gson.fromJson(json, favoriteListType);

            taskResult = new TaskResult<List<Integer>>(favorites);

        } catch (Exception e) {
            String nombreClase = "FilteredHistoricalArchi";
            Log.e(nombreClase, "doInBackground :: IOException");
            taskResult = new TaskResult<List<Integer>>(new AppError(AppError.ErrorCode.IO_FAILURE));
        }

        return taskResult;
    }

    public final Object doInBackground(Object[] objects) {

        return computeResult();
    }


}
