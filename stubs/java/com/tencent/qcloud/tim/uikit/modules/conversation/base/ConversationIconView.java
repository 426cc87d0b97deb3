// Stands in for TUIKit's ConversationIconView: a conversation's avatar, or a grid of up to nine members' avatars.
package com.tencent.qcloud.tim.uikit.modules.conversation.base;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.app.mediatiolawyer.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import java.util.Collections;
import java.util.List;

public class ConversationIconView extends LinearLayout {
    private int radius;

    public ConversationIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    /** Each entry is a URL (String) or a drawable resource (Integer). */
    public void setIconUrls(List<Object> iconUrls) {
        removeAllViews();
        List<Object> icons = iconUrls == null || iconUrls.isEmpty() ? Collections.singletonList("") : iconUrls;
        int count = Math.min(icons.size(), 9);
        int columns = count == 1 ? 1 : count <= 4 ? 2 : 3;
        LinearLayout row = null;
        for (int i = 0; i < count; i++) {
            if (i % columns == 0) {
                row = new LinearLayout(getContext());
                addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
            }
            ImageView image = new ImageView(getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            row.addView(image, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            load(image, icons.get(i), count == 1 ? radius : 0);
        }
    }

    /** Shows a URL (through Glide) or a drawable resource; an empty URL shows the default avatar. */
    public static void load(ImageView view, Object icon, int radius) {
        if (icon instanceof Integer) {
            view.setImageResource((Integer) icon);
        } else if (icon == null || icon.toString().isEmpty()) {
            view.setImageResource(R.drawable.chat_head);
        } else {
            RequestBuilder<Drawable> request = Glide.with(view).load(icon.toString()).placeholder(R.drawable.chat_head);
            (radius > 0 ? request.transform(new RoundedCorners(radius)) : request).into(view);
        }
    }
}
