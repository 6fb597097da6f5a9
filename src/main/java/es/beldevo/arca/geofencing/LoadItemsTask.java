/*
 * Loads every place from a raw JSON resource, localizes them and returns them sorted by name. The
 * stream is read as UTF-8, parsed by Gson into PlaceItem objects, passed through ResourceLocalizer
 * and sorted with NameComparator. An IOException becomes an IO_FAILURE result, and the stream is
 * closed whether reading succeeded or failed.
 */
package es.beldevo.arca.geofencing;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;

import es.beldevo.arca.R;
import es.beldevo.arca.comparator.NameComparator;
import es.beldevo.arca.error.AppError;
import es.beldevo.arca.model.PlaceItem;
import es.beldevo.arca.repository.TaskResult;
import es.beldevo.arca.util.ResourceLocalizer;
import es.beldevo.arca.util.StreamUtils;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LoadItemsTask extends ArchiveTask {
    public LoadItemsTask(Context context) {
        this.context = context;
    }

    @SuppressWarnings("unchecked")
    public final TaskResult<List<PlaceItem>> computeResult() {
        InputStream inputStream = null;
        // The raw TaskResult type lets both branches assign a TaskResult<List<PlaceItem>>, and the
        // return converts it unchecked, as the annotation allows.
        TaskResult taskResult;
        try {
            inputStream = context.getResources().openRawResource(R.raw.historical_archive_items);

            String json = StreamUtils.readString(inputStream,"UTF-8");
            Gson gson = new Gson();
            // The anonymous TypeToken keeps ArrayList<PlaceItem> at runtime so Gson builds
            // PlaceItem objects instead of generic maps.
            Type prodListType = new com.google.gson.reflect.TypeToken<ArrayList<PlaceItem>>() {}.getType();
            List<PlaceItem> allItems = gson.fromJson(json, prodListType);

            ResourceLocalizer.Companion companion = ResourceLocalizer.companion;
            List<PlaceItem> localizedAllItems = companion.localizeItems(allItems, context);

            // Sorting happens after localization, so the order follows the localized names, not
            // the names in the file.
            Collections.sort(localizedAllItems, new NameComparator());

            taskResult= new TaskResult<List<PlaceItem>>(localizedAllItems);
        } catch (IOException e) {
            String nombreClase = "AllHistoricalArchiveIte";
            Log.e(nombreClase, "doInBackground :: IOException");
            taskResult= new TaskResult<List<PlaceItem>>(new AppError(AppError.ErrorCode.IO_FAILURE));
        }finally{
            // A failure to close the stream is only logged and does not replace the result chosen
            // above.
            try {
                assert inputStream != null;
                inputStream.close();
            } catch (IOException e) {
                String nombreClase = "AllHistoricalArchiveIte";
                Log.e(nombreClase, "doInBackground :: IOException");
            }
        }
        return taskResult;
    }

    public Object doInBackground(Object[] objects) {
        return computeResult();
    }
}
