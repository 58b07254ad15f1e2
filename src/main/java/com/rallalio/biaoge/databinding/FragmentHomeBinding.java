/*
 * Binds the home fragment layout, which is a single RecyclerView at its root. bind does no ID
 * lookups and cannot report a missing view.
 */
package com.rallalio.biaoge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.rallalio.biaoge.R;

public final class FragmentHomeBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView recycleView;

  private FragmentHomeBinding(@NonNull RecyclerView rootView, @NonNull RecyclerView recycleView) {
    this.rootView = rootView;
    this.recycleView = recycleView;
  }

  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching stays out of the inflater call so that root is the RecyclerView and not the
    // parent, as the cast in bind requires.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // The root itself is the list, so recycleView and rootView are the same object. A root of any
    // other type throws ClassCastException here.
    RecyclerView recycleView = (RecyclerView) rootView;
    return new FragmentHomeBinding((RecyclerView) rootView, recycleView);
  }
}
