package com.app.mediatiolawyer.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.app.mediatiolawyer.R;

/**
 * Up to five actions: take photo, local photo, take video, pick video and cancel. Each optional
 * text decides whether its button is shown.
 */
public class BottomMenuDialog extends Dialog implements View.OnClickListener {


    private String confirmText;//第一个按钮
    private String middleText;//第二个按钮
    private String cancelText;// 第三个按钮
    private TextView photographBtn, localPhotosBtn, cancelBtn, videographBtn, localVideosBtn;
    private View.OnClickListener confirmListener;
    private View.OnClickListener cancelListener;
    private View.OnClickListener middleListener;
    private View.OnClickListener videoListener;
    private View.OnClickListener selectVideoListener;
    private View view_line_1_photo;
    private View view_line_2_video;
    private String takeVideoText;
    private String selectVideoText;

    public BottomMenuDialog(Context context) {
        super(context, R.style.PickCustomDialog);
    }

    public BottomMenuDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public BottomMenuDialog(Context context, String confirmText, String middleText) {
        super(context, R.style.PickCustomDialog);
        this.confirmText = confirmText;
        this.middleText = middleText;
    }

    public BottomMenuDialog(Context context, String confirmText, String middleText,
                            String cancelText) {
        super(context, R.style.PickCustomDialog);
        this.confirmText = confirmText;
        this.middleText = middleText;
        this.cancelText = cancelText;
    }

    /**
     * Argument order differs from the six-argument overload. Here selectVideoText comes before
     * cancelText, and there is no take-video text.
     */
    public BottomMenuDialog(Context context, String confirmText, String middleText, String selectVideoText,
                            String cancelText) {
        super(context, R.style.PickCustomDialog);
        this.confirmText = confirmText;
        this.middleText = middleText;
        this.selectVideoText = selectVideoText;
        this.cancelText = cancelText;
    }
    /**
     * cancelText is third here, then the two video texts.
     */
    public BottomMenuDialog(Context context, String confirmText, String middleText, String cancelText,String takeVideoText, String selectVideoText) {
        super(context, R.style.PickCustomDialog);
        this.confirmText = confirmText;
        this.middleText = middleText;
        this.cancelText = cancelText;

        this.takeVideoText = takeVideoText;
        this.selectVideoText = selectVideoText;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_dialog_bottom);

        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Assigned rather than OR'd, so dim-behind replaces every other window flag.
        lp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        lp.dimAmount = 0.5f;
        window.setGravity(Gravity.BOTTOM);
        window.setAttributes(lp);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setWindowAnimations(R.style.dialogWindowAnim);


        photographBtn = findViewById(R.id.photographBtn);
        localPhotosBtn = findViewById(R.id.localPhotosBtn);
        cancelBtn = findViewById(R.id.cancelBtn);
        videographBtn = findViewById(R.id.videographBtn);
        localVideosBtn = findViewById(R.id.localVideosBtn);

        view_line_1_photo = findViewById(R.id.view_line_1_photo);
        view_line_2_video = findViewById(R.id.view_line_2_video);

        // With no take-video text, the button and its divider keep whatever visibility the layout
        // gives them.
        if (!TextUtils.isEmpty(takeVideoText)){
            videographBtn.setText(takeVideoText);
            videographBtn.setVisibility(View.VISIBLE);
            view_line_2_video.setVisibility(View.VISIBLE);
        }

        // With no confirm text, only the button is hidden. view_line_1_photo keeps its layout
        // visibility.
        if (!TextUtils.isEmpty(confirmText)) {
            photographBtn.setText(confirmText);
            photographBtn.setVisibility(View.VISIBLE);
            view_line_1_photo.setVisibility(View.VISIBLE);
        } else {
            photographBtn.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(middleText)) {
            localPhotosBtn.setText(middleText);
            localPhotosBtn.setVisibility(View.VISIBLE);
        } else {
            localPhotosBtn.setVisibility(View.GONE);
        }


        if (!TextUtils.isEmpty(selectVideoText)){
            localVideosBtn.setText(selectVideoText);
            localVideosBtn.setVisibility(View.VISIBLE);
        }else {
            localVideosBtn.setVisibility(View.GONE);
        }

        // An empty cancelText keeps the layout's own label.
        if (!TextUtils.isEmpty(cancelText)) {
            cancelBtn.setText(cancelText);
        }

        cancelBtn.setOnClickListener(this);
        photographBtn.setOnClickListener(this);
        localPhotosBtn.setOnClickListener(this);

        videographBtn.setOnClickListener(this);
        localVideosBtn.setOnClickListener(this);
    }

    /**
     * Touches no view inside the dialog consumed close it.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dismiss();
        return true;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The two photo buttons leave the dialog open, so their listeners must dismiss it if
        // needed. Cancel and both video buttons dismiss after their listener runs.
        if (id == R.id.photographBtn) {
            if (confirmListener != null) {
                confirmListener.onClick(view);
            }
        } else if (id == R.id.localPhotosBtn) {
            if (middleListener != null) {
                middleListener.onClick(view);
            }
        } else if (id == R.id.cancelBtn) {
            if (cancelListener != null) {
                cancelListener.onClick(view);
            }
            dismiss();
        } else if (id == R.id.videographBtn) {
            if (videoListener != null) {
                videoListener.onClick(view);
            }
            dismiss();
        } else if (id == R.id.localVideosBtn) {
            if (selectVideoListener != null) {
                selectVideoListener.onClick(view);
            }
            dismiss();
        }
    }

    public View.OnClickListener getConfirmListener() {
        return confirmListener;
    }

    public void setConfirmListener(View.OnClickListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    public View.OnClickListener getCancelListener() {
        return cancelListener;
    }

    public void setCancelListener(View.OnClickListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    public View.OnClickListener getMiddleListener() {
        return middleListener;
    }

    public void setMiddleListener(View.OnClickListener middleListener) {
        this.middleListener = middleListener;
    }

    public View.OnClickListener getVideoListener() {
        return videoListener;
    }

    public void setVideoListener(View.OnClickListener videoListener) {
        this.videoListener = videoListener;
    }

    public View.OnClickListener getSelectVideoListener() {
        return selectVideoListener;
    }

    public void setSelectVideoListener(View.OnClickListener selectVideoListener) {
        this.selectVideoListener = selectVideoListener;
    }
}
