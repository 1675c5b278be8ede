/*
 * Holds one integer identifier, binding_reference, read at runtime as a static field.
 */
package app.binding;

public final class BindingIds {
    public static int binding_reference = 2131361985;

    private BindingIds() {
    }
}
