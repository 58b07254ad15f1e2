/*
 * Binds the mine fragment layout, a ScrollView root with sixteen named children: six LinearLayout
 * rows, three ImageViews and seven TextViews. Both inflate overloads end in bind, which looks up
 * the sixteen IDs in alphabetical order and constructs the binding only once every one is found.
 * Otherwise it throws, naming the first missing ID. Callers then use the final fields directly,
 * with no further lookups or null checks.
 */
package com.rallalio.biaoge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rallalio.biaoge.R;

public final class FragmentMineBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * Each public field refers to a view inside rootView's tree, found there by ID, and is never
   * null on a constructed binding.
   */
  @NonNull
  public final LinearLayout contactService;

  @NonNull
  public final LinearLayout customerLayout;

  @NonNull
  public final TextView customerTv;

  @NonNull
  public final ImageView imgSlide;

  @NonNull
  public final ImageView imgUserIcon;

  @NonNull
  public final TextView linkTv;

  @NonNull
  public final LinearLayout loginOutLayout;

  @NonNull
  public final LinearLayout proviceLayout;

  @NonNull
  public final LinearLayout tuiJianLayout;

  @NonNull
  public final ImageView tuiJianSlide;

  @NonNull
  public final TextView tvExpiresTime;

  @NonNull
  public final TextView tvLoginState;

  @NonNull
  public final TextView versionTv;

  @NonNull
  public final LinearLayout vipLayout;

  @NonNull
  public final TextView vipRemoveAd;

  @NonNull
  public final TextView zhuxiaozhanghao;

  /**
   * The constructor is private so that only bind, after checking all sixteen views, can build an
   * instance. The argument order matches the field order.
   */
  private FragmentMineBinding(@NonNull ScrollView rootView, @NonNull LinearLayout contactService,
      @NonNull LinearLayout customerLayout, @NonNull TextView customerTv,
      @NonNull ImageView imgSlide, @NonNull ImageView imgUserIcon, @NonNull TextView linkTv,
      @NonNull LinearLayout loginOutLayout, @NonNull LinearLayout proviceLayout,
      @NonNull LinearLayout tuiJianLayout, @NonNull ImageView tuiJianSlide,
      @NonNull TextView tvExpiresTime, @NonNull TextView tvLoginState, @NonNull TextView versionTv,
      @NonNull LinearLayout vipLayout, @NonNull TextView vipRemoveAd,
      @NonNull TextView zhuxiaozhanghao) {
    this.rootView = rootView;
    this.contactService = contactService;
    this.customerLayout = customerLayout;
    this.customerTv = customerTv;
    this.imgSlide = imgSlide;
    this.imgUserIcon = imgUserIcon;
    this.linkTv = linkTv;
    this.loginOutLayout = loginOutLayout;
    this.proviceLayout = proviceLayout;
    this.tuiJianLayout = tuiJianLayout;
    this.tuiJianSlide = tuiJianSlide;
    this.tvExpiresTime = tvExpiresTime;
    this.tvLoginState = tvLoginState;
    this.versionTv = versionTv;
    this.vipLayout = vipLayout;
    this.vipRemoveAd = vipRemoveAd;
    this.zhuxiaozhanghao = zhuxiaozhanghao;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form: no parent and nothing attached, so the caller must add the returned root
    // somewhere itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here keeps the inflater's return value the ScrollView root rather than the
    // parent. The optional addView below then attaches it, and needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_mine, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMineBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before each findViewById, so at a break it holds the first ID not found.
    // For example, if only vipLayout is absent, the thirteen lookups before it succeed, the two
    // after it never run, and the message names vipLayout.
    missingId: {
      id = R.id.contactService;
      LinearLayout contactService = rootView.findViewById(id);
      if (contactService == null) {
        break missingId;
      }

      id = R.id.customerLayout;
      LinearLayout customerLayout = rootView.findViewById(id);
      if (customerLayout == null) {
        break missingId;
      }

      id = R.id.customerTv;
      TextView customerTv = rootView.findViewById(id);
      if (customerTv == null) {
        break missingId;
      }

      // imgSlide and tuiJianSlide are both declared as ImageViews. The view class in the layout
      // must match the declared local type, or the assignment throws ClassCastException.
      id = R.id.imgSlide;
      ImageView imgSlide = rootView.findViewById(id);
      if (imgSlide == null) {
        break missingId;
      }

      id = R.id.imgUserIcon;
      ImageView imgUserIcon = rootView.findViewById(id);
      if (imgUserIcon == null) {
        break missingId;
      }

      id = R.id.linkTv;
      TextView linkTv = rootView.findViewById(id);
      if (linkTv == null) {
        break missingId;
      }

      id = R.id.loginOutLayout;
      LinearLayout loginOutLayout = rootView.findViewById(id);
      if (loginOutLayout == null) {
        break missingId;
      }

      id = R.id.proviceLayout;
      LinearLayout proviceLayout = rootView.findViewById(id);
      if (proviceLayout == null) {
        break missingId;
      }

      id = R.id.tuiJianLayout;
      LinearLayout tuiJianLayout = rootView.findViewById(id);
      if (tuiJianLayout == null) {
        break missingId;
      }

      id = R.id.tuiJianSlide;
      ImageView tuiJianSlide = rootView.findViewById(id);
      if (tuiJianSlide == null) {
        break missingId;
      }

      id = R.id.tvExpiresTime;
      TextView tvExpiresTime = rootView.findViewById(id);
      if (tvExpiresTime == null) {
        break missingId;
      }

      id = R.id.tvLoginState;
      TextView tvLoginState = rootView.findViewById(id);
      if (tvLoginState == null) {
        break missingId;
      }

      id = R.id.versionTv;
      TextView versionTv = rootView.findViewById(id);
      if (versionTv == null) {
        break missingId;
      }

      id = R.id.vipLayout;
      LinearLayout vipLayout = rootView.findViewById(id);
      if (vipLayout == null) {
        break missingId;
      }

      id = R.id.vipRemoveAd;
      TextView vipRemoveAd = rootView.findViewById(id);
      if (vipRemoveAd == null) {
        break missingId;
      }

      id = R.id.zhuxiaozhanghao;
      TextView zhuxiaozhanghao = rootView.findViewById(id);
      if (zhuxiaozhanghao == null) {
        break missingId;
      }

      // A root that is not a ScrollView passes every ID check and then fails this cast with
      // ClassCastException.
      return new FragmentMineBinding((ScrollView) rootView, contactService, customerLayout,
          customerTv, imgSlide, imgUserIcon, linkTv, loginOutLayout, proviceLayout, tuiJianLayout,
          tuiJianSlide, tvExpiresTime, tvLoginState, versionTv, vipLayout, vipRemoveAd,
          zhuxiaozhanghao);
    }
    // getResourceName renders the int ID in package:type/entry form, so the error names the view
    // rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
