package androidx.databinding;

/**
 * The app's binding component, which the data-binding compiler generates for each app: the
 * bindings take one, and DataBindingUtil hands out the default. The app declares no binding
 * adapters, so it has no members.
 */
public interface DataBindingComponent {
}
