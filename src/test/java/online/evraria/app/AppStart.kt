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

// Starts the app under Robolectric, its host here: `mvn -q test -Dtest=AppStart` (README).
@RunWith(RobolectricTestRunner::class)
class AppStart {
    private fun launch(intent: Intent): Activity =
        Robolectric.buildActivity(Class.forName(intent.component!!.className).asSubclass(Activity::class.java), intent).setup().get()

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        // Robolectric's device starts with no network capabilities: put it online, with internet.
        val connectivity = app.getSystemService(ConnectivityManager::class.java)!!
        val internet = ShadowNetworkCapabilities.newInstance()
        shadowOf(internet).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, internet)
        val splash = launch(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        val front = launch(shadowOf(splash).nextStartedActivity)
        val site = shadowOf(front.findViewById<WebView>(R.id.secureWebView)).lastLoadedUrl
        println("In front: ${front.javaClass.simpleName}, showing $site")
    }
}
