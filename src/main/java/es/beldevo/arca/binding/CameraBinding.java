/*
 * Data binding for a layout whose ConstraintLayout root holds the SurfaceView camera_view, handed
 * to SurfaceViewBinding. The layout has no variables, so the binding cycle tracks only one dirty
 * bit. The constructor maps the views, sets the bit and asks for a rebind. executeBindings clears
 * the bit without writing any view, and invalidateAll sets it again.
 */
package es.beldevo.arca.binding;

import android.util.SparseIntArray;
import android.view.SurfaceView;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import es.beldevo.arca.R;

public final class CameraBinding extends SurfaceViewBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Maps view ids to slots in the bindings array: camera_view goes to slot 1, and the root takes
     * slot 0.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.camera_view, 1);
    }

    // views
    private final ConstraintLayout rootLayout;
    /**
     * Starts at -1, but the constructor sets it to 1 before any rebind can read it.
     */
    private long dirtyFlags = -1;

    public CameraBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // mapBindings fills an array of 2 views, the root at 0 and camera_view at 1, which the
        // private constructor splits up.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, includedLayouts, sViewsWithIds));
    }

    private CameraBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (SurfaceView) bindings[1]);
        this.rootLayout = (ConstraintLayout) bindings[0];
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
        // No layout variables, so every id is rejected.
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
