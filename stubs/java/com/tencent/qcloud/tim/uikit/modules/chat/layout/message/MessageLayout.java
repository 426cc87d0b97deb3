// Stands in for TUIKit's MessageLayout: the list of a chat's messages, with the bubbles, colours and avatars set on it.
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.mediatiolawyer.R;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.ICustomMessageViewGroup;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.IOnCustomMessageDrawListener;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationIconView;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import java.util.ArrayList;
import java.util.List;

public class MessageLayout extends RecyclerView {
    private final List<MessageInfo> messages = new ArrayList<>();
    private Drawable leftBubble, rightBubble;
    private int leftFontColor = 0xFF000000, rightFontColor = 0xFF000000, avatarRadius;
    private int[] avatarSize = {40, 40};
    private IOnCustomMessageDrawListener customMessageDrawListener;

    public MessageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setStackFromEnd(true);
        setLayoutManager(manager);
        setAdapter(new MessageAdapter());
    }

    public void setLeftBubble(Drawable drawable) {
        leftBubble = drawable;
    }

    public void setRightBubble(Drawable drawable) {
        rightBubble = drawable;
    }

    public void setLeftChatContentFontColor(int color) {
        leftFontColor = color;
    }

    public void setRightChatContentFontColor(int color) {
        rightFontColor = color;
    }

    public void setAvatarRadius(int radius) {
        avatarRadius = radius;
    }

    /** Width and height in dp. */
    public void setAvatarSize(int[] size) {
        avatarSize = size;
    }

    public void setOnCustomMessageDrawListener(IOnCustomMessageDrawListener listener) {
        customMessageDrawListener = listener;
        getAdapter().notifyDataSetChanged();
    }

    public void setMessages(List<MessageInfo> list) {
        messages.clear();
        messages.addAll(list);
        getAdapter().notifyDataSetChanged();
        if (!messages.isEmpty()) scrollToPosition(messages.size() - 1);
    }

    static class MessageHolder extends ViewHolder implements ICustomMessageViewGroup {
        final ImageView leftAvatar, rightAvatar;
        final LinearLayout content;

        MessageHolder(View view) {
            super(view);
            leftAvatar = view.findViewById(R.id.message_left_avatar);
            rightAvatar = view.findViewById(R.id.message_right_avatar);
            content = view.findViewById(R.id.message_content);
        }

        @Override
        public void addMessageContentView(View view) {
            content.addView(view);
        }
    }

    class MessageAdapter extends Adapter<MessageHolder> {
        @Override
        public MessageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MessageHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.tuikit_message_item, parent, false));
        }

        @Override
        public void onBindViewHolder(MessageHolder holder, int position) {
            MessageInfo info = messages.get(position);
            V2TIMMessage message = info.getTimMessage();
            boolean self = info.isSelf();
            ((LinearLayout) holder.itemView).setGravity(self ? Gravity.END : Gravity.START);
            holder.leftAvatar.setVisibility(self ? GONE : VISIBLE);
            holder.rightAvatar.setVisibility(self ? VISIBLE : GONE);
            ImageView avatar = self ? holder.rightAvatar : holder.leftAvatar;
            float density = getResources().getDisplayMetrics().density;
            avatar.getLayoutParams().width = (int) (avatarSize[0] * density);
            avatar.getLayoutParams().height = (int) (avatarSize[1] * density);
            String sender = message.getSender() != null ? message.getSender() : V2TIMManager.getInstance().getLoginUser();
            ConversationIconView.load(avatar, sender == null ? "" : V2TIMManager.getInstance().profile(sender).getFaceUrl(), avatarRadius);
            holder.content.removeAllViews();
            if (message.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM && customMessageDrawListener != null) {
                customMessageDrawListener.onDraw(holder, info);
            }
            // Any message the custom-draw listener leaves empty becomes one plain text cell. Text
            // messages show their text, and every other kind, including images, voice, video and
            // files, shows only a fixed label. TUIKit's MessageLayout instead gives those kinds
            // their own views, such as a picture or a voice bar.
            if (holder.content.getChildCount() == 0) {
                TextView text = new TextView(getContext());
                text.setText(message.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_TEXT ? message.getText() : "[自定义消息]");
                text.setTextColor(self ? rightFontColor : leftFontColor);
                Drawable bubble = self ? rightBubble : leftBubble;
                if (bubble != null && bubble.getConstantState() != null) text.setBackground(bubble.getConstantState().newDrawable().mutate());
                int pad = (int) (10 * density);
                text.setPadding(pad, pad, pad, pad);
                holder.content.addView(text);
            }
        }

        @Override
        public int getItemCount() {
            return messages.size();
        }
    }
}
