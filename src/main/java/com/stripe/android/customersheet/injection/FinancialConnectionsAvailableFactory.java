/*
 * Supplies an IsFinancialConnectionsAvailable through one shared, stateless factory: get() defers
 * to the static provider method, which takes the value from the module companion and throws
 * NullPointerException if that value is null.
 */
package com.stripe.android.customersheet.injection;

import com.stripe.android.payments.financialconnections.IsFinancialConnectionsAvailable;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FinancialConnectionsAvailableFactory implements Factory<IsFinancialConnectionsAvailable> {

    @Override
    public IsFinancialConnectionsAvailable get() {
        return providesIsFinancialConnectionsAvailable();
    }

    public static FinancialConnectionsAvailableFactory create() {
        return InstanceHolder.INSTANCE;
    }

    public static IsFinancialConnectionsAvailable providesIsFinancialConnectionsAvailable() {
        return Preconditions.checkNotNullFromProvides(CustomerSheetViewModelModule.Companion.providesIsFinancialConnectionsAvailable());
    }

    /**
     * The JVM initializes this nested class, and so INSTANCE, once and only when create() first
     * reads it.
     */
    private static final class InstanceHolder {
        private static final FinancialConnectionsAvailableFactory INSTANCE = new FinancialConnectionsAvailableFactory();
    }
}
