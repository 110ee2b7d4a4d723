/*
 * Callbacks through which LoginPresenter reports a login's success or failure.
 */
package com.velvitra.login;

public interface LoginView {

	void onLoginComplete();

	void onLoginFailure(String msg);

}
