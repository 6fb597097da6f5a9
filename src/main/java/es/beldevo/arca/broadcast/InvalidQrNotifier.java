/*
 * Sends an "INVALID_QR" intent through LocalBroadcastManager, so only receivers registered inside
 * this app process get it; the enabled flag starts true and gates each send.
 */
package es.beldevo.arca.broadcast;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.content.Intent;

public final class InvalidQrNotifier {

    private final Context context;
    private boolean enabled;

    public InvalidQrNotifier(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
        enabled = true;
    }

    public final void sendInvalidQr() {
        Intent intent = new Intent("INVALID_QR");
        if (enabled) {
            androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }
    }

}
