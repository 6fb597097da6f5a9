/*
 * Orders places by nombre with String.compareTo, which is case-sensitive and compares UTF-16 code
 * units, so "Zoo" sorts before "arco"; a null item reaches Intrinsics.throwNpe() first.
 */
package es.beldevo.arca.comparator;

import kotlin.jvm.internal.Intrinsics;

import es.beldevo.arca.model.PlaceItem;

import java.util.Comparator;

public final class NameComparator implements Comparator<PlaceItem> {
    @Override
    public final int compare(PlaceItem placeItem, PlaceItem placeItem2) {
        if (placeItem == null) {
            Intrinsics.throwNpe();
        }
        String str = placeItem.nombre;
        if (placeItem2 == null) {
            Intrinsics.throwNpe();
        }
        return str.compareTo(placeItem2.nombre);
    }
}
