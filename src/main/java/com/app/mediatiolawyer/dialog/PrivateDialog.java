/*
 * Builds a title-less dialog from the dialog_private layout whose agree view reports its own text
 * and the dialog to a ClickAgreeLisener. create() sets the content view before it looks up the
 * agree view, because the lookup searches that content.
 */
package com.app.mediatiolawyer.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.app.mediatiolawyer.R;

/**
 * 隐私政策弹窗：一段隐私说明和一个“同意”按钮，点击交给 ClickAgreeLisener。
 */
public class PrivateDialog extends Dialog {

    public PrivateDialog(Context context) {
        super(context);
    }

    public interface ClickAgreeLisener {
        void setOnclick(String name, Dialog dialog);
    }

    public static class Builder {
        private Context context;
        private ClickAgreeLisener agreeLisener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setNegativeButton(ClickAgreeLisener agreeLisener) {
            this.agreeLisener = agreeLisener;
            return this;
        }

        public PrivateDialog create() {
            final PrivateDialog dialog = new PrivateDialog(context);
            // requestWindowFeature has to come before setContentView, otherwise the framework
            // throws once content has been added.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_private);
            final TextView dialog_private_agree = dialog.findViewById(R.id.dialog_private_agree);
            dialog_private_agree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is not dismissed here; the listener gets it and closes it itself.
                    // Without a listener, tapping agree does nothing.
                    if (agreeLisener != null) {
                        agreeLisener.setOnclick(dialog_private_agree.getText().toString(), dialog);
                    }
                }
            });
            return dialog;
        }
    }
}
