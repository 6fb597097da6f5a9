/*
 * Customizes how the clustering library draws MapMarkerItem markers on a GoogleMap. Single items
 * get their own drawable icon, and only groups of two or more are drawn as clusters. Cluster
 * colour requests go to the superclass with a fixed colour resource id. The library calls these
 * overrides while it renders, and the class keeps only the fields set in its constructor.
 */
package es.beldevo.arca.cluster;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import kotlin.jvm.internal.Intrinsics;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.MarkerOptions;

import es.beldevo.arca.R;

public final class ClusterIconRenderer extends com.google.maps.android.clustering.view.DefaultClusterRenderer<MapMarkerItem> {

    private final com.google.maps.android.ui.IconGenerator iconGenerator;
    private final ImageView imageView;

    private Context context;


    /**
     * The superclass receives context, map and clusterManager before the Kotlin-style null checks
     * below run.
     */
    public ClusterIconRenderer(Context context, GoogleMap map, com.google.maps.android.clustering.ClusterManager<MapMarkerItem> clusterManager) {
        super(context, map, clusterManager);
        this.context = context;

        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(map, "map");
        Intrinsics.checkNotNullParameter(clusterManager, "clusterManager");

        // The icon generator draws an ImageView as its content view. ViewGroup.LayoutParams takes
        // pixel sizes, so the view is 45 by 45 pixels whatever the screen density.
        iconGenerator = new com.google.maps.android.ui.IconGenerator(context);
        imageView = new ImageView(context);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(45, 45));
        iconGenerator.setContentView(imageView);
    }

    @Override
    public final int getColor(int clusterSize) {
        // clusterSize is not used; super.getColor always gets the R.color.colorPrimary resource id,
        // whatever the size.
        return super.getColor(R.color.colorPrimary);
    }

    @Override
    public final void onBeforeClusterItemRendered(MapMarkerItem item, MarkerOptions markerOptions) {
        // A null item throws NullPointerException through Intrinsics.throwNpe before markerOptions
        // is touched.
        if (item == null) {
            Intrinsics.throwNpe();
        }
        // Each unclustered item's marker uses its own drawable resource id, read from the
        // package-private iconRes field.
        markerOptions.icon(BitmapDescriptorFactory.fromResource(item.iconRes));

    }

    /**
     * Because of this test, a one-item cluster is drawn as a single marker through
     * onBeforeClusterItemRendered.
     */
    @Override
    public final boolean shouldRenderAsCluster(com.google.maps.android.clustering.Cluster<MapMarkerItem> cluster) {
        if (cluster == null) {
            Intrinsics.throwNpe();
        }
        // Only a cluster whose getSize() exceeds 1 returns true.
        return cluster.getSize() > 1;
    }


}
