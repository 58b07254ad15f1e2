/*
 * Exposes the VIP center layout's back button, plan RecyclerView and two pay text buttons as typed
 * fields. Every instance goes through bind, which confirms all four views exist under the root
 * before construction, so a half-filled binding cannot be made.
 */
package com.rallalio.biaoge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.rallalio.biaoge.R;

public final class ActivityVipCenterBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final RecyclerView recycleView;

  @NonNull
  public final TextView tvAliPay;

  @NonNull
  public final TextView tvWxPay;

  private ActivityVipCenterBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgBack,
      @NonNull RecyclerView recycleView, @NonNull TextView tvAliPay, @NonNull TextView tvWxPay) {
    this.rootView = rootView;
    this.imgBack = imgBack;
    this.recycleView = recycleView;
    this.tvAliPay = tvAliPay;
    this.tvWxPay = tvWxPay;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVipCenterBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is inflated without parent layout params and left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVipCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, which keeps the returned view the layout root. The addView
    // below attaches only when asked, and then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_vip_center, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVipCenterBinding bind(@NonNull View rootView) {
    int id;
    // Checks run in the order imgBack, recycleView, tvAliPay, tvWxPay. A layout without tvAliPay
    // breaks out on the third lookup, and the exception names that ID.
    missingId: {
      id = R.id.imgBack;
      ImageView imgBack = rootView.findViewById(id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.recycleView;
      RecyclerView recycleView = rootView.findViewById(id);
      if (recycleView == null) {
        break missingId;
      }

      id = R.id.tvAliPay;
      TextView tvAliPay = rootView.findViewById(id);
      if (tvAliPay == null) {
        break missingId;
      }

      id = R.id.tvWxPay;
      TextView tvWxPay = rootView.findViewById(id);
      if (tvWxPay == null) {
        break missingId;
      }

      // The top-level view must be a LinearLayout, or this cast throws.
      return new ActivityVipCenterBinding((LinearLayout) rootView, imgBack, recycleView, tvAliPay,
          tvWxPay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
