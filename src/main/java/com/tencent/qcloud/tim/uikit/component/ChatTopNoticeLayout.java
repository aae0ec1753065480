/*
 * Chat header panel that shows either a product card or an order card. Callers first call init
 * with a view type to inflate the matching layout, then call showGoodNotice or showOrderNotice.
 * Those methods look up views in that layout, fill them and wire their buttons to the
 * ButtonListener given to setButtonListener. Detail buttons share one 5-second repeat guard
 * through lastClickTime. alwaysShow keeps the panel visible by overriding setVisibility.
 */
package com.tencent.qcloud.tim.uikit.component;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fenteno.easytext.widget.EasyTextView;
import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.base.ITopGoodLayout;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

public class ChatTopNoticeLayout extends RelativeLayout implements ITopGoodLayout {

	String TAG = getClass().getSimpleName();

	ButtonListener mButtonListener;

	long lastClickTime;
	/**
	 * Detail clicks within 5000 ms of the last accepted one are refused by doubleClick.
	 */
	long CLICK_THRESHOLD = 5000L;

	/*一直显示*/
	boolean mAwaysShow;

	public ChatTopNoticeLayout(Context context) {
		super(context);
	}

	public ChatTopNoticeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ChatTopNoticeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}


	/**
	 * Must run before the matching show method, which finds its views by ID inside the layout
	 * inflated here.
	 */
	public void init(VIEW_TYPE viewType) {
		switch (viewType) {
			case VIEW_GOOD:
				inflate(getContext(), R.layout.view_good_notice, this);
				break;
			case VIEW_ORDER:
				inflate(getContext(), R.layout.view_order_notice, this);
				break;
		}
	}

	public void showGoodNotice(String picUrl, String name, String price) {
		findViewById(R.id.service_notice_parent).setVisibility(View.VISIBLE);
		ImageView imgGood = findViewById(R.id.img_good);
		TextView tvGoodName = findViewById(R.id.tv_good_name);
		TextView tvGoodPrice = findViewById(R.id.tv_good_price);
		// The leading ¥ is shrunk by changNewFistPricesize; for example, price "12.5" shows as
		// ¥12.5 with the ¥ at 70% size.
		tvGoodPrice.setText(changNewFistPricesize("¥" + price));
		Glide.with(imgGood.getContext()).load(picUrl).into(imgGood);
		EasyTextView etvGoodDetail = findViewById(R.id.etv_good_detail);
		EasyTextView etvAddShoppingCart = findViewById(R.id.etv_in_shopping_cart);
		tvGoodName.setText(name);
		etvGoodDetail.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				// A second tap within 5 seconds shows a toast from doubleClick instead of calling
				// the listener.
				if (mButtonListener != null && !doubleClick()) {
					mButtonListener.showInfoDetail();
				}
			}
		});
		etvAddShoppingCart.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				// The cart button has no repeat guard, so every tap reaches a non-null listener.
				if (mButtonListener != null) {
					mButtonListener.addShoppingCart();
				}
			}
		});
	}

	public void showOrderNotice(String picUrl, String orderNum, String ownerName, String createTime, String status) {
		findViewById(R.id.service_notice_parent).setVisibility(View.VISIBLE);
		TextView tvOrderNum = findViewById(R.id.tv_order_number);
		ImageView imgGood = findViewById(R.id.img_good);
		TextView tvOwnerName = findViewById(R.id.tv_consignee);
		TextView tvCreateTime = findViewById(R.id.tv_create_time);
		TextView tvStatus = findViewById(R.id.tv_pay_state);
		tvStatus.setText(status);
		Glide.with(imgGood.getContext()).load(picUrl).into(imgGood);
		tvOrderNum.setText(orderNum);
		tvOwnerName.setText("收货人：" + ownerName);
		tvCreateTime.setText("创建时间：" + createTime);
		View etvDetail = findViewById(R.id.etv_order_detail);
		etvDetail.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				if (mButtonListener != null && !doubleClick()) {
					mButtonListener.showInfoDetail();
				}
			}
		});
	}

	/**
	 * While mAwaysShow is set, any requested visibility, such as GONE, is replaced by VISIBLE.
	 */
	public void setVisibility(int visibility) {
		if (mAwaysShow) {
			super.setVisibility(VISIBLE);
		} else {
			super.setVisibility(visibility);
		}
	}

	@Override
	public void setOnNoticeClickListener(OnClickListener listener) {
		setOnClickListener(listener);
	}

	@Override
	public void alwaysShow(boolean awaysShow) {
		mAwaysShow = awaysShow;
		// Turning the flag off does not hide the panel; it only lets later setVisibility calls
		// take effect again.
		if (mAwaysShow) {
			setVisibility(VISIBLE);
		}
	}

	public void setButtonListener(ButtonListener buttonListener) {
		this.mButtonListener = buttonListener;
	}

	public SpannableString changNewFistPricesize(String spanString) {
		// A null price becomes "0", so the span below still has a character to cover.
		if (spanString == null) {
			spanString = "0";
		}
		SpannableString spannableString = new SpannableString(spanString);

		// An empty string gets no span, because the 0..1 range needs at least one character;
		// otherwise only the first character, the currency sign when prefixed, is drawn at 0.7
		// size.
		if (spanString != null && !spanString.isEmpty()) {
			RelativeSizeSpan span = new RelativeSizeSpan(0.7f);
			spannableString.setSpan(span, 0, 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		}
		return spannableString;
	}

	public enum VIEW_TYPE {
		VIEW_ORDER,
		VIEW_GOOD
	}

	public interface ButtonListener {
		void showInfoDetail();

		void addShoppingCart();
	}

	/**
	 * Returns true and shows a toast when called within CLICK_THRESHOLD of the last accepted call;
	 * otherwise returns false. Both detail buttons use it, so an accepted tap on either starts the
	 * wait for both.
	 */
	public boolean doubleClick() {

		if (System.currentTimeMillis() - lastClickTime < CLICK_THRESHOLD) {
			ToastUtil.toastShortMessage("请勿重复点击");
			return true;
		}
		// Only accepted clicks update the time, so refused taps do not extend the wait.
		lastClickTime = System.currentTimeMillis();

		return false;
	}
}
