/*
 * Loads the category names from a raw JSON resource, localizes them and returns them as the task
 * result. The stream is read as UTF-8, parsed by Gson into a list of strings and passed to
 * ResourceLocalizer. An IOException while reading becomes an IO_FAILURE result, and the stream is
 * closed in every case.
 */
package es.beldevo.arca.geofencing;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;

import es.beldevo.arca.R;
import es.beldevo.arca.error.AppError;
import es.beldevo.arca.repository.TaskResult;
import es.beldevo.arca.util.ResourceLocalizer;
import es.beldevo.arca.util.StreamUtils;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class LoadCategoriesTask extends ArchiveTask {
    public LoadCategoriesTask(Context context) {
        this.context = context;
    }

    @SuppressWarnings("unchecked")
    public final TaskResult<List<String>> computeResult() {
        InputStream inputStream = null;
        TaskResult<List<String>> taskResult;
        try {
            // openRawResource reports a missing resource with Resources.NotFoundException, which
            // is not an IOException and so is not caught below.
            inputStream = context.getResources().openRawResource(R.raw.historical_archive_categories);
            String json = StreamUtils.readString(inputStream,"UTF-8");

            Gson gson = new Gson();
            // The anonymous TypeToken subclass keeps the generic type ArrayList<String> at
            // runtime, which Gson needs because erasure leaves no List<String> class.
            Type prodListType = new com.google.gson.reflect.TypeToken<ArrayList<String>>() {
            }.getType();
            // A Gson parse failure throws JsonSyntaxException, which is not an IOException and so
            // is not caught here.
            List<String> categories = gson.fromJson(json, prodListType);

            ResourceLocalizer.Companion companion = ResourceLocalizer.companion;
            // The result delivered to the LiveData is the localized list, not the raw strings from
            // the file.
            List<String> localizedCategories= companion.localizeStrings(categories, this.context);

            taskResult= new TaskResult<List<String>>(localizedCategories);
        } catch (IOException e) {
            String nombreClase = "AllHistoricalArchiveIte";
            Log.e(nombreClase, "doInBackground :: IOException");
            taskResult= new TaskResult<List<String>>(new AppError(AppError.ErrorCode.IO_FAILURE));
        }finally{
            // Closing happens after both success and failure. A failure to close is only logged
            // and does not change the result already chosen.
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
