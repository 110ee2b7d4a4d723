/*
 * Decodes a base64 image and shows it in the dialog at half its given size in dp. Once the view is
 * laid out, it hands the image view to the system share helper and closes. With no image, it
 * closes at once.
 */
package com.velvitra.solitaire.ui.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;
import android.widget.RelativeLayout;

import com.velvitra.solitaire.databinding.DialogShareBinding;
import com.velvitra.solitaire.ui.activity.ScreenShotShareActivity;
import com.velvitra.solitaire.utils.StringUtils;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class ShareDialog extends BaseDialog<DialogShareBinding> {

    private final String mBase64;
    private final int mWidth;
    private final int mHeight;

    public ShareDialog(Context context,String base64,int width,int height) {
        super(context);
        this.mBase64=base64;
        this.mWidth=width;
        this.mHeight=height;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!StringUtils.isEmpty(mBase64)){
            RelativeLayout.LayoutParams layoutParams= (RelativeLayout.LayoutParams) mBindingView.shareIv.getLayoutParams();
            // Non-positive sizes keep wrap_content; otherwise each size is halved, so a width of
            // 600 becomes 300 dp, converted to pixels for the screen.
            if (mWidth<=0){
                layoutParams.width=RelativeLayout.LayoutParams.WRAP_CONTENT;
            }else {
                layoutParams.width = AutoSizeUtils.dp2px(mContext, mWidth/2.0F);
            }
            if (mHeight<=0){
                layoutParams.height=RelativeLayout.LayoutParams.WRAP_CONTENT;
            }else {
                layoutParams.height = AutoSizeUtils.dp2px(mContext, mHeight/2.0F);
            }
            // Strip an optional data URI prefix before decoding
            String[] split = mBase64.split(",");
            // With no comma, the whole string is decoded; otherwise the part after the first comma
            // is used, which drops a data URI header.
            String dataBase64 = split[0];
            if (split.length > 1) {
                dataBase64 = split[1];
            }
            byte[] bitmapArray = Base64.decode(dataBase64, Base64.DEFAULT);
            Bitmap bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);
            mBindingView.shareIv.setImageBitmap(bitmap);
            // Posted so that it runs after the view has been measured and laid out with the
            // bitmap; the dialog then closes.
            mBindingView.shareIv.post(() -> {
                ScreenShotShareActivity.shareViewSystem(mContext,mBindingView.shareIv,true);
                dismiss();
            });
        }else {
            dismiss();
        }
    }
}
