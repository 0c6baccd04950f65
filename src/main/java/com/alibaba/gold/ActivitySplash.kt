/*
 * Shows the splash layout with the app's versionName. After App.SPLASH_TIME milliseconds it opens
 * ActivityIntro on a first run or MainActivity otherwise, then finishes. The choice depends on the
 * "intro" flag that ActivityIntro saves.
 */
package com.alibaba.gold

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate

class ActivitySplash : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        setContentView(R.layout.activity_splash)

        try {
            // Looks up this app's own package. NameNotFoundException is only printed, which leaves
            // the version TextView with its layout text.
            val pInfo = packageManager.getPackageInfo(packageName, 0)
            val version = pInfo.versionName
            val appVersion = findViewById<TextView>(R.id.appVersion)
            appVersion.text = " Version: $version"
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        // The default of false means a fresh install with nothing saved goes to the intro.
        val s = SharedPreferencesHelper(this).sharedPreferencesLoad("intro", false)
        if (!s) {
            Handler(Looper.getMainLooper()).postDelayed({
                // If the user leaves during the delay, the activity is already finishing, so the
                // posted callback returns without launching anything.
                if (isFinishing) return@postDelayed
                startActivity(
                    Intent(
                        this@ActivitySplash,
                        ActivityIntro::class.java
                    )
                )
                finish()
            }, App.SPLASH_TIME)
        } else {

            Handler(Looper.getMainLooper()).postDelayed({
                if (isFinishing) return@postDelayed
                startActivity(
                    Intent(
                        this@ActivitySplash,
                        MainActivity::class.java
                    )
                )
                finish()
            }, App.SPLASH_TIME)
        }
    }
}
