/*
 * Binds the splash layout. Its top-level FrameLayout is also exposed as splashLayout, alongside a
 * logo row found inside it.
 */
package com.rallalio.biaoge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rallalio.biaoge.R;

public final class ActivitySplashBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout logoLayout;

  @NonNull
  public final FrameLayout splashLayout;

  private ActivitySplashBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout logoLayout,
      @NonNull FrameLayout splashLayout) {
    this.rootView = rootView;
    this.logoLayout = logoLayout;
    this.splashLayout = splashLayout;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    // splashLayout is the root itself, cast directly rather than looked up. The root must be a
    // FrameLayout, or this line throws ClassCastException before any ID check.
    FrameLayout splashLayout = (FrameLayout) rootView;
    int id;
    missingId: {
      // Only the logo row is searched for. When it is absent, id still holds its ID and the
      // exception names it.
      id = R.id.logoLayout;
      LinearLayout logoLayout = rootView.findViewById(id);
      if (logoLayout == null) {
        break missingId;
      }

      // rootView and splashLayout end up as the same object, so getRoot() and splashLayout can be
      // used interchangeably.
      return new ActivitySplashBinding((FrameLayout) rootView, logoLayout, splashLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
