/*
 * Stores boolean and string values in one private preferences file named after the package; apply
 * writes to disk in the background, yet a following load already sees the value.
 */
package com.alibaba.gold

import android.content.Context
import android.content.SharedPreferences

class SharedPreferencesHelper(context: Context) {

    private val preferences: SharedPreferences =
        context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE)

    fun sharedPreferencesSave(key: String, value: Boolean) {
        preferences.edit().putBoolean(key, value).apply()
    }

    fun sharedPreferencesSave(key: String, value: String) {
        preferences.edit().putString(key, value).apply()
    }

    fun sharedPreferencesLoad(key: String, defaultValue: Boolean): Boolean {
        return preferences.getBoolean(key, defaultValue)
    }
}
