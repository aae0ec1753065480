/*
 * Shows a list of brand-group entries as full-width banner images in a RecyclerView and reports
 * row taps to a caller-supplied listener. The adapter keeps the caller's list itself. addAll,
 * clear and removeItem change that same list and then fire the matching change notification, and
 * getDatas returns the same reference. Each bind sizes the image to the screen width and a banner
 * height from ScreenLengthUtils. It then loads the brand image URL with Glide, or shows a fixed
 * placeholder drawable when there is no URL.
 */
package com.ixdavio.supplier.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ixdavio.supplier.R;
import com.ixdavio.supplier.model.ShopPreviewBean;
import com.ixdavio.supplier.utils.tool.ScreenLengthUtils;

import java.util.List;

public class ShopPreviewBrandAdapter extends RecyclerView.Adapter<ShopPreviewBrandAdapter.ViewHolder> {

    private Context context;
    /**
     * Backing list shared with the caller; getItemCount reads its size, so it must be non-null
     * before the adapter is attached.
     */
    private List<ShopPreviewBean.BrandGroup> datas;

    private LayoutInflater inflater;
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public List<ShopPreviewBean.BrandGroup> getDatas(){
        return datas;
    }

    public ShopPreviewBrandAdapter(List<ShopPreviewBean.BrandGroup> datas, Context context) {
        this.datas = datas;
        this.context = context;
        // The inflater is built once from the context and reused by every onCreateViewHolder call.
        inflater = LayoutInflater.from(context);
    }

    public ShopPreviewBrandAdapter(List<ShopPreviewBean.BrandGroup> datas, Context context, OnItemClickListener onItemClickListener) {
        this.datas = datas;
        inflater = LayoutInflater.from(context);
        this.onItemClickListener = onItemClickListener;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_preview_brand, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final ShopPreviewBean.BrandGroup bean = datas.get(position);
        // A null entry returns early, leaving the holder's views exactly as its previous binding
        // left them.
        if (bean == null) return;
        // The cast requires the image's parent in item_preview_brand to be a RelativeLayout. The
        // size is set again on every bind because holders are recycled.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.img.getLayoutParams();
        params.width = ScreenLengthUtils.getScreenWidth(context);
        params.height = ScreenLengthUtils.getBannerHeight(context);
        holder.img.setLayoutParams(params);
        if (!TextUtils.isEmpty(bean.getBrand_img())) {
            Glide.with(context)
                    .load(bean.getBrand_img())
                    .apply(RequestOptions.placeholderOf(R.mipmap.banner_null_img))
                    .apply(RequestOptions.errorOf(R.mipmap.banner_null_img))
                    .into(holder.img);
        } else {
            // Clearing cancels any pending Glide request on this recycled view, so a late load
            // meant for an earlier row cannot replace the placeholder set next.
            Glide.with(context).clear(holder.img);
            holder.img.setImageResource(R.mipmap.banner_null_img);
        }
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    public void addAll(List<ShopPreviewBean.BrandGroup> list) {
        datas.addAll(list);
        notifyDataSetChanged();
    }

    public void clear() {
        datas.clear();
        notifyDataSetChanged();
    }

    public void removeItem(int position) {
        datas.remove(position);
        // notifyItemRemoved updates just that row; later rows shift down by one, e.g. removing
        // index 2 of five items leaves indexes 0 to 3.
        notifyItemRemoved(position);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ImageView img;

        public ViewHolder(View view) {
            super(view);
            img = (ImageView) view.findViewById(R.id.itemPreviewBrand_img);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getLayoutPosition is the row's position as currently laid out. A listener must
            // already be supplied, through the constructor or the setter, before any row is
            // tapped.
            onItemClickListener.onItemClick(getLayoutPosition(), view);
        }

    }

    public interface OnItemClickListener {
        void onItemClick(int position, View view);
    }

}
