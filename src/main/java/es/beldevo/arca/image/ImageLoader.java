/*
 * Loads a drawable into an ImageView by resource name through Glide, in three variants that differ
 * only in their request options: center-crop with CENTER_OUTSIDE downsampling and full disk
 * caching, fit-center, or Glide's defaults. Each variant resolves the name with
 * Resources.getIdentifier in the app's package, asks Glide for a Bitmap and swallows any exception
 * thrown while setting up the request.
 */
package es.beldevo.arca.image;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.content.res.Resources;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public final class ImageLoader {

	public static final Companion companion = new Companion((byte) 0);

	/**
	 * Carga en la vista de imagen el recurso drawable con el nombre indicado
	 * @param imageView La vista de imagen a mostrar
	 * @param drawableName el nombre del recurso de la imagen
	 */
	public static final void loadCropped(ImageView imageView, String drawableName) {
		// These checks sit outside the try, so a null argument still throws to the caller instead
		// of being swallowed.
		Intrinsics.checkNotNullParameter(imageView, "receiver$0");
		Intrinsics.checkNotNullParameter(drawableName, "url");
		try {
			Context context = imageView.getContext();
			Intrinsics.checkNotNullExpressionValue(context, "context");
			Resources resources = context.getResources();
			// getIdentifier returns 0 when no drawable has this name, and that 0 is still handed
			// to Glide.
			int resourceId = resources.getIdentifier(drawableName, "drawable", context.getPackageName());

			// centerCrop fills the view and trims the overflow; CENTER_OUTSIDE keeps the decoded
			// bitmap at least as large as the target in both dimensions; memory caching stays on
			// and DiskCacheStrategy.ALL caches both the source and the transformed result.
			Glide.with(imageView.getContext()).asBitmap().load(Integer.valueOf(resourceId))
					.apply(new com.bumptech.glide.request.RequestOptions().centerCrop().downsample(com.bumptech.glide.load.resource.bitmap.DownsampleStrategy.CENTER_OUTSIDE)
					.skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL)).into(imageView);
		} catch (Exception e) {
		}
	}

	/**
	 * Same lookup as loadCropped, but the only request option applied is fitCenter().
	 */
	public static final void loadBitmap(ImageView imageView, String drawableName) {
		Intrinsics.checkNotNullParameter(imageView, "receiver$0");
		Intrinsics.checkNotNullParameter(drawableName, "url");
		try {
			Context context = imageView.getContext();
			Intrinsics.checkNotNullExpressionValue(context, "context");
			Resources resources = context.getResources();
			int resourceId = resources.getIdentifier(drawableName, "drawable", context.getPackageName());

			// fitCenter scales the whole image to fit inside the view, so nothing is cropped.
			Glide.with(imageView.getContext()).asBitmap().load(Integer.valueOf(resourceId))
					.apply(new com.bumptech.glide.request.RequestOptions().fitCenter()).into(imageView);
		} catch (Exception e) {
		}
	}

	/**
	 * With no RequestOptions, Glide picks a default transformation from the ImageView's scale
	 * type.
	 */
	public static final void loadImage(ImageView imageView, String drawableName) {
		Intrinsics.checkNotNullParameter(imageView, "receiver$0");
		Intrinsics.checkNotNullParameter(drawableName, "url");
		try {
			Context context = imageView.getContext();
			Intrinsics.checkNotNullExpressionValue(context, "context");
			Resources resources = context.getResources();
			int resourceId = resources.getIdentifier(drawableName, "drawable", context.getPackageName());


			Glide.with(imageView.getContext()).asBitmap().load(Integer.valueOf(resourceId)).into(imageView);
		} catch (Exception e) {
		}
	}

	public static final class Companion {
		private Companion() {
		}

		public Companion(byte b) {
			this();
		}
	}
}
