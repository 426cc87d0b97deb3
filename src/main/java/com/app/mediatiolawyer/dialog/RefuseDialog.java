/*
 * Shows a reason list built from the dialog_refuse layout. On confirm it dismisses itself and
 * passes the checked button's position to the listener given at construction. The views exist only
 * after onCreate, which runs when the dialog is first created or shown.
 */
package com.app.mediatiolawyer.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.app.mediatiolawyer.R;

/**
 * 拒绝理由选择框：确定时回调所选理由的序号（从0开始）
 */
public class RefuseDialog extends Dialog {
    private onSelectedRefuseClick mListener;
    private RadioGroup refuse_reason_group;
    private TextView refuse_cancel;
    private TextView refuse_sure;

    public RefuseDialog(Context context, onSelectedRefuseClick listener) {
        super(context);
        this.mListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_refuse);
        refuse_reason_group = findViewById(R.id.refuse_reason_group);
        refuse_cancel = findViewById(R.id.refuse_cancel);
        refuse_sure = findViewById(R.id.refuse_sure);
        refuse_cancel.setOnClickListener(v -> dismiss());
        refuse_sure.setOnClickListener(v -> {
            // The index counts every child of the group in layout order. With nothing checked the
            // id is -1, the lookup returns null and reasonType becomes -1.
            int reasonType = refuse_reason_group.indexOfChild(findViewById(refuse_reason_group.getCheckedRadioButtonId()));
            dismiss();
            mListener.dialogSureListener(reasonType);
        });
    }

    public interface onSelectedRefuseClick {
        void dialogSureListener(int reasonType);
    }
}
