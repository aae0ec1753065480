/*
 * Lists shop sort entries as image rows in a RecyclerView and lets the user take an entry off the
 * shelf through a confirm dialog. Tapping a row's cancel icon opens a CustomBaseDialog. Confirming
 * reads the holder's current adapter position and hands the entry id and that position to the
 * listener registered through deletInfo, and the adapter removes nothing itself. As in the brand
 * adapter, the list changes and notifications act on the caller's own list, and Glide loads each
 * row image with a goods placeholder.
 */
package com.ixdavio.supplier.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ixdavio.supplier.R;
import com.ixdavio.supplier.model.ShopSortEntity;
import com.ixdavio.supplier.utils.view.CustomBaseDialog;

import java.util.List;

public class ShopSortAdapter extends RecyclerView.Adapter<ShopSortAdapter.ViewHolder> {

    private Context context;
    private List<ShopSortEntity> datas;

    private LayoutInflater inflater;
    private OnItemClickListener onItemClickListener;
    private OnOffUploadDelete onOffUploadDelete;

    public void setOnOffUploadDelete(OnOffUploadDelete onOffUploadDelete) {
        this.onOffUploadDelete = onOffUploadDelete;
    }

    public void setFlag(int flag) {
        this.flag = flag;
        notifyDataSetChanged();
    }

    private int flag;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public List<ShopSortEntity> getDatas(){
        return datas;
    }

    public ShopSortAdapter(List<ShopSortEntity> datas, Context context) {
        this.datas = datas;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public ShopSortAdapter(List<ShopSortEntity> datas, Context context, int flag, OnItemClickListener onItemClickListener) {
        this.datas = datas;
        inflater = LayoutInflater.from(context);
        this.onItemClickListener = onItemClickListener;
        this.context = context;
        this.flag = flag;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = inflater.inflate(R.layout.item_shop_sort, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Final so the click listener below can capture it; the captured entry is the one bound
        // now and is not looked up again when the dialog is confirmed.
        final ShopSortEntity dataBean = datas.get(position);
        if (dataBean == null) return;
        //下架
        holder.cancelImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final CustomBaseDialog dialog = new CustomBaseDialog(context);
                // Chinese UI text: a notice heading and a question asking whether to take the item
                // off the shelf.
                dialog.setTitle("温馨提示");
                dialog.setContent("您确定要下架吗?");
                dialog.setCustomOnClickListener(new CustomBaseDialog.OnCustomDialogListener() {
                    @Override
                    public void setYesOnclick() {
                        // Sends the entry id and the row's current adapter position.
                        int currentPosition = holder.getAdapterPosition();
                        // The position is read when the user confirms, not at bind time, because
                        // rows may move while the dialog is open. NO_POSITION, for example for a
                        // row already removed, skips the callback.
                        if (currentPosition != RecyclerView.NO_POSITION) {
                            offUpload(dataBean.getId(), currentPosition);
                        }
                        // The dialog closes whether or not the callback ran.
                        dialog.dismiss();
                    }

                    @Override
                    public void setNoOnclick() {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });
        if (!TextUtils.isEmpty(dataBean.getImg())) {
            Glide.with(context)
                    .load(dataBean.getImg())
                    .apply(RequestOptions.placeholderOf(R.mipmap.goods_null_img))
                    .apply(RequestOptions.errorOf(R.mipmap.goods_null_img))
                    .into(holder.img);
        } else {
            // An empty image URL shows the goods placeholder at once without starting a Glide
            // request.
            holder.img.setImageResource(R.mipmap.goods_null_img);
        }

    }

    /**
     * Set only by deletInfo; offUpload calls it directly, so deletInfo must be called before any
     * off-shelf confirmation.
     */
    OnItemDeletClickListener deletClickListener;
    private void offUpload(String id, int position) {
        deletClickListener.onItemClick(id, position);
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    public void addAll(List<ShopSortEntity> list) {
        datas.addAll(list);
        notifyDataSetChanged();
    }

    public void clear() {
        datas.clear();
        notifyDataSetChanged();
    }

    public void removeItem(int position) {
        datas.remove(position);
        notifyItemRemoved(position);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.itemShopSort_img)
        ImageView img;
        private ImageView cancelImg;

        public ViewHolder(View view) {
            super(view);
            // ButterKnife.bind fills img through ShopSortAdapter$ViewHolder_ViewBinding, while
            // cancelImg is looked up by hand on the next line.
            ButterKnife.bind(this, view);
            cancelImg = (ImageView) view.findViewById(R.id.itemShopSort_cancelImg);
            view.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {
            onItemClickListener.onItemClick(getLayoutPosition(), view);
        }

    }

    public interface OnItemClickListener {
        void onItemClick(int position, View view);
    }

    public void deletInfo(OnItemDeletClickListener deleteListener) {
        this.deletClickListener = deleteListener;
    }

    /**
     * Receives the entry id and its adapter position as read when the off-shelf dialog was
     * confirmed.
     */
    public interface OnItemDeletClickListener {
        void onItemClick(String id, int position);
    }

    public interface OnOffUploadDelete {
        void onOffUploadDelete();
    }
}
