/*
 * Shows the given content, which may carry link spans, with fixed agree and disagree buttons. Each
 * tap is forwarded to the listener passed to the constructor.
 */
package com.rallalio.biaoge.dialog;

import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.rallalio.biaoge.R;

/**
 * 用户协议弹窗：内容中的链接可点击，同意后关闭
 */
public class UserAgreementDialog extends DialogFragment {
    private final CharSequence content;
    private final OnClickListener listener;

    public UserAgreementDialog(CharSequence content, OnClickListener listener) {
        this.content = content;
        this.listener = listener;
        // Back presses and taps outside the window do not close it, so it leaves only through the
        // agree button or through code the listener runs.
        setCancelable(false);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_tips, container, false);
        TextView tips = view.findViewById(R.id.tipsTv);
        tips.setText(content);
        // Without LinkMovementMethod, link spans in content would render but ignore taps; plain
        // String content has no spans to act on.
        tips.setMovementMethod(LinkMovementMethod.getInstance());
        TextView sure = view.findViewById(R.id.sureTv);
        sure.setText("同意");
        sure.setOnClickListener(v -> {
            listener.sureClick();
            dismiss();
        });
        TextView cancel = view.findViewById(R.id.cancelTv);
        cancel.setText("不同意");
        // No dismiss here: after a refusal the dialog stays up unless the listener closes it.
        cancel.setOnClickListener(v -> listener.cancelClick());
        return view;
    }

    public interface OnClickListener {
        void cancelClick();

        void sureClick();
    }
}
