/*
 * Reads the binding class from the subclass's type argument, calls its static
 * inflate(LayoutInflater, ViewGroup, boolean) and returns the root as the fragment view. init then
 * runs from onViewCreated. The subclass must extend BaseFragment<SomeBinding> directly with a
 * concrete binding class.
 */
package com.rallalio.mylibrary.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.lang.reflect.ParameterizedType;

/**
 * Inflates the view binding named by the type argument as the fragment's view, then calls init().
 */
public abstract class BaseFragment<VB> extends Fragment {

    protected VB binding;

    @SuppressWarnings("unchecked")
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        try {
            Class<?> cls = (Class<?>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
            // attachToParent is false because the fragment manager adds the returned view to the
            // container itself.
            binding = (VB) cls.getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class).invoke(null, inflater, container, false);
            return (View) binding.getClass().getMethod("getRoot").invoke(binding);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs once the view exists, so init may touch the binding's views.
        init();
    }

    protected abstract void init();
}
