/*
 * Data binding for a layout whose LinearLayout root holds the ImageView ivCloseDrawer, exposed
 * through ImageBinding's public field. The public constructor lets mapBindings collect the root
 * and that view. The private one passes the view up, clears the root's tag and schedules a rebind.
 * With no variables or watched fields, hasPendingBindings is true only between the constructor or
 * invalidateAll and the next executeBindings.
 */
package es.beldevo.arca.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import es.beldevo.arca.R;

/**
 * Binds a LinearLayout root with the ivCloseDrawer button; only the constructor sets dirtyFlags,
 * and executeBindings() just clears it.
 */
public final class DrawerBinding extends ImageBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * ivCloseDrawer maps to slot 1 of the bindings array; the root takes slot 0.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ivCloseDrawer, 1);
    }

    // views
    private final LinearLayout rootLayout;
    private long dirtyFlags = -1;

    public DrawerBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, includedLayouts, sViewsWithIds));
    }

    private DrawerBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (ImageView) bindings[1]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        // Removes the binding tag from the root before setRootTag attaches this binding to the
        // inflated view.
        this.rootLayout.setTag(null);

        setRootTag(root);
        synchronized (this) {
            this.dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables, so every id is rejected and false tells the caller nothing was set.
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

}
