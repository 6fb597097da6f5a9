package es.beldevo.arca.comparator;

import kotlin.jvm.internal.Intrinsics;

import es.beldevo.arca.model.PlaceItem;

import java.util.Comparator;

/**
 * Orders by ascending distancia. Both items and both distances must be non-null, or Intrinsics.throwNpe() is
 * reached. A NaN distance compares as 0 with everything, since both float comparisons are false.
 */
public final class DistanceComparator implements Comparator<PlaceItem> {
	@Override
	public final int compare(PlaceItem placeItem, PlaceItem placeItem2) {
		int i;
		if (placeItem == null) {
			Intrinsics.throwNpe();
		}
		if (placeItem.distancia == null) {
			Intrinsics.throwNpe();
		}
		float distance = placeItem.distancia;
		if (placeItem2 == null) {
			Intrinsics.throwNpe();
		}
		if (placeItem2.distancia == null) {
			Intrinsics.throwNpe();
		}
		if (distance > placeItem2.distancia) {
			i = 1;
		} else {
			if (placeItem.distancia == null) {
				Intrinsics.throwNpe();
			}
			distance = placeItem.distancia;
			if (placeItem2.distancia == null) {
				Intrinsics.throwNpe();
			}
			if (distance < placeItem2.distancia) {
				i = -1;
			} else {
				i = 0;
			}
		}
		return i;
	}
}
