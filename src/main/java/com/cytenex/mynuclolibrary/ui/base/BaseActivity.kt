/*
 * Tracks how long the app is in the foreground, enforces an idle session timeout and marks the
 * window secure for certain accounts. onCreate gets an AuthViewModel, reads the account and
 * flavour from the data store, and observes the view model's appTimeSpentObserver. Each emission
 * of that observer starts a CountDownTimer that adds 10 seconds to the stored APP_TIME_SPENT on
 * every tick. onResume calls saveAppTimeSpent, which either reports the stored seconds or stamps a
 * new date and starts the timer, then cancels pending timeout work and shows a session-expired
 * dialog if the timeout flag is set. onPause schedules the timeout worker and stops the timer, and
 * onDestroy cancels both.
 */
package com.cytenex.mynuclolibrary.ui.base

import com.cytenex.calfsaas.ui.auth.RoutingActivity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import app.resources.R
import com.cytenex.mynuclolibrary.ui.auth.AuthViewModel
import com.cytenex.mynuclolibrary.util.AppDataStore
import com.cytenex.mynuclolibrary.util.AppLogger
import com.cytenex.mynuclolibrary.util.AppSessionTimeOutWorker
import com.cytenex.mynuclolibrary.util.AppViewModelFactory
import com.cytenex.mynuclolibrary.util.CommonUtils
import com.cytenex.mynuclolibrary.util.DialogButtonListener
import com.cytenex.mynuclolibrary.util.locale.LocaleManager
import java.text.ParseException
import java.util.Calendar
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.kodein.di.KodeinAware
import org.kodein.di.android.kodein
import org.kodein.di.generic.instance

open class BaseActivity : AppCompatActivity(), KodeinAware {

    override val kodein by kodein()
    private val factory: AppViewModelFactory by instance()
    private lateinit var viewModel: AuthViewModel
    /**
     * Stays null until startAppTimeSpentTimer runs, so the safe-call cancels in onPause and
     * onDestroy do nothing before that.
     */
    private var appTimeSpentTimer: CountDownTimer? = null
    /**
     * Filled by a coroutine in onCreate, so an onPause that runs before that read finishes still
     * sees the empty string and uses the 8-hour delay.
     */
    var appsFlavour: String = ""
    var account : String? = ""

    /**
     * The JVM name keeps this function from clashing with the getter Kotlin generates for the
     * account property.
     */
    @JvmName("storedAccount")
    fun getAccount() = account

    /**
     * The emitted string is ignored, and any emission starts a timer.
     */
    private val appTimeSpentObserver = Observer<String> {
        lifecycleScope.launch {
            startAppTimeSpentTimer()
        }
    }

    /**
     *  This timer is for app time spent
     */

    suspend fun startAppTimeSpentTimer() {
        AppLogger.d("AppTimeSpent Timer started")
        // A Long.MAX_VALUE duration means the timer never reaches onFinish in practice, so it runs
        // until it is cancelled, ticking every 10 seconds.
        appTimeSpentTimer = object : CountDownTimer(Long.MAX_VALUE, 10000L) {
            override fun onTick(millisTillFinished: Long) {
                // Elapsed time is the total minus what remains. The first tick fires at start with
                // only a few milliseconds elapsed, so seconds is 0 there and nothing is added.
                val totalTimeCountInMilliseconds =
                    Long.MAX_VALUE - millisTillFinished

                val seconds = totalTimeCountInMilliseconds / 1000
                lifecycleScope.launch {
                    var totalTimeSpent = viewModel.getLongFromDataStore(AppDataStore.APP_TIME_SPENT)
                    AppLogger.d("AppTimeSpent Seconds OnTick: $seconds")

                    if (seconds > 0){
                        // Adds a fixed 10 per tick to match the 10-second interval, rather than
                        // using seconds. For example, a tick at 10,004 ms elapsed gives seconds =
                        // 10 and raises a stored 40 to 50.
                        totalTimeSpent = totalTimeSpent + 10
                        AppLogger.d("AppTimeSpent totalTimeSpent: $totalTimeSpent")
                        viewModel.appDataStore.saveLongValue(
                            AppDataStore.APP_TIME_SPENT,
                            totalTimeSpent
                        )
                    }
                }
            }

            override fun onFinish() {
            }
        }
        appTimeSpentTimer?.start()
    }

    override fun attachBaseContext(newBase: Context?) {
        // Wraps the context before the activity uses it, so resources resolve in the locale chosen
        // by LocaleManager.
        super.attachBaseContext(newBase?.let { LocaleManager.onAttach(it) })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before the observe call and before onDestroy, which both use the lateinit
        // viewModel.
        viewModel = ViewModelProvider(this, factory).get(AuthViewModel::class.java)
        viewModel.appTimeSpentObserver.observe(this, appTimeSpentObserver)
        lifecycleScope.launch{
            account = viewModel.getStringFromDataStore(AppDataStore.ACCOUNT)
            appsFlavour = viewModel.getStringFromDataStore(AppDataStore.APP_FLAVOUR)

            // FLAG_SECURE blocks screenshots and screen capture for these three accounts. It is
            // applied only after the data store read completes.
            if(account == "partner-one.example" ||
                account == "partner-two.example" ||
                account == "partner-three.example") {
                window?.setFlags(
                    WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE
                )
            }
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // Uses the same tag that onPause puts on the timeout work request.
        WorkManager.getInstance(this).cancelAllWorkByTag("AppSessionTimeOutWorker")
        appTimeSpentTimer?.cancel()
        viewModel.appTimeSpentObserver.removeObserver(appTimeSpentObserver)
    }

    override fun onPause() {
        super.onPause()

        // For example, "client_flavour" gives a 2-hour delay and any other value gives 8 hours.
        val timeHours = if(appsFlavour.equals("client_flavour")) 2L else 8L

        val durationInFuture = OneTimeWorkRequest.Builder(AppSessionTimeOutWorker::class.java)
            .setInitialDelay(timeHours, TimeUnit.HOURS)
            .addTag("AppSessionTimeOutWorker")
            .build()

        // A new request is queued on every pause, and onResume cancels all of them by tag, so the
        // worker runs only if the app stays paused for the whole delay.
        WorkManager.getInstance(this).enqueue(durationInFuture)
        // Stops counting while the activity is not in the foreground.
        appTimeSpentTimer?.cancel()
    }

    override fun onResume() {
        super.onResume()
        saveAppTimeSpent()
        WorkManager.getInstance(this).cancelAllWorkByTag("AppSessionTimeOutWorker")

        AppLogger.d("AppTimeSpent is calling from base activity resume")

        // The flag is cleared before the dialog is shown, so the dialog appears once per timeout.
        if(CommonUtils.getBooleanFromPreference(this@BaseActivity, "AppSessionTimeOut")) {
            val sharedPreferences = this.getSharedPreferences("CALFSharedPreference", MODE_PRIVATE)
            val editor = sharedPreferences?.edit()
            editor?.putBoolean("AppSessionTimeOut", false)
            editor?.apply()

            CommonUtils.showConfirmAlertOneButtonWithTitle(
                this@BaseActivity,
                getString(R.string.session_time_out),
                getString(R.string.session_time_out_message),
                object : DialogButtonListener {
                    override fun onPositiveButtonClick() {
                        // Restart from the routing screen with a fresh task
                        val intent = Intent(this@BaseActivity, RoutingActivity::class.java)
                        // Clearing the task removes the timed-out screens from the back stack.
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                        this@BaseActivity.startActivity(intent)
                    }

                    override fun onNegativeButtonClick() {
                    }

                    override fun onNeutralButtonClick() {
                    }

                })
        }
    }


    fun saveAppTimeSpent() {
        try {
            lifecycleScope.launch {
                val appDate = viewModel.getStringFromDataStore(AppDataStore.APP_ENG_DATE)
                val appTimeSpent = viewModel.getLongFromDataStore(AppDataStore.APP_TIME_SPENT)
                val isLoggedIn = viewModel.getIsLoggedIn()

                AppLogger.d("AppTimeSpent saveAppTimeSpent")
                AppLogger.d("AppTimeSpent Date: : $appDate")
                AppLogger.d("AppTimeSpent App time spent : : $appTimeSpent")

                if(isLoggedIn) {
                    // Reports only when more than 900 seconds are stored and a date exists. For
                    // example, 910 is sent, while 900 takes the else branch.
                    if (appTimeSpent != 0L && appTimeSpent > 900 && appDate.length > 0) {
                        val jsonObject = JSONObject()
                        jsonObject.put("seconds", appTimeSpent)
                        jsonObject.put("platform", "android")
                        val requestBody = jsonObject.toString()
                            .toRequestBody("application/json".toMediaTypeOrNull())

                        viewModel.userAppTimeSpent(requestBody)

                        AppLogger.d("AppTimeSpent saveAppTimeSpent 2")
                    } else {
                        // Stores the current time as Date.toString text, which is non-empty, so a
                        // later call can take the reporting branch.
                        viewModel.appDataStore.saveStringValue(
                            AppDataStore.APP_ENG_DATE,
                            Calendar.getInstance().time.toString()
                        )
                        AppLogger.d("AppTimeSpent saveAppTimeSpent 3")
                        // This branch starts counting directly, without waiting for an observer
                        // emission.
                        startAppTimeSpentTimer()
                    }
                }
            }
        } catch (e: ParseException) {
            AppLogger.d(e.message!!)
            e.printStackTrace()
        }
    }
}
