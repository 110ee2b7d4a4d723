/*
 * Runs the startup dialog as a chain of steps. First it polls for the version-check answer. On
 * first run it then shows the consent dialog, then the update check. Last it either shows a due
 * startup banner with a skip countdown or closes. mStepCount gates closing: initData uses up one
 * step, and the end of the chain, or any other tryDismiss caller, uses up the other. dismiss then
 * opens any target given in the launch intent's extras, followed by the tapped ad's target if
 * there was one.
 */
package com.velvitra.solitaire.ui.dialog

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.media.AudioManager
import android.media.MediaPlayer.OnErrorListener
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.velvitra.solitaire.R
import com.velvitra.solitaire.base.BannerManager
import com.velvitra.solitaire.base.BaseApplication
import com.velvitra.solitaire.constants.BannerType
import com.velvitra.solitaire.databinding.DialogStartBinding
import com.velvitra.solitaire.impl.DialogCallback
import com.velvitra.solitaire.model.AdAlertViewModel.DataBean
import com.velvitra.solitaire.model.VersionCheckModel
import com.velvitra.solitaire.ui.activity.BaseActivity
import com.velvitra.solitaire.ui.view.FullScreenView
import com.velvitra.solitaire.utils.ActivityJumpUtils
import com.velvitra.solitaire.utils.FileUtils
import com.velvitra.solitaire.utils.ResourceUtils
import com.velvitra.solitaire.utils.ScreenListener
import com.velvitra.solitaire.utils.VersionCheckUtils

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

import me.jessyan.autosize.utils.AutoSizeUtils

/**
 * 在这里显示对应的开屏界面，需要判断版本更新、需要显示相应的开屏广告
 */
class StartDialog(val mIntent : Intent) : BaseFragmentDialog<DialogStartBinding>() {
    /**
     * 2 → initData's tryDismiss leaves 1 → the next tryDismiss call reaches 0 and closes.
     */
    var mStepCount = 2
    lateinit var mBannerManager : BannerManager
    /**
     * Disposed from inside its own tick once polling ends.
     */
    lateinit var checkVersionOutSubscriber : Disposable

    var mVersionCheckBean : VersionCheckModel?= null
    /**
     * 播放视频所需的播放类和监听类
     */
    lateinit var mAdVideo : FullScreenView
    lateinit var mAudioManager : AudioManager
    /**
     * Music-stream volume read when the video starts, and restored on unlock after a screen-off
     * mute.
     */
    var mCurrentVoice = 0
    lateinit var mScreenListener : ScreenListener
    var mAdModel : DataBean?= null
    /**
     * Set by jumpBtnClick and non-null only when the image or video was tapped, so dismiss opens
     * that ad's target.
     */
    var mIsClickJumpModel : DataBean?= null
    var mCountdownDisposable : Disposable?= null
    /**
     * Seconds still left on the countdown, shown on the skip button.
     */
    var mShowTime = 0

    init {
        // The companion points at the most recently built dialog.
        instance = this
    }

    override fun initData() {
        tryDismiss()
        mBannerManager = BannerManager.getInstance(mContext)
        mBindingView.includeVersionUpdate.updateVersionLayout.visibility = View.GONE
        // Polls for the version answer as StartActivity does, giving up after about 2.2 s. The first
        // tick comes once this dialog is on screen, so the consent and update dialogs show above it.
        checkVersionOutSubscriber = Observable.interval(100, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
            .compose(bindToLifecycle<Long>()).subscribe { time ->
                if (VersionCheckModel.getVersionCheck() != null || time > 20) {
                    checkVersionOutSubscriber.dispose()
                    initVersionUpdate()
                }
            }
    }

    /**
     * 如果是第一次进行显示，那必须需要先显示用户同意协议的页面后才能进行对应的版本检查流程
     */
    private fun initVersionUpdate() {
        mVersionCheckBean = VersionCheckModel.getVersionCheck()
        // The default of true means the first run shows the consent dialog. The flag is cleared
        // before showing it, so later runs skip it whether or not onSure fired.
        if (BaseApplication.getSpUtil().getBoolean("PROTOCOL_DIALOG", true)) {
            // 显示用户注册协议等protocol_dialog，用户同意后才能进行下一步
            BaseApplication.getSpUtil().putBoolean("PROTOCOL_DIALOG", false)
            val dialog = ProtocolDialog(mContext)
            // Only onSure is overridden here, so the chain goes on only after the user confirms.
            dialog.setDialogCallback(object : DialogCallback {
                override fun onSure() {
                    super.onSure()
                    // 同意后检查版本更新
                    checkVersionUpdate()
                }
            })
            dialog.show()
        } else {
            checkVersionUpdate()
        }
    }

    private fun checkVersionUpdate() {
        mVersionCheckBean = VersionCheckModel.getVersionCheck()
        // With data present, the update utility runs first and then calls checkAdvert; without
        // data, the chain goes straight to checkAdvert.
        if (mVersionCheckBean?.data != null) {
            VersionCheckUtils.checkVersionUpdate(activity as BaseActivity<*>, mVersionCheckBean) {
                checkAdvert()
            }
        }else {
            checkAdvert()
        }
    }

    private fun checkAdvert() {
        // The banner decision runs in the callback passed to initStartupBanner.
        mBannerManager.initStartupBanner {
            // The same test as StartActivity.jumpMainDelay: a startup banner that is due is shown.
            val model = mBannerManager.startupBannerModel
            // Seconds, matching startTime and endTime. Example: with startTime 100, endTime 200
            // and now 150, the banner qualifies if showtime > 0, there is no audit, and content or
            // a network ad type is present.
            val now = BaseApplication.getCurrentTime() / 1000
            if (!VersionCheckModel.isAudit() && model != null && model.showtime > 0 && model.endTime > now
                && model.startTime <= now && (mBannerManager.startupBannerImage != null || mBannerManager.startupVideoUri != null
                        || mBannerManager.startupBannerPicUrl != null || model.type == BannerType.AD_TYPE_FACEBOOK || model.type == BannerType.AD_TYPE_VUNGLE || model.type == BannerType.AD_TYPE_GOOGLE)) {
                initBannerLayout()
            } else {
                tryDismiss()
            }
        }
    }

    /**
     * 可能同时进行了两个步骤，只有在最后一步结束了，才能Dismiss该Dialog
     */
    fun tryDismiss() {
        Log.e("mytest", "tryDismiss , = $mStepCount")
        // Pre-decrement: 2 gives 1 (stays open), 1 gives 0 (dismiss). Extra calls go below 0 and
        // call dismiss again.
        if (--mStepCount <= 0) {
            dismiss()
        }
    }

    private fun initBannerLayout() {
        // Clearing first stops a second call from stacking views.
        mBindingView.layoutBanner.removeAllViews()
        mBindingView.layoutBanner.visibility = View.VISIBLE
        mAdModel = mBannerManager.startupBannerModel
        // A null model closes at once, with no countdown or skip button.
        if (mAdModel == null) {
            dismiss()
            return
        }

        val layoutParam = RelativeLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // The skip button is placed 40dp from the top and 10dp in from the end edge.
        layoutParam.topMargin = AutoSizeUtils.dp2px(mContext, 40f)
        layoutParam.rightMargin = AutoSizeUtils.dp2px(mContext, 10f)
        layoutParam.addRule(RelativeLayout.ALIGN_PARENT_END)
        val textView = TextView(mContext)
        textView.setPadding(
            AutoSizeUtils.dp2px(mContext, 16f) ,
            AutoSizeUtils.dp2px(mContext, 8f) ,
            AutoSizeUtils.dp2px(mContext, 16f) ,
            AutoSizeUtils.dp2px(mContext, 8f)
        )
        textView.layoutParams = layoutParam
        textView.setBackgroundResource(R.drawable.shape_black_toast_radius_y15)
        textView.setTextColor(Color.WHITE)
        textView.text = ResourceUtils.hcString(R.string.ad_jump_time, mAdModel!!.showtime)
        textView.textSize = 20f
        // A skip passes null, so dismiss opens no ad target.
        textView.setOnClickListener { jumpBtnClick(null) }
        // Only the picture and video types add content. The network ad types let through by
        // checkAdvert get just the skip button and countdown here.
        if (mAdModel!!.type == BannerType.AD_TYPE_PIC) { // 显示图片的
            val imageView = ImageView(mContext)
            imageView.scaleType = ImageView.ScaleType.CENTER_CROP
            val layoutParams = RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            imageView.layoutParams = layoutParams
            imageView.setImageBitmap(mBannerManager.startupBannerImage)
            mBindingView.layoutBanner.addView(imageView)
            imageView.setOnClickListener { jumpBtnClick(mAdModel) }
        }
        if (mAdModel!!.type == BannerType.AD_TYPE_VIDEO) { // 显示视频的
            mAdVideo = FullScreenView(mContext)
            mAdVideo.layoutParams = RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            mBindingView.layoutBanner.addView(mAdVideo)
            // 设置视频路径并开始播放
            mAdVideo.setVideoPath(mBannerManager.startupVideoUri)
            mAdVideo.start()
            mAdVideo.requestFocus()
            // On a playback error, the file at startupVideoUri is deleted and the dialog closes as
            // a skip; returning true marks the error as handled.
            mAdVideo.setOnErrorListener(OnErrorListener { mp, what, extra ->
                FileUtils.deleteFile(mBannerManager.startupVideoUri)
                jumpBtnClick(null)
                true
            })
            // 设置触摸事件，触摸之后进行跳转
            mAdVideo.setOnTouchListener { v, event ->
                jumpBtnClick(mAdModel)
                // Returning false leaves the touch unconsumed.
                false
            }
            // 监听屏幕状态，熄屏时静音，解锁后恢复音量
            mAudioManager = mContext.getSystemService(Context.AUDIO_SERVICE) as AudioManager
            mCurrentVoice = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
            mScreenListener = ScreenListener(mContext)
            mScreenListener.begin(object : ScreenListener.ScreenStateListener {
                override fun onScreenOn() {}
                override fun onScreenOff() {
                    // Volume 0 with flags 0 mutes without showing volume UI.
                    mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0)
                }

                override fun onUserPresent() {
                    mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, mCurrentVoice, 0)
                }
            })
        }
        // Added last, so it draws above the image or video.
        mBindingView.layoutBanner.addView(textView)
        // 开始倒计时
        mShowTime = mAdModel!!.showtime
        // The first tick comes after 1 s. Example: showtime 5 shows 5, then 4, 3, 2, 1, and the
        // fifth tick reaches 0 and closes.
        mCountdownDisposable = Observable.interval(1, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(AndroidSchedulers.mainThread())
            .subscribe { l: Long? ->
                mShowTime = mShowTime -1
                if (mShowTime <= 0) {
                    jumpBtnClick(null)
                } else {
                    textView.text = ResourceUtils.hcString(R.string.ad_jump_time, mShowTime)
                }
            }
    }

    private fun jumpBtnClick(clickModel : DataBean ?) {
        mIsClickJumpModel = clickModel

        dismiss()
    }

    /**
     * Order: super.dismiss, the onDismiss callback, the intent-extras jump, then the tapped-ad
     * jump.
     */
    override fun dismiss() {
        super.dismiss()
        if(mDialogCallback != null) {
            mDialogCallback.onDismiss()
        }
        try {
            var url = ""
            var type = 0
            // Missing extras, or a clickType string that is not a number, throw here. The catch
            // then skips only the intent jump.
            for (key in mIntent.extras!!.keySet()) {
                val value = mIntent.extras!![key]
                if ("clickType" == key) { //跳转类型
                    if (value is String) {
                        type = value.toInt()
                    } else if (value is Int) {
                        type = value
                    }
                }
                if ("clickValue" == key) {
                    if (value is String) {
                        url = value
                    }
                }
            }
            // type stays 0 when there is no usable clickType, so no jump happens.
            if (type > 0) {
                ActivityJumpUtils.jump(mContext, type, url)
            }
        } catch (e : Exception) {
            e.printStackTrace();
        }

        // Runs after the intent jump, so both jumps can fire.
        if (mIsClickJumpModel != null) {
            // 调用跳转接口进行跳转
            ActivityJumpUtils.jump(mContext, mIsClickJumpModel!!.clickType, mIsClickJumpModel!!.clickValue)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // 停止倒计时
        if (mCountdownDisposable != null) {
            mCountdownDisposable!!.dispose()
        }
    }

    companion object {
        /**
         * Set in init by each new dialog.
         */
        lateinit var instance : StartDialog
    }
}
