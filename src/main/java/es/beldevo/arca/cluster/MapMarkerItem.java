package es.beldevo.arca.cluster;

import a.d.b.f;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.a.b_2;

public final class MapMarkerItem implements b_2 {
    final int markerId;
    final LatLng position;
    private final String title;
    private final String snippet;

    /**
     * Not final: the renderer reads whatever iconRes holds when it builds that item's marker
     * options.
     */
    int iconRes;

    public MapMarkerItem(int markerId, LatLng position, String title, String snippet, int iconRes) {
        f.b(position, "mPosition");
        f.b(title, "mTitle");
        f.b(snippet, "mSnippet");

        this.markerId = markerId;
        this.position = position;
        this.title = title;
        this.snippet = snippet;

        this.iconRes = iconRes;
    }

    /**
     * The b_2 accessors a, b and c return position, title and snippet in that order.
     */
    @Override
    public final LatLng a() {
        return position;
    }

    @Override
    public final String b() {
        return title;
    }

    @Override
    public final String c() {
        return snippet;
    }
}
