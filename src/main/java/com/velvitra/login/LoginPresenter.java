/*
 * Runs a login for an activity. It shows a loading view and calls UserInfoModel.login bound to the
 * activity's lifecycle. On a 200 reply it stores the user info and uid, starts MainActivity and
 * calls onLoginComplete. Any other code or error hides the loader and goes to onLoginFailure.
 */
package com.velvitra.login;

import android.content.Intent;
import android.view.View;

import com.velvitra.solitaire.base.BaseApplication;
import com.velvitra.solitaire.impl.BaseHttpCallBack;
import com.velvitra.solitaire.model.BaseModel;
import com.velvitra.solitaire.ui.activity.BaseActivity;
import com.velvitra.solitaire.ui.activity.MainActivity;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.typing.minigames.R;

public class LoginPresenter {

	private final BaseActivity mActivity;
	/**
	 * Looked up once in the constructor and dereferenced by login(), so the activity's layout must
	 * include this view.
	 */
	private final View mLoadingView;
	private final LoginView mLoginView;

	public LoginPresenter(BaseActivity activity, LoginView listener) {
		mActivity = activity;
		mLoadingView = activity.findViewById(R.id.include_progress_loading);
		mLoginView = listener;
	}

    /**
     *
     * @param userType  100游客登录
     * @param name      用户名
     * @param password  密码
     */
	public void login(int userType, String name, String password) {
		// A visible loader means a request is already running, so repeated taps are ignored until
		// it is hidden.
		if (mLoadingView.getVisibility() != View.VISIBLE) {
			mLoadingView.setVisibility(View.VISIBLE);

			// bindUntilEvent ties the request to the activity and ends it on DESTROY.
			UserInfoModel.login(mActivity.bindUntilEvent(ActivityEvent.DESTROY),
					userType, name, password, new BaseHttpCallBack() {

				@Override
				public void onComplete(BaseModel baseBean) {
					mLoadingView.setVisibility(View.GONE);
					// Any other code is sent through onException, so the loader is hidden on both
					// paths.
					if (baseBean.getCode() == 200) {
						UserInfoModel bean = (UserInfoModel) baseBean;
						UserInfoModel.setUserInfoBean(bean.getData());
						// LoginActivity reads this uid back as the name for the next login.
						BaseApplication.getSpUtil().putLong("SAVE_USERINFO_UID", bean.getData().getUid());
						mActivity.startActivity(new Intent(mActivity, MainActivity.class));
						mLoginView.onLoginComplete();
					} else {
						onException(baseBean.getCode(), baseBean.getMessage());
					}
				}

				@Override
				public void onException(int code, String msg) {
					mLoadingView.setVisibility(View.GONE);
					mLoginView.onLoginFailure(msg);
				}
			});
		}
	}
}
