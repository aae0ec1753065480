/*
 * Base for dialog fragments that inflate a layout named by the subclass and tune the dialog window
 * through hooks the subclass overrides. The fragment lifecycle sets the order. onCreate picks the
 * style; onCreateView sets window animations and inflates; onViewCreated calls initView;
 * onActivityCreated calls loadData with the arguments; onStart applies transparency, size and
 * back-key handling. The show overloads either commit with state loss allowed or replace a
 * fragment held under the same tag.
 */
package com.ixdavio.supplier.utils.view.viewutil;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.ixdavio.supplier.R;

import java.lang.reflect.Field;

public abstract class BaseDialog extends DialogFragment {
    protected abstract void initView(View view);

    protected abstract void loadData(Bundle savedInstanceState);

    protected abstract int getLayoutId();

    /** The view made in onCreateView; asked for before there is one, it throws. */
    public View requireView() {
        View view = getView();
        if (view == null) {
            throw new IllegalStateException("Fragment " + this + " did not return a View from onCreateView");
        }
        return view;
    }

    /**
     * A return of 0 from this hook or from setDialogStyle means none: no window animation is set,
     * and onCreate falls back to default_dialog_style.
     */
    protected int setWindowAnimationsStyle() {
        return 0;
    }

    protected int setDialogStyle() {
        return 0;
    }

    protected boolean isTransparent() {
        return false;
    }

    protected boolean isNoPadding() {
        return false;
    }

    protected boolean isFullScreen() {
        return false;
    }

    /**
     * When true, onStart installs a key listener that consumes the back key so it no longer closes
     * the dialog.
     */
    protected boolean isEndBack() {
        return false; //默认可消失
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (setDialogStyle() == 0) {
            setStyle(DialogFragment.STYLE_NO_FRAME, R.style.default_dialog_style);
        } else {
            setStyle(DialogFragment.STYLE_NO_FRAME, setDialogStyle());
        }

    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {


        return super.onCreateDialog(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        if (setWindowAnimationsStyle() != 0) {
            // Needs getDialog() to be non-null, which holds when the fragment is shown as a
            // dialog. The animation is set before the layout is inflated.
            getDialog().getWindow().setWindowAnimations(setWindowAnimationsStyle());
        }
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after initView, so loadData can fill views that are already bound. It receives
        // getArguments(), which is null when no bundle was set.
        loadData(getArguments());
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    protected <T extends View> T createView(Context context, int layoutId) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with no parent, so the layout params on the XML root are dropped. The cast is
        // unchecked: a layout whose root is not a T fails with ClassCastException where the result
        // is assigned.
        return (T)inflater.inflate(layoutId, null);
    }

    protected void setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        if (getDialog() != null)
            getDialog().setCanceledOnTouchOutside(canceledOnTouchOutside);
    }

    protected void setGravity(int gravity) {
        if (getDialog() != null) {
            Window window = getDialog().getWindow();
            WindowManager.LayoutParams windowParams = window.getAttributes();
            windowParams.gravity = gravity;
            window.setAttributes(windowParams);
        }
    }

    protected void setNoPadding() {
        // Unlike setGravity, this has no null check, so the dialog must already exist.
        WindowManager.LayoutParams windowParams = getDialog().getWindow().getAttributes();
        windowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        windowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getDialog().getWindow().setAttributes(windowParams);
    }

    protected void setFullScreen() {
        WindowManager.LayoutParams windowParams = getDialog().getWindow().getAttributes();
        windowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        windowParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        getDialog().getWindow().setAttributes(windowParams);
    }

    protected void setDialogWidth(int width) {
        setDialogWidthAndHeight(width, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    protected void setDialogWidthAndHeight(int width, int height) {
        if (getDialog() != null)
            getDialog().getWindow().setLayout(width, height);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs after super.onStart, which shows the dialog, so these changes apply to the window
        // on screen. A dimAmount of 0 removes the darkening behind the dialog.
        if (isTransparent()) {
            Window window = getDialog().getWindow();
            WindowManager.LayoutParams windowParams = window.getAttributes();
            windowParams.dimAmount = 0f;
            window.setAttributes(windowParams);
            getDialog().getWindow().setBackgroundDrawableResource(R.color.translucent);

        }

        if (isNoPadding()) {
            setNoPadding();
        }

        // Checked after isNoPadding, so when both hooks return true the height ends as
        // MATCH_PARENT rather than WRAP_CONTENT.
        if (isFullScreen()) {
            setFullScreen();
        }
        if (isEndBack()) {
            endBack();
        }

    }

    public void show(FragmentActivity activity, String tag) {
        show(activity.getSupportFragmentManager(), tag);
    }

    public void show(FragmentActivity activity, Bundle bundle, String tag) {
        if (activity == null || isShowing()) {
            return;
        }

        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(tag);
        // An earlier fragment under the same tag is removed in the same transaction that adds this
        // one, so it is replaced rather than stacked.
        if (fragment != null)
            transaction.remove(fragment);
        if (bundle != null) {
            setArguments(bundle);
        }
        // This is DialogFragment's own show overload, which commits the prepared transaction. It
        // does not pass through the reflective override below.
        show(transaction, tag);
    }

    public void cancel() {
        getDialog().cancel();
    }

    protected boolean isShowing() {
        return getDialog() != null ? getDialog().isShowing() : false;
    }

    protected void endBack() {
        getDialog().setOnKeyListener((dialog, keyCode, event) -> {
           // Returning true consumes the back key, so the dialog ignores it. Every other key
           // returns false and is handled as usual.
           return  keyCode == KeyEvent.KEYCODE_BACK;
        });
    }

    /**
     * 通过反射重置显示状态字段，并以允许状态丢失的方式提交
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        // Clears two private flags of the support DialogFragment by reflection before adding,
        // since the superclass show is not called. Any reflection failure is swallowed and the add
        // still goes ahead.
        try {
            Class<?> dialogFragmentClass = Class.forName("android.support.v4.app.DialogFragment");
            Object dialogFragment = this;

            Field dismissed = dialogFragmentClass.getDeclaredField("mDismissed");
            dismissed.setAccessible(true);
            dismissed.set(dialogFragment, false);

            Field shownByMe = dialogFragmentClass.getDeclaredField("mShownByMe");
            shownByMe.setAccessible(true);
            shownByMe.set(dialogFragment, false);
        } catch (Exception ignore) {}

        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        // Allowing state loss avoids the IllegalStateException a plain commit throws once the
        // activity has saved its state. The add may then be lost if that state is restored.
        ft.commitAllowingStateLoss();
    }

}
