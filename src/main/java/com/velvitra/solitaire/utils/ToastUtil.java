/*
 * Shows short messages in two styles, each kept in static fields shared across calls. showToast
 * reuses one standard Toast and only swaps its text. showToastByIOS builds a custom toast once,
 * with white text on a rounded dark background, centered on screen. Later calls cancel the visible
 * custom toast and replace its text. Each call cancels any pending show and schedules a new one
 * 300 ms later on the main thread, so a burst of calls shows only the last message.
 */
package com.velvitra.solitaire.utils;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velvitra.solitaire.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class ToastUtil {
    /**
     * Single reused system toast, built from the context of the first call.
     */
    private static Toast toast;

    /**
     * toastIos and tvIos are created together on first use; later calls only change tvIos's text.
     */
    private static Toast toastIos;
    private static TextView tvIos;

    private static Disposable mToastObservable;

    public static void showToast(Context context, String text) {
        if (toast == null) {
            // Reusing one Toast means repeated calls update its text rather than create a new
            // Toast each time.
            toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        } else {
            toast.setText(text);
        }

        toast.show();
    }

    public static void showToastByIOS(Context context, String text) {
        // A null text returns before any state changes, so nothing is built, cancelled or
        // scheduled.
        if (text == null) {
            return;
        }
        if (toastIos == null) {

            toastIos = new Toast(context);

            RelativeLayout rlContent = new RelativeLayout(context);
            int textLines=1;
            if (text.length()>10){
                textLines=text.length()/5;
            }
            int toastWidth = AutoSizeUtils.dp2px(context,144);
            int toastHeight = AutoSizeUtils.dp2px(context,89);
            // WRAP_CONTENT lets the rounded background fit the text plus its 25dp padding.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            tvIos = new TextView(context);

            int padding25=AutoSizeUtils.dp2px(context,25);
            tvIos.setPadding(padding25,padding25,padding25,padding25);
            // The 16dp size is converted to pixels once and passed with COMPLEX_UNIT_PX, so no
            // further scaling is applied.
            tvIos.setTextSize(TypedValue.COMPLEX_UNIT_PX, AutoSizeUtils.dp2px(context,16));
            tvIos.setTextColor(Color.WHITE);
            tvIos.setText(text);
            tvIos.setBackgroundResource(R.drawable.shape_black_toast_radius_y15);
            tvIos.setGravity(Gravity.CENTER);

            rlContent.addView(tvIos, layoutParams);

            toastIos.setView(rlContent);

            toastIos.setGravity(Gravity.CENTER,0,0);
        } else {
            // Hides the custom toast currently showing before its text is replaced; the delayed
            // show below displays it again.
            toastIos.cancel();
            tvIos.setText(text);
        }
        // Disposing the earlier timer stops its pending show, so only the latest call's show
        // fires.
        if (mToastObservable!=null){
            mToastObservable.dispose();
        }
        // Show after a short delay so the cancelled toast has time to disappear
        mToastObservable= Observable.timer(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    // Runs on the main thread because of observeOn above.
                    toastIos.show();

                });
    }


}
