/*
 * Consent dialog for the privacy policy and terms of use. onCreate builds the message with two
 * underlined, coloured, clickable phrases that open the matching pages, fills the shared tips
 * layout and wires two buttons. Confirming stores the current protocol version from the
 * version-check data and then calls the callback. Declining ends the process. Back is ignored, so
 * the user must choose one of the two buttons.
 */
package com.velvitra.solitaire.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewTreeObserver;

import com.velvitra.solitaire.R;
import com.velvitra.solitaire.base.BaseApplication;
import com.velvitra.solitaire.databinding.DialogTipsBinding;
import com.velvitra.solitaire.model.VersionCheckModel;
import com.velvitra.solitaire.utils.ActivityJumpUtils;
import com.velvitra.solitaire.utils.ResourceUtils;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class ProtocolDialog extends BaseDialog<DialogTipsBinding> {
    public ProtocolDialog(Context context) {
        super(context);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Records in shared static state that the protocol dialog has been shown.
        VersionCheckModel.mShowProtocol = true;
        SpannableStringBuilder spannable = new SpannableStringBuilder();
        // The app name fills both format slots of the message.
        spannable.append(ResourceUtils.hcString(R.string.protocol_dialog_content, ResourceUtils.hcString(R.string.app_name), ResourceUtils.hcString(R.string.app_name)));
        String protocol = ResourceUtils.hcString(R.string.protocol_provacy);
        String service = ResourceUtils.hcString(R.string.protocol_service);
        // Each phrase's range runs from its first occurrence in the built text to that start plus
        // its length, so both phrases are expected to appear in the formatted message.
        int privacyEnd = spannable.toString().indexOf(protocol) + protocol.length();
        int serviceEnd = spannable.toString().indexOf(service) + service.length();
        // Both phrases get the same highlight colour; the exclusive flags keep each span to
        // exactly those characters.
        spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#2df8ff")), spannable.toString().indexOf(protocol), privacyEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#2df8ff")), spannable.toString().indexOf(service), serviceEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 可点击的文字
        ClickableSpan privacySpan = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                // Only the underline is set here; the colour comes from the ForegroundColorSpan
                // added above.
                ds.setUnderlineText(true);
            }

            @Override
            public void onClick(View widget) {
                ActivityJumpUtils.jump(mContext, ActivityJumpUtils.ACTIVITY_JUMP_PRIVACY_POLICY);
            }
        };
        ClickableSpan serviceSpan = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(true);
            }

            @Override
            public void onClick(View widget) {
                ActivityJumpUtils.jump(mContext, ActivityJumpUtils.ACTIVITY_JUMP_TERM_OF_USE);
            }
        };
        spannable.setSpan(privacySpan, spannable.toString().indexOf(protocol), privacyEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 将click 应用到特定位置
        spannable.setSpan(serviceSpan, spannable.toString().indexOf(service), serviceEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        mBindingView.dialogIvImage.setImageResource(R.mipmap.img_red_faliure);
        mBindingView.tvTips.setText(spannable);
        // Without LinkMovementMethod, the clickable spans receive no taps.
        mBindingView.tvTips.setMovementMethod(LinkMovementMethod.getInstance());
        mBindingView.tvTitle.setText(ResourceUtils.hcString(R.string.protocol_dialog_title));
        mBindingView.btnSure.setText(ResourceUtils.hcString(R.string.protocol_dialog_confirm));
        mBindingView.btnCancel.setText(ResourceUtils.hcString(R.string.protocol_dialog_back));
        mBindingView.btnSure.setOnClickListener(view -> {
            String protocolVersion = "";
            // Falls back to an empty version when the check result or its data is absent.
            if (VersionCheckModel.getVersionCheck() != null
                    && VersionCheckModel.getVersionCheck().getData() != null) {
                protocolVersion = VersionCheckModel.getVersionCheck().getData().getProtocolVersion();
            }
            BaseApplication.getSpUtil().putString("AGREE_PROTOCOL_VERSION_KEY", protocolVersion);
            // Dismiss comes before the callback, so the follow-up runs with the dialog closed.
            dismiss();
            if (mDialogCallback != null) {
                mDialogCallback.onSure();
            }
        });
        mBindingView.btnCancel.setOnClickListener(view -> {
            dismiss();
            // Declining ends the whole process rather than only closing the dialog.
            System.exit(0);
        });
        mBindingView.tvTips.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // When the message wraps past three lines, the panel is widened to 500 dp
                // (converted to pixels) so it needs fewer lines.
                if (mBindingView.tvTips.getLineCount() > 3) {
                    mBindingView.layoutMain.getLayoutParams().width = AutoSizeUtils.dp2px(mContext, 500);
                    mBindingView.layoutMain.requestLayout();
                }
                // Removed after the first pass so the width is set only once; returning false
                // drops this frame so the next draw uses the new layout.
                mBindingView.tvTips.getViewTreeObserver().removeOnPreDrawListener(this);
                return false;
            }
        });
    }

    /**
     * Left empty, so back does nothing and the dialog cannot be closed that way.
     */
    @Override
    public void onBackPressed() {

    }
}
