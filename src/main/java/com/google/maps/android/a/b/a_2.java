package com.google.maps.android.a.b;

import com.google.maps.android.a.b_2;
import com.google.maps.android.a.c;

import java.util.Set;

/**
 * All item-set and listener methods share the item type T, bounded by b_2.
 */
public interface a_2<T extends b_2> {

    void a();

    void a(Set<? extends com.google.maps.android.a.a_2<T>> items);

    void a(c.b<T> listener);

    void a(c.c_2<T> listener);

    void a(c.d<T> listener);

    void a(c.e<T> listener);

    void b();

    void c();
}
