/*
 * Walks the app's startup chain one screen at a time. Each activity is built from the intent the
 * previous one started, and its visible texts and WebView address are printed. The main looper is
 * then advanced by the splash delay before the next started intent is read.
 */
package com.alibaba.gold

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

import java.time.Duration

/**
 * The app's start under Robolectric (`mvn -q test -Dtest=Launcher`): starts the manifest's
 * launcher activity as Android does and prints each screen that opens, until one waits for the user.
 */
@RunWith(RobolectricTestRunner::class)
class Launcher {

    @Test
    fun launch() {
        val app = RuntimeEnvironment.getApplication()
        // This is null when the manifest declares no launcher activity, and then only the closing
        // line is printed.
        var intent: Intent? = app.packageManager.getLaunchIntentForPackage(app.packageName)
        while (intent != null) {
            @Suppress("UNCHECKED_CAST")
            val activityClass = Class.forName(intent.component!!.className) as Class<Activity>
            val activity = Robolectric.buildActivity(activityClass, intent).setup().get()
            println("== ${activityClass.simpleName}")
            printTexts(activity.window.decorView)
            activity.findViewById<WebView>(R.id.webview)?.let { println("  loads: ${shadowOf(it).lastLoadedUrl}") }
            // Advancing fake time by the splash delay lets a screen that starts its successor on a
            // timer do so. A screen waiting for input starts nothing, which leaves intent null and
            // ends the loop.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(App.SPLASH_TIME))
            intent = shadowOf(activity).nextStartedActivity
        }
        println("== waits for the user")
    }

    private fun printTexts(view: View) {
        // Hidden or gone subtrees are skipped whole, so only texts a user could see are printed.
        if (view.visibility != View.VISIBLE) return
        if (view is TextView && view.text.isNotBlank()) println("  ${view.text}")
        if (view is ViewGroup) for (i in 0 until view.childCount) printTexts(view.getChildAt(i))
    }
}
