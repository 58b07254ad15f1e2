/*
 * onSubscribe puts up a non-cancelable ProgressBar dialog when the context is an Activity that is
 * not finishing. onNext and onError take it down before BaseObserver turns the answer into
 * onSuccess or onFail.
 */
package com.rallalio.mylibrary.net.observer;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.ProgressBar;

import com.rallalio.mylibrary.net.BaseResponse;

import io.reactivex.disposables.Disposable;

/**
 * A BaseObserver that shows a loading dialog on its activity while the request runs.
 */
public abstract class MyObserver<T> extends BaseObserver<T> {

    private final Context context;
    private Dialog dialog;

    public MyObserver(Context context) {
        this.context = context;
    }

    @Override
    public void onSubscribe(Disposable d) {
        // With any other context, or a finishing activity, the request runs without a dialog.
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(new ProgressBar(context));
            dialog.setCancelable(false);
            dialog.show();
        }
    }

    @Override
    public void onNext(BaseResponse<T> response) {
        // Dismissed before the callbacks, so a callback that finishes the activity, as
        // LoginActivity's onSuccess does, does not leave the dialog over a closing window.
        dismiss();
        super.onNext(response);
    }

    @Override
    public void onError(Throwable e) {
        dismiss();
        super.onError(e);
    }

    private void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
