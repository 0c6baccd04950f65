/*
 * Covers the start screens and app-wide setup. The splash shows the version, then after
 * App.SPLASH_TIME finishes and opens the intro or the main activity depending on the saved intro
 * flag. Each of the intro's two buttons saves that flag and opens main. The app replaces the
 * monospace typeface, and every generated view binding inflates.
 */
package com.alibaba.gold

import android.graphics.Typeface
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView

import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.content.ContextCompat

import com.alibaba.gold.databinding.*

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class StartTest {

    /**
     * Returns the class the splash started so each test can compare it. The leading space in the
     * version label is part of the expected text.
     */
    private fun splashOpens(): String {
        val splash = Robolectric.buildActivity(ActivitySplash::class.java).setup().get()
        assertEquals(" Version: 1.3.2", splash.findViewById<TextView>(R.id.appVersion).text.toString())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(App.SPLASH_TIME))
        assertTrue(splash.isFinishing)
        return shadowOf(splash).nextStartedActivity.component!!.className
    }

    @Test
    fun splashShowsVersionThenOpensIntroOnFirstRunAndMainOnceIntroWasSeen() {
        assertEquals(ActivityIntro::class.java.name, splashOpens())
        // Preferences persist within a test, so the second splash reads the flag saved here.
        SharedPreferencesHelper(RuntimeEnvironment.getApplication()).sharedPreferencesSave("intro", true)
        assertEquals(MainActivity::class.java.name, splashOpens())
    }

    @Test
    fun introSkipAndDoneEachSaveTheFlagAndOpenMain() {
        // Each label is paired with the text colour its button should have. The flag is reset
        // before every round so that only the click can set it.
        for ((label, color) in listOf("پایان" to R.color.red, "ورود به برنامه" to R.color.highlight)) {
            SharedPreferencesHelper(RuntimeEnvironment.getApplication()).sharedPreferencesSave("intro", false)
            val intro = Robolectric.buildActivity(ActivityIntro::class.java).setup().get()
            assertEquals(getString(R.string.intro_title_1), intro.findViewById<TextView>(R.id.tvCenter).text)
            val found = ArrayList<View>()
            intro.window.decorView.findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT)
            val button = found.single() as Button
            assertEquals(ContextCompat.getColor(intro, color), button.currentTextColor)

            button.performClick()

            assertTrue(SharedPreferencesHelper(intro).sharedPreferencesLoad("intro", false))
            assertEquals(MainActivity::class.java.name, shadowOf(intro).nextStartedActivity.component!!.className)
            assertTrue(intro.isFinishing)
        }
    }

    @Test
    fun appPutsVazirInPlaceOfMonospace() {
        // Typeface.MONOSPACE must be the very object App holds as typeFaceRegular, so views asking
        // for monospace get that font.
        assertSame(App.typeFaceRegular, Typeface.MONOSPACE)
    }

    @Test
    fun eachBindingInflatesAndBindsItsLayout() {
        // Material widgets need a MaterialComponents theme to inflate, so the application context
        // is wrapped in one.
        val inflater = LayoutInflater.from(
            ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_MaterialComponents_Light_NoActionBar)
        )
        val bindings = listOf(
            ActivityMainBinding.inflate(inflater), ActivitySplashBinding.inflate(inflater),
            CustomUiNotificationBinding.inflate(inflater), DialogLoadingBinding.inflate(inflater),
            FragmentErrorBinding.inflate(inflater), FragmentNoInternetBinding.inflate(inflater),
            Slide1Binding.inflate(inflater), Slide2Binding.inflate(inflater),
            Slide3Binding.inflate(inflater), Slide4Binding.inflate(inflater)
        )
        bindings.forEach { assertNotNull(it.root) }
    }

    private fun getString(id: Int) = RuntimeEnvironment.getApplication().getString(id)
}
