// Stand-in for TUIKit (com.tencent.qcloud.tim.uikit), not the library: views and helpers over the in-process IM store
// (com.tencent.imsdk stand-in). Binds the conversation rows, built in code: avatar, title, time, the last
// message and the unread count; pinned rows have a grey background. Taps and long presses go to the
// ConversationListLayout's listeners.
package com.tencent.qcloud.tim.uikit.modules.conversation;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;
import com.tencent.qcloud.tim.uikit.modules.conversation.interfaces.IConversationAdapter;
import com.tencent.qcloud.tim.uikit.modules.conversation.interfaces.IConversationProvider;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class ConversationListAdapter extends IConversationAdapter {
    private final Context context;
    private IConversationProvider provider;

    public ConversationListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void setDataProvider(IConversationProvider provider) {
        this.provider = provider;
        if (provider != null) {
            provider.attachAdapter(this);
        }
        notifyDataSetChanged();
    }

    @Override
    public ConversationInfo getItem(int position) {
        return provider == null ? null : provider.getDataSource().get(position);
    }

    @Override
    public int getItemCount() {
        return provider == null ? 0 : provider.getDataSource().size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        final RowHolder holder = new RowHolder(parent.getContext());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int position = holder.getAdapterPosition();
                if (parent instanceof ConversationListLayout && position != RecyclerView.NO_POSITION) {
                    ConversationListLayout.OnItemClickListener listener = ((ConversationListLayout) parent).getOnItemClickListener();
                    if (listener != null) {
                        listener.onItemClick(view, position, getItem(position));
                    }
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                int position = holder.getAdapterPosition();
                if (parent instanceof ConversationListLayout && position != RecyclerView.NO_POSITION) {
                    ConversationListLayout.OnItemLongClickListener listener = ((ConversationListLayout) parent).getOnItemLongClickListener();
                    if (listener != null) {
                        listener.OnItemLongClick(view, position, getItem(position));
                        return true;
                    }
                }
                return false;
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((RowHolder) holder).bind(getItem(position));
    }

    private static int dp(Context context, float value) {
        return (int) (value * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** HH:mm for today, MM-dd before; empty for no time. */
    private static String formatTime(long seconds) {
        if (seconds <= 0) {
            return "";
        }
        Date date = new Date(seconds * 1000);
        Calendar then = Calendar.getInstance();
        then.setTime(date);
        Calendar now = Calendar.getInstance();
        boolean today = then.get(Calendar.YEAR) == now.get(Calendar.YEAR)
                && then.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR);
        return new SimpleDateFormat(today ? "HH:mm" : "MM-dd", Locale.CHINA).format(date);
    }

    private class RowHolder extends RecyclerView.ViewHolder {
        final ImageView avatar;
        final TextView title;
        final TextView time;
        final TextView message;
        final TextView unread;

        RowHolder(Context rowContext) {
            super(new LinearLayout(rowContext));
            LinearLayout row = (LinearLayout) itemView;
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            int padding = dp(rowContext, 12);
            row.setPadding(padding, padding, padding, padding);
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            int avatarSize = dp(rowContext, 48);
            avatar = new ImageView(rowContext);
            avatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
            row.addView(avatar, new LinearLayout.LayoutParams(avatarSize, avatarSize));

            LinearLayout column = new LinearLayout(rowContext);
            column.setOrientation(LinearLayout.VERTICAL);
            LinearLayout.LayoutParams columnParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
            columnParams.leftMargin = padding;
            row.addView(column, columnParams);

            LinearLayout top = new LinearLayout(rowContext);
            top.setOrientation(LinearLayout.HORIZONTAL);
            column.addView(top, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            title = text(rowContext, 16, "#333333");
            title.setSingleLine(true);
            title.setEllipsize(TextUtils.TruncateAt.END);
            top.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            time = text(rowContext, 12, "#999999");
            top.addView(time);

            LinearLayout bottom = new LinearLayout(rowContext);
            bottom.setOrientation(LinearLayout.HORIZONTAL);
            bottom.setGravity(Gravity.CENTER_VERTICAL);
            LinearLayout.LayoutParams bottomParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            bottomParams.topMargin = dp(rowContext, 4);
            column.addView(bottom, bottomParams);
            message = text(rowContext, 14, "#888888");
            message.setSingleLine(true);
            message.setEllipsize(TextUtils.TruncateAt.END);
            bottom.addView(message, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            unread = text(rowContext, 11, "#FFFFFF");
            unread.setGravity(Gravity.CENTER);
            unread.setMinWidth(dp(rowContext, 18));
            unread.setPadding(dp(rowContext, 5), 0, dp(rowContext, 5), 0);
            GradientDrawable badge = new GradientDrawable();
            badge.setColor(Color.parseColor("#F74C31"));
            badge.setCornerRadius(dp(rowContext, 9));
            unread.setBackground(badge);
            bottom.addView(unread, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dp(rowContext, 18)));
        }

        private TextView text(Context rowContext, int sizeSp, String color) {
            TextView view = new TextView(rowContext);
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
            view.setTextColor(Color.parseColor(color));
            return view;
        }

        void bind(ConversationInfo info) {
            itemView.setBackgroundColor(Color.parseColor(info.isTop() ? "#F2F2F2" : "#FFFFFF"));
            title.setText(info.getTitle());
            time.setText(formatTime(info.getLastMessageTime()));
            message.setText(info.getLastMessage() == null ? "" : String.valueOf(info.getLastMessage().getExtra()));
            int count = info.getUnRead();
            unread.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
            unread.setText(count > 99 ? "99+" : String.valueOf(count));

            GradientDrawable placeholder = new GradientDrawable();
            placeholder.setColor(Color.parseColor("#CCCCCC"));
            placeholder.setShape(GradientDrawable.OVAL);
            Context appContext = (context != null ? context : itemView.getContext()).getApplicationContext();
            if (TextUtils.isEmpty(info.getIconUrl())) {
                Glide.with(appContext).clear(avatar);
                avatar.setImageDrawable(placeholder);
            } else {
                Glide.with(appContext).load(info.getIconUrl())
                        .apply(RequestOptions.circleCropTransform().placeholder(placeholder).error(placeholder))
                        .into(avatar);
            }
        }
    }
}
