/*
 * Runs the app under Robolectric from its launcher intent through to the main screen.
 * setHostNetwork sets the simulated network that MainActivity's isOnline reads, and the tests in
 * this package share it. start launches the splash, lets its timer fire, launches the activity it
 * started and prints which page the web view loaded.
 */
package online.evraria.app

import android.app.Activity
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.webkit.WebView
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

// Robolectric's device starts with no network capabilities: this puts its network up, with internet, or down.
fun setHostNetwork(up: Boolean) {
    val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)!!
    val capabilities = ShadowNetworkCapabilities.newInstance()
    // When down, the capabilities object stays empty, so MainActivity's check for internet returns
    // false.
    if (up) shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
}

// Starts the app under Robolectric, its host here: `mvn -q test -Dtest=AppStart` (README).
@RunWith(RobolectricTestRunner::class)
class AppStart {
    /**
     * Starts whichever activity class the intent names, and setup takes it through create, start
     * and resume.
     */
    private fun launch(intent: Intent): Activity =
        Robolectric.buildActivity(Class.forName(intent.component!!.className).asSubclass(Activity::class.java), intent).setup().get()

    @Test
    fun start() {
        setHostNetwork(true)
        val app = RuntimeEnvironment.getApplication()
        val splash = launch(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        // Two seconds passes the splash's 1600 ms delay, so its hand-over has run before the next
        // step reads it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        val front = launch(shadowOf(splash).nextStartedActivity)
        // This stays null if MainActivity found no network and loaded nothing.
        val site = shadowOf(front.findViewById<WebView>(R.id.secureWebView)).lastLoadedUrl
        println("In front: ${front.javaClass.simpleName}, showing $site")
    }
}
