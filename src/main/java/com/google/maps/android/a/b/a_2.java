package com.google.maps.android.a.b;

import com.google.maps.android.clustering.ClusterItem;
import com.google.maps.android.clustering.ClusterManager;

import java.util.Set;

/**
 * All item-set and listener methods share the item type T, bounded by ClusterItem.
 */
public interface a_2<T extends ClusterItem> {

    void a();

    void a(Set<? extends com.google.maps.android.clustering.Cluster<T>> items);

    void a(ClusterManager.OnClusterClickListener<T> listener);

    void a(ClusterManager.OnClusterInfoWindowClickListener<T> listener);

    void a(ClusterManager.OnClusterItemClickListener<T> listener);

    void a(ClusterManager.OnClusterItemInfoWindowClickListener<T> listener);

    void b();

    void c();
}
