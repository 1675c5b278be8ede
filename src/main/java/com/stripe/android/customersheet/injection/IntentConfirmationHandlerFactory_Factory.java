/*
 * Assembles an IntentConfirmationHandler.Factory from seven dependencies supplied as javax.inject
 * providers. The constructor, reached directly or through create(), stores one provider per
 * dependency. get() resolves six of them and passes those values, together with the configuration
 * provider itself, to the static providesIntentConfirmationHandlerFactory, which builds the
 * handler factory and applies the non-null check. That static method can also be called on its own
 * with values already in hand. Nothing is cached, so every get() call asks the six providers again
 * and constructs a new handler factory.
 */
package com.stripe.android.customersheet.injection;

import androidx.lifecycle.SavedStateHandle;
import com.stripe.android.PaymentConfiguration;
import com.stripe.android.payments.core.analytics.ErrorReporter;
import com.stripe.android.payments.paymentlauncher.StripePaymentLauncherAssistedFactory;
import com.stripe.android.paymentsheet.IntentConfirmationHandler;
import com.stripe.android.paymentsheet.IntentConfirmationInterceptor;
import com.stripe.android.paymentsheet.paymentdatacollection.bacs.BacsMandateConfirmationLauncherFactory;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Builds the IntentConfirmationHandler.Factory for the customer sheet. It holds only providers,
 * so nothing is resolved until get() runs.
 */
public final class IntentConfirmationHandlerFactory_Factory implements Factory<IntentConfirmationHandler.Factory> {
    private final Provider<SavedStateHandle> savedStateHandleProvider;
    /**
     * This is the one dependency whose Provider, not its value, reaches the handler factory; get()
     * never calls it, so PaymentConfiguration is not looked up while this factory runs.
     */
    private final Provider<PaymentConfiguration> paymentConfigurationProvider;
    private final Provider<BacsMandateConfirmationLauncherFactory> bacsMandateConfirmationLauncherFactoryProvider;
    private final Provider<StripePaymentLauncherAssistedFactory> stripePaymentLauncherAssistedFactoryProvider;
    /**
     * The color is held as a boxed Integer and is forwarded as is by get() and the static method,
     * never unboxed in this class.
     */
    private final Provider<Integer> statusBarColorProvider;
    private final Provider<IntentConfirmationInterceptor> intentConfirmationInterceptorProvider;
    private final Provider<ErrorReporter> errorReporterProvider;

    /**
     * The constructor only stores the providers and invokes none of them, so creating this factory
     * builds no dependency. The seven parameters follow the same order as the fields and as the
     * positional arguments of create().
     */
    public IntentConfirmationHandlerFactory_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
            Provider<PaymentConfiguration> paymentConfigurationProvider,
            Provider<BacsMandateConfirmationLauncherFactory> bacsMandateConfirmationLauncherFactoryProvider,
            Provider<StripePaymentLauncherAssistedFactory> stripePaymentLauncherAssistedFactoryProvider,
            Provider<Integer> statusBarColorProvider,
            Provider<IntentConfirmationInterceptor> intentConfirmationInterceptorProvider,
            Provider<ErrorReporter> errorReporterProvider) {
        this.savedStateHandleProvider = savedStateHandleProvider;
        this.paymentConfigurationProvider = paymentConfigurationProvider;
        this.bacsMandateConfirmationLauncherFactoryProvider = bacsMandateConfirmationLauncherFactoryProvider;
        this.stripePaymentLauncherAssistedFactoryProvider = stripePaymentLauncherAssistedFactoryProvider;
        this.statusBarColorProvider = statusBarColorProvider;
        this.intentConfirmationInterceptorProvider = intentConfirmationInterceptorProvider;
        this.errorReporterProvider = errorReporterProvider;
    }

    /**
     * Java evaluates arguments left to right, so the providers are called in parameter order. If
     * one throws, for example the BACS launcher factory provider, then the status bar color,
     * interceptor and error reporter providers are never called on that attempt.
     */
    @Override
    public IntentConfirmationHandler.Factory get() {
        // paymentConfigurationProvider is passed unresolved, which lets the handler factory read the
        // configuration when it needs it rather than here.
        return providesIntentConfirmationHandlerFactory(savedStateHandleProvider.get(), paymentConfigurationProvider, bacsMandateConfirmationLauncherFactoryProvider.get(), stripePaymentLauncherAssistedFactoryProvider.get(), statusBarColorProvider.get(), intentConfirmationInterceptorProvider.get(), errorReporterProvider.get());
    }

    /**
     * Argument order must match both the constructor and the handler factory's, since all three are
     * positional.
     */
    public static IntentConfirmationHandlerFactory_Factory create(Provider<SavedStateHandle> savedStateHandleProvider,
                                                                  Provider<PaymentConfiguration> paymentConfigurationProvider,
                                                                  Provider<BacsMandateConfirmationLauncherFactory> bacsMandateConfirmationLauncherFactoryProvider,
                                                                  Provider<StripePaymentLauncherAssistedFactory> stripePaymentLauncherAssistedFactoryProvider,
                                                                  Provider<Integer> statusBarColorProvider,
                                                                  Provider<IntentConfirmationInterceptor> intentConfirmationInterceptorProvider,
                                                                  Provider<ErrorReporter> errorReporterProvider) {
        // Each call wraps the given providers in a new instance; two instances built over the same
        // providers share nothing beyond those providers.
        return new IntentConfirmationHandlerFactory_Factory(savedStateHandleProvider, paymentConfigurationProvider, bacsMandateConfirmationLauncherFactoryProvider, stripePaymentLauncherAssistedFactoryProvider, statusBarColorProvider, intentConfirmationInterceptorProvider, errorReporterProvider);
    }

    /**
     * Throws NullPointerException if the handler factory is null, so callers never receive a
     * null factory.
     */
    public static IntentConfirmationHandler.Factory providesIntentConfirmationHandlerFactory(SavedStateHandle savedStateHandle,
                                                             Provider<PaymentConfiguration> paymentConfigurationProvider,
                                                             BacsMandateConfirmationLauncherFactory bacsMandateConfirmationLauncherFactory,
                                                             StripePaymentLauncherAssistedFactory stripePaymentLauncherAssistedFactory,
                                                             Integer statusBarColor,
                                                             IntentConfirmationInterceptor intentConfirmationInterceptor,
                                                             ErrorReporter errorReporter) {
        // Every argument is handed on in the order received, with the configuration still wrapped
        // so the handler factory decides when to call it.
        return Preconditions.checkNotNullFromProvides(new IntentConfirmationHandler.Factory(savedStateHandle, paymentConfigurationProvider, bacsMandateConfirmationLauncherFactory, stripePaymentLauncherAssistedFactory, statusBarColor, intentConfirmationInterceptor, errorReporter));
    }
}
