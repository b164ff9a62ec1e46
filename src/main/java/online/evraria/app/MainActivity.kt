/*
 * Shows the site in a web view, or an offline panel when there is no internet, behind a window
 * flag that blocks screenshots. onCreate wires the web view's client, pull-to-refresh, Retry and
 * Back, then calls loadSite for the first load. loadSite checks the network with isOnline and
 * picks between the panel and the web view through showOffline. A main-frame load error also
 * brings up the panel, and only loadSite, from Retry, hides it again. Back walks the web history
 * first, and on the first page needs two presses within EXIT_WINDOW_MS to exit.
 */
package online.evraria.app

import android.graphics.Bitmap
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.os.SystemClock
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import online.evraria.app.databinding.ActivityMainBinding

class MainActivity : AppCompatActivity() {
    private lateinit var binding: ActivityMainBinding
    // When Back last showed the exit toast; null until it has.
    private var exitToastAt: Long? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // As on the splash: blocked from the first frame.
        window.setFlags(
            android.view.WindowManager.LayoutParams.FLAG_SECURE,
            android.view.WindowManager.LayoutParams.FLAG_SECURE
        )
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.secureWebView.settings.javaScriptEnabled = true
        // A WebViewClient keeps the links the page follows inside this web view.
        binding.secureWebView.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
                binding.loadingProgressBar.visibility = View.VISIBLE
            }

            override fun onPageFinished(view: WebView, url: String?) {
                binding.loadingProgressBar.visibility = View.GONE
                // Every finished load clears the pull-to-refresh spinner that the refresh
                // listener's reload started, and any other load clears it too.
                binding.swipeRefreshLayout.isRefreshing = false
            }

            override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
                // Failed images or scripts leave the page in view; only a failed page load swaps
                // in the panel.
                if (request.isForMainFrame) showOffline(true)
            }
        }
        binding.swipeRefreshLayout.setOnRefreshListener { binding.secureWebView.reload() }
        binding.btnRetry.setOnClickListener { loadSite() }
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                val now = SystemClock.elapsedRealtime()
                // Read into a local so the null check and the subtraction use the same value,
                // because a mutable property can't be smart-cast.
                val last = exitToastAt
                when {
                    binding.secureWebView.canGoBack() -> binding.secureWebView.goBack()
                    // Example: toast at 10000 ms, next press at 11999 gives 1999 < 2000 and exits;
                    // a press at 12000 or later shows the toast again and restarts the window.
                    last != null && now - last < EXIT_WINDOW_MS -> finish()
                    else -> {
                        exitToastAt = now
                        Toast.makeText(this@MainActivity, R.string.press_again_to_exit, Toast.LENGTH_SHORT).show()
                    }
                }
            }
        })
        loadSite()
    }

    // Loads the site when the network is up; otherwise the offline panel stays in its place.
    private fun loadSite() {
        val online = isOnline()
        // The panel state is set from a fresh check on each call, so Retry while still offline
        // leaves the panel up and loads nothing.
        showOffline(!online)
        if (online) binding.secureWebView.loadUrl(SITE_URL)
    }

    private fun showOffline(offline: Boolean) {
        binding.layoutOffline.visibility = if (offline) View.VISIBLE else View.GONE
        binding.swipeRefreshLayout.visibility = if (offline) View.GONE else View.VISIBLE
    }

    private fun isOnline(): Boolean {
        val connectivity = getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
        val capabilities = connectivity.getNetworkCapabilities(connectivity.activeNetwork)
        // No active network gives null capabilities, and null == true is false, so that case
        // counts as offline.
        return capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true
    }

    private companion object {
        const val SITE_URL = "https://evraria.online/"
        /**
         * The comparison above is strict, so a press exactly 2000 ms later shows the toast again.
         */
        const val EXIT_WINDOW_MS = 2000L
    }
}
