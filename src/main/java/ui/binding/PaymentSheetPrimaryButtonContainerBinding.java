/*
 * View binding for a FrameLayout that holds a PrimaryButton. inflate builds the layout and
 * attaches it to the parent only when asked. bind then finds the button by id and wraps the root
 * together with the button.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.stripe.android.paymentsheet.R;
import com.stripe.android.paymentsheet.ui.PrimaryButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PaymentSheetPrimaryButtonContainerBinding implements ViewBinding {
    public final PrimaryButton primaryButton;
    private final FrameLayout rootView;

    public static PaymentSheetPrimaryButtonContainerBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static PaymentSheetPrimaryButtonContainerBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Passing false here lets the parent supply layout params without attaching the view;
        // attachment happens just below. When attachToParent is true, viewGroup must be non-null.
        View root = layoutInflater.inflate(R.layout.stripe_fragment_primary_button_container, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    @Override // ViewBinding
    public FrameLayout getRoot() {
        return this.rootView;
    }

    private PaymentSheetPrimaryButtonContainerBinding(FrameLayout frameLayout, PrimaryButton primaryButton) {
        this.rootView = frameLayout;
        this.primaryButton = primaryButton;
    }

    public static PaymentSheetPrimaryButtonContainerBinding bind(View view) {
        // The button is looked up under the given view. A root that is not a FrameLayout fails the
        // cast below with a ClassCastException.
        PrimaryButton primaryButton = (PrimaryButton) ViewBindings.findChildViewById(view, R.id.primary_button);
        if (primaryButton != null) {
            return new PaymentSheetPrimaryButtonContainerBinding((FrameLayout) view, primaryButton);
        }
        // A missing button raises a NullPointerException that names the resource, rather than
        // returning a binding with a null field.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.primary_button)));
    }
}
