/*
 * Inflates activity_splash and keeps only its root view, which getRoot hands to setContentView.
 */
package online.evraria.app.databinding;

import android.view.LayoutInflater;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import online.evraria.app.R;

/** View binding for {@code layout/activity_splash}, as the build tools would generate it. */
public final class ActivitySplashBinding {
  @NonNull
  private final LinearLayout rootView;

  private ActivitySplashBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    // There is no parent here, so the caller attaches the root; the layout's root must be a
    // LinearLayout or the cast throws.
    return new ActivitySplashBinding(
        (LinearLayout) inflater.inflate(R.layout.activity_splash, null, false));
  }
}
