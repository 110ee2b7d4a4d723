package com.velvitra.solitaire.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 倒计时：每秒显示剩余秒数，到 0 时通知监听
 */
public class CountDownView extends AppCompatTextView {

    public interface OnCountDownFinishListener {
        void countDownFinished();
    }

    private int mRemaining;
    private OnCountDownFinishListener mListener;
    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            mRemaining--;
            if (mRemaining <= 0) {
                setText("0");
                if (mListener != null) {
                    mListener.countDownFinished();
                }
            } else {
                setText(String.valueOf(mRemaining));
                postDelayed(this, 1000);
            }
        }
    };

    public CountDownView(Context context) {
        super(context);
    }

    public CountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCountdownTime(int seconds) {
        mRemaining = seconds;
        setText(String.valueOf(seconds));
    }

    public void startCountDown() {
        removeCallbacks(mTick);
        postDelayed(mTick, 1000);
    }

    public void setAddCountDownListener(OnCountDownFinishListener listener) {
        mListener = listener;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(mTick);
    }
}
