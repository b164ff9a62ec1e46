/*
 * Tests SplashActivity under Robolectric: its secure flag, theme and views, and its timed
 * hand-over to MainActivity. The main looper is advanced in steps to bracket the 1600 ms delay. A
 * recreated splash must still start MainActivity only once.
 */
package online.evraria.app

import android.os.Looper
import android.view.View
import android.view.WindowManager
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {
    @Test
    fun splashIsSecureAndHandsOverToMainAfter1600msWithFade() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        assertTrue(splash.window.attributes.flags and WindowManager.LayoutParams.FLAG_SECURE != 0)
        assertEquals(R.style.Theme_EvraRia_Splash, splash.packageManager.getActivityInfo(splash.componentName, 0).themeResource)
        for (id in intArrayOf(R.id.splashLogo, R.id.splashTitle, R.id.splashSubtitle, R.id.splashProgressBar)) {
            assertNotNull(splash.findViewById<View>(id))
        }

        val shadow = shadowOf(splash)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500))
        // At 1500 ms the delay hasn't run, so nothing has started yet.
        assertNull(shadow.nextStartedActivity)
        assertFalse(splash.isFinishing)

        // These 100 ms bring the total to 1600, when the hand-over runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        assertEquals(MainActivity::class.java.name, shadow.nextStartedActivity.component!!.className)
        // The fade pair is set as the pending transition for the hand-over.
        assertEquals(android.R.anim.fade_in, shadow.pendingTransitionEnterAnimationResourceId)
        assertEquals(android.R.anim.fade_out, shadow.pendingTransitionExitAnimationResourceId)
        assertTrue(splash.isFinishing)
    }

    @Test
    fun aRecreatedSplashOpensMainOnlyOnce() {
        val controller = Robolectric.buildActivity(SplashActivity::class.java).setup().recreate()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600))
        val shadow = shadowOf(controller.get())
        assertNotNull(shadow.nextStartedActivity)
        // Each read removes one recorded start, so null here means only one MainActivity start was
        // recorded across both instances.
        assertNull(shadow.nextStartedActivity)
    }
}
