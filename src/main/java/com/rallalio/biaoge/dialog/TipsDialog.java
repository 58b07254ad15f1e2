/*
 * Shows a message and two button labels from the caller in the same dialog_tips layout the other
 * dialogs use. The listener is fixed in the constructor. The texts come from setters that must run
 * before onCreateView reads them.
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
 * 提示弹窗：点击任一按钮后回调并关闭自身
 */
public class TipsDialog extends DialogFragment {
    /**
     * Given in the constructor, so, unlike NoVipTipsDialog, no separate setter call is needed
     * before a tap.
     */
    private final MyDialogInterface dialogInterface;
    private String tipsContent;
    private String sureText;
    private String cancelText;

    public TipsDialog(MyDialogInterface dialogInterface) {
        this.dialogInterface = dialogInterface;
    }

    public void setTipsContent(String tipsContent) {
        this.tipsContent = tipsContent;
    }

    public void setSureText(String sureText) {
        this.sureText = sureText;
    }

    /**
     * Sets only the cancel button's label, as setSureText does for the other button.
     */
    public void setCancelButton(String cancelText) {
        this.cancelText = cancelText;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_tips, container, false);
        ((TextView) view.findViewById(R.id.tipsTv)).setText(tipsContent);
        TextView sure = view.findViewById(R.id.sureTv);
        sure.setText(sureText);
        // The callback runs before dismiss, so listener code still finds the dialog attached to
        // its host.
        sure.setOnClickListener(v -> {
            dialogInterface.sureIsClick();
            dismiss();
        });
        TextView cancel = view.findViewById(R.id.cancelTv);
        cancel.setText(cancelText);
        cancel.setOnClickListener(v -> {
            dialogInterface.cancelIsClick();
            dismiss();
        });
        return view;
    }

    public interface MyDialogInterface {
        void sureIsClick();

        void cancelIsClick();
    }
}
