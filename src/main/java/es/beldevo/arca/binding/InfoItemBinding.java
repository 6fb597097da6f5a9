package es.beldevo.arca.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import es.beldevo.arca.R;

/**
 * Binds a RelativeLayout root and two text views; with no variables, only the constructor sets
 * dirtyFlags.
 */
public final class InfoItemBinding extends ItemInfoBinding {

    private static final androidx.databinding.ViewDataBinding.b includedLayouts = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Slot indexes must match the casts in the private constructor; 0 is the root and the 3
        // passed in counts all slots.
        sViewsWithIds.put(R.id.tvDescripcion, 1);
        sViewsWithIds.put(R.id.tvMasInformacion, 2);
    }

    private long dirtyFlags = -1;

    public InfoItemBinding(androidx.databinding.e bindingComponent, View root) {
        this(bindingComponent, root, a(bindingComponent, root, 3, includedLayouts, sViewsWithIds));
    }

    private InfoItemBinding(androidx.databinding.e bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (RelativeLayout) bindings[0]
                , (TextView) bindings[1]
                , (TextView) bindings[2]
        );
        this.root.setTag(null);

        a(root);
        synchronized (this) {
            this.dirtyFlags = 0x1L;
        }
        e();
    }

    @Override
    public boolean c() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean a(int localFieldId, int fieldId) {
        return false;
    }

    @Override
    public void b() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

}
