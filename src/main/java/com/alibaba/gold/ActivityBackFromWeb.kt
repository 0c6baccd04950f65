/*
 * Takes the "link" extra from a launching intent, such as a notification tap built in FCM, and
 * stores it URL-decoded into the process-wide App.MAIN_ADDRESS. It then restarts MainActivity as
 * the only activity in a fresh task and finishes itself. With no extras it does only the restart.
 */
package com.alibaba.gold

import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import java.net.URLDecoder

class ActivityBackFromWeb : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (intent.extras != null) {
            val bundle = intent.extras
            // Falls back to the current App.MAIN_ADDRESS when the bundle has no "link" entry.
            val link = bundle!!.getString("link", App.MAIN_ADDRESS)
            // URLDecoder throws IllegalArgumentException on a malformed escape such as a lone "%";
            // the raw link is then stored unchanged.
            App.MAIN_ADDRESS = try {
                URLDecoder.decode(link, "UTF-8")
            } catch (e: IllegalArgumentException) {
                link
            }
            val intent = Intent(this, MainActivity::class.java)
            // NEW_TASK together with CLEAR_TASK discards the existing back stack, so back from
            // MainActivity does not return to stale screens.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            startActivity(intent)
            finish()
        } else {
            backToMain()
        }
    }

    private fun backToMain() {
        val intent = Intent(this, MainActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(intent)
        finish()
    }
}
