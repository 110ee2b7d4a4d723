package com.velvitra.login;

import android.app.Activity;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.velvitra.solitaire.base.BaseApplication;
import com.velvitra.solitaire.base.BaseRetrofit;
import com.velvitra.solitaire.base.BaseSubscriber;
import com.velvitra.solitaire.impl.BaseHttpCallBack;
import com.velvitra.solitaire.model.BaseModel;
import com.trello.rxlifecycle2.LifecycleTransformer;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

/**
 * The account answer of login and userInfo, and the current user, kept in memory and in SpUtil.
 */
public class UserInfoModel extends BaseModel<UserInfoModel.DataBean> {

	private static final String SAVE_USERINFO = "SAVE_USERINFO";
	private static DataBean mUserInfo;

	/**
	 * 登录，请求随 transformer 的生命周期结束
	 */
	@SuppressWarnings("unchecked")
	public static void login(LifecycleTransformer transformer, int userType, String name, String password, BaseHttpCallBack callBack) {
		Map<String, String> params = new HashMap<>();
		params.put("userType", String.valueOf(userType));
		params.put("name", name);
		params.put("password", password);
		BaseRetrofit.getApiService().login(params)
				.compose(transformer)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new BaseSubscriber<>(callBack));
	}

	/**
	 * The current user, read back from SpUtil in a new process. An empty user when none is saved.
	 */
	public static DataBean getUserInfo() {
		if (mUserInfo == null) {
			String json = BaseApplication.getSpUtil().getString(SAVE_USERINFO, "");
			mUserInfo = json.isEmpty() ? new DataBean() : BaseApplication.getGson().fromJson(json, DataBean.class);
		}
		return mUserInfo;
	}

	public static void setUserInfoBean(DataBean userInfo) {
		mUserInfo = userInfo;
		saveCurrentUserInfo();
	}

	public static void setCoins(long coin) {
		getUserInfo().setCoin(coin);
	}

	public static void setMoney(long money) {
		getUserInfo().setMoney(money);
	}

	public static void setStrength(int strength) {
		getUserInfo().setStrength(strength);
	}

	public static void saveCurrentUserInfo() {
		BaseApplication.getSpUtil().putString(SAVE_USERINFO, BaseApplication.getGson().toJson(getUserInfo()));
	}

	/**
	 * 登录失效：清除保存的用户，通知游戏重新登录
	 */
	public static void Logout(Activity activity) {
		mUserInfo = null;
		BaseApplication.getSpUtil().remove(SAVE_USERINFO);
		LiveEventBus.get("LOGIN_STATE_INVALID").post("");
	}

	public static class DataBean {
		private long uid;
		private long coin;
		private long money;
		private int strength;

		public long getUid() {
			return uid;
		}

		public long getCoin() {
			return coin;
		}

		public void setCoin(long coin) {
			this.coin = coin;
		}

		public long getMoney() {
			return money;
		}

		public void setMoney(long money) {
			this.money = money;
		}

		public int getStrength() {
			return strength;
		}

		public void setStrength(int strength) {
			this.strength = strength;
		}
	}
}
