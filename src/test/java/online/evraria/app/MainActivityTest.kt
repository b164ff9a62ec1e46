/*
 * Tests MainActivity under Robolectric, each one starting it from the splash's hand-over after
 * setting the network with setHostNetwork. The WebView client's callbacks are invoked by hand with
 * built requests and errors, and clicks and Back presses go through the activity. The main looper
 * is advanced by exact amounts to test the exit window.
 */
package online.evraria.app

import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    /**
     * Must equal MainActivity's SITE_URL for the load assertions to hold.
     */
    private val site = "https://evraria.online/"

    // Starts MainActivity as the app does: from the splash's hand-over.
    private fun startMain(): MainActivity {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // 1600 ms is the splash delay that SplashActivityTest checks; idling less leaves no
        // started intent to launch with.
        idle(1600)
        return Robolectric.buildActivity(MainActivity::class.java, shadowOf(splash).nextStartedActivity).setup().get()
    }

    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    private fun MainActivity.view(id: Int) = findViewById<View>(id)!!
    private val MainActivity.webView get() = findViewById<WebView>(R.id.secureWebView)!!

    /**
     * MainActivity's client reads only isForMainFrame; the other members just satisfy the
     * interface.
     */
    private fun request(mainFrame: Boolean) = object : WebResourceRequest {
        override fun getUrl(): Uri = Uri.parse(site)
        override fun isForMainFrame() = mainFrame
        override fun isRedirect() = false
        override fun hasGesture() = false
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }

    @Test
    fun onlineStartOpensSiteAndLoadingBarFollowsThePage() {
        setHostNetwork(true)
        val main = startMain()
        // The infix and binds tighter than !=, so this tests the masked flag bit.
        assertTrue(main.window.attributes.flags and WindowManager.LayoutParams.FLAG_SECURE != 0)
        assertEquals(site, shadowOf(main.webView).lastLoadedUrl)
        assertTrue(main.webView.settings.javaScriptEnabled)
        assertEquals(View.VISIBLE, main.view(R.id.swipeRefreshLayout).visibility)
        assertEquals(View.GONE, main.view(R.id.layoutOffline).visibility)

        // The callbacks are called directly to drive the loading bar.
        val client = shadowOf(main.webView).webViewClient
        client.onPageStarted(main.webView, site, null)
        assertEquals(View.VISIBLE, main.view(R.id.loadingProgressBar).visibility)
        client.onPageFinished(main.webView, site)
        assertEquals(View.GONE, main.view(R.id.loadingProgressBar).visibility)
    }

    @Test
    fun pullingDownReloadsAndThePageLoadStopsTheSpinner() {
        setHostNetwork(true)
        val main = startMain()
        val swipe = main.view(R.id.swipeRefreshLayout) as SwipeRefreshLayout
        fun touch(action: Int, y: Int) {
            val time = SystemClock.uptimeMillis()
            swipe.dispatchTouchEvent(MotionEvent.obtain(time, time, action, swipe.width / 2f, y.toFloat(), 0))
        }
        touch(MotionEvent.ACTION_DOWN, 0)
        // Moves in 40 px steps down to half the view's height, e.g. 10 moves for an 800 px view, a
        // long enough drag to start a refresh.
        for (y in 40..swipe.height / 2 step 40) touch(MotionEvent.ACTION_MOVE, y)
        touch(MotionEvent.ACTION_UP, swipe.height / 2)
        idle(500)
        assertTrue(swipe.isRefreshing)
        // On a device the view system calls onAnimationEnd when the spinner's animation is drawn to its
        // end, and the spinner then hands the pull to the listener; Robolectric's animation runner doesn't.
        val spinner = (0 until swipe.childCount).map(swipe::getChildAt).first { it !is WebView }
        View::class.java.getDeclaredMethod("onAnimationEnd").apply { isAccessible = true }.invoke(spinner)
        // Exactly one reload shows that one pull reaches the listener once.
        assertEquals(1, shadowOf(main.webView).reloadInvocations)

        shadowOf(main.webView).webViewClient.onPageFinished(main.webView, site)
        assertFalse(swipe.isRefreshing)
    }

    @Test
    fun offlineStartShowsPanelAndRetryLoadsOnlyOnceNetworkIsBack() {
        setHostNetwork(false)
        val main = startMain()
        assertEquals(View.VISIBLE, main.view(R.id.layoutOffline).visibility)
        assertEquals(View.GONE, main.view(R.id.swipeRefreshLayout).visibility)
        assertNull(shadowOf(main.webView).lastLoadedUrl)

        main.view(R.id.btnRetry).performClick()
        assertEquals(View.VISIBLE, main.view(R.id.layoutOffline).visibility)
        // Retry while still offline keeps the panel and attempts no load.
        assertNull(shadowOf(main.webView).lastLoadedUrl)

        // Nothing listens for the network coming back, so only the next Retry notices it.
        setHostNetwork(true)
        main.view(R.id.btnRetry).performClick()
        assertEquals(site, shadowOf(main.webView).lastLoadedUrl)
        assertEquals(View.GONE, main.view(R.id.layoutOffline).visibility)
        assertEquals(View.VISIBLE, main.view(R.id.swipeRefreshLayout).visibility)
    }

    @Test
    fun onlyAMainFrameErrorShowsTheOfflinePanel() {
        setHostNetwork(true)
        val main = startMain()
        val client = shadowOf(main.webView).webViewClient
        val error = object : WebResourceError() {
            override fun getErrorCode() = WebViewClient.ERROR_HOST_LOOKUP
            override fun getDescription() = "host lookup failed"
        }
        // A subframe error must leave the page showing.
        client.onReceivedError(main.webView, request(mainFrame = false), error)
        assertEquals(View.GONE, main.view(R.id.layoutOffline).visibility)
        client.onReceivedError(main.webView, request(mainFrame = true), error)
        assertEquals(View.VISIBLE, main.view(R.id.layoutOffline).visibility)
        assertEquals(View.GONE, main.view(R.id.swipeRefreshLayout).visibility)
    }

    @Test
    @Suppress("DEPRECATION")
    fun backGoesBackThroughHistory() {
        setHostNetwork(true)
        val main = startMain()
        shadowOf(main.webView).setCanGoBack(true)
        // The deprecated call goes through the back dispatcher to MainActivity's callback.
        main.onBackPressed()
        assertEquals(1, shadowOf(main.webView).goBackInvocations)
        assertFalse(main.isFinishing)
        // Going back in history shows no exit toast and doesn't start the exit window.
        assertNull(ShadowToast.getLatestToast())
    }

    @Test
    @Suppress("DEPRECATION")
    fun backOnFirstPageExitsOnlyWhenPressedTwiceWithinTwoSeconds() {
        setHostNetwork(true)
        val main = startMain()
        main.onBackPressed()
        assertEquals(main.getString(R.string.press_again_to_exit), ShadowToast.getTextOfLatestToast())
        assertFalse(main.isFinishing)

        // 2001 ms is past the 2000 ms window, so this press shows a second toast and restarts the
        // window.
        idle(2001)
        main.onBackPressed()
        assertEquals(2, ShadowToast.shownToastCount())
        assertFalse(main.isFinishing)

        // 1999 ms after the second toast is inside the window, so this press exits.
        idle(1999)
        main.onBackPressed()
        assertTrue(main.isFinishing)
        // canGoBack is false by default, so no press went back through history.
        assertEquals(0, shadowOf(main.webView).goBackInvocations)
    }
}
