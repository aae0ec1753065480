/*
 * Lists the goods of an order as RecyclerView rows, each with image, name, attributes, price and
 * quantity, plus an optional badge for a split amount. Only the five-argument constructor sets up
 * the image options, the badge switch and the buyer code; the two-argument one sets just the list,
 * context and inflater. onCreateViewHolder inflates the row, and onBindViewHolder fills it from
 * one entry. The list is shared by reference, so addAll, clear and removeItem change the caller's
 * list and then notify the RecyclerView.
 */
package com.ixdavio.supplier.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ixdavio.supplier.R;
import com.ixdavio.supplier.model.OrdersBean;

import java.util.List;

public class OrdersGoodsAdapter extends RecyclerView.Adapter<OrdersGoodsAdapter.ViewHolder> {
    private List<OrdersBean.Goods> datas;
    private OnItemClickListener onItemClickListener;
    private Context context;
    RequestOptions requestOptions;
    private LayoutInflater inflater;
    /**
     * When true, onBindViewHolder also fills and shows the split-amount badge.
     */
    private Boolean isType;
    /**
     * Buyer code compared with "0" and "1" to choose the badge image; any other value leaves the
     * badge unchanged.
     */
    private String order_buyer;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    public List<OrdersBean.Goods> getDatas() {
        return datas;
    }

    public OrdersGoodsAdapter(List<OrdersBean.Goods> datas, Context context) {
        this.datas = datas;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public OrdersGoodsAdapter(List<OrdersBean.Goods> datas, Context context, OnItemClickListener onItemClickListener, String order_buyer, Boolean isType) {
        requestOptions = new RequestOptions();
        // The same fallback image shows while loading and on failure; these calls change this
        // instance itself, so the returned value need not be kept.
        requestOptions.error(R.mipmap.goods_null_img).placeholder(R.mipmap.goods_null_img);
        this.datas = datas;
        inflater = LayoutInflater.from(context);
        this.onItemClickListener = onItemClickListener;
        this.context = context;
        this.order_buyer= order_buyer;
        this.isType = isType;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder viewHolder = new ViewHolder(
                inflater.inflate(R.layout.item_order_goods, parent,false));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final OrdersBean.Goods goods = datas.get(position);
        if (goods == null){
            return;
        }
        // Only the last row hides its divider; both branches run because holders are recycled.
        if (position == datas.size() -1){
            holder.divideTv.setVisibility(View.GONE);
        }else {
            holder.divideTv.setVisibility(View.VISIBLE);
        }
        //商品图片
        if (!TextUtils.isEmpty(goods.getGoods_thumb())) {
            Glide.with(context)
                    .load(goods.getGoods_thumb())
                    .apply(requestOptions)
                    .into(holder.img);
        }
        if (!TextUtils.isEmpty(goods.getGoods_name())){
            holder.titleTv.setText(goods.getGoods_name());
        }
        if (!TextUtils.isEmpty(goods.getGoods_attr())){
            holder.ruleTv.setText(goods.getGoods_attr());
        }
        if (!TextUtils.isEmpty(goods.getFormated_goods_price())){
            holder.priceTv.setText(goods.getFormated_goods_price());
        }
        if (!TextUtils.isEmpty(goods.getGoods_number())){
            holder.countTv.setText("x"+goods.getGoods_number());
        }
        if (isType){
            // The amount text is set first; an amount of exactly "0" then returns, leaving the
            // badge's visibility and image as they were.
            if(!android.text.TextUtils.isEmpty(goods.getSplit_money())){
                holder.tv_sheng.setText(goods.getSplit_money());
                if (goods.getSplit_money().equals("0")){
                    return;
                }
            }
            // Example: amount "12.5" and buyer "1" show 12.5 with the order_zhuan image and make
            // both views visible; buyer "0" uses order_sheng instead.
            if (!TextUtils.isEmpty(order_buyer)){
                if (order_buyer.equals("0")){
                    holder.tv_sheng.setVisibility(View.VISIBLE);
                    holder.iv_sheng.setVisibility(View.VISIBLE);
                    holder.iv_sheng.setImageResource(R.mipmap.order_sheng);
                }else if(order_buyer.equals("1")){
                    holder.tv_sheng.setVisibility(View.VISIBLE);
                    holder.iv_sheng.setVisibility(View.VISIBLE);
                    holder.iv_sheng.setImageResource(R.mipmap.order_zhuan);
                }
            }
        }


    }


    @Override
    public int getItemCount() {
        return datas.size();
    }

    public void addAll(List<OrdersBean.Goods> list) {
        // Appends to the shared list and redraws every row.
        datas.addAll(list);
        notifyDataSetChanged();
    }

    public void clear() {
        datas.clear();
        notifyDataSetChanged();
    }

    public void removeItem(int position) {
        // Removes the entry from the shared list and animates only that row out.
        datas.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * 内部类
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView img,iv_sheng;
        private TextView titleTv;
        private TextView ruleTv;
        private TextView priceTv;
        private TextView countTv;
        private TextView tv_sheng;
        private TextView divideTv;//分割线

        /**
         * Views are found by id directly, without ButterKnife.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            img = (ImageView) itemView.findViewById(R.id.itemOrderGood_img);
            titleTv = (TextView) itemView.findViewById(R.id.itemOrderGood_titleTv);
            ruleTv = (TextView) itemView.findViewById(R.id.itemOrderGood_ruleTv);
            priceTv = (TextView) itemView.findViewById(R.id.itemOrderGood_goodPriceTv);
            countTv = (TextView) itemView.findViewById(R.id.itemOrderGood_countTv);
            divideTv = (TextView) itemView.findViewById(R.id.itemOrderGood_divideTv);
            tv_sheng = (TextView) itemView.findViewById(R.id.tv_sheng);
            iv_sheng = (ImageView) itemView.findViewById(R.id.iv_sheng);
            itemView.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            // The adapter's listener is read at click time, with the row's current layout
            // position; the two-argument constructor sets no listener, so setOnItemClickListener
            // supplies one.
            onItemClickListener.onItemClick(getLayoutPosition(), v);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View v);
    }

}
