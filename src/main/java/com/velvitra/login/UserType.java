/*
 * Holds login type codes; the guest code is passed to LoginPresenter.login.
 */
package com.velvitra.login;

public interface UserType {
    /**
     * 游客登录
     */
    int TYPE_GUEST = 100;
}
