/*
 * Replaces resource names with the text of the matching string resources. localizeItems rewrites
 * each PlaceItem in place: its nombre, descripcion, each categorias entry, and the nombre and
 * descripcion of its plano. localizeStrings builds a new list of resolved strings. Both go through
 * resolveResource and catch failures for each element separately. An item that fails stays in the
 * result with only the fields rewritten before the failure, while a string that fails is left out.
 */
package es.beldevo.arca.util;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.content.res.Resources;

import es.beldevo.arca.model.HistoricalItem;
import es.beldevo.arca.model.PlaceItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Utility class for translating strings stored as resource names into the
 * actual localized text from the app's string resources.
 */
public final class ResourceLocalizer {
    public static final Companion companion = new Companion((byte) 0);

    public static final class Companion {
        private Companion() {
        }

        public Companion(byte b) {
            this();
        }

        // Looks up the string resource whose name is given and returns its text.
        private static String resolveResource(String name, Resources resources, String packageName) {
            // An unknown name makes getIdentifier return 0, and getString(0) then throws
            // Resources.NotFoundException, which both callers catch.
            String string = resources.getString(resources.getIdentifier(name, "string", packageName));
            Intrinsics.checkNotNullExpressionValue(string, "resources.getString(resId)");
            return string;
        }

        public static List<PlaceItem> localizeItems(List<PlaceItem> list,
                                                    Context context) {
            // The copy is shallow: the PlaceItem objects are the caller's, so the rewrites below
            // are visible through the original list as well.
            ArrayList<PlaceItem> itemList = new ArrayList<>(list);
            Iterator<PlaceItem> it = itemList.iterator();
            while (it.hasNext()) {
                PlaceItem placeItem;
                try {
                    // next() sits inside the try, so a failure on one item moves the loop on to
                    // the next item.
                    placeItem = it.next();
                    String name = placeItem.nombre;
                    Resources resources = context.getResources();
                    Intrinsics.checkNotNullExpressionValue(resources, "context.resources");
                    String packageName = context.getPackageName();
                    Intrinsics.checkNotNullExpressionValue(packageName, "context.packageName");
                    // Fields are rewritten one by one, so if descripcion then fails, the item
                    // keeps its translated name but its raw description, categories and plano.
                    placeItem.nombre = companion.resolveResource(name, resources, packageName);

                    String description = placeItem.descripcion;
                    Resources resources2 = context.getResources();
                    Intrinsics.checkNotNullExpressionValue(resources2, "context.resources");
                    String packageName2 = context.getPackageName();
                    Intrinsics.checkNotNullExpressionValue(packageName2, "context.packageName");
                    placeItem.descripcion = companion.resolveResource(description, resources2, packageName2);

                    int i = 0;
                    // A null categorias array throws here and is caught, leaving the categories
                    // and the plano untranslated.
                    int length = placeItem.categorias.length;
                    while (i < length) {
                        String category = placeItem.categorias[i];
                        Resources resources3 = context.getResources();
                        Intrinsics.checkNotNullExpressionValue(resources3, "context.resources");
                        String packageName3 = context.getPackageName();
                        Intrinsics.checkNotNullExpressionValue(packageName3, "context.packageName");
                        // Writes into the item's own array, so any other holder of that array sees
                        // the translated values too.
                        placeItem.categorias[i] = companion.resolveResource(category, resources3, packageName3);
                        i++;
                    }

                    HistoricalItem historicalItem = placeItem.plano;
                    // The plano is optional, and items without one skip this step.
                    if (historicalItem != null) {
                        String planName = historicalItem.nombre;
                        Resources resources4 = context.getResources();
                        Intrinsics.checkNotNullExpressionValue(resources4, "context.resources");
                        String packageName4 = context.getPackageName();
                        Intrinsics.checkNotNullExpressionValue(packageName4, "context.packageName");
                        historicalItem.nombre = companion.resolveResource(planName, resources4, packageName4);

                        String planDescription = historicalItem.descripcion;
                        Resources resources5 = context.getResources();
                        Intrinsics.checkNotNullExpressionValue(resources5, "context.resources");
                        String packageName5 = context.getPackageName();
                        Intrinsics.checkNotNullExpressionValue(packageName5, "context.packageName");
                        historicalItem.descripcion = companion.resolveResource(planDescription, resources5, packageName5);
                    }
                } catch (Exception e) {
                    continue;
                }
            }
            // Holds every input item in its original order, translated fully, partly or not at
            // all.
            return itemList;
        }

        public static List<String> localizeStrings(List<String> list,
                                                   Context context) {
            ArrayList<String> stringList = new ArrayList<>(list);
            ArrayList<String> localized = new ArrayList<>();
            Iterator<String> it = stringList.iterator();
            while (it.hasNext()) {
                try {
                    String item = it.next();
                    // A null entry fails this check and is caught, so it is dropped from the
                    // result.
                    Intrinsics.checkNotNullExpressionValue(item, "item");
                    Resources resources = context.getResources();
                    Intrinsics.checkNotNullExpressionValue(resources, "context.resources");
                    String packageName = context.getPackageName();
                    Intrinsics.checkNotNullExpressionValue(packageName, "context.packageName");
                    // Only successful lookups are added, so ["a", "unknown"] gives one entry and
                    // indexes no longer match the input.
                    localized.add(companion.resolveResource(item, resources, packageName));
                } catch (Exception e) {
                }
            }
            return localized;
        }
    }
}
