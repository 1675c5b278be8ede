/*
 * Builds the app's Kodein dependency graph and clears a session-timeout flag in private shared
 * preferences each time the process starts. It also holds a CountDownTimer and a pause flag that
 * other code reads and replaces through the accessors. Nothing here starts, cancels or checks the
 * timer.
 */
package com.cytenex.calfsaas

import android.app.Application
import android.content.Context
import android.os.CountDownTimer
import com.cytenex.mynuclolibrary.data.network.ApiService
import com.cytenex.mynuclolibrary.data.repository.APIRepository
import com.cytenex.mynuclolibrary.util.AppDataStore
import com.cytenex.mynuclolibrary.util.ConnectivityInterceptor
import com.cytenex.mynuclolibrary.util.ViewModelFactory
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.android.x.androidXModule
import org.kodein.di.generic.bind
import org.kodein.di.generic.instance
import org.kodein.di.generic.provider
import org.kodein.di.generic.singleton

class AppApplication : Application(), KodeinAware {

    private var appTimeSpentTimer: CountDownTimer? = null
    private var appTimerPause = false

    fun getAppTimeSpentTimer(): CountDownTimer? {
        return appTimeSpentTimer
    }

    fun setAppTimeSpentTimer(appTimeSpentTimer: CountDownTimer?) {
        this.appTimeSpentTimer = appTimeSpentTimer
    }

    fun getAppTimerPause(): Boolean {
        return appTimerPause
    }

    fun setAppTimerPause(appTimerPause: Boolean) {
        this.appTimerPause = appTimerPause
    }

    /**
     * Kodein.lazy builds the graph on first retrieval, not at construction. The untagged
     * ApiService and the "apiClient" one are separate singletons, though both are built the same
     * way.
     */
    override val kodein: Kodein = Kodein.lazy {
        import(androidXModule(this@AppApplication))

        bind<ConnectivityInterceptor>() with singleton { ConnectivityInterceptor(instance()) }
        bind<ApiService>() with singleton {
            ApiService(instance())
        }
        bind<AppDataStore>() with singleton { AppDataStore(instance()) }
        bind<ApiService>(tag = "apiClient") with singleton {
            ApiService(instance())
        }
        bind<ApiService>(tag = "nodeJsApiClient") with singleton {
            ApiService.nodeJsClient
        }
        bind<APIRepository>() with singleton {
            // The repository receives only the two tagged clients, never the untagged ApiService
            // singleton.
            APIRepository(instance(tag = "apiClient"), instance(tag = "nodeJsApiClient"), instance())
        }
        // A provider binding creates a new factory on every lookup, unlike the singletons above.
        bind<ViewModelFactory>() with provider {
            ViewModelFactory(instance(), instance())
        }

    }

    private val appDataStore: AppDataStore by instance()

    override fun onCreate() {
        super.onCreate()
        val sharedPreferences = getSharedPreferences("CALFSharedPreference", Context.MODE_PRIVATE)
        val editor = sharedPreferences.edit()
        // Every process start writes false here. apply() saves asynchronously, so onCreate does
        // not wait for the disk write.
        editor.putBoolean("AppSessionTimeOut", false)
        editor.apply()
    }
}
