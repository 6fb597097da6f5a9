/*
 * Holds one marker's id, position, title, snippet and icon resource for the clustering library.
 * The library reads position, title and snippet through the ClusterItem methods.
 */
package es.beldevo.arca.cluster;

import kotlin.jvm.internal.Intrinsics;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.clustering.ClusterItem;

public final class MapMarkerItem implements ClusterItem {
    /**
     * markerId, position and iconRes are package-private, so code in this package such as the
     * cluster renderer reads them directly.
     */
    final int markerId;
    final LatLng position;
    private final String title;
    private final String snippet;

    /**
     * iconRes is not final, so it can change after construction; the renderer reads it each time
     * it builds a marker.
     */
    int iconRes;

    public MapMarkerItem(int markerId, LatLng position, String title, String snippet, int iconRes) {
        // A null position, title or snippet throws here, and the messages use the names mPosition,
        // mTitle and mSnippet.
        Intrinsics.checkNotNullParameter(position, "mPosition");
        Intrinsics.checkNotNullParameter(title, "mTitle");
        Intrinsics.checkNotNullParameter(snippet, "mSnippet");

        this.markerId = markerId;
        this.position = position;
        this.title = title;
        this.snippet = snippet;

        this.iconRes = iconRes;
    }

    /**
     * The ClusterItem accessors getPosition, getTitle and getSnippet return position, title and snippet in that order.
     */
    @Override
    public final LatLng getPosition() {
        return position;
    }

    @Override
    public final String getTitle() {
        return title;
    }

    @Override
    public final String getSnippet() {
        return snippet;
    }
}
