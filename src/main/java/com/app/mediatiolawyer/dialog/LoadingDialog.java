/*
 * Progress dialog with one text label. Its layout is set in the constructor, so show(String) can
 * set the text and then show the dialog.
 */
package com.app.mediatiolawyer.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

import com.app.mediatiolawyer.R;

/**
 * 加载中弹框
 */
public class LoadingDialog extends Dialog {
    private TextView dialog_loading_tv;

    public LoadingDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_loading);
        // A touch outside does not close it, but the back key still can, because setCancelable is
        // left at its default.
        setCanceledOnTouchOutside(false);
        dialog_loading_tv = findViewById(R.id.dialog_loading_tv);
    }

    public void show(String msg) {
        dialog_loading_tv.setText(msg);
        show();
    }
}
