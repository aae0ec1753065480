/*
 * Shows the goods of an order being submitted as RecyclerView rows, one per cart entry, with
 * image, name, attributes, price and quantity. A constructor takes the list and context and
 * prepares the inflater and the Glide options used for each image. onCreateViewHolder inflates the
 * row, and onBindViewHolder fills it from one entry. The list is shared by reference, so addAll,
 * clear and removeItem change the caller's list and then notify the RecyclerView.
 */
package com.ixdavio.supplier.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ixdavio.supplier.R;
import com.ixdavio.supplier.model.OrderCommitEntity;

import java.util.List;

/**
 * 提交订单商品适配器
 */
public class OrderCommitAdapter extends RecyclerView.Adapter<OrderCommitAdapter.ViewHolder> {
    private List<OrderCommitEntity.DataBean.CartGoodsBean> datas;
    private OnItemClickListener onItemClickListener;
    private Context context;
    RequestOptions requestOptions;
    private LayoutInflater inflater;

    @SuppressLint("CheckResult")
    public OrderCommitAdapter() {

    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    public List<OrderCommitEntity.DataBean.CartGoodsBean> getDatas() {
        return datas;
    }

    @SuppressLint("CheckResult")
    public OrderCommitAdapter(List<OrderCommitEntity.DataBean.CartGoodsBean> datas, Context context) {
        this.datas = datas;
        this.context = context;
        inflater = LayoutInflater.from(context);
        // The same fallback image shows while an image loads and when loading fails.
        requestOptions = new RequestOptions().placeholder(R.mipmap.goods_null_img).error(R.mipmap.goods_null_img);

    }

    @SuppressLint("CheckResult")
    public OrderCommitAdapter(List<OrderCommitEntity.DataBean.CartGoodsBean> datas, Context context, OnItemClickListener onItemClickListener) {
        // The values returned by placeholder and error are dropped; this works because these calls
        // change this options instance itself, which is why the CheckResult lint warning is
        // suppressed.
        requestOptions = new RequestOptions();
        requestOptions.placeholder(R.mipmap.goods_null_img);
        requestOptions.error(R.mipmap.goods_null_img);
        this.datas = datas;
        inflater = LayoutInflater.from(context);
        this.onItemClickListener = onItemClickListener;
        this.context = context;
    }

    @Override
    public OrderCommitAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder viewHolder = new ViewHolder(
                inflater.inflate(R.layout.item_shoppingcart_child, parent,false));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final OrderCommitAdapter.ViewHolder holder, final int position) {
        final OrderCommitEntity.DataBean.CartGoodsBean data = datas.get(position);
        // A null entry returns before any view is touched, so a recycled row keeps what it showed
        // before.
        if (data == null){
            return;
        }
        // The row layout has a checkbox that this list always hides.
        holder.checkBox.setVisibility(View.GONE);
        // Only the last row hides its divider: with three entries, position 2 hides it and
        // positions 0 and 1 show it. Both branches run because recycled holders carry the previous
        // row's state.
        if (position ==  datas.size() - 1){
            holder.divideTv.setVisibility(View.GONE);
        }else {
            holder.divideTv.setVisibility(View.VISIBLE);
        }
        //商品图片
        if (!TextUtils.isEmpty(data.getGoods_thumb())) {
            Glide.with(context)
                    .load(data.getGoods_thumb())
                    .apply(requestOptions)
                    .into(holder.goodsImage);
        } else {
            // Clearing cancels any load still pending on this recycled view, so an earlier entry's
            // image cannot arrive after the fallback is set.
            Glide.with(context).clear(holder.goodsImage);
            holder.goodsImage.setImageResource(R.mipmap.goods_null_img);
        }
        if (!TextUtils.isEmpty(data.getGoods_name())){
            holder.goodsName.setText(data.getGoods_name());
        } else {
            // Empty values set empty text so a recycled row does not keep the previous entry's
            // text.
            holder.goodsName.setText("");
        }
        if (!TextUtils.isEmpty(data.getGoods_attr())){
            holder.goods_size.setText(data.getGoods_attr());
        } else {
            holder.goods_size.setText("");
        }
        if (!TextUtils.isEmpty(data.getFormated_goods_price())){
            holder.goodsPrice.setText(data.getFormated_goods_price());
        } else {
            holder.goodsPrice.setText("");
        }
        if (!TextUtils.isEmpty(data.getGoods_number())){
            // A quantity of "3" is shown as x3.
            holder.goodsBuyNum.setText("x"+data.getGoods_number());
        } else {
            holder.goodsBuyNum.setText("");
        }



    }


    @Override
    public int getItemCount() {
        return datas.size();
    }

    /**
     * Appends to the shared list and redraws every row.
     */
    public void addAll(List<OrderCommitEntity.DataBean.CartGoodsBean> list) {
        datas.addAll(list);
        notifyDataSetChanged();
    }

    public void clear() {
        datas.clear();
        notifyDataSetChanged();
    }

    public void removeItem(int position) {
        datas.remove(position);
        // Removes the entry from the shared list and animates only that row out; the rows after it
        // move up one position.
        notifyItemRemoved(position);
    }

    /**
     * 内部类
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.item_shopcart_child_goods_image)
        ImageView goodsImage;//商品图片
        @BindView(R.id.item_shopcart_child_goods_name)
        TextView goodsName;//商品名称
        @BindView(R.id.item_shopcart_child_goods_size)
        TextView goods_size;
        @BindView(R.id.item_shopcart_child_goods_price)
        TextView goodsPrice;//商品价格
        @BindView(R.id.item_shopcart_child_goods_buyNum)
        TextView goodsBuyNum;//商品购买数量

        private TextView divideTv;//分割线
        private CheckBox checkBox;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the five @BindView fields; the divider and checkbox have no annotation and are
            // looked up by id below.
            ButterKnife.bind(this, itemView);
            divideTv = (TextView) itemView.findViewById(R.id.item_shopcart_child_divideId);
            checkBox = (CheckBox)itemView.findViewById(R.id.item_shopcart_child_checkBox);

            itemView.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            // The adapter's listener is read at click time, so one set later through
            // setOnItemClickListener is used; the position is the row's current layout position.
            onItemClickListener.onItemClick(getLayoutPosition(), v);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View v);
    }

}
