/*
 * Abstract binding base that exposes a SurfaceView, used by the QR scanner as the camera preview,
 * and watches no observable fields.
 */
package es.beldevo.arca.binding;

import android.view.SurfaceView;
import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class SurfaceViewBinding extends ViewDataBinding {
  public final SurfaceView surfaceView;

  protected SurfaceViewBinding(Object _bindingComponent, View _root, SurfaceView surfaceView) {
    super(_bindingComponent, _root, 0);
    this.surfaceView = surfaceView;
  }
}
