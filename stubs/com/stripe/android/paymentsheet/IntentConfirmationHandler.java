// Stand-in for the payment library's IntentConfirmationHandler, which the served paymentsheet
// 20.47.3 lacks. Payment is not rebuilt here: nothing is confirmed and every purchase stays unpaid.
package com.stripe.android.paymentsheet;

import androidx.lifecycle.SavedStateHandle;
import com.stripe.android.PaymentConfiguration;
import com.stripe.android.payments.core.analytics.ErrorReporter;
import com.stripe.android.payments.paymentlauncher.StripePaymentLauncherAssistedFactory;
import com.stripe.android.paymentsheet.paymentdatacollection.bacs.BacsMandateConfirmationLauncherFactory;
import javax.inject.Provider;

public final class IntentConfirmationHandler {
    private IntentConfirmationHandler() {
    }

    public static final class Factory {
        public Factory(SavedStateHandle savedStateHandle,
                       Provider<PaymentConfiguration> paymentConfigurationProvider,
                       BacsMandateConfirmationLauncherFactory bacsMandateConfirmationLauncherFactory,
                       StripePaymentLauncherAssistedFactory stripePaymentLauncherAssistedFactory,
                       Integer statusBarColor,
                       IntentConfirmationInterceptor intentConfirmationInterceptor,
                       ErrorReporter errorReporter) {
        }
    }
}
