/*
 * Resolves Android data-binding objects for this app's layouts. getDataBinder first turns a layout
 * resource id into a small case number through layoutIds. It then checks the root view's tag
 * against the tag strings expected for that case and builds the matching binding class.
 * getLayoutId maps a tag back to a layout id, and convertBrIdToString names binding variable ids.
 * Layouts not listed here yield null or 0, and collectDependencies returns the data binding
 * library's base adapters mapper.
 */
package es.beldevo.arca;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import es.beldevo.arca.binding.CameraBinding;
import es.beldevo.arca.binding.CategoryHeaderBindingImpl;
import es.beldevo.arca.binding.DetailBindingImpl;
import es.beldevo.arca.binding.DrawerBinding;
import es.beldevo.arca.binding.DrawerMainBindingImpl;
import es.beldevo.arca.binding.InfoItemBinding;
import es.beldevo.arca.binding.InfoPanelBinding;
import es.beldevo.arca.binding.ItemDetailBinding;
import es.beldevo.arca.binding.ItemInfoBindingImpl;
import es.beldevo.arca.binding.MainBindingImpl;
import es.beldevo.arca.binding.MapFragmentBindingImpl;
import es.beldevo.arca.binding.ItemCardBindingImpl;
import es.beldevo.arca.binding.PhotoBindingImpl;
import es.beldevo.arca.binding.PoiItemBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class ArcaDataBinderMapper extends DataBinderMapper {
    /**
     * Keys are layout resource ids and values are the case numbers 1 to 12 used in getDataBinder.
     * SparseIntArray.get returns 0 for a missing key, which callers treat as a layout this mapper
     * does not handle.
     */
    private static final SparseIntArray layoutIds = new SparseIntArray(12);

    static {
        // Numbering starts at 1 because getDataBinder tests for a value above 0.
        layoutIds.put(R.layout.activity_main, 1);
        layoutIds.put(R.layout.category_nav_header, 2);
        layoutIds.put(R.layout.detail_dialog, 3);
        layoutIds.put(R.layout.fragment_detail, 4);
        layoutIds.put(R.layout.fragment_detail_image, 5);
        layoutIds.put(R.layout.fragment_detail_map, 6);
        layoutIds.put(R.layout.fragment_detail_plane, 7);
        layoutIds.put(R.layout.fragment_historical_archive_items, 8);
        layoutIds.put(R.layout.fragment_main, 9);
        layoutIds.put(R.layout.fragment_qr, 10);
        layoutIds.put(R.layout.layout_item, 11);
        layoutIds.put(R.layout.nav_header_main, 12);
    }

    /**
     * Maps each root tag accepted below to its layout id, for getLayoutId.
     */
    private static final HashMap<String, Integer> tagLayoutIds = new HashMap<>(14);

    static {
        // Keys are the exact tag strings compared in getDataBinder; three keys map to
        // fragment_main, one for each resource folder variant.
        tagLayoutIds.put("layout/activity_main_0", R.layout.activity_main);
        tagLayoutIds.put("layout/category_nav_header_0", R.layout.category_nav_header);
        tagLayoutIds.put("layout/detail_dialog_0", R.layout.detail_dialog);
        tagLayoutIds.put("layout/fragment_detail_0", R.layout.fragment_detail);
        tagLayoutIds.put("layout/fragment_detail_image_0", R.layout.fragment_detail_image);
        tagLayoutIds.put("layout/fragment_detail_map_0", R.layout.fragment_detail_map);
        tagLayoutIds.put("layout/fragment_detail_plane_0", R.layout.fragment_detail_plane);
        tagLayoutIds.put("layout/fragment_historical_archive_items_0", R.layout.fragment_historical_archive_items);
        tagLayoutIds.put("layout-sw720dp/fragment_main_0", R.layout.fragment_main);
        tagLayoutIds.put("layout-sw600dp/fragment_main_0", R.layout.fragment_main);
        tagLayoutIds.put("layout/fragment_main_0", R.layout.fragment_main);
        tagLayoutIds.put("layout/fragment_qr_0", R.layout.fragment_qr);
        tagLayoutIds.put("layout/layout_item_0", R.layout.layout_item);
        tagLayoutIds.put("layout/nav_header_main_0", R.layout.nav_header_main);
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // For example, a view inflated from fragment_main gives case 9, and its tag then selects
        // one of three binding classes.
        int localizedLayoutId = layoutIds.get(layoutId);
        if (localizedLayoutId > 0) {
            Object tag = view.getTag();
            // The tag is the only thing that tells the variants of one layout apart, so a root
            // view without one cannot be matched to a binding.
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch (localizedLayoutId) {
                case 1:
                    if ("layout/activity_main_0".equals(tag)) {
                        return new DrawerMainBindingImpl(bindingComponent, view);
                    }
                    // Reaching this line means the layout id is known but the tag matches none of
                    // its variants.
                    throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
                case 2:
                    if ("layout/category_nav_header_0".equals(tag)) {
                        return new CategoryHeaderBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for category_nav_header is invalid. Received: " + tag);
                case 3:
                    if ("layout/detail_dialog_0".equals(tag)) {
                        return new PoiItemBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for detail_dialog is invalid. Received: " + tag);
                case 4:
                    if ("layout/fragment_detail_0".equals(tag)) {
                        return new DetailBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_detail is invalid. Received: " + tag);
                case 5:
                    if ("layout/fragment_detail_image_0".equals(tag)) {
                        return new PhotoBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_detail_image is invalid. Received: " + tag);
                case 6:
                    if ("layout/fragment_detail_map_0".equals(tag)) {
                        return new MapFragmentBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_detail_map is invalid. Received: " + tag);
                case 7:
                    if ("layout/fragment_detail_plane_0".equals(tag)) {
                        return new ItemCardBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_detail_plane is invalid. Received: " + tag);
                case 8:
                    if ("layout/fragment_historical_archive_items_0".equals(tag)) {
                        return new MainBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_historical_archive_items is invalid. Received: " + tag);
                case 9:
                    // fragment_main has variants for smallest widths of 720dp and 600dp as well as
                    // the default. Each tag builds a different binding class, so the exact tag
                    // string decides which class is created.
                    if ("layout-sw720dp/fragment_main_0".equals(tag)) {
                        return new InfoPanelBinding(bindingComponent, view);
                    }
                    if ("layout-sw600dp/fragment_main_0".equals(tag)) {
                        return new InfoItemBinding(bindingComponent, view);
                    }
                    if ("layout/fragment_main_0".equals(tag)) {
                        return new ItemInfoBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_main is invalid. Received: " + tag);
                case 10:
                    if ("layout/fragment_qr_0".equals(tag)) {
                        return new CameraBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_qr is invalid. Received: " + tag);
                case 11:
                    if ("layout/layout_item_0".equals(tag)) {
                        return new ItemDetailBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_item is invalid. Received: " + tag);
                case 12:
                    if ("layout/nav_header_main_0".equals(tag)) {
                        return new DrawerBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for nav_header_main is invalid. Received: " + tag);
            }
        }
        // Layout ids absent from layoutIds give 0 and fall through to null, meaning this mapper
        // has no binding for them.
        return null;
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // This form always returns null. For a known layout it still requires a tag on the first
        // view and throws otherwise, as the single-view form does.
        if (views != null && views.length != 0 && layoutIds.get(layoutId) > 0 && views[0].getTag() == null) {
            throw new RuntimeException("view must have a tag");
        }
        return null;
    }

    @Override
    public final List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<>(1);
        // Each call returns a new one-element list holding only the base adapters mapper.
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    @Override
    public final int getLayoutId(String tag) {
        // A missing tag gives 0, the same value that layoutIds returns for an unknown layout.
        Integer layoutId = tagLayoutIds.get(tag);
        return layoutId == null ? 0 : layoutId;
    }

    @Override
    public final String convertBrIdToString(int id) {
        // Id 2 and every id above 3 have no name here and return null.
        switch (id) {
            case 0:
                return "_all";
            case 1:
                return "item";
            case 3:
                return "imageUrl";
        }
        return null;
    }
}
