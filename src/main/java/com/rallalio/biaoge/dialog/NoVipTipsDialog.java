/*
 * Fills the shared dialog_tips layout with a fixed members-only message and two buttons labelled
 * by the caller, and sends each tap to a DialogClickInterface. onCreateView reads the labels once,
 * so set them before the dialog is shown.
 */
package com.rallalio.biaoge.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.rallalio.biaoge.R;

/**
 * 非会员提示弹窗：只回调，是否关闭由调用方决定
 */
public class NoVipTipsDialog extends DialogFragment {
    private String sureText;
    private String cancelText;
    private DialogClickInterface dialogClickInterface;

    public void setSureText(String sureText) {
        this.sureText = sureText;
    }

    public void setCancelText(String cancelText) {
        this.cancelText = cancelText;
    }

    public void setDialogClickInterface(DialogClickInterface dialogClickInterface) {
        this.dialogClickInterface = dialogClickInterface;
    }

    /**
     * A null label leaves its button blank, since setText(null) shows empty text.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_tips, container, false);
        ((TextView) view.findViewById(R.id.tipsTv)).setText("该模板为会员专享，开通会员即可使用");
        TextView sure = view.findViewById(R.id.sureTv);
        sure.setText(sureText);
        // The lambdas read the listener field when a button is tapped, so setDialogClickInterface
        // may still run after show, as long as it runs before the first tap.
        sure.setOnClickListener(v -> dialogClickInterface.sureIsClick());
        TextView cancel = view.findViewById(R.id.cancelTv);
        cancel.setText(cancelText);
        cancel.setOnClickListener(v -> dialogClickInterface.cancelIsClick());
        return view;
    }

    public interface DialogClickInterface {
        void cancelIsClick();

        void sureIsClick();
    }
}
