/*
 * Builds a ViewModel from a lambda supplied by the caller. create ignores the requested class and
 * returns whatever the lambda produces, with an unchecked cast to the requested type.
 */
package es.beldevo.arca.viewmodel;

import kotlin.jvm.internal.Intrinsics;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

public final class ViewModelFactory<T> implements ViewModelProvider.Factory {

    private final kotlin.jvm.functions.Function0<T> creator;

    public ViewModelFactory(kotlin.jvm.functions.Function0<? extends T> creator) {
        Intrinsics.checkNotNullParameter(creator, "creator");
        this.creator = (kotlin.jvm.functions.Function0<T>) creator;
    }

    @Override
    public final <T extends ViewModel> T create(Class<T> cls) {
        Intrinsics.checkNotNullParameter(cls, "modelClass");
        return (T) creator.invoke();
    }

}
