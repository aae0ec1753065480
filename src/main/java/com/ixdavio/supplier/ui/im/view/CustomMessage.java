/*
 * Renders custom instant-messaging messages that carry goods or order cards. onDraw reads the
 * first element's JSON payload and picks a card layout by its numeric type. It fills the card
 * through showGoodMessage or showOrderMessage and hands the view back to the chat layout. Click
 * listeners on each card open a detail screen through the stored Activity, so the drawer must be
 * built with the Activity that hosts the chat.
 */
package com.ixdavio.supplier.ui.im.view;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.ixdavio.supplier.BaseApplication;
import com.ixdavio.supplier.R;
import com.ixdavio.supplier.model.GoodsInfoNewBean;
import com.ixdavio.supplier.model.OrderDetailBean;
import com.ixdavio.supplier.ui.main.activity.GoodsDetailInfoActivity;
import com.ixdavio.supplier.ui.mine.activity.OrderDetailSecondActivity;
import com.ixdavio.supplier.ui.supplier.activity.SupplierOrderInfoActivity;
import com.ixdavio.supplier.utils.tool.StringUtils;
import com.ixdavio.supplier.utils.tool.mPreferenceDelegates;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.ICustomMessageViewGroup;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.IOnCustomMessageDrawListener;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import java.util.HashMap;

/**
 * 自定义消息，实现IOnCustomMessageDrawListener接口，绘制完成后调用addMessageContentView方法来通知SDK
 */
public class CustomMessage {
    //自定义消息的UI展示界面，继承IOnCustomMessageDrawListener接口
    public static class CustomMessageDraw implements IOnCustomMessageDrawListener {

        /**
         * Host activity that the card click handlers start detail screens from; the order card may
         * also finish it.
         */
        Activity mActivity;

        public CustomMessageDraw(Activity activity) {
            mActivity = activity;
        }

        @Override
        public void onDraw(ICustomMessageViewGroup parent, MessageInfo messageInfo) {

            // The payload is taken only from element 0, which is cast to a custom element.
            TIMCustomElem elem = (TIMCustomElem) messageInfo.getTIMMessage().getElement(0);
            Gson gson = new Gson();
            // A raw map parse first checks that a type key exists; without it nothing is added to
            // the parent.
            HashMap<String,Object> sourceData = gson.fromJson(new String(elem.getData()), HashMap.class);
            if (sourceData.get("type")==null) {
                return;
            }

            // The same bytes are parsed again into the typed bean for its type and data fields.
            CustomMessageBean msgData = gson.fromJson(new String(elem.getData()), CustomMessageBean.class);
            View view = null;
            if (1 == msgData.getType()) {
                view=LayoutInflater.from(BaseApplication.Companion.getContext()).inflate(R.layout.message_adapter_content_good, null, false);
                // The goods card is filled only when data arrived as a JSON string, because that
                // string is parsed a second time; otherwise the inflated layout is added empty.
                if (sourceData.get("data") instanceof String) {

                    GoodsInfoNewBean.SendData goods = gson.fromJson(msgData.getData(), GoodsInfoNewBean.SendData.class);

                    showGoodMessage(view,messageInfo.getTIMMessage().getSender(), goods);
                }
            } else if (2 == msgData.getType()) {
                // Type 2 is an order card; its data is parsed without the string check used for
                // goods.
                view=LayoutInflater.from(BaseApplication.Companion.getContext()).inflate(R.layout.message_adapter_content_order, null, false);
                OrderDetailBean.Data order = gson.fromJson(msgData.getData(), OrderDetailBean.Data.class);
                showOrderMessage(view,messageInfo.getTIMMessage().getSender(), order);
            }
            //addMessageContentView方法接受一个View参数，可以自定义消息的布局，最后调用addMessageContentView方法加载到IMSDK中进行显示。
            parent.addMessageContentView(view);
            // Stored in a static field, so this time is shared by every drawer instance.
            lastTimeCustomerTime = System.currentTimeMillis();
        }

        // 最近一次绘制自定义消息的时间
        private static long lastTimeCustomerTime;


        /**
         * A null order leaves the layout added but unfilled.
         */
        private void showOrderMessage(View view, String msgsource, OrderDetailBean.Data order) {
            if (order == null) {
                return;
            }
            ImageView goodImg = view.findViewById(R.id.img_good);
            TextView tv_order_number = view.findViewById(R.id.tv_order_number);
            TextView tv_create_time = view.findViewById(R.id.tv_create_time);
            TextView tv_consignee = view.findViewById(R.id.tv_consignee);
            // Only the first goods thumbnail is shown; an empty list leaves the image as inflated.
            if (order.getGoodsList().size()>0){
                Glide.with(goodImg.getContext()).load(order.getGoodsList().get(0).getGoods_thumb()).into(goodImg);
            }
            tv_order_number.setText(order.getOrderList().getOrder_sn());
            tv_create_time.setText("创建时间："+order.getOrderList().getFormated_add_time());
            tv_consignee.setText("收货人："+order.getOrderList().getConsignee());

            view.findViewById(R.id.message_order_detail).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the signed-in IM user id from preferences, defaulting to an empty
                    // string.
                    String sp_userid = mPreferenceDelegates.INSTANCE.preference(v.getContext(), "TXIMUserid", "").findPreference("TXIMUserid", "");
                    // When the card was sent by the current user, the order detail opens and the
                    // chat activity is finished; otherwise the supplier order screen opens on top
                    // of it.
                    if (msgsource.equals(sp_userid)){
                        Intent intent=new Intent(v.getContext(), OrderDetailSecondActivity.class);
                        intent.putExtra("flag",0);
                        intent.putExtra("order_id",order.getOrderList().getOrder_id());
                        mActivity.startActivity(intent);
                        mActivity.finish();
                    }else {
                        Intent intent=new Intent(v.getContext(), SupplierOrderInfoActivity.class);
                        intent.putExtra("flag",0);
                        intent.putExtra("order_id",order.getOrderList().getOrder_id());
                        mActivity.startActivity(intent);
                    }
                }
            });
        }

        private void showGoodMessage(View view, String msgsource,GoodsInfoNewBean.SendData goods) {
            if (goods == null) {
                return;
            }
            ImageView goodImg = view.findViewById(R.id.img_good);
            TextView tv_good_name = view.findViewById(R.id.tv_good_name);
            TextView tv_good_price = view.findViewById(R.id.tv_good_price);
            if (goods.getImg().size()>0){
                Glide.with(goodImg.getContext()).load(goods.getImg().get(0).getThumb_url()).into(goodImg);
            }
            tv_good_name.setText(goods.getGoods_name());
            // The boolean tells the price formatter whether the market price is null.
            tv_good_price.setText(new StringUtils().changNewFistPricesizeWithNull("¥"+goods.getMarket_price(),goods.getMarket_price()==null?true:false));
            view.findViewById(R.id.message_good_detail).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the goods detail screen by id; the chat activity stays open.
                    Intent intent=new Intent(v.getContext(), GoodsDetailInfoActivity.class);
                    intent.putExtra("goods_id",goods.getGoods_id());
                    mActivity.startActivity(intent);
                }
            });
        }
    }
}
