/*
 * Shows the login screen and starts a guest login. The protocol text gets two bold, coloured,
 * clickable phrases, one opening the privacy policy and one opening the terms of use. The login
 * button asks LoginPresenter for a guest login. The presenter reports back through the LoginView
 * methods: success closes this screen, and failure shows a TipsDialog with a retry label.
 */
package com.velvitra.login;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;

import com.velvitra.solitaire.base.BaseApplication;
import com.velvitra.solitaire.databinding.ActivityLoginBinding;
import com.velvitra.solitaire.ui.activity.BaseActivity;
import com.velvitra.solitaire.ui.dialog.TipsDialog;
import com.velvitra.solitaire.utils.ActivityJumpUtils;
import com.velvitra.solitaire.utils.ResourceUtils;
import com.typing.minigames.R;

public class LoginActivity extends BaseActivity<ActivityLoginBinding> implements View.OnClickListener, LoginView {

	/**
	 * Created in onCreate and used for every tap on the login button.
	 */
	private LoginPresenter mPresenter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		fullScreen(this, false);
		initPolicy();

		// Its constructor looks up the loading view with findViewById, so it is built only once
		// the layout is in place.
		mPresenter = new LoginPresenter(this, this);
		mBindingView.btnLogin.setOnClickListener(this);
	}

	/**
	 * Each phrase gets the same three spans (colour, bold, click handler), each running from the
	 * phrase's first occurrence in the full text to that position plus the phrase's length.
	 */
	private void initPolicy() {
		SpannableString spannableString = new SpannableString(ResourceUtils.hcString(R.string.login_register_protocol));
		String mTVProtocolPrivacy = ResourceUtils.hcString(R.string.login_protocol_privacy);
		String mTVProtocolTerms = ResourceUtils.hcString(R.string.login_protocol_terms);

		// Example: a phrase of length 14 found at index 10 gives a span from 10 to 24, with the
		// end exclusive. Both phrases must occur in the protocol text, because indexOf otherwise
		// returns -1.
		int privacyEnd = spannableString.toString().indexOf(mTVProtocolPrivacy) + mTVProtocolPrivacy.length();
		int termsEnd = spannableString.toString().indexOf(mTVProtocolTerms) + mTVProtocolTerms.length();

		// With SPAN_EXCLUSIVE_EXCLUSIVE, text inserted at either edge of the range stays outside
		// the styled part.
		spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#ffff00")),
				spannableString.toString().indexOf(mTVProtocolPrivacy),
				privacyEnd,
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

		spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#ffff00")),
				spannableString.toString().indexOf(mTVProtocolTerms),
				termsEnd,
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

		spannableString.setSpan(new StyleSpan(Typeface.BOLD),
				spannableString.toString().indexOf(mTVProtocolPrivacy),
				privacyEnd,
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

		spannableString.setSpan(new StyleSpan(Typeface.BOLD),
				spannableString.toString().indexOf(mTVProtocolTerms),
				termsEnd,
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

		// The click handler uses mContext from the base activity to open the privacy policy page.
		ClickableSpan clickableSpan = new ClickableSpan() {
			@Override
			public void onClick(View widget) {
				//隐私政策
				ActivityJumpUtils.jump(mContext, ActivityJumpUtils.ACTIVITY_JUMP_PRIVACY_POLICY);
			}
		};

		ClickableSpan clickableSpan1 = new ClickableSpan() {
			@Override
			public void onClick(View widget) {
				//服务条款
				ActivityJumpUtils.jump(mContext, ActivityJumpUtils.ACTIVITY_JUMP_TERM_OF_USE);
			}
		};

		spannableString.setSpan(clickableSpan,
				spannableString.toString().indexOf(mTVProtocolPrivacy),
				privacyEnd,
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		spannableString.setSpan(clickableSpan1,
				spannableString.toString().indexOf(mTVProtocolTerms),
				termsEnd,
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

		// Without LinkMovementMethod the TextView would not pass taps on to the ClickableSpans.
		mBindingView.tvPolicy.setMovementMethod(LinkMovementMethod.getInstance());
		mBindingView.tvPolicy.setText(spannableString);

	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.btn_login){
			String name = "";
			// A uid above 0 exists only after an earlier successful login saved it in
			// LoginPresenter, so with the 0 default the name stays empty. Example: a saved uid
			// 12345 is sent as the name "12345".
			if (BaseApplication.getSpUtil().getLong("SAVE_USERINFO_UID", 0L) > 0L){
				name = String.format("%s", BaseApplication.getSpUtil().getLong("SAVE_USERINFO_UID", 0L));
			}
			// Guest logins always send an empty password.
			mPresenter.login(UserType.TYPE_GUEST, name, "");
		}
	}

	@Override
	public void onLoginComplete() {
		// The presenter has already started MainActivity, so finishing here removes the login
		// screen from the back stack.
		finish();
	}

	@Override
	public void onLoginFailure(String msg) {
		// msg is the server message or error text that LoginPresenter passes through onException.
		TipsDialog.showFailure(mContext,
				ResourceUtils.hcString(R.string.failure_title),
				msg,
				ResourceUtils.hcString(R.string.btn_again),
				"");
	}

}
