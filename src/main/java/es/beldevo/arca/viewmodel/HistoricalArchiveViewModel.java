/*
 * Holds the historical archive screen's state. The repository starts loading favorite ids into
 * selectedIds as soon as the model is built, and selectItem stores the chosen item in selectedItem
 * for observers.
 */
package es.beldevo.arca.viewmodel;

import kotlin.jvm.internal.Intrinsics;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import es.beldevo.arca.model.PlaceItem;
import es.beldevo.arca.repository.ArchiveRepository;

import java.util.List;

public final class HistoricalArchiveViewModel extends androidx.lifecycle.AndroidViewModel {

    public ArchiveRepository repository;
    public MutableLiveData<PlaceItem> selectedItem;
    public MutableLiveData<List<PlaceItem>> items;
    public MutableLiveData<List<Integer>> selectedIds;
    public MutableLiveData<List<PlaceItem>> archiveItems;

    public HistoricalArchiveViewModel(Application application) {
        super(application);
        Intrinsics.checkNotNullParameter(application, "application");
        repository = new ArchiveRepository(application);
        selectedItem = new MutableLiveData<>();
        items = new MutableLiveData<>();
        selectedIds = new MutableLiveData<>();
        archiveItems = new MutableLiveData<>();
        LiveData liveData = selectedIds;
        // No status LiveData is supplied for this load, unlike the loads in GeofenceViewModel.
        repository.loadFavorites(liveData, null);
    }

    public final void selectItem(PlaceItem placeItem) {
        Intrinsics.checkNotNullParameter(placeItem, "historicalArchiveItem");
        // setValue must run on the main thread; a caller on a background thread would need
        // postValue instead.
        selectedItem.setValue(placeItem);
    }
}
