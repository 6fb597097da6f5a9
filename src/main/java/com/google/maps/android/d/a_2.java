/*
 * Keeps items in a point quadtree over the unit square. Insertion sends each item down to the leaf
 * whose quadrant holds its point. A leaf holding more than 50 items splits into four children
 * unless it is at depth 40, and the split reinserts its items through the same routine. Search
 * visits only nodes that overlap the query bounds. A node has either the child list c or the item
 * list b, because a split clears b and later inserts go to children.
 */
package com.google.maps.android.d;

import com.google.maps.android.geometry.Point;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class a_2<T extends a_2.a_3> {

    public interface a_3 {

        Point d();
    }

    public final com.google.maps.android.geometry.Bounds a;
    public List<a_2<T>> c = null;
    public List<T> b;
    private final int d;

    public a_2() {
        this(new com.google.maps.android.geometry.Bounds(0D, 1D, 0D, 1D));
    }

    private a_2(double minX, double maxX, double minY, double maxY, int depth) {
        this(new com.google.maps.android.geometry.Bounds(minX, maxX, minY, maxY), depth);
    }

    private a_2(com.google.maps.android.geometry.Bounds bounds) {
        this(bounds, 0);
    }

    private a_2(com.google.maps.android.geometry.Bounds bounds, int depth) {
        this.a = bounds;
        this.d = depth;
    }

    // Splits this node into four quadrants and moves its items into them
    private void a() {
        // Child order matters to insertion: 0 and 1 are the lower-y pair and 2 and 3 the higher-y
        // pair, with left before right in each pair.
        c = new ArrayList<>(4);
        c.add(new a_2<T>(a.minX, a.midX, a.minY, a.midY, d + 1));
        c.add(new a_2<T>(a.midX, a.maxX, a.minY, a.midY, d + 1));
        c.add(new a_2<T>(a.minX, a.midX, a.midY, a.maxY, d + 1));
        c.add(new a_2<T>(a.midX, a.maxX, a.midY, a.maxY, d + 1));
        List<T> items = this.b;
        this.b = null;

        for (T item : items) {
            a(item.d().x, item.d().y, item);
        }
    }

    public final void a(double x, double y, T item) {
        if (c != null) {
            // A point on a midline goes to the higher side: x equal to midX goes right, and y
            // equal to midY goes to index 2 or 3.
            if (y < a.midY) {
                if (x < a.midX) {
                    c.get(0).a(x, y, item);
                } else {
                    c.get(1).a(x, y, item);
                }
            } else {
                if (x < a.midX) {
                    c.get(2).a(x, y, item);
                } else {
                    c.get(3).a(x, y, item);
                }
            }
            return;
        }

        if (b == null) {
            b = new ArrayList<>();
        }

        b.add(item);

        // The depth cap of 40 stops endless splitting when many items share one point; a leaf at
        // depth 40 keeps growing past 50.
        if (b.size() > 50 && d < 40) {
            a();
        }
    }

    public final void a(com.google.maps.android.geometry.Bounds searchBounds, Collection<T> results) {
        // Skip nodes that don't intersect the search bounds
        if (!(searchBounds.minX < a.maxX && a.minX < searchBounds.maxX
                && searchBounds.minY < a.maxY && a.minY < searchBounds.maxY)) {
            return;
        }

        if (c != null) {
            for (a_2<T> child : c) {
                child.a(searchBounds, results);
            }
        } else if (b != null) {
            // When the leaf lies wholly inside the search bounds, every item qualifies without a
            // point test.
            if (a.minX >= searchBounds.minX && a.maxX <= searchBounds.maxX
                    && a.minY >= searchBounds.minY && a.maxY <= searchBounds.maxY) {
                results.addAll(b);
            } else {
                for (T item : b) {
                    Point point = item.d();
                    if (searchBounds.contains(point.x, point.y)) {
                        results.add(item);
                    }
                }
            }
        }
    }
}
