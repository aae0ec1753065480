/*
 * Shows a full-width drop-down menu with four sort choices and reports the chosen one by index.
 * The constructor inflates the menu and highlights the row that matches the given type. It wires
 * each row to send its index to the listener set through setCustomOnClickListener and then close.
 * It also sets the popup's size, focus, background and animation. Releasing a touch lower than the
 * top edge of the menu also closes the popup.
 */
package com.ixdavio.supplier.utils.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixdavio.supplier.R;

public class SortPopupwindow extends PopupWindow {
    private View view;
    private OnCustomDialogListener mListener;
    /**
     * Row views used for highlighting; only the three that belong to the type passed to the
     * constructor are looked up, so all the others stay null.
     */
    ImageView priceUpImage;
    TextView priceUpText;
    ImageView priceUpChooseImage;
    ImageView priceDownImage;
    TextView priceDownText;
    ImageView priceDownChooseImage;
    ImageView profitImage;
    TextView profitText;
    ImageView profitChooseImage;
    ImageView defaultImage;
    TextView defaultText;
    ImageView defaultChooseImage;

    /**
     * Must be called before the user taps a row, because every row handler calls mListener
     * directly.
     */
    public void setCustomOnClickListener(OnCustomDialogListener listener) {
        mListener = listener;
    }

    /**
     * type selects the row shown as current: 0 default, 1 profit, 2 price down, 3 price up; any
     * other value leaves every row unhighlighted.
     */
    public SortPopupwindow(Context activity, int type) {
        this.view = LayoutInflater.from(activity).inflate(R.layout.popupwindow_sort, null);

        switch (type) {
            case 0:
                defaultImage = view.findViewById(R.id.sortPopup_defaultImage);
                defaultText = view.findViewById(R.id.sortPopup_defaultTv);
                defaultChooseImage = view.findViewById(R.id.sortPopup_defaultChooseImg);
                // Highlighting a row means the selected icon, textColor03 text and a visible check
                // image; each case repeats the same three steps for its own row.
                defaultImage.setImageResource(R.mipmap.sort_default_selected);
                defaultText.setTextColor(activity.getResources().getColor(R.color.textColor03));
                defaultChooseImage.setVisibility(View.VISIBLE);
                break;
            case 1:
                profitImage = view.findViewById(R.id.sortPopup_profitImage);
                profitText = view.findViewById(R.id.sortPopup_profitTv);
                profitChooseImage = view.findViewById(R.id.sortPopup_profitChooseImg);
                profitImage.setImageResource(R.mipmap.sort_profit_selected);
                profitText.setTextColor(activity.getResources().getColor(R.color.textColor03));
                profitChooseImage.setVisibility(View.VISIBLE);
                break;
            case 2:
                priceDownImage = view.findViewById(R.id.sortPopup_priceDownImage);
                priceDownText = view.findViewById(R.id.sortPopup_priceDownTv);
                priceDownChooseImage = view.findViewById(R.id.sortPopup_priceDownChooseImg);
                priceDownImage.setImageResource(R.mipmap.sort_price_down_selected);
                priceDownText.setTextColor(activity.getResources().getColor(R.color.textColor03));
                priceDownChooseImage.setVisibility(View.VISIBLE);
                break;
            case 3:
                priceUpImage = view.findViewById(R.id.sortPopup_priceUpImage);
                priceUpText = view.findViewById(R.id.sortPopup_priceUpTv);
                priceUpChooseImage = view.findViewById(R.id.sortPopup_priceUpChooseImg);
                priceUpImage.setImageResource(R.mipmap.sort_price_up_selected);
                priceUpText.setTextColor(activity.getResources().getColor(R.color.textColor03));
                priceUpChooseImage.setVisibility(View.VISIBLE);
                break;
        }
        // Each row sends the same number that type uses, so passing the received value into a new
        // popup highlights the row that was just tapped.
        view.findViewById(R.id.sortPopup_defaultLinear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.setYesOnclick(0);
                dismiss();
            }
        });
        view.findViewById(R.id.sortPopup_profitLinear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.setYesOnclick(1);
                dismiss();
            }
        });
        view.findViewById(R.id.sortPopup_priceDownLinear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.setYesOnclick(2);
                dismiss();
            }
        });
        view.findViewById(R.id.sortPopup_priceUpLinear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.setYesOnclick(3);
                dismiss();
            }
        });
        this.setOutsideTouchable(true);
        //view添加OnTouchListener监听判断获取触屏位置如果在菜单顶部以下则销毁弹出框
        view.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                int height = SortPopupwindow.this.view.findViewById(R.id.pop_layout).getTop();//获取popupWindow菜单顶部的y坐标
                int y = (int) event.getY();
                // Only the release is checked, so a touch that starts anywhere but ends below the
                // menu top closes the popup; for example, with the menu top at y=40, a release at
                // y=41 dismisses it.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y > height) {//当y坐标大于popupWindow菜单顶部的y坐标时，关闭popupWindow
                        SortPopupwindow.this.dismiss();
                    }
                }
                // Returning true consumes every touch on the root view, including down and move
                // events, not only the release.
                return true;
            }
        });
        this.setContentView(view);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Being focusable lets the popup take key focus, so the back key can close it along with
        // outside touches.
        this.setFocusable(true);
        ColorDrawable dw = new ColorDrawable(0x80000000);
        this.setBackgroundDrawable(dw);
        this.setAnimationStyle(R.style.top_menu_animstyle);
    }

    public interface OnCustomDialogListener {
        public void setYesOnclick(int sortType);
    }
}
