/*
 * General message dialog over the shared tips layout. Constructors and static helpers take an
 * optional title, message, icon and button texts, and onCreate hides any text left empty. Taps on
 * sure or cancel call the optional ClickListener before closing. setNoBack stops both the back key
 * and taps outside the panel from closing the dialog. The loading helpers toggle the spinner
 * inside the request-state include.
 */
package com.velvitra.solitaire.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.velvitra.solitaire.R;
import com.velvitra.solitaire.databinding.DialogTipsBinding;
import com.velvitra.solitaire.utils.ResourceUtils;
import com.velvitra.solitaire.utils.StringUtils;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class TipsDialog extends BaseDialog<DialogTipsBinding> implements View.OnClickListener {

    private final String mTipsStr;
    private final String mCancelStr, mSureStr;
    private ClickListener listener;
    private int mIconId;
    private String mTitleStr;
    private boolean mNoBack;

    /**
     * Both methods default to no-ops, so a listener implements only what it needs.
     */
    public interface ClickListener {
        default void onClickCancel() {
        }

        default void onClickSure() {
        }

    }

    /**
     * The second argument becomes the message text; the title stays unset and the icon stays 0, so
     * no image is shown.
     */
    public TipsDialog(Context context, String title, String cancelBtn, String sureBtn) {
        super(context);
        mTipsStr = title;
        mCancelStr = cancelBtn;
        mSureStr = sureBtn;
    }

    public TipsDialog(Context context, String title, String tips, int iconId, String cancelBtn, String sureBtn) {
        super(context);
        mTitleStr = title;
        mCancelStr = cancelBtn;
        mSureStr = sureBtn;
        mTipsStr = tips;
        mIconId = iconId;
    }

    public static TipsDialog showTips(Context context, String tips, String cancelBtn, String sure) {
        TipsDialog tipsDialog = new TipsDialog(context, tips, cancelBtn, sure);
        tipsDialog.show();
        return tipsDialog;
    }

    public static TipsDialog showSuccess(Context context, String title, String tips, String sure) {
        // The empty cancel text hides the cancel button, which leaves a single sure button.
        TipsDialog tipsDialog = new TipsDialog(context, title, tips, R.mipmap.img_green_success, "", sure);
        tipsDialog.show();
        return tipsDialog;
    }

    public static TipsDialog showFailure(Context context, String title, String tips, String retry, String cancel) {
        // The retry text goes on the sure button and the cancel text on the cancel button.
        TipsDialog tipsDialog = new TipsDialog(context, title, tips, R.mipmap.icon_failure, cancel, retry);
        tipsDialog.show();
        return tipsDialog;
    }

    public DialogTipsBinding getBinding() {
        return mBindingView;
    }

    public void showLoading(){
        // Uses the binding made in BaseDialog; it works only when the layout contains the
        // request-state include.
        mStateBinding.includeProgressLoading.setVisibility(View.VISIBLE);
    }
    public void hideLoading(){
        mStateBinding.includeProgressLoading.setVisibility(View.GONE);
    }
    public boolean isLoading(){
        return mStateBinding.includeProgressLoading.getVisibility()==View.VISIBLE;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置默认属性
        initView(mCancelStr, mBindingView.btnCancel);
        initView(mSureStr, mBindingView.btnSure);
        initView(mTipsStr, mBindingView.tvTips);
        mBindingView.tvTitle.setText(mTitleStr);
        // The image is made visible only when an icon id is given.
        if (mIconId > 0) {
            mBindingView.dialogIvImage.setVisibility(View.VISIBLE);
            mBindingView.dialogIvImage.setImageDrawable(ResourceUtils.hcMipmap(mIconId));
        }
        mBindingView.btnCancel.setOnClickListener(this);
        mBindingView.btnSure.setOnClickListener(this);
        // layoutMain has no branch in onClick, so taps inside the panel are consumed and do
        // nothing.
        mBindingView.layoutMain.setOnClickListener(this);
        mBindingView.layoutRoot.setOnClickListener(this);
        mBindingView.tvTips.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Same rule as in ProtocolDialog: a message over three lines widens the panel to
                // 500 dp, and the listener removes itself after one pass.
                if (mBindingView.tvTips.getLineCount() > 3) {
                    mBindingView.layoutMain.getLayoutParams().width = AutoSizeUtils.dp2px(mContext, 500);
                    mBindingView.layoutMain.requestLayout();
                }
                mBindingView.tvTips.getViewTreeObserver().removeOnPreDrawListener(this);
                return false;
            }
        });
    }

    public TextView getBtnSure() {
        return mBindingView.btnSure;
    }

    public TextView getTvTips() {
        return mBindingView.tvTips;
    }


    private void initView(String str, TextView textView) {
        if (StringUtils.isEmpty(str)) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setText(str);
        }
    }

    /**
     * Returns this so the call can be chained after a show helper, as in
     * showTips(...).setNoBack(true).
     */
    public TipsDialog setNoBack(boolean b) {
        mNoBack = b;
        return this;
    }

    @Override
    public void onBackPressed() {
        // With mNoBack set, the back key is ignored.
        if (!mNoBack) {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The listener runs before dismiss in both branches, and dismiss happens even when no
        // listener is set.
        if (id == R.id.btn_sure) {
            if (listener != null) {
                listener.onClickSure();
            }
            dismiss();
        } else if (id == R.id.btn_cancel) {
            if (listener != null) {
                listener.onClickCancel();
            }
            dismiss();
        } else if (id == R.id.layout_root) {
            // Taps outside the panel follow the same setting as the back key.
            if (!mNoBack) {
                dismiss();
            }
        }
    }

    /**
     * Setting the listener after show still works, since it is read only when a button is tapped.
     */
    public void setListener(ClickListener listener) {
        this.listener = listener;
    }
}
