package ui.binding

import android.app.Application
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.view.ContextThemeWrapper
import com.stripe.android.paymentsheet.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PaymentSheetPrimaryButtonContainerBindingTest {

    @Test
    fun `the primary-button container inflates and binds its primary button`() {
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.StripePaymentSheetDefaultTheme)
        val binding = PaymentSheetPrimaryButtonContainerBinding.inflate(LayoutInflater.from(context))
        val button: View = binding.primaryButton
        assertSame(binding.root.findViewById<View>(R.id.primary_button), button)
        assertEquals(View.GONE, button.visibility)
    }
}
