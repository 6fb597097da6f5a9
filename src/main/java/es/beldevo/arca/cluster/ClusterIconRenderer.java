package es.beldevo.arca.cluster;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import a.d.b.f;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.a.b_2;

import es.beldevo.arca.R;

/**
 * Marker icons come from each item's MapMarkerItem.iconRes, not from a shared icon.
 */
public final class ClusterIconRenderer extends com.google.maps.android.a.b.b {

    private final com.google.maps.android.ui.b iconGenerator;
    private final ImageView imageView;

    private Context context;


    public ClusterIconRenderer(Context context, GoogleMap map, com.google.maps.android.a.c clusterManager) {
        super(context, map, clusterManager);
        this.context = context;

        f.b(context, "context");
        f.b(map, "map");
        f.b(clusterManager, "clusterManager");

        iconGenerator = new com.google.maps.android.ui.b(context);
        imageView = new ImageView(context);
        // LayoutParams take raw pixels, so this 45×45 view changes physical size with screen
        // density.
        imageView.setLayoutParams(new ViewGroup.LayoutParams(45, 45));
        iconGenerator.a(imageView);
    }

    @Override
    public final int a(int clusterSize) {
        // clusterSize is not used; super.a always gets the R.color.colorPrimary resource id,
        // whatever the size.
        return super.a(R.color.colorPrimary);
    }

    @Override
    public final void a(b_2 item, MarkerOptions markerOptions) {
        // Every item given to this renderer must be a MapMarkerItem; any other b_2 implementation
        // throws ClassCastException here.
        MapMarkerItem mapMarkerItem = (MapMarkerItem) item;
        if (mapMarkerItem == null) {
            f.a();
        }
        markerOptions.icon(BitmapDescriptorFactory.fromResource(mapMarkerItem.iconRes));

    }

    @Override
    public final boolean a(com.google.maps.android.a.a_2 cluster) {
        if (cluster == null) {
            f.a();
        }
        // Only a cluster whose c() exceeds 1 returns true.
        return cluster.c() > 1;
    }


}
