/*
 * Shows an app-update prompt built from a VersionCheckModel. onCreate picks one of three forms:
 * nothing visible when the model or its data is missing, a text form with version, title and
 * description when the data has no image URL, or a tappable image banner loaded with Glide
 * otherwise. Taps and back presses are passed on to an OnUpdateListener as update or dismiss
 * calls. With isForce set, the text form hides its close icon, the banner close gets no handler
 * and back presses are ignored. showVersionUpdateLayout and setProgress drive the included
 * version-update layout.
 */
package com.velvitra.solitaire.ui.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.velvitra.solitaire.R;
import com.velvitra.solitaire.databinding.DialogUpdateBinding;
import com.velvitra.solitaire.databinding.IncludeVersionUpdateBinding;
import com.velvitra.solitaire.model.VersionCheckModel;
import com.velvitra.solitaire.utils.StringUtils;

import me.jessyan.autosize.utils.AutoSizeUtils;
import me.jessyan.autosize.utils.ScreenUtils;

public class UpdateDialog extends BaseDialog<DialogUpdateBinding> implements View.OnClickListener {

    /**
     * Receives update and dismiss calls; it may stay null, and each call site checks for that
     * before calling.
     */
    private OnUpdateListener listener;
    private boolean mIsForce;
    private VersionCheckModel mCheckModel;
    /**
     * Null when the one-argument constructor was used, so showVersionUpdateLayout and setProgress
     * depend on the four-argument constructor having bound it.
     */
    private IncludeVersionUpdateBinding mUpdateBindingView;
    private String mVersion;


    public interface OnUpdateListener {
        void dismiss();

        void update();
    }

    /**
     * Leaves mCheckModel null, so onCreate takes its first branch and hides the update panel.
     */
    public UpdateDialog(Context context) {
        super(context);
    }


    public UpdateDialog(Context context, String version, VersionCheckModel checkModel, boolean isForce) {
        super(context);
        this.mCheckModel = checkModel;
        this.mIsForce = isForce;
        this.mVersion = version;
        // Binds the include's views under the same root as mBindingView, so both bindings refer to
        // one view tree.
        mUpdateBindingView = IncludeVersionUpdateBinding.bind(mBindingView.getRoot());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No data: hide the update panel and set the main background to 0, which is fully
        // transparent in ARGB, so nothing is shown.
        if (mCheckModel == null || mCheckModel.getData() == null) {
            mBindingView.layoutUpdate.setVisibility(View.GONE);
            mBindingView.layoutMain.setBackgroundColor(0);
        } else if (StringUtils.isEmpty(mCheckModel.getData().getImageUrl())) {
            // No image URL: fill the text form from the model and the version string passed in.
            mBindingView.layoutUpdate.setVisibility(View.VISIBLE);
            mBindingView.tvVersionCode.setText(mVersion);
            mBindingView.tvTips.setText(mCheckModel.getData().getDescription());
            mBindingView.tvUpdateMsg.setText(mCheckModel.getData().getTitle());
            if (mIsForce) {
                mBindingView.ivClose.setVisibility(View.GONE);
            }
        } else {
            initPicUpdate(mCheckModel.getData().getImageUrl());
        }
        // These handlers are set whichever branch ran; an ivClose hidden above cannot be tapped.
        mBindingView.ivClose.setOnClickListener(this);
        mBindingView.ivUpdate.setOnClickListener(this);
    }

    /**
     * Swaps the text panel for the image banner and sizes the image to the bitmap's aspect ratio
     * once Glide has decoded it.
     */
    private void initPicUpdate(String pic) {
        mBindingView.dialogBannerLayout.setVisibility(View.VISIBLE);
        mBindingView.layoutUpdate.setVisibility(View.GONE);
        ImageView imageView = findViewById(R.id.dialog_banner_pic);
        ImageView closeView = findViewById(R.id.dialog_banner_close);
        RelativeLayout.LayoutParams closeLayoutParams = (RelativeLayout.LayoutParams) closeView.getLayoutParams();

        // asBitmap makes the listener receive a Bitmap, whose pixel size is needed to size the
        // view.
        Glide.with(mContext).asBitmap().load(pic).listener(new RequestListener<Bitmap>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                // Returning false lets Glide handle the failure in its usual way on the target.
                return false;
            }

            @Override
            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                int bmHeight = resource.getHeight();
                int bmWidth = resource.getWidth();

                float dialogWidth = AutoSizeUtils.dp2px(mContext, 310f);
                // Example: a 600 by 900 bitmap gives rate 0.667; if dp2px returns 930 for 310dp,
                // the height is 930 / 0.667 = 1395 px.
                float rate = bmWidth / (float) bmHeight;
                float dialogHeight = dialogWidth / rate;

                // The height is capped at the raw screen height, while the width stays at 310dp.
                float maxHeight = ScreenUtils.getRawScreenSize(mContext)[1];
                if (dialogHeight > maxHeight) {
                    dialogHeight = ScreenUtils.getRawScreenSize(mContext)[1];
                }
                RelativeLayout.LayoutParams imageParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
                imageParams.width = (int) dialogWidth;
                imageParams.height = (int) dialogHeight;
                // Returning false lets Glide go on to put the bitmap into imageView itself.
                return false;
            }
        }).into(imageView);

        //imageView位置禁止修改，不然关闭按钮的位置会乱
        closeLayoutParams.addRule(RelativeLayout.ALIGN_END, R.id.dialog_banner_pic);
        closeLayoutParams.addRule(RelativeLayout.ALIGN_TOP, R.id.dialog_banner_pic);
        // Pins the close icon to the image's top end corner, so it follows the image however its
        // size changes.
        closeView.setLayoutParams(closeLayoutParams);

        imageView.setOnClickListener(v -> {
            if (listener != null) {
                listener.update();
            }
        });

        // Forced updates attach no handler, so the banner's close icon does nothing.
        if (!mIsForce) {
            closeView.setOnClickListener(v -> {
                // Here the dialog is dismissed before the listener is told, the reverse of the
                // order in onClick.
                dismiss();
                if (listener != null) {
                    listener.dismiss();
                }
            });
        }


    }

    public void showVersionUpdateLayout() {
        mUpdateBindingView.updateVersionLayout.setVisibility(View.VISIBLE);
    }

    public void setProgress(int progress, String progressStr) {
        mUpdateBindingView.updateVersionProgress.setProgress(progress);
        mUpdateBindingView.updateVersionAnimation.setText(progressStr);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onBackPressed() {
        // When forced, super is never called, so the back key neither dismisses nor notifies.
        if (!mIsForce) {
            if (listener != null) {
                listener.dismiss();
            }
            super.onBackPressed();
        }
    }


    @Override
    public void onClick(View v) {
        // Only the two icons registered in onCreate reach here; update leaves the dialog open.
        switch (v.getId()) {
            case R.id.iv_close:
                if (listener != null) {
                    listener.dismiss();
                }
                dismiss();
                break;
            case R.id.iv_update:
                if (listener != null) {
                    listener.update();
                }
                break;
        }
    }

    public void setOnUpdateListener(OnUpdateListener listener) {
        this.listener = listener;
    }
}
