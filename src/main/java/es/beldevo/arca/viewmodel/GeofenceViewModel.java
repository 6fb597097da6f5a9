/*
 * Backs a geofence screen with LiveData fields that ArchiveRepository fills. The constructor at
 * once starts loading all items into items and categories into names, with both loads reporting to
 * status. startMonitoring later sets busy and asks the repository for one nearby update into
 * items, also passing status and busy.
 */
package es.beldevo.arca.viewmodel;

import kotlin.jvm.internal.Intrinsics;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import es.beldevo.arca.error.AppError;
import es.beldevo.arca.model.PlaceItem;
import es.beldevo.arca.repository.ArchiveRepository;
import es.beldevo.arca.util.adapter.ItemListAdapter;

import java.util.List;

public final class GeofenceViewModel extends androidx.lifecycle.AndroidViewModel {

    public ArchiveRepository repository;
    public ItemListAdapter scanner;
    private final Application application;

    public MutableLiveData<List<PlaceItem>> items;
    public MutableLiveData<List<PlaceItem>> archiveItems;
    public MutableLiveData<List<Integer>> ids;
    public MutableLiveData<List<PlaceItem>> selectedItems;
    public MutableLiveData<List<String>> names;
    public MutableLiveData<List<String>> filteredCategories;
    public MutableLiveData<AppError> status;
    public MutableLiveData<Boolean> loading;

    public MutableLiveData<Boolean> busy;

    public GeofenceViewModel(Application application) {
        super(application);
        Intrinsics.checkNotNullParameter(application, "application");
        this.application = application;
        scanner = new ItemListAdapter();
        repository = new ArchiveRepository(application);
        items = new MutableLiveData<>();
        archiveItems = new MutableLiveData<>();
        ids = new MutableLiveData<>();
        selectedItems = new MutableLiveData<>();
        names = new MutableLiveData<>();
        filteredCategories = new MutableLiveData<>();
        status = new MutableLiveData<>();
        loading = new MutableLiveData<>();
        busy = new MutableLiveData<>();
        // MutableLiveData created with no argument holds null, so observers attached before the
        // repository posts must handle null items and names.
        LiveData liveData = items;
        LiveData status = this.status;
        repository.loadAllItems(liveData, status);
        LiveData liveData2 = names;
        repository.loadCategories(liveData2, status);
    }

    public final void startMonitoring() {
        // setValue works only on the main thread, so startMonitoring must be called from it; busy
        // is raised before the repository call starts.
        busy.setValue(true);
        LiveData liveData = items;
        LiveData status = this.status;
        repository.updateNearbyOnce(liveData, status, this.busy);
    }
}
