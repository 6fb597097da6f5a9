/*
 * Binding for a layout with a RelativeLayout root and the TextViews tvDescripcion and
 * tvMasInformacion, handed to ItemInfoBinding as the root and two text views. It has no variables.
 * The constructor clears the root tag, marks itself dirty and schedules a rebind, and
 * executeBindings only clears the dirty bit without writing any view.
 */
package es.beldevo.arca.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import es.beldevo.arca.R;

public final class InfoItemBinding extends ItemInfoBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * tvDescripcion and tvMasInformacion land in slots 1 and 2; slot 0 is the root passed on as
     * the RelativeLayout.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvDescripcion, 1);
        sViewsWithIds.put(R.id.tvMasInformacion, 2);
    }

    /**
     * Starts at -1, but the constructor sets it to 1 before any rebind reads it.
     */
    private long dirtyFlags = -1;

    public InfoItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includedLayouts, sViewsWithIds));
    }

    private InfoItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (RelativeLayout) bindings[0]
                , (TextView) bindings[1]
                , (TextView) bindings[2]
        );
        this.root.setTag(null);

        // setRootTag attaches this binding to the inflated root so DataBindingUtil can find it
        // from that view.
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
            // After this, hasPendingBindings returns false until invalidateAll sets the bit again.
            this.dirtyFlags = 0;
        }
    }

}
