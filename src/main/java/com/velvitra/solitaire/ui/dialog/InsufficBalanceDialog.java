/*
 * Balance-shortfall prompt built on BaseDialog. An icon, message and button text passed to the
 * constructor replace the defaults in onCreate. A sure tap calls the callback and then closes the
 * dialog. The close button and the outer area dismiss it, while the inner panel takes taps without
 * acting.
 */
package com.velvitra.solitaire.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.velvitra.solitaire.R;
import com.velvitra.solitaire.databinding.DialogInsufficBalanceBinding;
import com.velvitra.solitaire.impl.DialogCallback;
import com.velvitra.solitaire.utils.ResourceUtils;
import com.velvitra.solitaire.utils.StringUtils;

public class InsufficBalanceDialog  extends BaseDialog<DialogInsufficBalanceBinding> implements View.OnClickListener {
    private String mTipsString ,mBtnString;
    private int mIconId;

    public InsufficBalanceDialog(Context context) {
        super(context);
    }
    public InsufficBalanceDialog(Context context,int drawableId,String tips,String btnString){
        super(context);
        mIconId=drawableId;
        mTipsString=tips;
        mBtnString=btnString;
    }
    /**
     * Shows the default-content dialog with a callback whose onSure does nothing, so sure only
     * dismisses; callers can replace the callback on the returned dialog.
     */
    public static InsufficBalanceDialog showDialog(Context context) {
        InsufficBalanceDialog dialog = new InsufficBalanceDialog(context);
        dialog.setDialogCallback(new DialogCallback() {
            @Override
            public void onSure() {

            }
        });
        dialog.show();
        return dialog;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBindingView.btnClose.setOnClickListener(this);
        mBindingView.btnSure.setOnClickListener(this);
        // layoutMain is registered only so that taps on the panel are consumed; onClick has no
        // branch for it, so those taps neither dismiss nor confirm.
        mBindingView.layoutMain.setOnClickListener(this);
        mBindingView.layoutRoot.setOnClickListener(this);
        // A non-positive id, including the 0 left by the one-argument constructor, falls back to
        // the default icon.
        if (mIconId>0){
            mBindingView.ivIcon.setImageDrawable(ResourceUtils.hcMipmap(mIconId));
        }else {
            mBindingView.ivIcon.setImageDrawable(ResourceUtils.hcMipmap(R.mipmap.insuffic_balance_icon));
        }
        // When StringUtils reports the text empty, the default string resource is used; the same
        // rule covers the button label below.
        if (StringUtils.isEmpty(mTipsString)){
            mBindingView.tvTips.setText(ResourceUtils.hcString(R.string.low_balance));
        }else {
            mBindingView.tvTips.setText(mTipsString);
        }
        if (StringUtils.isEmpty(mBtnString)){
            mBindingView.btnSure.setText(ResourceUtils.hcString(R.string.btn_deposit));
        }else {
            mBindingView.btnSure.setText(mBtnString);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_close||id == R.id.layout_root) {
            dismiss();
        }else if (id == R.id.btn_sure){
            // The callback runs before dismiss, so it still sees the dialog showing.
            if (mDialogCallback != null) {
                mDialogCallback.onSure();
            }
            dismiss();
        }
    }
}
