package com.stripe.android.customersheet.injection;

import C3.a_2;
import androidx.lifecycle.SavedStateHandle;
import com.stripe.android.PaymentConfiguration;
import com.stripe.android.payments.core.analytics.ErrorReporter;
import com.stripe.android.payments.paymentlauncher.StripePaymentLauncherAssistedFactory;
import com.stripe.android.paymentsheet.IntentConfirmationHandler;
import com.stripe.android.paymentsheet.IntentConfirmationInterceptor;
import com.stripe.android.paymentsheet.paymentdatacollection.bacs.BacsMandateConfirmationLauncherFactory;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Builds the IntentConfirmationHandler.Factory for the customer sheet by delegating to
 * CustomerSheetViewModelModule. It holds only providers, so nothing is resolved until get() runs.
 */
public final class IntentConfirmationHandlerFactory_Factory implements Factory<IntentConfirmationHandler.Factory> {
    private final a_2<SavedStateHandle> savedStateHandleProvider;
    private final a_2<PaymentConfiguration> paymentConfigurationProvider;
    private final a_2<BacsMandateConfirmationLauncherFactory> bacsMandateConfirmationLauncherFactoryProvider;
    private final a_2<StripePaymentLauncherAssistedFactory> stripePaymentLauncherAssistedFactoryProvider;
    /**
     * Boxed Integer is passed on as-is; this class never unboxes it.
     */
    private final a_2<Integer> statusBarColorProvider;
    private final a_2<IntentConfirmationInterceptor> intentConfirmationInterceptorProvider;
    private final a_2<ErrorReporter> errorReporterProvider;

    /**
     * Stores the providers only; no dependency is fetched during construction.
     */
    public IntentConfirmationHandlerFactory_Factory(a_2<SavedStateHandle> savedStateHandleProvider,
            a_2<PaymentConfiguration> paymentConfigurationProvider,
            a_2<BacsMandateConfirmationLauncherFactory> bacsMandateConfirmationLauncherFactoryProvider,
            a_2<StripePaymentLauncherAssistedFactory> stripePaymentLauncherAssistedFactoryProvider,
            a_2<Integer> statusBarColorProvider,
            a_2<IntentConfirmationInterceptor> intentConfirmationInterceptorProvider,
            a_2<ErrorReporter> errorReporterProvider) {
        this.savedStateHandleProvider = savedStateHandleProvider;
        this.paymentConfigurationProvider = paymentConfigurationProvider;
        this.bacsMandateConfirmationLauncherFactoryProvider = bacsMandateConfirmationLauncherFactoryProvider;
        this.stripePaymentLauncherAssistedFactoryProvider = stripePaymentLauncherAssistedFactoryProvider;
        this.statusBarColorProvider = statusBarColorProvider;
        this.intentConfirmationInterceptorProvider = intentConfirmationInterceptorProvider;
        this.errorReporterProvider = errorReporterProvider;
    }

    /**
     * Every dependency except the payment configuration is resolved on each call, so each get()
     * builds a new factory from the current values.
     */
    @Override
    public IntentConfirmationHandler.Factory get() {
        // paymentConfigurationProvider is passed unresolved, which lets the module read the
        // configuration when it needs it rather than here.
        return providesIntentConfirmationHandlerFactory(savedStateHandleProvider.get(), paymentConfigurationProvider, bacsMandateConfirmationLauncherFactoryProvider.get(), stripePaymentLauncherAssistedFactoryProvider.get(), statusBarColorProvider.get(), intentConfirmationInterceptorProvider.get(), errorReporterProvider.get());
    }

    /**
     * Argument order must match both the constructor and the module method, since all three are
     * positional.
     */
    public static IntentConfirmationHandlerFactory_Factory create(a_2<SavedStateHandle> savedStateHandleProvider,
                                                                  a_2<PaymentConfiguration> paymentConfigurationProvider,
                                                                  a_2<BacsMandateConfirmationLauncherFactory> bacsMandateConfirmationLauncherFactoryProvider,
                                                                  a_2<StripePaymentLauncherAssistedFactory> stripePaymentLauncherAssistedFactoryProvider,
                                                                  a_2<Integer> statusBarColorProvider,
                                                                  a_2<IntentConfirmationInterceptor> intentConfirmationInterceptorProvider,
                                                                  a_2<ErrorReporter> errorReporterProvider) {
        return new IntentConfirmationHandlerFactory_Factory(savedStateHandleProvider, paymentConfigurationProvider, bacsMandateConfirmationLauncherFactoryProvider, stripePaymentLauncherAssistedFactoryProvider, statusBarColorProvider, intentConfirmationInterceptorProvider, errorReporterProvider);
    }

    /**
     * Throws NullPointerException if the module method returns null, so callers never receive a
     * null factory.
     */
    public static IntentConfirmationHandler.Factory providesIntentConfirmationHandlerFactory(SavedStateHandle savedStateHandle,
                                                             a_2<PaymentConfiguration> paymentConfigurationProvider,
                                                             BacsMandateConfirmationLauncherFactory bacsMandateConfirmationLauncherFactory,
                                                             StripePaymentLauncherAssistedFactory stripePaymentLauncherAssistedFactory,
                                                             Integer statusBarColor,
                                                             IntentConfirmationInterceptor intentConfirmationInterceptor,
                                                             ErrorReporter errorReporter) {
        return Preconditions.checkNotNullFromProvides(CustomerSheetViewModelModule.Companion.providesIntentConfirmationHandlerFactory(savedStateHandle, paymentConfigurationProvider, bacsMandateConfirmationLauncherFactory, stripePaymentLauncherAssistedFactory, statusBarColor, intentConfirmationInterceptor, errorReporter));
    }
}
