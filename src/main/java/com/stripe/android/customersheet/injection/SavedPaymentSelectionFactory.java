/*
 * Supplies a PaymentSelection from the module companion through one shared factory instance; get()
 * and the static method return the companion's value without a null check, so a null selection
 * reaches callers as is.
 */
package com.stripe.android.customersheet.injection;

import com.stripe.android.paymentsheet.model.PaymentSelection;
import dagger.internal.Factory;

public final class SavedPaymentSelectionFactory implements Factory<PaymentSelection> {

    @Override
    public PaymentSelection get() {
        return savedPaymentSelection();
    }

    public static SavedPaymentSelectionFactory create() {
        return InstanceHolder.INSTANCE;
    }

    public static PaymentSelection savedPaymentSelection() {
        return CustomerSheetViewModelModule.Companion.savedPaymentSelection();
    }

    /**
     * Holds the single instance, created when create() first reads it.
     */
    private static final class InstanceHolder {
        private static final SavedPaymentSelectionFactory INSTANCE = new SavedPaymentSelectionFactory();
    }
}
