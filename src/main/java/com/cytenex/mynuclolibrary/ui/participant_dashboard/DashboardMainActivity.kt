/*
 * Hosts the participant dashboard: it builds the DashboardViewModel from an injected factory,
 * inflates the layout, and links the navigation controller to the toolbar and the bottom
 * navigation bar. It also runs the Play in-app update flow. checkForUpdate picks a flexible or
 * immediate update from the reported priority and staleness, and registers an install-state
 * listener only for flexible downloads. onResume brings back a downloaded or already running
 * update, and onActivityResult reacts to how the flow ended. The staleness field is written by
 * checkForUpdate and later read by onActivityResult. Back navigation depends on whether the launch
 * came from a push notification.
 */
package com.cytenex.mynuclolibrary.ui.participant_dashboard

import android.Manifest
import android.content.Intent
import android.content.IntentSender
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.Navigation
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.NavigationUI
import com.google.android.gms.tasks.Task
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.snackbar.Snackbar
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.ActivityResult
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import com.cytenex.calfsaas.ui.auth.RoutingActivity
import com.cytenex.mynuclolibrary.databinding.DashboardMainBinding
import com.cytenex.mynuclolibrary.ui.base.BaseActivity
import com.cytenex.mynuclolibrary.ui.course.CourseView
import com.cytenex.mynuclolibrary.util.AppException
import com.cytenex.mynuclolibrary.util.AppLogger
import com.cytenex.mynuclolibrary.util.AppViewModelFactory
import com.cytenex.mynuclolibrary.util.CommonUtils
import com.cytenex.mynuclolibrary.util.DialogButtonListener
import com.cytenex.mynuclolibrary.util.handleException
import com.cytenex.mynuclolibrary.util.showToast
import app.model.CalendarEvent
import app.model.CourseLibrary
import app.model.CourseListVo
import app.resources.R
import kotlinx.coroutines.launch
import org.kodein.di.KodeinAware
import org.kodein.di.android.kodein
import org.kodein.di.generic.instance

class DashboardMainActivity : BaseActivity(), KodeinAware, CourseView {

    companion object {
        /**
         * Passed to both startUpdateFlowForResult calls and matched in onActivityResult; results
         * with any other request code are ignored there.
         */
        private const val APP_UPDATE_REQUEST_CODE = 2021
    }

    override val kodein by kodein()

    private val factory: AppViewModelFactory by instance()

    /**
     * Created on first access, which happens in onCreate through checkForUpdate, so the activity
     * is already a valid context.
     */
    private val appUpdateManager by lazy{AppUpdateManagerFactory.create(this@DashboardMainActivity)}

    private lateinit var binding: DashboardMainBinding

    lateinit var viewModel: DashboardViewModel

    /**
     * Read from the launch intent; the back handler uses it to choose between restarting the
     * routing flow and finishing.
     */
    private var isFromPushNotification = false

    /**
     * Stays 0 when Play reports no staleness, so onActivityResult then takes the toast path rather
     * than the critical dialog.
     */
    private var clientVersionStalenessDays = 0
    /**
     * Holds the last priority reported by checkForUpdate.
     */
    private var currentUpdatePriority = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppLogger.d("Called MyNucloLibrary Dashboard Activity")
        // Scoping the provider to this activity keeps the same view model across configuration
        // changes; the factory comes from Kodein.
        viewModel = ViewModelProvider(this, factory)[DashboardViewModel::class.java]
        // The view model reports back through the CourseView callbacks this activity implements,
        // such as showException.
        viewModel.setNavigator(this)
        binding = DashboardMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The extra is read only when extras exist; a missing key yields false.
        if (intent != null && intent.extras != null) {
            isFromPushNotification = intent.getBooleanExtra("IsFromPushNotification", false)
        }

        // Launched in lifecycleScope, so the work is cancelled if the activity is destroyed first.
        lifecycleScope.launch {
            viewModel.updateParticipantStatistics()
        }

        // The callback is enabled from the start, so every system back press goes to
        // handleOnBackPressed instead of the default finish.
        onBackPressedDispatcher.addCallback(onBackPressedCallback)
        addFirebaseToken()

        askNotificationPermission()

        val navView: BottomNavigationView = binding.navView

        setSupportActionBar(binding.toolbar)



        // The nav host fragment must already be in the inflated layout, which is why
        // setContentView runs first.
        val navController = Navigation.findNavController(this, R.id.nav_host_fragment_activity_dashboard_main)
        // Passing each menu ID as a set of Ids because each
        // menu should be considered as top level destinations.
        val appBarConfiguration = AppBarConfiguration.Builder(
            setOf(
                R.id.navigation_dashboard

            )
        ).setOpenableLayout(null).setFallbackOnNavigateUpListener { false } .build()


        // Only navigation_dashboard is top level, so any other destination shows an Up arrow in
        // the toolbar. The fallback listener returns false, so Up does nothing once the back stack
        // is empty.
        NavigationUI.setupActionBarWithNavController(this, navController, appBarConfiguration)
        NavigationUI.setupWithNavController(navView, navController)



        // The toolbar is hidden only on the profile destination and is shown again on every other
        // one.
        navController.addOnDestinationChangedListener { _, destination, _ ->
            if (destination.id == R.id.navigation_profile) {
                binding.toolbar.visibility = View.GONE
            } else {
                binding.toolbar.visibility = View.VISIBLE
            }
        }

        // Check for app updates
        checkForUpdate()
    }
    // Create an activity result launcher for requesting permission
    private val requestPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted ->
        if (!isGranted) {
            // Permission denied, show info
            showToast(this, getString(R.string.you_not_receive_notification_accept_permission))
        }
    }

    /**
     * Below API 33 notifications need no runtime permission, so nothing happens. From API 33 on,
     * the request is launched whenever the permission is not granted, and both rationale branches
     * launch the same request. The result goes to requestPermissionLauncher, which is registered
     * as a property so it exists before the activity starts, and it shows a toast on denial.
     */
    private fun askNotificationPermission() {
        // Check if the build version is Android 13 or higher and if permission is not granted
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.POST_NOTIFICATIONS
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                // Check if we should show a rationale (explanation) for the permission
                if (shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)) {
                    requestPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)

                } else {
                    // Launch the permission request
                    requestPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
                }
            }
        }
    }

    private fun addFirebaseToken() {

    }

    /**
     * From a push notification, RoutingActivity starts with NEW_TASK and CLEAR_TASK. That removes
     * this activity along with the rest of the task, so the routing screen becomes the new root.
     */
    private val onBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {

            if (isFromPushNotification) {
                val intent = Intent(this@DashboardMainActivity, RoutingActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                ContextCompat.startActivity(this@DashboardMainActivity, intent, null)

            }  else {
                finish()
            }
        }
    }

    override fun openCourseDetail(courseListVo: CourseListVo) {

    }

    override fun openCourseLibraryDetail(courseLibrary: CourseLibrary) {
        // NO-OP for Dashboard
    }

    override fun navigateToEventDetail(calendarEvent: CalendarEvent?) {
        // NO-OP
    }

    override fun showProgress() {
        // NO-OP
    }

    override fun hideProgress() {
        // NO-OP
    }

    /**
     * An AppException clears the data store before handleException runs. Both steps run in one
     * coroutine, so they happen in that order.
     */
    override fun showException(e: Exception) {
        lifecycleScope.launch {
            if (e is AppException) {

                viewModel.clearDataStore()
            }
            handleException(this@DashboardMainActivity, e)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        return super.onCreateOptionsMenu(menu)
    }

    override fun filterAppliedCallback(filterType: String, selectedCategory: String) {
    }



    /**
     * Runs on every resume. An update finished downloading in the background brings up the restart
     * snackbar. A developer-triggered update already in progress, such as an immediate flow the
     * user left, is resumed as IMMEDIATE.
     */
    override fun onResume() {
        super.onResume()

        appUpdateManager.appUpdateInfo.addOnSuccessListener { appUpdateInfo ->
            if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED) {
                popupSnackbarForCompleteUpdate()
            }

            try {
                if (appUpdateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                    appUpdateManager.startUpdateFlowForResult(
                        appUpdateInfo,
                        AppUpdateType.IMMEDIATE,
                        this, APP_UPDATE_REQUEST_CODE
                    )
                }
            } catch (e: IntentSender.SendIntentException) {
                e.printStackTrace()
            }

        }
    }

    /**
     * Unregistering here stops the install listener, which refers to this activity, from being
     * called after destruction.
     */
    override fun onDestroy() {
        appUpdateManager.unregisterListener(appUpdatedListener)
        super.onDestroy()
    }

    /* UPDATE ANDROID APP */
    private fun checkForUpdate() {
        // Decision trace: priority 4 or 5 gives IMMEDIATE. Priority 2 with staleness 10 also gives
        // IMMEDIATE. Priority 2 with staleness 3 or null stays FLEXIBLE and registers the install
        // listener. A staleness of exactly 7 still stays flexible, because the test is strictly
        // greater than 7.
        Log.i("UpdateCheck", "checkForUpdate called")
        try {
            val appUpdateInfoTask: Task<AppUpdateInfo> = appUpdateManager.appUpdateInfo
            appUpdateInfoTask.addOnSuccessListener { appUpdateInfo: AppUpdateInfo ->
                currentUpdatePriority = appUpdateInfo.updatePriority()
                // A null staleness leaves the previous stored value in place.
                if (appUpdateInfo.clientVersionStalenessDays() != null) {
                    clientVersionStalenessDays = appUpdateInfo.clientVersionStalenessDays()!!
                }
                Log.i("UpdateCheck", "Update availability: ${appUpdateInfo.updateAvailability()}")

                if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
                    // Flexible is the default; it is replaced by immediate only in the branches
                    // below.
                    var appUpdateOptions = AppUpdateOptions.newBuilder(AppUpdateType.FLEXIBLE).build()

                    if (appUpdateInfo.updatePriority() < 4) {
                        if (appUpdateInfo.clientVersionStalenessDays() != null) {
                            if (appUpdateInfo.clientVersionStalenessDays()!! > 7) {
                                // Force update immediately if the app version is stale for more than 7 days

                                appUpdateOptions = AppUpdateOptions.newBuilder(AppUpdateType.IMMEDIATE).build()
                            } else {
                                // The listener is registered only on flexible paths, where the
                                // download runs in the background and needs the snackbar once it
                                // finishes.
                                appUpdateManager.registerListener(appUpdatedListener)
                            }
                        } else {
                            appUpdateManager.registerListener(appUpdatedListener)
                        }
                    } else {
                        // Force update immediately if the priority is 4 or 5
                        appUpdateOptions = AppUpdateOptions.newBuilder(AppUpdateType.IMMEDIATE).build()
                    }

                    try {
                        // Both flexible and immediate flows start here, and their outcome comes
                        // back to onActivityResult under APP_UPDATE_REQUEST_CODE.
                        appUpdateManager.startUpdateFlowForResult(
                            appUpdateInfo,
                            this, appUpdateOptions, APP_UPDATE_REQUEST_CODE
                        )
                    } catch (e: IntentSender.SendIntentException) {
                        Log.e("UpdateCheck", "Failed to start update: ${e.message}")
                    }
                } else {
                    Log.i("UpdateCheck", "No update available or not allowed.")
                }
            }.addOnFailureListener { exception ->
                Log.e("UpdateCheck", "Failed to fetch update info: ${exception.message}")
            }
        } catch (ex: Exception) {
            // Catches exceptions thrown while starting the check; failures of the asynchronous
            // task itself go to the failure listener above.
            Log.e("UpdateCheck", "Exception during update check: ${ex.message}")
        }
    }


    /**
     * On DOWNLOADED it shows the snackbar, which also unregisters this listener. On INSTALLED it
     * unregisters itself. Every other state is only logged.
     */
    private val appUpdatedListener: InstallStateUpdatedListener = object : InstallStateUpdatedListener {
        override fun onStateUpdate(installState: InstallState) {
            if (installState.installStatus() == InstallStatus.DOWNLOADED) {
                //CHECK THIS if AppUpdateType.FLEXIBLE, otherwise you can skip
                popupSnackbarForCompleteUpdate()
            } else if (installState.installStatus() == InstallStatus.INSTALLED) {
                appUpdateManager.unregisterListener(this)
            } else {
                AppLogger.d("InstallStateUpdatedListener: state: %s", installState.installStatus().toString())
            }
        }
    }

    /**
     * Unregistering first stops further DOWNLOADED callbacks from showing the snackbar again. The
     * snackbar is indefinite, so it stays until the user taps Restart, which calls completeUpdate
     * to install the download. The layout must contain a view with id container.
     */
    fun popupSnackbarForCompleteUpdate() {
        appUpdateManager.unregisterListener(appUpdatedListener)
        val snackbar =
            Snackbar.make(findViewById(R.id.container), getString(R.string.an_update_has_been_downloaded), Snackbar.LENGTH_INDEFINITE)
        snackbar.setAction(getString(R.string.restart)) { view: View ->
            appUpdateManager.completeUpdate()
        }
        snackbar.setActionTextColor(resources.getColor(R.color.white))
        snackbar.show()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // RESULT_OK is only logged. On cancel or failure, a staleness of 7 or more opens the
        // critical update dialog; otherwise a failure toast appears. For example, a staleness of 7
        // took the flexible path in checkForUpdate, yet cancelling it still opens the dialog.
        // Other result codes are ignored.
        if (requestCode == APP_UPDATE_REQUEST_CODE) {
            when (resultCode) {
                // If the update is successful or if already handled by the system.
                RESULT_OK -> Log.i("UpdateCheck", "Update completed successfully.")

            // If the user denies the update.
                RESULT_CANCELED -> {
                    if (clientVersionStalenessDays >= 7) {
                        showCriticalUpdateDialog()
                    } else {
                        showToast(this, getString(R.string.an_update_failed))
                    }
                    Log.i("UpdateCheck", "Update canceled by the user.")
                }

            // If the update fails for some reason.
                ActivityResult.RESULT_IN_APP_UPDATE_FAILED -> {
                    if (clientVersionStalenessDays >= 7) {
                        showCriticalUpdateDialog()
                        return
                    }
                    showToast(this, getString(R.string.an_update_failed))
                }
            }
        }
    }


    /**
     * The positive button calls checkForUpdate again, which fetches fresh update info and restarts
     * the flow. The negative and neutral buttons do nothing.
     */
    private fun showCriticalUpdateDialog() {
        CommonUtils.showConfirmAlertOneButtonWithTitle(
            this,
            getString(R.string.update_required),
            getString(R.string.force_update_message),
            object :
                DialogButtonListener {
                override fun onNegativeButtonClick() {

                }

                override fun onNeutralButtonClick() {

                }

                override fun onPositiveButtonClick() {
                    checkForUpdate()
                }
            })
    }

}
