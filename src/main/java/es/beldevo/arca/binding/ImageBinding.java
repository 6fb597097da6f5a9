/*
 * Abstract binding base that exposes the ivCloseDrawer ImageView and, by passing 0 to
 * ViewDataBinding, watches no observable fields.
 */
package es.beldevo.arca.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

public abstract class ImageBinding extends ViewDataBinding {

    public final ImageView ivCloseDrawer;

    protected ImageBinding(Object _bindingComponent, View _root, ImageView ivCloseDrawer) {
        super(_bindingComponent, _root, 0);
        this.ivCloseDrawer = ivCloseDrawer;
    }
}
