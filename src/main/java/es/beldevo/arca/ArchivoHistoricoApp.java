/*
 * Application subclass holding two flags. getArchiveFlag replaces a null archiveFlag with false
 * before returning, so callers never unbox null.
 */
package es.beldevo.arca;

import android.app.Application;
import android.content.Context;

public final class ArchivoHistoricoApp extends Application {

    private Context context = this;
    public Boolean secondaryFlag;
    public Boolean archiveFlag = false;

    public ArchivoHistoricoApp() {
    }

    public final boolean getArchiveFlag() {
        if (archiveFlag == null) {
            archiveFlag = false;
        }
        return archiveFlag;
    }
}
