/*
 * Sets up process-wide services when the app starts. onCreate turns on Firebase analytics and
 * crash reporting, builds the Dagger component, and copies its injector, view-model factory and
 * network monitor into fields. It then hooks activity, fragment and process lifecycle callbacks.
 * The lateinit fields are unset until onCreate has run, and reading one earlier throws.
 */
package com.branelor.app.application

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ProcessLifecycleOwner
import com.branelor.app.main.activity.MainActivity
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import di.DaggerAppComponent
import events.ListenerRegistry
import fragments.AppFragmentLifecycleCallbacks
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import network.NetworkMonitor
import viewmodel.ViewModelFactory

class BlackHatApplication : Application(), HasAndroidInjector {
    /**
     * Work launched here runs on the IO dispatcher. The SupervisorJob stops one failing child from
     * cancelling the scope or its other children.
     */
    val applicationScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    override fun androidInjector(): AndroidInjector<Any> {
        return dispatchingAndroidInjector
    }

    /**
     * Returned by androidInjector(). It is assigned in onCreate, before any activity exists, so
     * activities and fragments that inject themselves find it set.
     */
    lateinit var dispatchingAndroidInjector: DispatchingAndroidInjector<Any>

    lateinit var viewModelFactory: ViewModelFactory

    lateinit var networkMonitor: NetworkMonitor

    lateinit var appLifecycleObserver: AppLifecycleObserver

    override fun onCreate() {
        super.onCreate()
        // Firebase must be initialised before the analytics and Crashlytics instances below are
        // fetched.
        FirebaseApp.initializeApp(this)
        val firebaseAnalytics = FirebaseAnalytics.getInstance(this)
        firebaseAnalytics.setAnalyticsCollectionEnabled(true)
        // Every analytics event carries this SKU as a default parameter, and Crashlytics receives
        // the same value as a custom key.
        firebaseAnalytics.setDefaultEventParameters(Bundle().apply { putString("APP_SKU", "1026MT") })
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true)
        FirebaseCrashlytics.getInstance().setCustomKey("school_sku", "1026MT")
        val appComponent = DaggerAppComponent.builder()
            .application(this)
            .build()

        dispatchingAndroidInjector = appComponent.androidInjector()

        viewModelFactory = appComponent.getViewModelsFactory()
        networkMonitor = appComponent.getNetworkMonitor()
        appLifecycleObserver = AppLifecycleObserver()
        networkMonitor.init()
        registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                if (activity is FragmentActivity) {
                    // The true flag also applies the callbacks to nested child fragments.
                    activity.supportFragmentManager.registerFragmentLifecycleCallbacks(
                        AppFragmentLifecycleCallbacks(),
                        true
                    )
                }
            }

            override fun onActivityStarted(activity: Activity) {
            }

            override fun onActivityResumed(activity: Activity) {
            }

            override fun onActivityPaused(activity: Activity) {
            }

            override fun onActivityStopped(activity: Activity) {
            }

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
            }

            override fun onActivityDestroyed(activity: Activity) {
                // Runs on every MainActivity destruction, including one caused by a configuration
                // change. The work is launched off the main thread on applicationScope.
                if (activity is MainActivity) {
                    applicationScope.launch { onMainActivityDestroyed() }
                }
            }
        })
        ListenerRegistry.instance.addListener(BlackHatApplicationListener())
        ProcessLifecycleOwner.get().lifecycle.addObserver(appLifecycleObserver)
    }
}
