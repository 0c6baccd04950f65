/*
 * Hosts one full-screen WebView that loads App.MAIN_ADDRESS, with three overlay containers above
 * it for loading, site-error and no-network states. onCreate builds the overlay fragments and
 * configures the WebView, its chrome client and its view client. Each navigation either reloads
 * inside the WebView, after a connectivity check and a user-agent swap, or is handed to an
 * external app through ACTION_VIEW. File uploads store the page's callback and a camera file path
 * in fields, and onActivityResult consumes them under request code 100. checkInternet, changeAgent
 * and the show/hide helpers are shared by every path; they update isOnline, defaultUserAgent and
 * the containers' visibility.
 */
package com.alibaba.gold

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.view.WindowInsetsController
import android.view.WindowManager
import android.webkit.CookieManager
import android.webkit.PermissionRequest
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.app.ActivityCompat
import androidx.core.content.FileProvider
import androidx.core.text.HtmlCompat

import com.google.android.material.snackbar.Snackbar

import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap
import java.util.Locale

class MainActivity : AppCompatActivity(){
    private lateinit var webview: WebView
    /**
     * Set by onShowFileChooser and cleared in onActivityResult after one delivery, because the
     * WebView expects exactly one onReceiveValue per chooser request.
     */
    private  var filePathCallback: ValueCallback<Array<Uri>>? = null
    private lateinit var fragmentError: FragmentError
    /**
     * The "file:"-prefixed absolute path of the temp image handed to the camera app, used as the
     * upload result when the camera returns no data Uri.
     */
    private  var cameraPhotoPath: String? = null
    /**
     * Set when navigation reaches the crash marker page, so that the error fragment's retry
     * reloads the root address rather than the current page.
     */
    var isSiteCrash = false
    private lateinit var fragmentNoNet: FragmentNoInternet
    var isOnline = true
    private lateinit var snack: Snackbar
    /**
     * Last URL seen by shouldOverrideUrlLoading; onBackPressed compares it with App.MAIN_ADDRESS
     * to choose between history back and the exit prompt.
     */
    var currentURL: String = ""
    private lateinit var progressBar: ProgressBar
    /**
     * Captured by changeAgent whenever the WebView's agent is not the fixed application marker.
     */
    var defaultUserAgent = ""
    private val  NOTIFICATION_REQUEST_PERMISSIONS = 4
    private val NOTIFICATION_PERMISSION = arrayOf(Manifest.permission.POST_NOTIFICATIONS)
    /**
     * Armed by the first back press on the root page and cleared after App.EXIT_INTERVAL; a second
     * press while it is set finishes the activity.
     */
    private var doubleBackToExitPressedOnce = false
    private lateinit var loadingDFF: DialogLoading

    @SuppressLint("SetJavaScriptEnabled", "SourceLockedOrientationActivity")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        setContentView(R.layout.activity_main)
        // API 30 and above use the insets controller; API 23 to 29 fall back to systemUiVisibility
        // flags, and the light navigation bar flag is added only from API 26.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            try {
                window.insetsController?.setSystemBarsAppearance(
                    WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS or WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS,
                    WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS or WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS
                )

            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            var flag = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) flag =
                flag or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
            window.decorView.systemUiVisibility = flag
        }

        val activity = this
        webview = findViewById(R.id.webview)

        progressBar = findViewById(R.id.progressBar)


        val cookieManager = CookieManager.getInstance()

        // Third-party cookie acceptance is a per-WebView setting, so it is applied to this
        // instance.
        cookieManager.setAcceptThirdPartyCookies(webview, true)

        // The isInitialized guards create each fragment once per activity instance; every callback
        // captures this activity.
        if (!this::loadingDFF.isInitialized) {
            loadingDFF = DialogLoading.newInstance(object : DialogLoading.Interaction {
                override fun onCancel() {
                  hideFrgLoading()
                }

            })
        }


        if (!this::fragmentError.isInitialized) {
            fragmentError = FragmentError.newInstance(object : FragmentError.Interaction {
                // After a crash-page hit, retry swaps the agent and reloads the root address;
                // otherwise it reloads the current page. In both cases the loading overlay
                // replaces the error overlay.
                override fun onTry() {
                    if (isSiteCrash) {
                        changeAgent()
                        webview.loadUrl(App.MAIN_ADDRESS, getCustomHeaders())
                        isSiteCrash = false
                    } else {
                        webview.reload()

                    }
                    showFrgLoading()
                    hideFrgError()
                }
            })
        }
        if (!this::fragmentNoNet.isInitialized) {
            fragmentNoNet = FragmentNoInternet.newInstance(object : FragmentNoInternet.Interaction {
                override fun onTry() {
                    // When online again, the loading overlay shows at once, and the no-network
                    // overlay is removed 800 ms later just before the reload; when still offline,
                    // the no-network overlay is shown again.
                    if (checkInternet()) {
                        Handler(Looper.getMainLooper()).postDelayed({
                            hideFrgNoNet()
                            webview.reload()
                        }, 800)

                        showFrgLoading()
                    } else {
                        showFrgNoNet()
                    }
                }
            })
        }

        if (checkInternet()) {
            hideFrgError()
            hideNoNet()
            showFrgLoading()
            changeAgent()
            webview.loadUrl(App.MAIN_ADDRESS, getCustomHeaders())

        } else {
            showFrgNoNet()
        }

        ActivityCompat.requestPermissions(
            this,
            arrayOf(
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ), 1
        )
        webview.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        webview.settings.domStorageEnabled = true
        webview.settings.setSupportZoom(false)
        webview.settings.allowFileAccess = true
        webview.settings.pluginState = WebSettings.PluginState.ON
        webview.settings.loadsImagesAutomatically = true
        webview.settings.allowContentAccess = true
        webview.settings.javaScriptEnabled = true
        webview.settings.saveFormData = true


        // Exposes the interface object to page scripts under the name "app". The first callback
        // reads versionName and passes it to the page's set_android_version function through a
        // javascript: URL on the UI thread. The second callback shows the no-network overlay.
        webview.addJavascriptInterface(
            WebViewJavaScriptInterfaceForCache(this, {
                runOnUiThread {
                    val currentVersion = activity.packageManager.getPackageInfo(
                        activity.packageName,
                        0
                    ).versionName

                    runOnUiThread {
                        changeAgent()
                        // A null versionName is concatenated as the text "null".
                        webview.loadUrl("javascript: set_android_version('" + currentVersion + "')")
                    }

                }
            }, {
                showFrgNoNet()

            }), "app"
        )
        webview.settings.allowFileAccess = true
        webview.settings.mixedContentMode =
            WebSettings.MIXED_CONTENT_NEVER_ALLOW
        // Restores back/forward history when the activity is recreated from saved state.
        if (savedInstanceState != null) webview.restoreState(savedInstanceState)
        webview.settings.loadWithOverviewMode = true
        webview.settings.useWideViewPort = true
        webview.webChromeClient = object :WebChromeClient(){
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                // Any value below 100 shows the bar with that progress; 100 hides it.
                if (newProgress < 100) {
                    progressBar.visibility = View.VISIBLE
                    progressBar.progress = newProgress
                } else {
                    progressBar.visibility = View.GONE
                }
            }
            override fun onShowFileChooser(
                webView: WebView?,
                filePathCallback: ValueCallback<Array<Uri>>?,
                fileChooserParams: FileChooserParams?
            ): Boolean {
                // Returning true commits to answering the callback later; openFileChooser and
                // onActivityResult complete the exchange.
                this@MainActivity.filePathCallback = filePathCallback
                openFileChooser()
                return true
            }

            override fun onPermissionRequest(request: PermissionRequest) {
                // Grants only video capture, and only to origins whose host matches the root
                // address host, ignoring case. A null origin, another host, or a request for audio
                // alone is denied. A request for video and audio together gets video only.
                val appHost = Uri.parse(App.MAIN_ADDRESS).host
                if (appHost == null || !appHost.equals(request.origin?.host, ignoreCase = true)) {
                    request.deny()
                    return
                }
                for (r in request.resources) {
                    if (r == PermissionRequest.RESOURCE_VIDEO_CAPTURE) {
                        request.grant(arrayOf(PermissionRequest.RESOURCE_VIDEO_CAPTURE))
                        return
                    }
                }
                request.deny()
            }


        }
        webview.settings.databaseEnabled = true
        webview.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(
                view: WebView,
                url: String
            ): Boolean {
                // Every navigation is consumed by returning true, with three outcomes. The crash
                // marker page clears the cache and shows the error overlay. The listed schemes and
                // hosts open externally. Any other URL reloads here with changeAgent and the
                // custom headers, but only when online; offline, the click does nothing.
                currentURL = url
                if (url.contains("defaultwebpage.cgi")) {
                    // With numDays 0, the cutoff is the current time, so practically every cache
                    // file is deleted.
                    clearCache(activity, 0)
                    isSiteCrash = true
                    showFrgError()

                } else if (url.startsWith("tel:")
                    || url.startsWith("sms:")
                    || url.contains("bahamta.com")
                    || url.contains("instagram://")
                    || url.contains("tg://")
                    || url.contains("whatsapp://")
                    || url.contains("https://webpay.bahamta.com")
                    || url.contains("instagram.com")
                    || url.contains("shaparak.ir")
                    || url.contains("zarinpal.com")
                    || url.contains("maps.google.com")
                    || url.contains("whatsapp")
                ) {
                    // If no app handles the URL, the exception is only logged and the WebView
                    // stays on its current page.
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.data = Uri.parse(url)
                    try {
                        startActivity(intent)
                    } catch (e: ActivityNotFoundException) {
                        e.printStackTrace()
                    }

                } else {
                    if (checkInternet()) {
                        hideFrgError()
                        hideNoNet()
                        showFrgLoading()
                        changeAgent()
                        view.loadUrl(url, getCustomHeaders())
                    }
                }


                return true
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                // Closes the loading overlay opened by onPageStarted or showFrgLoading, and makes
                // the WebView visible.
                hideFrgLoading()

            }

            override fun onReceivedError(
                view: WebView?,
                errorCode: Int,
                description: String?,
                failingUrl: String?
            ) {
                // Online, the failing URL is offered to an external viewer, with the error overlay
                // as the fallback when no app handles it; offline, the no-network overlay appears.
                // A null failingUrl becomes an empty Uri.
                if (checkInternet()) {
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(failingUrl.orEmpty()))
                    try {
                        startActivity(intent)
                    } catch (e: ActivityNotFoundException) {
                        showFrgError()
                    }
                } else {
                    showFrgNoNet()
                }
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                showFrgLoading()
            }
        }
    }

    /**
     * Saves the current agent unless it is already the marker, then switches to the marker only if
     * the page already loaded, not the URL about to load, contains that host. Before any page has
     * loaded, url is null, orEmpty gives "", and no switch happens.
     */
    private fun changeAgent(){
        if (webview.settings.userAgentString != "WEBVIEW_APPLICATION")
            defaultUserAgent = webview.settings.userAgentString
        if(webview.url.orEmpty().contains("alibaba.exchangeland.ir"))
            webview.settings.userAgentString = "WEBVIEW_APPLICATION"
    }
    /**
     * Same sequence as the startup block in onCreate: hide the error and no-network overlays, show
     * loading, swap the agent, and load the root address.
     */
    private fun loadWebView(){
        if (checkInternet()) {
            hideFrgError()
            hideNoNet()
            showFrgLoading()
            changeAgent()
            webview.loadUrl(App.MAIN_ADDRESS, getCustomHeaders())

        } else {
            showFrgNoNet()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Code 100 matches the chooser started in openFileChooser. On RESULT_OK a gallery data Uri
        // wins; without one, the stored camera path is used. Cancellation leaves results null,
        // which is still delivered so the WebView can open later choosers.
        if (requestCode == 100) {
            var results: Array<Uri>? = null
            if (resultCode == Activity.RESULT_OK) {
                if (data == null || data.data == null) {
                    if (cameraPhotoPath != null)
                        results = arrayOf(Uri.parse(cameraPhotoPath))

                } else {
                    results = if (data.data != null) {
                        arrayOf(data.data!!)

                    } else {
                        null
                    }
                }
            }

            filePathCallback?.onReceiveValue(results)
            filePathCallback = null
        }
    }
    override fun onResume() {
        super.onResume()

        // The notification permission exists at runtime only from API 33, and it is requested
        // again on every resume while it is not granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ActivityCompat.checkSelfPermission(this.applicationContext, Manifest.permission.POST_NOTIFICATIONS ) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(NOTIFICATION_PERMISSION, NOTIFICATION_REQUEST_PERMISSIONS)
            }
        }

    }

    /**
     * Returns an empty mutable map, so loadUrl adds no extra request headers.
     */
    private fun getCustomHeaders(): Map<String, String?> {
        val map: MutableMap<String, String?> = HashMap()

        return map
    }
    private fun hideFrgLoading(){
        findViewById<FrameLayout>(R.id.frmContainerLoading).visibility = View.GONE
        webview.visibility = View.VISIBLE
    }

    private fun hideFrgError(){
        findViewById<FrameLayout>(R.id.frmContainerError).visibility = View.GONE
    }
    private fun hideNoNet(){
        findViewById<FrameLayout>(R.id.frmContainerNoNet).visibility = View.GONE
    }
    private fun showFrgLoading(){

        try {
            // A fragment commit after state is saved throws IllegalStateException; here it is
            // caught and logged rather than crashing.
            val transaction = supportFragmentManager.beginTransaction()
            transaction.replace(R.id.frmContainerLoading, loadingDFF).commit()



            loadingDFF.setAutoHide()

            findViewById<FrameLayout>(R.id.frmContainerLoading).visibility = View.VISIBLE

            // A fallback that hides the overlay after 5 s if onPageFinished never arrives; each
            // call schedules its own timer.
            Handler(Looper.getMainLooper()).postDelayed(
                { hideFrgLoading() }, 5000
            )
        } catch (r:Exception)
        {
            r.printStackTrace()

        }


    }
    /**
     * The gallery picker for images is the main intent, and camera capture is offered as an extra
     * initial intent. The camera writes to a FileProvider Uri whose authority is packageName +
     * ".provider", which has to match the provider declared for the app. If file creation fails,
     * the camera option is still offered, but without an output Uri.
     */
    private  fun openFileChooser() {
        val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // Ensure that there's a camera activity to handle the intent
        if (takePictureIntent.resolveActivity(packageManager) != null) {
            // Create the File where the photo should go
            var photoFile: File? = null
            try {
                photoFile = createImageFile()
                takePictureIntent.putExtra("PhotoPath", cameraPhotoPath)
            } catch (ex: IOException) {

            }
            // Continue only if the File was successfully created
            if (photoFile != null) {
                cameraPhotoPath = "file:" + photoFile.absolutePath
                val photoURI = FileProvider.getUriForFile(
                    applicationContext,
                    packageName + ".provider",
                    photoFile
                )
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
            }
        }

        // Filesystem.
        val contentSelectionIntent = Intent(Intent.ACTION_GET_CONTENT)
        contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE)
        contentSelectionIntent.type = "image/*"

        // Chooser of filesystem options.
        val intentArray: Array<Intent> = arrayOf(takePictureIntent)

        val chooserIntent = Intent(Intent.ACTION_CHOOSER)
        chooserIntent.putExtra(Intent.EXTRA_INTENT, contentSelectionIntent)
        chooserIntent.putExtra(Intent.EXTRA_TITLE, "Select Image Source")
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray)

        // The result returns to onActivityResult under request code 100.
        startActivityForResult(chooserIntent, 100)
    }

    /**
     * createTempFile inserts random digits between the prefix and the suffix, producing names such
     * as JPEG_<yyyyMMdd_HHmmss>_<digits>.jpg. A null app-specific pictures directory makes it fall
     * back to the system temp directory.
     */
    @Throws(IOException::class)
    private fun createImageFile(): File {
        // Create an image file name
        val timeStamp: String = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(
            Date()
        )
        val imageFileName = "JPEG_" + timeStamp + "_"
        val storageDir: File? = getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        return File.createTempFile(
            imageFileName,  /* prefix */
            ".jpg",  /* suffix */
            storageDir /* directory */
        )
    }

    private fun showFrgError(){

        // Puts the error fragment into its container, then makes the container visible;
        // hideFrgError only hides it again.
        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(R.id.frmContainerError, fragmentError).commit()
        findViewById<FrameLayout>(R.id.frmContainerError).visibility = View.VISIBLE
    }

    private fun showFrgNoNet(){

        // Same pattern for the no-network fragment; hideFrgNoNet and hideNoNet both just set the
        // container to GONE.
        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(R.id.frmContainerNoNet, fragmentNoNet).commit()
        findViewById<FrameLayout>(R.id.frmContainerNoNet).visibility = View.VISIBLE
    }
    private fun hideFrgNoNet(){

        findViewById<FrameLayout>(R.id.frmContainerNoNet).visibility = View.GONE
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // Back steps through WebView history unless currentURL equals the root address. Because
        // currentURL changes only in shouldOverrideUrlLoading, going back does not update it.
        if (webview.canGoBack() && currentURL != App.MAIN_ADDRESS) {
            showFrgLoading()
            webview.goBack()

        } else {

            if (doubleBackToExitPressedOnce) {
                overridePendingTransition(R.anim.fadein, R.anim.fadeout)
                finish()
                return
            }
            doubleBackToExitPressedOnce = true
            showSnack(getString(R.string.exit_title))
            // A Handler with no argument binds to the current thread's looper, which here is the
            // main thread.
            Handler().postDelayed({ doubleBackToExitPressedOnce = false }, App.EXIT_INTERVAL)
        }
    }

    private fun showSnack(s: String) {
        // The message is wrapped in a white font tag and rendered through HtmlCompat. The action
        // button closes the activity with the same fade transition as the double back press.
        snack = Snackbar
            .make(
                findViewById<RelativeLayout>(R.id.mainLayout),
                HtmlCompat.fromHtml("<font color=\"#ffffff\">$s</font>", HtmlCompat.FROM_HTML_MODE_LEGACY),
                Snackbar.LENGTH_SHORT
            )
            .setAction(getString(R.string.backExit)) { view ->
                snack.dismiss()
                overridePendingTransition(
                    R.anim.fadein,
                    R.anim.fadeout
                )
                finish()
            }.setActionTextColor(Color.parseColor("#ff0036"))
        snack.show()
    }

    private fun checkInternet(): Boolean {
        // activeNetworkInfo reports only the default network; the result is also stored in
        // isOnline for other callers.
        val cm = applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork = cm.activeNetworkInfo

        isOnline = activeNetwork != null && activeNetwork.isConnected

        return isOnline
    }



    /**
     * Walks the tree recursively and returns the number of deleted entries. The cutoff is now
     * minus numDays × 86400000 ms; for example, numDays 2 keeps anything modified in the last
     * 172800000 ms. A directory is deleted only once it is empty, which is why its children are
     * handled first.
     */
    private  fun clearCacheFolder(dir: File?, numDays: Int): Int {
        var deletedFiles = 0
        if (dir != null && dir.isDirectory) {
            try {
                // A null listFiles result returns the count so far; any exception is swallowed, so
                // a partial count can be returned.
                for (child in dir.listFiles() ?: return deletedFiles) {
                    //first delete subdirectories recursively
                    if (child.isDirectory) {
                        deletedFiles += clearCacheFolder(child, numDays)
                    }

                    //then delete the files and subdirectories in this dir
                    //only empty directories can be deleted, so subdirs have been done first
                    if (child.lastModified() < Date().time - numDays * 86400000L) {
                        if (child.delete()) {
                            deletedFiles++
                        }
                    }
                }
            } catch (e: Exception) {
            }
        }
        return deletedFiles
    }

    private fun clearCacheAndRestart() {
        clearCache(this, 0)

        // Clears the cache, launches ActivitySplash, and finishAffinity closes every activity of
        // this task below it.
        val mStartActivity = Intent(this, ActivitySplash::class.java)

        startActivity(mStartActivity)
        finishAffinity()
    }

    /**
     * Ignores the deleted count returned by clearCacheFolder and touches only the app's internal
     * cache directory.
     */
    fun clearCache(context: Context, numDays: Int) {
        clearCacheFolder(context.cacheDir, numDays)
    }

}
