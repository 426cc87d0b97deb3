/*
 * Builds a themed dialog that shows every entry of AppUtils.ROLES as a radio button and checks the
 * first one. On OK it passes the checked button's text, together with the dialog, to a listener.
 * The builder collects the title, the button texts and the listener. create() inflates the layout,
 * wires the clicks and returns the dialog without showing it.
 */
package com.app.mediatiolawyer.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.app.mediatiolawyer.R;
import com.app.mediatiolawyer.utils.AppUtils;

/**
 * Titled role picker; OK reports the chosen role text to the listener.
 */
public class PlDialog extends Dialog {

    /**
     * Private: instances come only from Builder.create(), which applies the PickCustomDialog style
     * through this constructor.
     */
    private PlDialog(Context context) {
        super(context, R.style.PickCustomDialog);
    }

    public interface ClickFBPYLisener {
        void setOnclick(String s, Dialog dialog);
    }

    public static class Builder {
        private final Context mContext;
        private String mTitle, mOkText, mCancleText;
        private ClickFBPYLisener mListener;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setTitle(String title) {
            mTitle = title;
            return this;
        }

        public Builder setOkText(String okText) {
            mOkText = okText;
            return this;
        }

        public Builder setCancleText(String cancleText) {
            mCancleText = cancleText;
            return this;
        }

        /**
         * Sets the listener that the OK button reports to; the cancel button dismisses the dialog
         * without calling it.
         */
        public Builder setNegativeButton(ClickFBPYLisener listener) {
            mListener = listener;
            return this;
        }

        public PlDialog create() {
            final PlDialog dialog = new PlDialog(mContext);
            View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_pl, null);
            TextView dialog_pl_title = view.findViewById(R.id.dialog_pl_title);
            final RadioGroup dialog_pl_roles = view.findViewById(R.id.dialog_pl_roles);
            TextView dialog_pl_cancel = view.findViewById(R.id.dialog_pl_cancel);
            TextView dialog_pl_ok = view.findViewById(R.id.dialog_pl_ok);
            dialog_pl_title.setText(mTitle);
            dialog_pl_cancel.setText(mCancleText);
            dialog_pl_ok.setText(mOkText);
            // Each button gets a generated id so the RadioGroup can track the checked one and the
            // OK handler can find it by id.
            for (String role : AppUtils.ROLES) {
                RadioButton radioButton = new RadioButton(mContext);
                radioButton.setId(View.generateViewId());
                radioButton.setText(role);
                dialog_pl_roles.addView(radioButton);
            }
            // AppUtils.ROLES must hold at least one role, because the first child is checked here;
            // this also means a button is checked from the start.
            dialog_pl_roles.check(dialog_pl_roles.getChildAt(0).getId());
            dialog_pl_cancel.setOnClickListener(v -> dialog.dismiss());
            // OK leaves the dialog open, and the listener receives the dialog and decides whether
            // to dismiss it. With no listener set, OK does nothing.
            dialog_pl_ok.setOnClickListener(v -> {
                RadioButton checked = dialog_pl_roles.findViewById(dialog_pl_roles.getCheckedRadioButtonId());
                if (mListener != null) {
                    mListener.setOnclick(checked.getText().toString(), dialog);
                }
            });
            dialog.setContentView(view);
            return dialog;
        }
    }
}
