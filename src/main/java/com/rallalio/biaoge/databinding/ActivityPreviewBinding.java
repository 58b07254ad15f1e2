/*
 * Holds the preview screen's views: a PDFView, the title and back button, and the collect, edit
 * and share rows, with the collect row's icon and text exposed separately. bind resolves all eight
 * IDs under the root in alphabetical order. A binding exists only once every view is found, so
 * callers can use any field without null checks.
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

import com.github.barteksc.pdfviewer.PDFView;
import com.rallalio.biaoge.R;

public final class ActivityPreviewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView collectImg;

  @NonNull
  public final LinearLayout collectLayout;

  @NonNull
  public final TextView collectTv;

  @NonNull
  public final LinearLayout editLayout;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final PDFView pdfView;

  @NonNull
  public final LinearLayout shareLayout;

  @NonNull
  public final TextView title;

  /**
   * The constructor is private. Instances come only from bind, which both inflate overloads reach.
   */
  private ActivityPreviewBinding(@NonNull LinearLayout rootView, @NonNull ImageView collectImg,
      @NonNull LinearLayout collectLayout, @NonNull TextView collectTv,
      @NonNull LinearLayout editLayout, @NonNull ImageView imgBack, @NonNull PDFView pdfView,
      @NonNull LinearLayout shareLayout, @NonNull TextView title) {
    this.rootView = rootView;
    this.collectImg = collectImg;
    this.collectLayout = collectLayout;
    this.collectTv = collectTv;
    this.editLayout = editLayout;
    this.imgBack = imgBack;
    this.pdfView = pdfView;
    this.shareLayout = shareLayout;
    this.title = title;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is kept out of the inflater call so the result is always this layout's root.
    // When attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.activity_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPreviewBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so after a break it names the first missing view. For
    // example, if pdfView is absent, the five lookups before it succeeded and the message names
    // pdfView.
    missingId: {
      id = R.id.collectImg;
      ImageView collectImg = rootView.findViewById(id);
      if (collectImg == null) {
        break missingId;
      }

      id = R.id.collectLayout;
      LinearLayout collectLayout = rootView.findViewById(id);
      if (collectLayout == null) {
        break missingId;
      }

      id = R.id.collectTv;
      TextView collectTv = rootView.findViewById(id);
      if (collectTv == null) {
        break missingId;
      }

      id = R.id.editLayout;
      LinearLayout editLayout = rootView.findViewById(id);
      if (editLayout == null) {
        break missingId;
      }

      id = R.id.imgBack;
      ImageView imgBack = rootView.findViewById(id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.pdfView;
      PDFView pdfView = rootView.findViewById(id);
      if (pdfView == null) {
        break missingId;
      }

      id = R.id.shareLayout;
      LinearLayout shareLayout = rootView.findViewById(id);
      if (shareLayout == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // collectLayout, editLayout and shareLayout are found by ID below the root, and the root
      // itself must also be a LinearLayout for this cast.
      return new ActivityPreviewBinding((LinearLayout) rootView, collectImg, collectLayout,
          collectTv, editLayout, imgBack, pdfView, shareLayout, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
