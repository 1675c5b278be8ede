/*
 * Lets the user type a tenant subdomain, appends a fixed suffix to build the full domain, and asks
 * AuthViewModel to check it. The fragment acts as the view model's navigator: showProgress and
 * hideProgress swap the progress bar and the Next button, and showException forwards errors to the
 * activity. The other AuthView callbacks do nothing here. A newly published BrandingConfig saves
 * the entered domain as the account and then moves to login. The view model, navigator and binding
 * are all set up before the observer is registered, because observer and callbacks use them.
 */
package com.cytenex.calfsaas.ui.auth

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import com.cytenex.calfsaas.databinding.FragmentDomainConfirmationBinding
import com.cytenex.mynuclolibrary.ui.auth.AuthView
import com.cytenex.mynuclolibrary.ui.auth.AuthViewModel
import com.cytenex.mynuclolibrary.util.AppDataStore
import com.cytenex.mynuclolibrary.util.AppViewModelFactory
import com.cytenex.mynuclolibrary.util.CommonUtils
import com.cytenex.mynuclolibrary.util.handleException
import com.cytenex.mynuclolibrary.util.hide
import com.cytenex.mynuclolibrary.util.show
import com.cytenex.mynuclolibrary.util.showToast
import kotlinx.coroutines.launch
import org.kodein.di.KodeinAware
import org.kodein.di.android.x.kodein
import org.kodein.di.generic.instance
import app.model.BrandingConfig
import app.model.LoginResponse
import app.model.SessionSurvey
import app.model.TermsCondition
import app.model.UnreadAnnouncement
import app.resources.StringResources
import resources.IdResources
import resources.LayoutResources

class FragmentDomainConfirmation : Fragment(), AuthView, KodeinAware {

    override val kodein by kodein()

    private val factory: AppViewModelFactory by instance()
    lateinit var viewModel: AuthViewModel
    private lateinit var binding: FragmentDomainConfirmationBinding
    /**
     * Holds the full domain from the last Next tap. The observer stores this value, so it must be
     * set before checkDomain runs.
     */
    var domainText = ""
    /**
     * Holds whatever config the shared LiveData already had when the view was built, and is
     * compared by identity.
     */
    private var staleConfig: BrandingConfig? = null
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        viewModel = ViewModelProvider(this, factory).get(AuthViewModel::class.java)
        // This is assigned before any check starts so that progress and error callbacks reach this
        // fragment.
        viewModel.navigator = this
        binding = DataBindingUtil.inflate(
            inflater,
            LayoutResources.fragment_domain_confirmation,
            container,
            false
        )

        // LiveData redelivers its current value when observed, so capturing it first lets the
        // observer skip a leftover result instead of navigating at once.
        staleConfig = viewModel.domainThemeDetails.value
        viewModel.domainThemeDetails.observe(viewLifecycleOwner, observer())

        binding.btnNext.setOnClickListener {
            // Input that is empty or only whitespace shows the toast instead of triggering a
            // check.
            if (binding.edtDomainLink.text?.isNotBlank() == true) {
                // For example, typing " acme " gives "acme.tenant.example", because the text is
                // trimmed before the suffix is added.
                domainText = binding.edtDomainLink.text.toString().trim() + ".tenant.example"

                checkDomain(domainText)

            } else {
                activity?.showToast(getString(StringResources.please_enter_valid_domain))
            }
        }
        binding.tvWhatIsDomain.setOnClickListener {
            findNavController().navigate(DomainNavDirections.actionDomainConfimationToFragmentDomainInfo())
        }
        return binding.root
    }

    private fun checkDomain(domainText: String) {
        //hide keyboard
        CommonUtils.hideSoftKeyboard(requireActivity(), binding.edtDomainLink)
        // Launching in the fragment's lifecycleScope cancels the check if the fragment is
        // destroyed.
        lifecycleScope.launch {
            viewModel.userCheckDomain(domainText)
        }
    }

    /**
     * The AuthView callbacks marked no-impl have no effect on this screen.
     */
    override fun setLocale(loginResponse: LoginResponse) {
        //no-impl
    }

    override fun hideProgress() {
        // lifecycleScope runs on the main dispatcher, so view changes are made on the main thread
        // even when the view model calls from elsewhere.
        lifecycleScope.launch {
            binding.progressBar.hide()
            binding.btnNext.show()
        }
    }

    override fun openHomeActivity(loginResponse: LoginResponse?) {
        //no-impl
    }

    override fun openMarketPlaceHomeActivity(loginResponse: LoginResponse?) {
        //no-impl
    }

    override fun openTermsConditionActivity(termsCondition: TermsCondition) {
        //no-impl
    }

    override fun openLoginActivity() {
        //no-impl
    }

    override fun openSessionFeedbackDialog(sessionSurvey: SessionSurvey, loginResponse: LoginResponse?) {
        // no-impl
    }

    override fun openCourseFeedbackDialog(encId: String, loginResponse: LoginResponse?) {
        // no-impl
    }

    override fun openAnnouncementDetailDialog(unreadAnnouncement: UnreadAnnouncement,loginResponse: LoginResponse?) {
        // no-impl
    }

    override fun openTwoFactureAuthOTPDialog(otpId: String, isFromGetOtpForLogin: Boolean, email: String?) {
        //no-impl
    }

    override fun openExternalSurvey(encId: String, encModuleId: String, surveyTitle: String) {
        //no-impl
    }

    override fun openConcurrentLoginAlertPopup() {
        //no-impl
    }

    override fun showProgress() {
        lifecycleScope.launch {
            binding.progressBar.show()
            binding.btnNext.hide()
        }
    }

    private fun observer() =
        Observer<BrandingConfig> {
            // Only the exact stale instance is skipped. A new but equal config still navigates.
            if (it === staleConfig) return@Observer
            val colorName = it.primary_color
            lifecycleScope.launch {
                // The save runs before the navigate call in the same coroutine.
                viewModel.appDataStore.saveStringValue(AppDataStore.ACCOUNT, domainText)
                findNavController().safelyNavigate(IdResources.loginFragment)
            }
            Log.d("ColorName Is: ", "" + colorName)

        }

    override fun showException(e: Exception) {
        lifecycleScope.launch {
            activity?.handleException(e)
        }
    }

    private fun NavController.safelyNavigate(
        id: Int,
        args: Bundle? = null
    ) {
        // navigate throws when the id is not reachable from the current destination, for example
        // on a repeat emission after leaving this screen. That exception is printed and ignored.
        try {
            this.navigate(id, args)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
