/*
 * Sets up process-wide state at application start. It installs MultiDex first, loads vazir.ttf and
 * swaps it into Typeface.MONOSPACE through reflection. Only when a network is connected and Google
 * Play services report SUCCESS does it start Firebase. That setup sets the analytics user id to
 * ANDROID_ID, saves the messaging token to shared preferences and subscribes to the "general"
 * topic. The companion holds values other classes read and write; MAIN_ADDRESS is overwritten by
 * ActivityBackFromWeb.
 */
package com.alibaba.gold

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.graphics.Typeface
import android.net.ConnectivityManager
import android.provider.Settings
import android.util.Log

import androidx.multidex.MultiDex

import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.messaging.FirebaseMessaging

import java.lang.reflect.Field

class App : Application() {

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // attachBaseContext runs before onCreate, so classes in secondary dex files can load
        // before any app code needs them.
        MultiDex.install(this)
    }

    override fun onCreate() {
        super.onCreate()

        // context and typeFaceRegular are lateinit; reading them before this point throws
        // UninitializedPropertyAccessException. typeFaceRegular must also be set before
        // replaceFont reads it.
        context = this.applicationContext
        typeFaceRegular = Typeface.createFromAsset(assets, "vazir.ttf")
        replaceFont()

        val android_id = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)
        val connectivityManager =
            applicationContext.getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkInfo = connectivityManager.activeNetworkInfo

        // This brace-less if governs the whole nested block, so an offline start skips all
        // Firebase setup and fetches no token on that launch.
        if (networkInfo != null && networkInfo.isConnected)

            if (isGooglePlayServicesAvailable()) {

                try {

                    FirebaseApp.initializeApp(this.applicationContext)
                    val analytics = FirebaseAnalytics.getInstance(this)
                    analytics.setUserId(android_id)
                    FirebaseMessaging.getInstance().isAutoInitEnabled = true
                    // The token arrives asynchronously; on success it is stored under the "token"
                    // key, and on failure the exception message is logged.
                    FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
                        if (!task.isSuccessful) {
                            Log.e("test", task.exception!!.message!!)
                        } else {
                            val token = task.result
                            SharedPreferencesHelper(applicationContext).sharedPreferencesSave(
                                "token",
                                token!!
                            )
                            Log.e("test", "token saved")

                        }
                    }

                    val task =
                        FirebaseMessaging.getInstance().subscribeToTopic("general")
                    task.addOnSuccessListener { aVoid ->

                    }

                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }

    }

    private fun isGooglePlayServicesAvailable(): Boolean {
        val googleApiAvailability = GoogleApiAvailability.getInstance()
        val status = googleApiAvailability.isGooglePlayServicesAvailable(applicationContext)
        // Every status other than SUCCESS, for example missing or outdated services, counts as
        // unavailable.
        return status == ConnectionResult.SUCCESS
    }


    /**
     * MONOSPACE is a static field, so set with a null receiver replaces the shared value. Any
     * later lookup of Typeface.MONOSPACE in this process then gets typeFaceRegular.
     */
    @SuppressLint("all")
    private fun replaceFont() {

        val mTypeface: Field =
            Typeface::class.java.getDeclaredField("MONOSPACE") /*Grab reference to MONOSPACE field in Typeface*/

        mTypeface.setAccessible(true) /*Set accessibility to true so hidden fields can be overwritten*/

        mTypeface.set(null, typeFaceRegular) /*Replace MONOSPACE variable in Typeface*/

    }

    companion object {
        const val SPLASH_TIME: Long = 3000 // splash showing time in ms
        const val EXIT_INTERVAL: Long = 1500
        /**
         * Held only in memory: ActivityBackFromWeb replaces it with a notification link, and it
         * returns to this default when the process restarts.
         */
        var MAIN_ADDRESS = "https://shop-app.example/"
        const val CURRENT_VERSION = 132
        lateinit var typeFaceRegular: Typeface
        lateinit var context: Context
    }
}
