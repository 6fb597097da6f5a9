package es.beldevo.arca.image;

import a.d.b.f;

import android.content.Context;
import android.content.res.Resources;
import android.widget.ImageView;

import com.bumptech.glide.c_2;
import com.bumptech.glide.load.b.j;

public final class ImageLoader {

	public static final Companion companion = new Companion((byte) 0);

	/**
	 * Carga en la vista de imagen el recurso drawable con el nombre indicado
	 * @param imageView La vista de imagen a mostrar
	 * @param drawableName el nombre del recurso de la imagen
	 */
	public static final void loadCropped(ImageView imageView, String drawableName) {
		f.b(imageView, "receiver$0");
		f.b(drawableName, "url");
		// Every exception is discarded, so a failed lookup or load leaves the view without any
		// signal to the caller.
		try {
			Context context = imageView.getContext();
			f.a((Object) context, "context");
			Resources resources = context.getResources();
			Context context2 = imageView.getContext();
			f.a((Object) context2, "context");
			// An unknown name gives id 0, which is passed on unchanged. The same holds in
			// loadBitmap and loadImage.
			int resourceId = resources.getIdentifier(drawableName, "drawable", context2.getPackageName());

			c_2.b(imageView.getContext()).d().a(Integer.valueOf(resourceId))
					.a(((com.bumptech.glide.f.f) new com.bumptech.glide.f.f().c().a(com.bumptech.glide.load.d.a.j.e)
					.a(false)).a(j.a)).a((ImageView) imageView);
		} catch (Exception e) {
		}
	}

	/**
	 * Same lookup as loadCropped, but the only request option applied is d().
	 */
	public static final void loadBitmap(ImageView imageView, String drawableName) {
		f.b(imageView, "receiver$0");
		f.b(drawableName, "url");
		try {
			Context context = imageView.getContext();
			f.a((Object) context, "context");
			Resources resources = context.getResources();
			Context context2 = imageView.getContext();
			f.a((Object) context2, "context");
			int resourceId = resources.getIdentifier(drawableName, "drawable", context2.getPackageName());

			c_2.b(imageView.getContext()).d().a(Integer.valueOf(resourceId))
					.a(new com.bumptech.glide.f.f().d()).a((ImageView) imageView);
		} catch (Exception e) {
		}
	}

	/**
	 * Same lookup as the other loaders, with no request options applied.
	 */
	public static final void loadImage(ImageView imageView, String drawableName) {
		f.b(imageView, "receiver$0");
		f.b(drawableName, "url");
		try {
			Context context = imageView.getContext();
			f.a((Object) context, "context");
			Resources resources = context.getResources();
			Context context2 = imageView.getContext();
			f.a((Object) context2, "context");
			int resourceId = resources.getIdentifier(drawableName, "drawable", context2.getPackageName());


			c_2.b(imageView.getContext()).d().a(Integer.valueOf(resourceId)).a((ImageView) imageView);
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
