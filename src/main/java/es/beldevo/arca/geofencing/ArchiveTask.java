/*
 * Base for background jobs that build a TaskResult off the main thread and publish it through
 * LiveData. doInBackground calls computeResult, which subclasses override. AsyncTask then hands
 * the returned object to onPostExecute on the main thread, which copies data or error into the
 * target LiveData. Callers must set data and errorData before execute, because onPostExecute reads
 * them.
 */
package es.beldevo.arca.geofencing;

import android.content.Context;
import android.os.AsyncTask;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import es.beldevo.arca.error.AppError;
import es.beldevo.arca.error.ArchiveException;
import es.beldevo.arca.repository.TaskResult;

public abstract class ArchiveTask<T> extends AsyncTask {

    protected Context context;
    /**
     * Both targets are assigned by ArchiveRepository before execute. One that is null or not a
     * MutableLiveData receives nothing.
     */
    public LiveData<T> data;
    public LiveData<AppError> errorData;

    // Base implementation reports a generic error; subclasses provide the real result.
    public TaskResult<T> computeResult() {
        TaskResult<T>taskResult;
        try {
            T data = null;
            if (data == null) throw new ArchiveException();

             taskResult = new TaskResult<T>(data);
        } catch (ArchiveException error) {
            taskResult = new TaskResult<T>(new AppError(AppError.ErrorCode.GENERIC));
        }
        return taskResult;
    }

    /**
     * Runs on the AsyncTask worker thread; whatever it returns is passed to onPostExecute.
     */
    public Object doInBackground(Object... voids) {
        return computeResult();
    }

    @SuppressWarnings("unchecked")
    public void onPostExecute(Object objectTaskResult) {
        // The cast expects the object returned by computeResult to be a TaskResult, as every shown
        // subclass returns.
        TaskResult<T> taskResult = (TaskResult<T>) objectTaskResult;
        // Only targets that are instances of MutableLiveData receive a value. A result with both fields null
        // delivers nothing.
        if (taskResult.data != null && data instanceof MutableLiveData) {
            ((MutableLiveData) data).setValue(taskResult.data);
        }

        // Data and error are checked separately, and each TaskResult constructor sets only one of
        // them, so one call usually delivers to one target.
        if (taskResult.error != null && errorData instanceof MutableLiveData) {
            ((MutableLiveData) errorData).setValue(taskResult.error);
        }
    }
}
