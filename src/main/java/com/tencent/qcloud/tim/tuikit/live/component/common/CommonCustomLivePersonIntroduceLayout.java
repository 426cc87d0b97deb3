/*
 * Compound view that inflates the custom_live_person_introduce layout into itself and keeps
 * references to its text, toggle and QR-code children. Clicks on the reason text, the QR area and
 * the toggle go to a single ResonClickLisenter, and each click is ignored while none is set. The
 * toggle never changes its own state: it reports the requested state, and the view changes only
 * when the caller calls setlive_person_introduce_is_open. The other setters only fill text.
 */
package com.tencent.qcloud.tim.tuikit.live.component.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qcloud.tim.tuikit.live.R;
import com.zhy.autolayout.AutoLinearLayout;

public class CommonCustomLivePersonIntroduceLayout  extends LinearLayout  {
    Context mContext;
    LinearLayout mLayoutRoot;
    TextView live_person_introduce_all_name;
    TextView live_person_introduce_content_and_reason;
    TextView live_person_introduce_miyao;
    ImageView live_person_introduce_is_open;
    AutoLinearLayout custom_live_person_introduce_qrcode_al;
    /**
     * Null until setReasonClickListener is called.
     */
    ResonClickLisenter lisenter;

    /**
     * All four constructors call initView, so the child views exist whichever one the inflater
     * uses.
     */
    public CommonCustomLivePersonIntroduceLayout(Context context) {
        super(context);
        initView(context);
    }

    public CommonCustomLivePersonIntroduceLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CommonCustomLivePersonIntroduceLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * This four-argument super constructor needs API level 21 or later.
     */
    public CommonCustomLivePersonIntroduceLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context context){
        mContext = context;
        // With this as root, inflate attaches the layout to this view and returns this view, so
        // mLayoutRoot is this object and the LinearLayout cast holds.
        mLayoutRoot = (LinearLayout) inflate(mContext, R.layout.custom_live_person_introduce, this);
        initAnchorInfoView();
    }

    /**
     * Only sets the selected state that the toggle's next click negates.
     */
    public void setlive_person_introduce_is_open(boolean isOpen){
        live_person_introduce_is_open.setSelected(isOpen);
    }
    public void setlive_person_introduce_miyao(String miyao){
        live_person_introduce_miyao.setText(miyao);
    }

    private void initAnchorInfoView(){
        live_person_introduce_all_name = mLayoutRoot.findViewById(R.id.live_person_introduce_all_name);
        live_person_introduce_content_and_reason = mLayoutRoot.findViewById(R.id.live_person_introduce_content_and_reason);
        // The layout must declare an AutoLinearLayout at this id, or the assignment fails with
        // ClassCastException.
        custom_live_person_introduce_qrcode_al= mLayoutRoot.findViewById(R.id.custom_live_person_introduce_qrcode_al);
        live_person_introduce_is_open= mLayoutRoot.findViewById(R.id.live_person_introduce_is_open);
        live_person_introduce_miyao= mLayoutRoot.findViewById(R.id.live_person_introduce_miyao);
        live_person_introduce_is_open.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                 if(lisenter != null){
                     // Sends the inverse of the current state, e.g. a toggle that is not selected
                     // sends true.
                     lisenter.updateMediationVideoPublicStatusListener(!live_person_introduce_is_open.isSelected());
                 }
            }
        });

        custom_live_person_introduce_qrcode_al.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                 if(lisenter != null){
                     lisenter.qrcodeShareClickListener();
                 }
            }
        });
        live_person_introduce_content_and_reason.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if(lisenter != null){
                    lisenter.reasonClickListener();
                }
            }
        });
    }

    public void setIdentifyText(String text){
        live_person_introduce_all_name.setText(text);
    }

    /**
     * Replaces any earlier listener; null turns off all three click callbacks.
     */
    public void setReasonClickListener(ResonClickLisenter listener){
        this.lisenter = listener;
    }

    /**
     * The last method receives the requested new public state, not the current one.
     */
    public interface ResonClickLisenter{
        public void reasonClickListener();
        public void qrcodeShareClickListener();
        public void updateMediationVideoPublicStatusListener(boolean isOpen);
    }
}
