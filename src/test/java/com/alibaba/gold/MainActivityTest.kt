/*
 * Drives MainActivity under Robolectric and checks its web shell. It covers what the WebView loads
 * and how it is configured, the loading, no-internet and error overlays, and which links go to
 * other apps. It also covers file picking, web permission requests, the JavaScript bridge, back
 * navigation and the notification prompt. Time-dependent behaviour is checked by advancing the
 * paused main looper with idle(), and connectivity is flipped by swapping the shadow's active
 * network.
 */
package com.alibaba.gold

import android.Manifest
import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.webkit.PermissionRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.ProgressBar
import android.widget.TextView

import com.airbnb.lottie.LottieAnimationView

import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowWebView

import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    private val connectivity = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    /**
     * This is the network active at test start, kept so online(true) can restore it after
     * online(false) cleared it.
     */
    private val network = connectivity.activeNetworkInfo
    private lateinit var activity: MainActivity

    private fun open(): ActivityController<MainActivity> =
        Robolectric.buildActivity(MainActivity::class.java).setup().also {
            activity = it.get()
            idle()
            // Intents started during startup are dropped, so later nextStartedActivity checks see
            // only what the test's own actions caused.
            shadowOf(activity).clearNextStartedActivities()
        }

    /**
     * The paused looper runs posted work only when told to. A value of 0 runs what is due now, and
     * larger values also move the clock so delayed posts fire.
     */
    private fun idle(millis: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))
    private fun online(on: Boolean) = shadowOf(connectivity).setActiveNetworkInfo(if (on) network else null)
    private fun web(): ShadowWebView = shadowOf(activity.findViewById<WebView>(R.id.webview))
    private fun shown(id: Int) = activity.findViewById<View>(id).visibility == View.VISIBLE
    /**
     * Calls the activity's WebViewClient as if the page navigated and returns its verdict. True
     * means the app handled the URL itself and the WebView should not load it.
     */
    private fun link(url: String) = web().webViewClient.shouldOverrideUrlLoading(activity.findViewById(R.id.webview), url)
    private fun tryButton(container: Int) = activity.findViewById<View>(container).findViewById<View>(R.id.btnTry)

    /**
     * Each call consumes one started intent and throws if none is queued.
     */
    private fun assertViewStarted(url: String?) {
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals(url, intent.dataString)
    }

    @Test
    fun opensMainAddressWithLoadingOverlayProgressPermissionsAndAgent() {
        // Stopping after create lets the camera and storage permission request be checked before
        // start, resume and visible run.
        val controller = Robolectric.buildActivity(MainActivity::class.java).create()
        activity = controller.get()
        assertArrayEquals(arrayOf(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE),
            shadowOf(activity).lastRequestedPermission.requestedPermissions)
        controller.start().resume().visible()
        idle()
        val webView = activity.findViewById<WebView>(R.id.webview)
        assertEquals(App.MAIN_ADDRESS, web().lastLoadedUrl)
        assertTrue(webView.settings.javaScriptEnabled && webView.settings.domStorageEnabled)
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, webView.settings.mixedContentMode)
        assertTrue(shown(R.id.frmContainerLoading))
        assertTrue(activity.findViewById<View>(R.id.imgNoData) is LottieAnimationView)
        // Finishing the page hides the loading overlay without waiting for its timer.
        web().webViewClient.onPageFinished(webView, App.MAIN_ADDRESS)
        assertFalse(shown(R.id.frmContainerLoading))

        val progressBar = activity.findViewById<ProgressBar>(R.id.progressBar)
        // Progress below 100 shows the bar with that value, and 100 hides it.
        web().webChromeClient.onProgressChanged(webView, 40)
        assertTrue(shown(R.id.progressBar) && progressBar.progress == 40)
        web().webChromeClient.onProgressChanged(webView, 100)
        assertFalse(shown(R.id.progressBar))

        // A link on another host leaves the default agent in place. After links on the
        // alibaba.exchangeland.ir host, the agent reads WEBVIEW_APPLICATION.
        val defaultAgent = webView.settings.userAgentString
        link("https://shop-app.example/product/7")
        assertEquals(defaultAgent, webView.settings.userAgentString)
        link("https://alibaba.exchangeland.ir/shop")
        link("https://alibaba.exchangeland.ir/cart")
        assertEquals("WEBVIEW_APPLICATION", webView.settings.userAgentString)
    }

    @Test
    fun loadingOverlayHidesAfterFiveSeconds() {
        open()
        idle(4500)
        assertTrue(shown(R.id.frmContainerLoading))
        idle(500)
        assertFalse(shown(R.id.frmContainerLoading))
    }

    @Test
    fun offlineShowsNoInternetUntilTryFindsNetwork() {
        // Offline before open, the activity shows the no-internet screen and loads nothing.
        online(false)
        open()
        assertTrue(shown(R.id.frmContainerNoNet))
        assertNull(web().lastLoadedUrl)
        // A retry while still offline keeps the screen even 800 ms later and never reloads.
        tryButton(R.id.frmContainerNoNet).performClick()
        idle(800)
        assertTrue(shown(R.id.frmContainerNoNet))
        assertEquals(0, web().reloadInvocations)

        // Once online, a retry takes effect between 700 and 800 ms after the click. At 700 ms
        // nothing has changed, and at 800 ms the screen hides and reload has run once.
        online(true)
        tryButton(R.id.frmContainerNoNet).performClick()
        idle(700)
        assertTrue(shown(R.id.frmContainerNoNet))
        assertEquals(0, web().reloadInvocations)
        idle(100)
        assertFalse(shown(R.id.frmContainerNoNet))
        assertEquals(1, web().reloadInvocations)
    }

    @Test
    fun appLinksOpenElsewhereCrashPageShowsErrorAndOtherLinksLoadHere() {
        // Each of these schemes and hosts is handed to another app through ACTION_VIEW with the
        // same URL, and the handler returns true. The WebView meanwhile stays on the main address.
        open()
        for (url in listOf("tel:+982100000000", "sms:+989120000000", "https://www.zarinpal.com/pg/StartPay/1",
            "https://sep.shaparak.ir/pay", "https://webpay.bahamta.com/x", "https://instagram.com/shop",
            "tg://resolve?domain=shop", "whatsapp://send?text=hi", "https://maps.google.com/?q=1,2")) {
            assertTrue(link(url))
            assertViewStarted(url)
        }
        assertEquals(App.MAIN_ADDRESS, web().lastLoadedUrl)

        // The cgi-sys default page counts as a server failure: the error screen shows and no
        // outside app is started.
        link("https://shop-app.example/cgi-sys/defaultwebpage.cgi")
        idle()
        assertTrue(shown(R.id.frmContainerError))
        assertNull(shadowOf(activity).nextStartedActivity)
        // Loading another page first makes the try button's effect visible, since it returns the
        // WebView to the main address.
        activity.findViewById<WebView>(R.id.webview).loadUrl("https://shop-app.example/broken")
        tryButton(R.id.frmContainerError).performClick()
        assertFalse(shown(R.id.frmContainerError))
        assertEquals(App.MAIN_ADDRESS, web().lastLoadedUrl)

        // Ordinary pages on other hosts load inside the WebView and start nothing.
        link("https://shop-app.example/product/7")
        assertEquals("https://shop-app.example/product/7", web().lastLoadedUrl)
        assertNull(shadowOf(activity).nextStartedActivity)

        // With checkActivities on, starting an intent no activity can handle throws. link still
        // returns true, so a missing target app does not escape the handler.
        shadowOf(app).checkActivities(true)
        assertTrue(link("tg://resolve?domain=shop"))
    }

    @Test
    fun pageErrorOpensAddressElsewhereWhenOnlineAndNoInternetScreenWhenOffline() {
        open()
        val webView = activity.findViewById<WebView>(R.id.webview)
        web().webViewClient.onReceivedError(webView, -2, "failed", "https://shop-app.example/down")
        assertViewStarted("https://shop-app.example/down")
        assertFalse(shown(R.id.frmContainerNoNet))

        online(false)
        web().webViewClient.onReceivedError(webView, -2, "failed", "https://shop-app.example/down")
        assertTrue(shown(R.id.frmContainerNoNet))
        assertNull(shadowOf(activity).nextStartedActivity)

        online(true)
        shadowOf(app).checkActivities(true)
        web().webViewClient.onReceivedError(webView, -2, "failed", "https://shop-app.example/down")
        assertTrue(shown(R.id.frmContainerError))
    }

    @Test
    fun fileChooserHandsPickedOrCameraPhotoOrNullToThePage() {
        // A camera activity is registered so the activity can offer a capture intent beside the
        // gallery picker.
        val camera = ComponentName("com.example.camera", "com.example.camera.Capture")
        shadowOf(app.packageManager).addActivityIfNotPresent(camera)
        shadowOf(app.packageManager).addIntentFilterForActivity(camera, IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE).apply { addCategory(Intent.CATEGORY_DEFAULT) })
        open()
        val picked = mutableListOf<Array<Uri>?>()
        fun choose(): Intent {
            // Each call stands for one page asking for files. The callback records what the page
            // receives, so picked gains one entry per answered chooser.
            web().webChromeClient.onShowFileChooser(activity.findViewById(R.id.webview), { picked.add(it) }, null)
            return shadowOf(activity).nextStartedActivityForResult.intent
        }

        val chooser = choose()
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION")
        val content = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_GET_CONTENT to "image/*", content.action to content.type)
        @Suppress("DEPRECATION")
        val capture = chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)!!.single() as Intent
        @Suppress("DEPRECATION")
        val output = capture.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        assertEquals("com.alibaba.gold.provider", output.authority)
        // The photo file already exists under the pictures folder before any result arrives,
        // because it is created ahead of starting the camera.
        val photo = File(activity.getExternalFilesDir(android.os.Environment.DIRECTORY_PICTURES), output.lastPathSegment!!)
        assertTrue(photo.exists())

        val gallery = Uri.parse("content://media/external/images/media/5")
        // Three answers arrive in order. A gallery pick returns its URI, OK without data returns
        // the camera file as a file: URI, and cancel returns null.
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, Intent().setData(gallery))
        shadowOf(activity).receiveResult(choose(), Activity.RESULT_OK, null)
        shadowOf(activity).receiveResult(choose(), Activity.RESULT_CANCELED, null)
        assertArrayEquals(arrayOf(gallery), picked[0])
        assertEquals("file:", picked[1]!!.single().toString().substringBefore('/'))
        assertNull(picked[2])
    }

    /**
     * This fake request asks for audio and video from the given origin. grant may be called only
     * once, and it records the resources granted.
     */
    private class Request(private val from: String) : PermissionRequest() {
        var granted: Array<String>? = null
        var denied = false
        override fun getOrigin(): Uri = Uri.parse(from)
        override fun getResources() = arrayOf(RESOURCE_AUDIO_CAPTURE, RESOURCE_VIDEO_CAPTURE)
        override fun grant(resources: Array<String>) { check(granted == null); granted = resources }
        override fun deny() { denied = true }
    }

    @Test
    fun webPermissionGrantedOnlyToMainAddressHost() {
        open()
        val own = Request(Uri.parse(App.MAIN_ADDRESS).buildUpon().path("/camera").toString())
        val other = Request("https://other.example/")
        web().webChromeClient.onPermissionRequest(own)
        web().webChromeClient.onPermissionRequest(other)
        assertArrayEquals(arrayOf(PermissionRequest.RESOURCE_VIDEO_CAPTURE), own.granted)
        assertFalse(own.denied)
        assertTrue(other.denied && other.granted == null)
    }

    @Test
    fun javaScriptBridgeAnswersVersionAndShowsNoInternet() {
        open()
        val bridge = web().getJavascriptInterface("app") as WebViewJavaScriptInterfaceForCache
        bridge.requestAppVersion()
        idle()
        // Answering the version request loads a javascript: URL that calls set_android_version
        // with the app's version.
        assertEquals("javascript: set_android_version('1.3.2')", web().lastLoadedUrl)
        assertFalse(shown(R.id.frmContainerNoNet))
        bridge.reportNoInternet()
        idle()
        assertTrue(shown(R.id.frmContainerNoNet))
    }

    @Suppress("DEPRECATION")
    @Test
    fun backGoesBackInHistoryElseSecondPressOrSnackbarActionCloses() {
        open()
        // With history available and a non-main page current, back goes back in the WebView
        // instead of prompting.
        web().setCanGoBack(true)
        link("https://shop-app.example/product/7")
        activity.onBackPressed()
        assertEquals(1, web().goBackInvocations)

        // On the main address, back ignores history and shows the exit snackbar.
        link(App.MAIN_ADDRESS)
        activity.onBackPressed()
        idle()
        assertEquals(1, web().goBackInvocations)
        assertTrue(textView(R.string.exit_title).isShown)
        // A press 1.5 s after the first does not close, though an immediate press after that does,
        // with the fadein enter animation.
        idle(1500)
        activity.onBackPressed()
        assertFalse(activity.isFinishing)
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
        assertEquals(R.anim.fadein, shadowOf(activity).pendingTransitionEnterAnimationResourceId)

        // In a fresh activity, the snackbar's backExit action alone closes the screen.
        open()
        link(App.MAIN_ADDRESS)
        activity.onBackPressed()
        idle()
        textView(R.string.backExit).performClick()
        assertTrue(activity.isFinishing)
    }

    /**
     * findViewsWithText also matches views that merely contain the text, so the result is filtered
     * to the single exact match.
     */
    private fun textView(text: Int): TextView {
        val found = ArrayList<View>()
        activity.window.decorView.findViewsWithText(found, app.getString(text), View.FIND_VIEWS_WITH_TEXT)
        return found.map { it as TextView }.single { it.text.toString() == app.getString(text) }
    }

    @Test
    fun resumeAsksForNotificationsUntilGranted() {
        // Every resume asks for POST_NOTIFICATIONS again until it is granted. After granting,
        // resume makes no request, so the last recorded request stays the same object.
        val controller = open()
        val asked = shadowOf(activity).lastRequestedPermission
        assertArrayEquals(arrayOf(Manifest.permission.POST_NOTIFICATIONS), asked.requestedPermissions)
        controller.pause().resume()
        assertNotSame(asked, shadowOf(activity).lastRequestedPermission)

        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val last = shadowOf(activity).lastRequestedPermission
        controller.pause().resume()
        assertSame(last, shadowOf(activity).lastRequestedPermission)
    }
}
