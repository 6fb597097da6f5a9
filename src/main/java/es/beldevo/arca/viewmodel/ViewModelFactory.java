package es.beldevo.arca.viewmodel;

import a.d.b.f;

import androidx.lifecycle.w;
import androidx.lifecycle.x;

/**
 * Hands out whatever the creator yields, no matter which class is asked for.
 */
public final class ViewModelFactory<T> implements x.b {

    private final a.d.a.a_2<T> creator;

    public ViewModelFactory(a.d.a.a_2<? extends T> creator) {
        f.b(creator, "creator");
        this.creator = (a.d.a.a_2<T>) creator;
    }

    @Override
    public final <T extends w> T a(Class<T> cls) {
        f.b(cls, "modelClass");
        // The requested class is never checked, so callers must ask for the type the creator
        // actually produces.
        return (T) creator.a();
    }

}
