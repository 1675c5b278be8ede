/*
 * Shows the participant's profile: name, email, contact number, picture, time zone and app
 * version, plus entry points for editing, downloads, password, language, help desk, sharing,
 * rating and logging out. onViewCreated builds a DashboardViewModel from the injected factory,
 * passes this fragment to it as its CourseView, observes the profile details and the
 * token-deletion response, and listens for a local broadcast. A coroutine then reads stored values
 * and requests the profile. A non-null profile delivered while the fragment is visible fills the
 * views and wires the click listeners. A "Success" token-deletion response clears local data and
 * opens the auth screen.
 */
package com.cytenex.mynuclolibrary.ui.participant_dashboard

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.ColorStateList
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.MenuProvider
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.cytenex.calfsaas.ui.auth.AuthActivity
import com.cytenex.mynuclolibrary.R
import com.cytenex.mynuclolibrary.data.model.LanguageVo
import com.cytenex.mynuclolibrary.databinding.FragmentProfileBinding
import com.cytenex.mynuclolibrary.ui.course_detail.TestPressPlayerActivity
import com.cytenex.mynuclolibrary.ui.course.CourseView
import com.cytenex.mynuclolibrary.util.AppDataStore
import com.cytenex.mynuclolibrary.util.AppException
import com.cytenex.mynuclolibrary.util.AppLogger
import com.cytenex.mynuclolibrary.util.AppViewModelFactory
import com.cytenex.mynuclolibrary.util.CommonUtils
import com.cytenex.mynuclolibrary.util.ZohoHelpDeskActivity
import com.cytenex.mynuclolibrary.util.handleException
import com.cytenex.mynuclolibrary.util.locale.ChangeLanguageActivity
import com.tpstream.player.offline.TpStreamDownloadManager
import kotlinx.coroutines.launch
import org.json.JSONObject
import org.kodein.di.KodeinAware
import org.kodein.di.android.x.kodein
import org.kodein.di.generic.instance
import app.model.CalendarEvent
import app.model.CourseLibrary
import app.model.CourseListVo
import app.model.ProfileDetails

/**
 * Implements CourseView so the view model can report back through setNavigator; only showException
 * does any work here, and the other callbacks are empty.
 */
class ProfileFragment : Fragment(), KodeinAware, CourseView {

    /*#### variables #### */
     lateinit var viewModel: DashboardViewModel
    /**
     * Set in onCreateView; read through binding.
     */
    private var _binding: FragmentProfileBinding? = null
    /**
     * The !! makes any read before onCreateView throw NullPointerException.
     */
    private val binding get() = _binding!!
    /**
     * Last non-empty picture URL from a profile; passed to the change-password screen, and it
     * stays "" if no profile with a picture has arrived.
     */
    private var profilePic = ""
    /**
     * Read from the data store in onViewCreated; together with supportTicketType it decides
     * whether the help card is shown.
     */
    private var account = ""
    private var supportTicketType = ""
    /**
     * Created in onViewCreated; used after a successful logout to delete all downloads.
     */
    lateinit var tpStreamDownloadManager: TpStreamDownloadManager

    /*#### variables #### */

    /*#### dependencyInjection #### */
    override val kodein by kodein()
    /**
     * Injected through Kodein and used to build the DashboardViewModel.
     */
    private val factory: AppViewModelFactory by instance()
    /*#### dependencyInjection #### */


    /*#### LifeCycle #### */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment manager attaches the returned root itself.
        _binding = FragmentProfileBinding.inflate(inflater, container, false)
        return binding.root
    }

    /*#### LifeCycle #### */

    override fun onDestroyView() {
        // Removes the same observer instances registered in onViewCreated; they were observed with
        // the activity as owner, so without this they would stay active after the view is gone.
        viewModel.userprofileDetails.removeObserver(profileDetailsObserver)
        viewModel.deleteFirebaseTokenResponse.removeObserver(deleteFirebaseObserver)
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(profilePicUpdateBroadcast)
        super.onDestroyView()
    }

    /**
     * The order matters: the view model must exist before the observers are registered, and the
     * click listeners further down need the binding from onCreateView.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        /*--------------------------------- initialise values ---------------------------------*/
        tpStreamDownloadManager = TpStreamDownloadManager(requireContext())
        // Scoped to this fragment, so a new fragment instance gets its own view model.
        viewModel = ViewModelProvider(this, factory).get(DashboardViewModel::class.java)
        /*--------------------------------- initialise values ---------------------------------*/

        /*--------------------------------- initialise view model ---------------------------------*/
        viewModel.setNavigator(this)
        // Posts null to the details; the observer skips null values.
        viewModel.userprofileDetails.postValue(null)
        // The activity is the lifecycle owner here, so delivery follows the activity rather than
        // the view, which is why the observer checks isAdded and isVisible.
        viewModel.userprofileDetails.observe(requireActivity(), profileDetailsObserver)
        viewModel.deleteFirebaseTokenResponse.observe(requireActivity(), deleteFirebaseObserver)
        // Listens for the local "ProfilePicUpdateBroadCastReceiver" action sent by the picture
        // update, also while the edit screen covers this one; onDestroyView stops listening.
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(profilePicUpdateBroadcast, IntentFilter("ProfilePicUpdateBroadCastReceiver"))

        // The two stored values are read before participantProfileDetails is called, so both are
        // set by the time the request runs.
        lifecycleScope.launch {
            account = viewModel.getStringFromDataStore(AppDataStore.ACCOUNT)
            supportTicketType = viewModel.getStringFromDataStore(AppDataStore.SUPPORT_TICKET_TYPE)
            viewModel.participantProfileDetails()
            val appFlavour = viewModel.getStringFromDataStore(AppDataStore.APP_FLAVOUR)
            val languageList = LanguageVo.getLanguageList(requireContext())

            // Shown only when at least one language is available; otherwise the row keeps its
            // layout visibility.
            if (languageList.isNotEmpty()) {
                binding.changeLanguage.visibility = View.VISIBLE
            }

            // Either condition is enough to show the help card; otherwise it keeps its layout
            // visibility.
            if(account=="customer.example" || supportTicketType == "custom") {
                binding.helpSupportCard.visibility = View.VISIBLE
            }
            // Only in the partner flavour does this fragment install its own toolbar as the action
            // bar and handle Up.
            if (appFlavour == "partner_flavour") {
                val activity = activity as AppCompatActivity?
                activity?.setSupportActionBar(binding.toolbar)
                activity?.supportActionBar?.setDisplayHomeAsUpEnabled(true)
                activity?.supportActionBar?.setDisplayShowHomeEnabled(true)
                //Enable Options Menu
                requireActivity().addMenuProvider(object : MenuProvider {
                    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {}

                    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                        // Home is turned into a back press; other items return false so other
                        // providers can handle them.
                        if (menuItem.itemId == android.R.id.home) {
                            requireActivity().onBackPressedDispatcher.onBackPressed()
                            return true
                        }
                        return false
                    }

                }, viewLifecycleOwner, Lifecycle.State.RESUMED)
            }
        }


        /*--------------------------------- initialise view model ---------------------------------*/

        /*--------------------------------- on click listeners ---------------------------------*/
        binding.tvHelpSupport.setOnClickListener {
            val zohoIntent = Intent(requireContext(), ZohoHelpDeskActivity::class.java)
            // CLEAR_TOP makes an existing instance in the task come to the front, and the
            // activities above it are closed.
            zohoIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            startActivity(zohoIntent)

        }
        // Builds "<rate> <app_name>"; with a null context each part renders as "null".
        binding.tvRating.text = "" + context?.getString(R.string.rate) + " ${context?.getString(R.string.app_name)}"
        // Flags 0 fetch this app's own package info; a versionName of 2.4.1 shows as "V2.4.1".
        val pInfo = requireActivity().packageManager.getPackageInfo(requireActivity().packageName, 0)
        binding.tvVersion.text = "V" + pInfo.versionName
        binding.tvRating.setOnClickListener {
            // If no app can open the store URL, startActivity throws ActivityNotFoundException and
            // a toast is shown instead.
            try {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=${activity?.packageName}")))
            } catch (anfe: ActivityNotFoundException) {
                Toast.makeText(
                    context, context?.getString(R.string.no_play_store_app), Toast.LENGTH_SHORT
                ).show()
            }

        }
        /*--------------------------------- on click listeners ---------------------------------*/
    }

    // check change Profile details
    private val startForResult = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
        if (result.resultCode == Activity.RESULT_OK && isAdded) {
            // registerForActivityResult must run during fragment creation, so it is a field
            // initializer; the profile is reloaded only on RESULT_OK while the fragment is still
            // attached.
            lifecycleScope.launch {
                viewModel.participantProfileDetails()
            }
        }
    }

    // one instance so that onDestroyView removes the observer that was registered
    private val profileDetailsObserver = observer()

    /**
     * Each call builds a new Observer; the field above calls it once, so registration and removal
     * use the same instance.
     */
    private fun observer(): androidx.lifecycle.Observer<ProfileDetails?> {
        return androidx.lifecycle.Observer {
            it?.let {
                // Needed because the activity-owned observer can fire when this fragment is
                // detached or hidden.
                if (isAdded && isVisible) {
                    val userName = "${it.fname} ${it.lname}"
                    binding.tvEmail.text = it.email
                    binding.tvProfileName.text = userName
                    binding.tvContactNo.text = it.contact_no
                    // A null or empty picture shows the default icon tinted white.
                    if (it.profile_pic.isNullOrEmpty()) {
                        binding.ivProfile.imageTintList =
                            ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.white))
                        binding.ivProfile.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_default_user))
                    } else {
                        profilePic = it.profile_pic
                        // Clears the tint so the loaded photo keeps its own colours.
                        binding.ivProfile.imageTintList = null

                        // Each image request sends a Referer header taken from
                        // CommonUtils.refererHeader.
                        val glideUrl = GlideUrl(
                            it.profile_pic, LazyHeaders.Builder()
                                .addHeader("Referer", CommonUtils.refererHeader).build()
                        )
                        // The application context keeps the request independent of this fragment's
                        // lifecycle; the placeholder shows until the image loads.
                        Glide.with(requireContext().applicationContext).load(glideUrl).placeholder(R.drawable.ic_default_user).into(binding.ivProfile)
                    }
                    // Shows the text CommonUtils.getTimeZoneFromKey returns for the profile's
                    // time-zone key.
                    val timezone = CommonUtils.getTimeZoneFromKey(it.time_zone)
                    binding.tvTimeZone.text = timezone
                    // The listeners are set again on every qualifying profile emission, so these
                    // buttons do nothing until the first one arrives.
                    binding.iconEdit.setOnClickListener {
                        val intent = Intent(context, ProfileActivity::class.java)
                        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                        // Launched through startForResult so that a RESULT_OK return reloads the
                        // profile.
                        startForResult.launch(intent)
                    }
                    binding.downlads.setOnClickListener {
                        val intent = Intent(context, DownloadsActivity::class.java)
                        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                        startActivity(intent)
                    }
                    binding.changePassword.setOnClickListener {
                        val intent = Intent(context, ChangePasswordActivity::class.java)
                        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                        intent.putExtra("ProfilePic", profilePic)
                        startActivity(intent)
                    }
                    binding.changeLanguage.setOnClickListener {
                        startActivity(Intent(context, ChangeLanguageActivity::class.java).apply { flags = Intent.FLAG_ACTIVITY_CLEAR_TOP })
                    }

                    binding.shareApp.setOnClickListener {
                        val sharingIntent = Intent()
                        sharingIntent.action = Intent.ACTION_SEND
                        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "ExampleApp")
                        sharingIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + requireContext().packageName)
                        sharingIntent.type = "text/plain"
                        startActivity(sharingIntent)
                    }
                    binding.logOut.setOnClickListener {
                        AppLogger.d("Logging Out")
                        // The positive button is labelled "no" and only closes the dialog; the
                        // negative button, labelled "yes", starts the logout.
                        context?.let { it1 -> MaterialAlertDialogBuilder(it1, R.style.AlertDialogTheme) }?.apply {
                            setTitle(getString(R.string.app_name))
                            setMessage(getString(R.string.log_out_warning))
                            setPositiveButton(R.string.no) { _, _ ->
                            }
                            setNegativeButton(R.string.yes) { _, _ ->
                                lifecycleScope.launch {
                                    // The response arrives as a String that deleteFirebaseObserver
                                    // reacts to.
                                    viewModel.deleteFirebaseToken()
                                }
                            }
                            show()
                        }
                    }
                    binding.testTab.setOnClickListener {
                        val intent = Intent(context, TestPressPlayerActivity::class.java)
                        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                        startActivity(intent)
                    }
                }
            }
        }
    }

    /**
     * An empty response is ignored. Other text is parsed as JSON, so non-JSON text makes
     * JSONObject throw, and only a status of exactly "Success" logs the user out.
     */
    private val deleteFirebaseObserver = Observer<String> {
        var status = ""

        if (it.isNotEmpty()) {
            val deleteFirebaseObj = JSONObject(it)
            status = deleteFirebaseObj.optString("status")
            if (status == "Success") {
                // The application context is taken before the coroutine so the later steps do not
                // need the fragment to still be attached.
                val appContext = requireContext().applicationContext
                // Clears stored values, downloaded media and local database rows, then opens the
                // login screen.
                lifecycleScope.launch {
                    viewModel.clearDataStore()
                    tpStreamDownloadManager.deleteAllDownloads()
                    CommonUtils.clearAllDbValues(appContext)

                    val intent = Intent(appContext, AuthActivity::class.java)
                    // NEW_TASK is required when starting from an application context; CLEAR_TASK
                    // removes the existing activities so Back cannot return to them.
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    ContextCompat.startActivity(appContext, intent, null)
                }
            }
        }
    }

    /**
     * Any broadcast with the registered action reloads the profile; the "updatePic" extra is only
     * logged.
     */
    private val profilePicUpdateBroadcast = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val updatePic = intent.getStringExtra("updatePic")
            lifecycleScope.launch {
                viewModel.participantProfileDetails()
                Log.d("In Broadcast", "$updatePic")
            }
        }
    }


    /**
     * The remaining CourseView callbacks are empty because this screen has no course lists or
     * progress indicator.
     */
    override fun filterAppliedCallback(filterType: String, selectedCategory: String) {

    }

    override fun showProgress() {
    }

    override fun hideProgress() {

    }

    /**
     * Runs in a coroutine because clearDataStore is called from it; the shared handler runs only
     * while an activity is attached.
     */
    override fun showException(e: Exception) {
        lifecycleScope.launch {
            // An AppException clears the stored values before the shared handler runs.
            if (e is AppException) {
                viewModel.clearDataStore()
            }
            activity?.let { it1 -> handleException(it1, e) }
        }
    }


    override fun openCourseLibraryDetail(courseLibrary: CourseLibrary) {

    }

    override fun openCourseDetail(courseListVo: CourseListVo) {

    }

    override fun navigateToEventDetail(event: CalendarEvent?) {

    }
}
