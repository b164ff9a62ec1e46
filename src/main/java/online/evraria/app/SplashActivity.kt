/*
 * Shows the splash layout in a secure window, then after 1600 ms on the main thread opens
 * MainActivity with a fade and finishes itself.
 */
package online.evraria.app

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import online.evraria.app.databinding.ActivitySplashBinding

class SplashActivity : AppCompatActivity() {
    private lateinit var binding: ActivitySplashBinding
    /**
     * The main looper makes the delayed task run on the UI thread, where starting activities and
     * finishing are done.
     */
    private val handler = Handler(Looper.getMainLooper())
    override fun onCreate(savedInstanceState: Bundle?) {
        // FLAG_SECURE is set before content exists, so screenshots and non-secure displays are
        // blocked from the first frame.
        window.setFlags(
            android.view.WindowManager.LayoutParams.FLAG_SECURE,
            android.view.WindowManager.LayoutParams.FLAG_SECURE
        )
        super.onCreate(savedInstanceState)
        binding = ActivitySplashBinding.inflate(layoutInflater)
        setContentView(binding.root)

        handler.postDelayed({
            startActivity(Intent(this, MainActivity::class.java))
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
            // Finishing removes the splash from the back stack, so Back from MainActivity does not
            // return here.
            finish()
        }, 1600)
    }

    override fun onDestroy() {
        // Back or a rotation within the delay must not open the main screen from a gone splash.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }
}
