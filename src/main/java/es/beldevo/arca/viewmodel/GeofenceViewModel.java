package es.beldevo.arca.viewmodel;

import a.d.b.f;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.p;

import es.beldevo.arca.error.AppError;
import es.beldevo.arca.model.PlaceItem;
import es.beldevo.arca.repository.ArchiveRepository;
import es.beldevo.arca.util.adapter.ItemListAdapter;

import java.util.List;

public final class GeofenceViewModel extends androidx.lifecycle.a_2 {

    public ArchiveRepository repository;
    public ItemListAdapter scanner;
    private final Application application;

    public p<List<PlaceItem>> items;
    public p<List<PlaceItem>> archiveItems;
    public p<List<Integer>> ids;
    public p<List<PlaceItem>> selectedItems;
    public p<List<String>> names;
    public p<List<String>> labels;
    public p<AppError> status;
    public p<Boolean> loading;

    public p<Boolean> busy;

    /**
     * Every holder must be created before the repository calls below, because those calls receive
     * the holders themselves.
     */
    public GeofenceViewModel(Application application) {
        super(application);
        f.b(application, "application");
        this.application = application;
        scanner = new ItemListAdapter();
        repository = new ArchiveRepository(application);
        items = new p<>();
        archiveItems = new p<>();
        ids = new p<>();
        selectedItems = new p<>();
        names = new p<>();
        labels = new p<>();
        status = new p<>();
        loading = new p<>();
        busy = new p<>();
        LiveData liveData = items;
        // This local shadows the status field and points to the same holder. Items and names share
        // it for error reporting.
        LiveData status = this.status;
        repository.loadItems(liveData, status);
        LiveData liveData2 = names;
        repository.loadNames(liveData2, status);
    }

    /**
     * Sets busy before the refresh starts and passes it to the repository along with items and
     * status. Nothing in this class clears busy.
     */
    public final void startMonitoring() {
        busy.b(true);
        LiveData liveData = items;
        LiveData status = this.status;
        repository.refreshItems(liveData, status, this.busy);
    }
}
