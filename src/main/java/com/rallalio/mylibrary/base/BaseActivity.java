/*
 * The subclass must extend BaseActivity<SomeBinding> directly with a concrete binding class, or
 * the casts to ParameterizedType and Class fail. Reflection failures surface as a RuntimeException
 * from onCreate.
 */
package com.rallalio.mylibrary.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import java.lang.reflect.ParameterizedType;

/**
 * Inflates the view binding named by the type argument, shows its root, then calls initData().
 */
public abstract class BaseActivity<VB> extends AppCompatActivity {

    protected VB binding;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // For LoginActivity this yields ActivityLoginBinding.class, whose static inflate
            // builds the layout.
            Class<?> cls = (Class<?>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
            binding = (VB) cls.getMethod("inflate", LayoutInflater.class).invoke(null, getLayoutInflater());
            setContentView((View) binding.getClass().getMethod("getRoot").invoke(binding));
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
        // Runs after setContentView, so initData can use the binding's views.
        initData();
    }

    protected abstract void initData();
}
