package androidx.databinding;

/**
 * As the data binding compiler generates it when the app has no instance binding adapters.
 */
public interface DataBindingComponent {
}
