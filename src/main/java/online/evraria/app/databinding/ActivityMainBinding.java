/*
 * Inflates activity_main and holds typed references to its views, found once by id when the
 * binding is built. inflate is the only way to build one, and getRoot returns the view the
 * activity passes to setContentView. MainActivity reads and sets these fields directly.
 */
package online.evraria.app.databinding;

import android.view.LayoutInflater;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import online.evraria.app.R;

/** View binding for {@code layout/activity_main}, as the build tools would generate it. */
public final class ActivityMainBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnRetry;

  @NonNull
  public final LinearLayout layoutOffline;

  @NonNull
  public final ProgressBar loadingProgressBar;

  @NonNull
  public final WebView secureWebView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  private ActivityMainBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
    this.btnRetry = rootView.findViewById(R.id.btnRetry);
    this.layoutOffline = rootView.findViewById(R.id.layoutOffline);
    this.loadingProgressBar = rootView.findViewById(R.id.loadingProgressBar);
    this.secureWebView = rootView.findViewById(R.id.secureWebView);
    this.swipeRefreshLayout = rootView.findViewById(R.id.swipeRefreshLayout);
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated with no parent and not attached, so the caller places the root itself; the cast
    // fails unless the layout's root is a FrameLayout.
    return new ActivityMainBinding(
        (FrameLayout) inflater.inflate(R.layout.activity_main, null, false));
  }
}
