/*
 * Shows a one-slide onboarding screen built on AppIntro. Both the skip and done buttons end in
 * startMain, which saves the "intro" flag to shared preferences and opens MainActivity.
 * ActivitySplash reads the same flag on later launches to decide whether to show this screen
 * again.
 */
package com.alibaba.gold

import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.github.appintro.AppIntro
import com.github.appintro.AppIntroCustomLayoutFragment

class ActivityIntro : AppIntro() {


    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setDefaultNightMode is process-wide, so this forces light mode for every activity, not
        // just the intro.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)

        addSlide(AppIntroCustomLayoutFragment.newInstance(R.layout.slide1))

        showStatusBar(true)
        showSeparator(true)
        setDoneText("ورود به برنامه")
        setSkipText("پایان")




        val pinkColor = ContextCompat.getColor(this, R.color.red)
        val whiteColor = ContextCompat.getColor(this, R.color.highlight)

        setColorDoneText(whiteColor)
        setColorSkipButton(pinkColor)

    }

    override fun onSkipPressed(currentFragment: Fragment?) {
        super.onSkipPressed(currentFragment)
        startMain()
    }

    override fun onDonePressed(currentFragment: Fragment?) {
        super.onDonePressed(currentFragment)
        startMain()
    }


    private fun startMain() {
        // The flag must be saved before leaving; otherwise every launch would route through the
        // intro again.
        SharedPreferencesHelper(this).sharedPreferencesSave("intro", true)
        val mainIntent = Intent(this@ActivityIntro, MainActivity::class.java)
        startActivity(mainIntent)

        // Finishing removes the intro from the back stack, so back from MainActivity exits instead
        // of reopening it.
        finish()

    }


}
