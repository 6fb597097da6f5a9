package es.beldevo.arca.viewmodel;

import a.d.b.f;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.p;

import es.beldevo.arca.model.PlaceItem;
import es.beldevo.arca.repository.ArchiveRepository;

import java.util.List;

public final class HistoricalArchiveViewModel extends androidx.lifecycle.a_2 {

    public ArchiveRepository repository;
    public p<PlaceItem> selectedItem;
    public p<List<PlaceItem>> items;
    public p<List<Integer>> selectedIds;
    public p<List<PlaceItem>> archiveItems;

    /**
     * Only selectedIds is given to the repository here. The other holders are created but never
     * filled by this constructor.
     */
    public HistoricalArchiveViewModel(Application application) {
        super(application);
        f.b(application, "application");
        repository = new ArchiveRepository(application);
        selectedItem = new p<>();
        items = new p<>();
        selectedIds = new p<>();
        archiveItems = new p<>();
        LiveData liveData = selectedIds;
        // Passes null where GeofenceViewModel passes its status holder.
        repository.loadIds(liveData, null);
    }

    public final void selectItem(PlaceItem placeItem) {
        f.b(placeItem, "historicalArchiveItem");
        selectedItem.b(placeItem);
    }
}
