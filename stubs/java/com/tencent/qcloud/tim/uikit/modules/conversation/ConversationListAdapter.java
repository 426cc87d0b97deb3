// Stands in for TUIKit's ConversationListAdapter: rows of the conversation list (avatar, title, last message, date, unread dot, delete).
package com.tencent.qcloud.tim.uikit.modules.conversation;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.app.mediatiolawyer.R;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;
import com.tencent.qcloud.tim.uikit.modules.conversation.holder.ConversationCommonHolder;
import com.tencent.qcloud.tim.uikit.modules.conversation.interfaces.IConversationAdapter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ConversationListAdapter extends RecyclerView.Adapter<ConversationCommonHolder> implements IConversationAdapter {
    private ConversationProvider provider;
    int topTextSize = 16, bottomTextSize = 13, dateTextSize = 12, avatarRadius;
    boolean unreadDotDisabled;
    ConversationListLayout.OnItemClickListener itemClickListener, customItemClickListener;
    ConversationCommonHolder.ConversationClickListener deleteListener;

    @Override
    public void setDataProvider(ConversationProvider provider) {
        this.provider = provider;
        provider.attachAdapter(this);
        notifyDataSetChanged();
    }

    @Override
    public ConversationCommonHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ConversationCommonHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.tuikit_conversation_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ConversationCommonHolder holder, int position) {
        ConversationInfo info = provider.getDataSource().get(position);
        holder.itemView.setBackgroundColor(info.isTop() ? 0xFFF0F0F0 : 0xFFFFFFFF);
        holder.icon.setRadius(avatarRadius);
        holder.icon.setIconUrls(info.getIconUrlList());
        holder.title.setText(info.getTitle());
        holder.title.setTextSize(topTextSize);
        holder.message.setText(info.getLastMessage());
        holder.message.setTextSize(bottomTextSize);
        // The time is always formatted as month-day hour:minute, and a time of zero shows nothing.
        // TUIKit's adapter instead formats times by how recent they are, for example showing only
        // the hour and minute for today.
        holder.time.setText(info.getLastMessageTime() == 0 ? "" : new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date(info.getLastMessageTime())));
        holder.time.setTextSize(dateTextSize);
        holder.unread.setText(info.getUnRead() > 99 ? "99+" : String.valueOf(info.getUnRead()));
        holder.unread.setVisibility(!unreadDotDisabled && info.getUnRead() > 0 ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(v -> {
            if (customItemClickListener != null) customItemClickListener.onItemClick(v, holder.getAdapterPosition(), info);
            if (itemClickListener != null) itemClickListener.onItemClick(v, holder.getAdapterPosition(), info);
        });
        holder.delete.setOnClickListener(v -> {
            if (deleteListener != null) deleteListener.onConversationClick(v, holder.getAdapterPosition(), info);
            else ConversationManagerKit.getInstance().deleteConversation(info.getId(), info.isGroup());
        });
    }

    @Override
    public int getItemCount() {
        return provider == null ? 0 : provider.getDataSource().size();
    }
}
