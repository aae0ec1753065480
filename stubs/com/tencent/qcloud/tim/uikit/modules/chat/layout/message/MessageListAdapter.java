// Stand-in for TUIKit (com.tencent.qcloud.tim.uikit), not the library: views and helpers over the in-process IM store
// (com.tencent.imsdk stand-in). Binds MessageLayout's rows, built in code: a header row, then per message the
// avatar, the content (a text bubble, or the app's drawing of a custom message) and the sending state.
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.ICustomMessageViewGroup;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.IOnCustomMessageDrawListener;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import java.util.ArrayList;
import java.util.List;

public class MessageListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_MESSAGE = 1;

    private final MessageLayout messageLayout;
    private final List<MessageInfo> messages = new ArrayList<>();

    MessageListAdapter(MessageLayout messageLayout) {
        this.messageLayout = messageLayout;
    }

    void setMessages(List<MessageInfo> list) {
        messages.clear();
        if (list != null) {
            messages.addAll(list);
        }
        notifyDataSetChanged();
    }

    void addMessage(MessageInfo message) {
        if (message == null || messages.contains(message)) {
            return;
        }
        messages.add(message);
        notifyItemInserted(messages.size());
        notifyItemChanged(0);
    }

    void updateMessage(MessageInfo message) {
        int index = messages.indexOf(message);
        if (index >= 0) {
            notifyItemChanged(index + 1);
        }
    }

    void removeMessage(MessageInfo message) {
        int index = messages.indexOf(message);
        if (index >= 0) {
            messages.remove(index);
            notifyItemRemoved(index + 1);
            notifyItemChanged(0);
        }
    }

    @Override
    public int getItemCount() {
        return messages.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_HEADER : TYPE_MESSAGE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            TextView header = new TextView(parent.getContext());
            int padding = dp(parent.getContext(), 8);
            header.setPadding(padding, padding, padding, padding);
            header.setGravity(Gravity.CENTER);
            header.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            header.setTextColor(Color.parseColor("#999999"));
            header.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(header) {
            };
        }
        return new MessageHolder(parent.getContext());
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position == 0) {
            ((TextView) holder.itemView).setText(messages.isEmpty() ? "暂无消息" : "没有更多消息了");
            return;
        }
        ((MessageHolder) holder).bind(messages.get(position - 1));
    }

    private static int dp(Context context, float value) {
        return (int) (value * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** The content area of a row; the app's custom drawing goes in here. */
    private static class ContentFrame extends FrameLayout implements ICustomMessageViewGroup {
        ContentFrame(Context context) {
            super(context);
        }

        @Override
        public void addMessageContentView(View view) {
            removeAllViews();
            if (view != null) {
                if (view.getParent() instanceof ViewGroup) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                addView(view);
            }
        }
    }

    private class MessageHolder extends RecyclerView.ViewHolder {
        final LinearLayout row;
        final ImageView leftAvatar;
        final ImageView rightAvatar;
        final LinearLayout column;
        final ContentFrame content;
        final TextView status;

        MessageHolder(Context context) {
            super(new LinearLayout(context));
            row = (LinearLayout) itemView;
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            int padding = dp(context, 8);
            row.setPadding(padding, padding, padding, padding);

            int avatarSize = dp(context, 40);
            leftAvatar = new ImageView(context);
            leftAvatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
            row.addView(leftAvatar, new LinearLayout.LayoutParams(avatarSize, avatarSize));

            column = new LinearLayout(context);
            column.setOrientation(LinearLayout.VERTICAL);
            LinearLayout.LayoutParams columnParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            columnParams.leftMargin = padding;
            columnParams.rightMargin = padding;
            row.addView(column, columnParams);

            content = new ContentFrame(context);
            column.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            status = new TextView(context);
            status.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            column.addView(status, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            rightAvatar = new ImageView(context);
            rightAvatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
            row.addView(rightAvatar, new LinearLayout.LayoutParams(avatarSize, avatarSize));
        }

        void bind(final MessageInfo info) {
            Context context = itemView.getContext();
            boolean self = info.isSelf();
            row.setGravity(self ? Gravity.END : Gravity.START);
            column.setGravity(self ? Gravity.END : Gravity.START);
            leftAvatar.setVisibility(self ? View.GONE : View.VISIBLE);
            rightAvatar.setVisibility(self ? View.VISIBLE : View.GONE);
            ImageView avatar = self ? rightAvatar : leftAvatar;
            loadAvatar(avatar, self ? messageLayout.getRightAvatar() : messageLayout.getLeftAvatar());

            content.removeAllViews();
            content.setBackground(null);
            content.setPadding(0, 0, 0, 0);
            if (info.getMsgType() == MessageInfo.MSG_TYPE_CUSTOM) {
                IOnCustomMessageDrawListener drawListener = messageLayout.getOnCustomMessageDrawListener();
                if (drawListener != null) {
                    drawListener.onDraw(content, info);
                }
            }
            // Any message not drawn by the app, whatever its type, shows here as a text bubble
            // holding String.valueOf(getExtra()), unlike TUIKit, which gives image, sound, video,
            // file and tip messages their own row layouts.
            if (content.getChildCount() == 0) {
                TextView text = new TextView(context);
                text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                text.setTextColor(Color.parseColor("#333333"));
                text.setMaxWidth((int) (context.getResources().getDisplayMetrics().widthPixels * 0.65f));
                text.setText(String.valueOf(info.getExtra()));
                content.addView(text);
                GradientDrawable bubble = new GradientDrawable();
                bubble.setCornerRadius(dp(context, 6));
                bubble.setColor(Color.parseColor(self ? "#9FE658" : "#FFFFFF"));
                content.setBackground(bubble);
                int padding = dp(context, 10);
                content.setPadding(padding, padding, padding, padding);
            }

            if (self && info.getStatus() == MessageInfo.MSG_STATUS_SENDING) {
                status.setVisibility(View.VISIBLE);
                status.setTextColor(Color.parseColor("#999999"));
                status.setText("发送中…");
            } else if (self && info.getStatus() == MessageInfo.MSG_STATUS_SEND_FAIL) {
                status.setVisibility(View.VISIBLE);
                status.setTextColor(Color.parseColor("#E64340"));
                status.setText("发送失败");
            } else {
                status.setVisibility(View.GONE);
            }

            content.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    MessageLayout.OnItemClickListener listener = messageLayout.getOnItemClickListener();
                    if (listener == null || getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return false;
                    }
                    listener.onMessageLongClick(view, getAdapterPosition(), info);
                    return true;
                }
            });
            avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MessageLayout.OnItemClickListener listener = messageLayout.getOnItemClickListener();
                    if (listener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                        listener.onUserIconClick(view, getAdapterPosition(), info);
                    }
                }
            });
        }

        private void loadAvatar(ImageView view, String url) {
            Context context = view.getContext().getApplicationContext();
            GradientDrawable placeholder = new GradientDrawable();
            placeholder.setColor(Color.parseColor("#CCCCCC"));
            placeholder.setCornerRadius(messageLayout.getAvatarRadius());
            if (url == null || url.isEmpty()) {
                Glide.with(context).clear(view);
                view.setImageDrawable(placeholder);
                return;
            }
            RequestOptions options = messageLayout.getAvatarRadius() > 0
                    ? RequestOptions.bitmapTransform(new RoundedCorners(messageLayout.getAvatarRadius()))
                    : RequestOptions.bitmapTransform(new CenterCrop());
            Glide.with(context).load(url).apply(options.placeholder(placeholder).error(placeholder)).into(view);
        }
    }
}
