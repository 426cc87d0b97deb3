package com.app.mediatiolawyer.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.app.mediatiolawyer.R;
import com.bumptech.glide.Glide;

/**
 * Bottom sheet for one person's avatar, name, time and follow state. The setters below write into
 * views found in onCreate, so they only work after the first show.
 */
public class BottomPersonalDialog extends Dialog {


    private Context mContext;
    private setOnRenmarkLisenter mListener;
    private ImageView dialog_live_bottom_personal_head_img;
    private TextView dialog_live_bottom_personal_at_name;
    private TextView dialog_live_bottom_personal_time_tv;
    private TextView dialog_live_bottom_personal_at_follow;
    private TextView dialog_live_bottom_personal_at_tv;

    public BottomPersonalDialog(@NonNull Context context) {
        super(context, R.style.PickCustomDialog);
        this.mContext = context;
    }

    public BottomPersonalDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.mContext = context;
    }

    /**
     * getmListener/setmListener and setOnRenmarkLisenter all share the one mListener field.
     */
    public setOnRenmarkLisenter getmListener() {
        return mListener;
    }

    public void setmListener(setOnRenmarkLisenter mListener) {
        this.mListener = mListener;
    }

    public void setOnRenmarkLisenter(setOnRenmarkLisenter listener) {
        mListener = listener;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_live_bottom_personal);
        dialog_live_bottom_personal_head_img = findViewById(R.id.dialog_live_bottom_personal_head_img);
        dialog_live_bottom_personal_at_name = findViewById(R.id.dialog_live_bottom_personal_at_name);
        dialog_live_bottom_personal_time_tv = findViewById(R.id.dialog_live_bottom_personal_time_tv);
        dialog_live_bottom_personal_at_follow = findViewById(R.id.dialog_live_bottom_personal_at_follow);
        dialog_live_bottom_personal_at_tv = findViewById(R.id.dialog_live_bottom_personal_at_tv);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        lp.dimAmount = 0.5f;
        window.setGravity(Gravity.BOTTOM);
        window.setAttributes(lp);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setWindowAnimations(R.style.dialogWindowAnim);

        // Click handlers are bound only if a listener is already set when onCreate runs on the
        // first show. A listener set later never reaches the buttons. The lambdas read the field
        // at click time, so clearing it afterwards makes a tap throw.
        if (mListener != null) {
            dialog_live_bottom_personal_at_follow.setOnClickListener(v -> {
                mListener.onFollowLisener();
            });

            dialog_live_bottom_personal_at_tv.setOnClickListener(v -> {
                mListener.onAtLisener();
            });
        }

    }


    /**
     * Touches no view inside the dialog consumed close it.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dismiss();
        return true;
    }


    public void setDialog_live_bottom_personal_head_img(String imgUrl) {
        // Shows the placeholder until the image loads, then crops it to a circle. Glide is tied to
        // mContext, the context passed in at construction.
        Glide.with(mContext).load(imgUrl)
                .placeholder(R.mipmap.img_bg_default)
                .circleCrop().into(dialog_live_bottom_personal_head_img);
    }

    /**
     * true shows 已关注 and false shows +关注. Only the label changes, and the click handler is the
     * same in both states.
     */
    public void setDialog_live_bottom_personal_at_follow(boolean selected) {
        if (selected){
            dialog_live_bottom_personal_at_follow.setText("已关注");
        }else {
            dialog_live_bottom_personal_at_follow.setText("+关注");
        }
    }

    public void setDialog_live_bottom_personal_at_name(String name) {
        dialog_live_bottom_personal_at_name.setText(name);
    }

    public void setDialog_live_bottom_personal_time_tv(String time) {
        dialog_live_bottom_personal_time_tv.setText(time);
    }

    public interface setOnRenmarkLisenter {
        void onFollowLisener();

        void onAtLisener();

    }

}
