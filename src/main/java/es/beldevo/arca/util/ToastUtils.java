package es.beldevo.arca.util;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.widget.Toast;

public final class ToastUtils {
	public static final ToastUtils INSTANCE = new ToastUtils();

	private ToastUtils() {
	}

	/**
	 * Resource-id counterpart of the overload below. Both show the message for Toast.LENGTH_LONG.
	 */
	public static void showToast(Context context, int messageRes) {
		Intrinsics.checkNotNullParameter(context, "context");
		Toast.makeText(context, messageRes, Toast.LENGTH_LONG).show();
	}

	/**
	 * Displays a toast with the specified message.
	 *
	 * @param context the Context used to create the toast
	 * @param message the message to display inside the toast
	 */
	public static void showToast(Context context, String message) {
		Intrinsics.checkNotNullParameter(context, "context");
		Intrinsics.checkNotNullParameter(message, "message");
		Toast.makeText(context, message, Toast.LENGTH_LONG).show();
	}
}
