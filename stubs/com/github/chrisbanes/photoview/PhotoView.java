// Stand-in for the PhotoView library's zoomable image view (com.github.chrisbanes:PhotoView),
// written here because no registry serves it: a plain image view that shows its image, no zoom.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class PhotoView extends AppCompatImageView {

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
