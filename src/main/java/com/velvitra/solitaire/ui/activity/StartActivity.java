/*
 * Decides at launch whether the player may continue. It polls about two seconds for a cached
 * version-check answer; failing that, it locates the device, reverse-geocodes a country code into
 * BaseRetrofit and requests the check itself, with a five-second timer that requests it anyway. An
 * answer leads through protocol agreement, the update check and a one-second delay to an optional
 * startup banner or finish(). The location manager, two listeners, last fix and in-flight flag are
 * shared by these callbacks. The ACTION_RESTRICT extra, server status 910 or a failure during
 * lookup show the full-screen restricted layout instead.
 */
package com.velvitra.solitaire.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.velvitra.solitaire.R;
import com.velvitra.solitaire.base.BannerManager;
import com.velvitra.solitaire.base.BaseApplication;
import com.velvitra.solitaire.base.BaseRetrofit;
import com.velvitra.solitaire.constants.BannerType;
import com.velvitra.solitaire.impl.BaseHttpCallBack;
import com.velvitra.solitaire.impl.DialogCallback;
import com.velvitra.solitaire.model.BaseModel;
import com.velvitra.solitaire.model.VersionCheckModel;
import com.velvitra.solitaire.ui.dialog.ProtocolDialog;
import com.velvitra.solitaire.ui.dialog.TipsDialog;
import com.velvitra.solitaire.utils.ResourceUtils;
import com.velvitra.solitaire.utils.StringUtils;
import com.velvitra.solitaire.utils.VersionCheckUtils;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class StartActivity extends FullScreenAdActivity {

    /**
     * Intent extra key read in onCreate; when true, the screen shows only the restricted layout.
     */
    public static final String ACTION_RESTRICT = "ACTION_RESTRICT";

    /**
     * Five-second fallback timer from getAddress. When it fires, the version check is requested
     * without waiting for a location; requestVersionCheck and openLocationPermissionTips cancel
     * it.
     */
    private Disposable mAddressTimeOutSubscribe;

    /**
     * Latest version-check answer, read from the cached VersionCheckModel or set by the request
     * callback; null means no answer yet.
     */
    private VersionCheckModel versionCheckBean;
    private BannerManager mBannerManager;
    private View mLayoutVersionUpdate;
    private RelativeLayout mLayoutAreaRestricted;

    /**
     * The 100 ms polling subscription from onCreate; it is nulled once stopped so the tick
     * lambda's checks do not dispose it twice.
     */
    private Disposable checkVersionOutSubscriber;

    /**
     * Assigned only in getAddress once a location permission is granted, so it stays null if no
     * lookup got that far.
     */
    private LocationManager mLocationManager;

    /**
     * Registered by getAddressToListener; removed and nulled after a country code is stored, and
     * on destroy.
     */
    private LocationListener mLocationGpsListener;

    /**
     * Counterpart of the GPS listener for the network provider, with the same lifetime.
     */
    private LocationListener mLocationNetworkListener;

    /**
     * True while a version-check request is in flight; it blocks a second request when the timeout
     * and a geocoded fix arrive together.
     */
    private boolean mIsRequestVersionCheck;

    /**
     * Most recent fix, from the last known GPS location or a listener; once set, getAddress
     * geocodes it directly.
     */
    private Location mLocation;

    /**
     * Set after a settings screen opened from a dialog, so onResume retries the lookup once on
     * return.
     */
    private boolean mGoLocationSettingBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseActivity.fullScreen(this, false);
        setContentView(R.layout.activity_start);

        mBannerManager = BannerManager.getInstance(mContext);

        mLayoutAreaRestricted = findViewById(R.id.layout_area_restricted);
        mBannerLayout = findViewById(R.id.start_banner_layout);

        mLayoutVersionUpdate = findViewById(R.id.update_version_layout);
        mLayoutVersionUpdate.setVisibility(View.GONE);
        versionCheckBean = VersionCheckModel.getVersionCheck();
        if (getIntent() != null) {
            boolean isRestrict = getIntent().getBooleanExtra(ACTION_RESTRICT, false);
            if (isRestrict) {
                locationPermissionDenied();
                // Returning here skips the polling below, so nothing leads away from the
                // restricted layout.
                return;
            }
        }
        // Poll for the cached version check result, giving up after about two seconds
        checkVersionOutSubscriber = Observable.interval(100, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle()).subscribe(time -> {
                    // Catches exceptions inside the tick, since this subscribe call has no error
                    // handler to receive them.
                    try {
                        // The first tick that sees an answer stops polling and moves on to the
                        // protocol and update steps.
                        if (versionCheckBean != null) {
                            if (checkVersionOutSubscriber != null) {
                                checkVersionOutSubscriber.dispose();
                                checkVersionOutSubscriber = null;
                            }
                            initVersionUpdate();
                            return;
                        } else if (time > 20) {
                            // Ticks are numbered from 0, so this branch first runs on the 22nd
                            // tick, about 2.2 s in. With still no answer, the location lookup
                            // requests the check itself, and the subscription is disposed so this
                            // runs only once.
                            if (checkVersionOutSubscriber != null) {
                                checkVersionOutSubscriber.dispose();
                                checkVersionOutSubscriber = null;
                            }
                            getAddress();
                        }
                        // Re-read after each tick so a cached answer stored meanwhile is seen on
                        // the next one. After the fallback branch, this read has no further effect
                        // because polling has stopped.
                        versionCheckBean = VersionCheckModel.getVersionCheck();
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Back from the settings a prompt opened: try again.
        if (mGoLocationSettingBack) {
            mGoLocationSettingBack = false;
            getAddress();
        }
    }

    private void initVersionUpdate() {
        // The protocol version the player last agreed to; an empty value means nothing was ever
        // agreed.
        String protocolVersion = BaseApplication.getSpUtil().getString("AGREE_PROTOCOL_VERSION_KEY", "");
        versionCheckBean = VersionCheckModel.getVersionCheck();
        // Asks for agreement when nothing was stored or the server's protocol version differs. For
        // example, stored "2" and server "3" asks again, while a null server version skips the
        // dialog once anything is stored.
        if (StringUtils.isEmpty(protocolVersion) || (versionCheckBean != null
                && versionCheckBean.getData() != null && versionCheckBean.getData().getProtocolVersion() != null
                && !versionCheckBean.getData().getProtocolVersion().equals(protocolVersion))) {
            ProtocolDialog protocolDialog = new ProtocolDialog(mContext);
            // Only onSure is set here, so the flow continues to the update check from the confirm
            // action alone.
            protocolDialog.setDialogCallback(new DialogCallback() {
                @Override
                public void onSure() {
                    //选择确定后需要做的操作
                    checkVersionUpdate();
                }
            });
            protocolDialog.show();
        } else {
            checkVersionUpdate();
        }
    }

    private void checkVersionUpdate() {
        versionCheckBean = VersionCheckModel.getVersionCheck();
        // With no answer or no data there is nothing to compare, so the flow goes straight to the
        // banner step.
        if (versionCheckBean == null || versionCheckBean.getData() == null) {
            jumpMain(false);
        } else {
            // VersionCheckUtils handles any update prompt; onNext is where this screen resumes.
            VersionCheckUtils.checkVersionUpdate(this, versionCheckBean, new VersionCheckUtils.VersionCheckCallBack() {
                @Override
                public void onNext() {
                    jumpMain(false);
                }
            });
        }
    }

    private void jumpMain(boolean hadUpdate) {
        // Both branches wait one second, so hadUpdate does not change the delay.
        if (hadUpdate) {
            jumpMainDelay(1);
        } else {
            jumpMainDelay(1);
        }
    }

    private void jumpMainDelay(int delayTime) {
        // Bound to DESTROY so a destroyed screen never runs the banner step. The wait runs on
        // RxJava's default timer scheduler, and the result is delivered on the main thread.
        Observable.timer(delayTime, TimeUnit.SECONDS).compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread()).subscribe(aLong -> {
            // The banner decision runs in the callback handed to initStartupBanner, not directly
            // after this call.
            mBannerManager.initStartupBanner(() -> {
                // A banner shows only outside audit mode, with a positive show time, and inside
                // its window, using the current time divided by 1000. For example, with start 100
                // and end 200, a value of 150 qualifies and 200 does not. It also needs an image,
                // video or picture URL, or one of three ad-network types; otherwise the screen
                // finishes.
                if (!VersionCheckModel.isAudit() && mBannerManager.getStartupBannerModel() != null
                        && mBannerManager.getStartupBannerModel().getShowtime() > 0 && mBannerManager.getStartupBannerModel().getEndTime() > BaseApplication.getCurrentTime() / 1000
                        && mBannerManager.getStartupBannerModel().getStartTime() <= BaseApplication.getCurrentTime() / 1000 &&
                        (mBannerManager.getStartupBannerImage() != null || mBannerManager.getStartupVideoUri() != null || mBannerManager.getStartupBannerPicUrl() != null
                                || mBannerManager.getStartupBannerModel().getType() == BannerType.AD_TYPE_FACEBOOK || mBannerManager.getStartupBannerModel().getType() == BannerType.AD_TYPE_VUNGLE
                                || mBannerManager.getStartupBannerModel().getType() == BannerType.AD_TYPE_GOOGLE)) {
                    initBannerLayout();
                } else {
                    jump();
                }
            });
        });
    }

    /**
     * Only finishes this screen; no next screen is started here.
     */
    private void jump() {
        finish();
    }

    /**
     * Reached from the intent flag, server status 910 and any exception in getAddress.
     */
    private void locationPermissionDenied() {
        showError(false, "");
    }

    /**
     * With network false, shows the full-screen restricted layout with its button hidden, so this
     * screen offers no way forward.
     */
    public void showError(boolean network, String msg) {
        // The network-error dialog has back disabled. Its settings button returns to getAddress
        // via onResume, and retry calls getAddress directly.
        if (network) {
            TipsDialog.showFailure(mContext, ResourceUtils.hcString(R.string.network_error_setting_tips), "",
                    ResourceUtils.hcString(R.string.btn_go_setting), ResourceUtils.hcString(R.string.request_btn_retry))
                    .setNoBack(true).setListener(new TipsDialog.ClickListener() {
                @Override
                public void onClickSure() {
                    Intent intent = new Intent();
                    // If starting the wireless settings throws, the general settings screen is
                    // tried with the same intent.
                    intent.setAction(Settings.ACTION_WIRELESS_SETTINGS);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    try {
                        startActivity(intent);
                        // Set only after a successful start, so onResume retries only when a
                        // settings screen was really opened.
                        mGoLocationSettingBack = true;
                    } catch (Exception e) {
                        e.printStackTrace();
                        intent.setAction(Settings.ACTION_SETTINGS);

                        try {
                            startActivity(intent);
                            mGoLocationSettingBack = true;
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            // With neither screen available, listening starts directly with the
                            // manager from the last getAddress; this does not restart the
                            // five-second timer.
                            getAddressToListener(mLocationManager, mContext);
                        }
                    }
                }

                @Override
                public void onClickCancel() {
                    getAddress();
                }

            });
        } else {
            mLayoutAreaRestricted.setVisibility(View.VISIBLE);
            TextView tv_title = findViewById(R.id.layout_area_restricted_tv_title);
            TextView tv_tips = findViewById(R.id.layout_area_restricted_tv_tips);
            TextView btn = findViewById(R.id.layout_area_restricted_btn);
            ImageView iv_icon = findViewById(R.id.layout_area_restricted_i_cion);
            iv_icon.setImageDrawable(ResourceUtils.hcMipmap(R.mipmap.icon_error_triangle));
            btn.setVisibility(View.GONE);
            tv_title.setText(ResourceUtils.hcString(R.string.area_restricted_title));
            tv_tips.setText(ResourceUtils.hcString(R.string.area_restricted_tips));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Both listeners are removed here so the location manager stops calling back into this
        // activity after it is destroyed.
        if (mLocationManager != null && mLocationGpsListener != null) {
            mLocationManager.removeUpdates(mLocationGpsListener);
            mLocationGpsListener = null;
        }

        if (mLocationManager != null && mLocationNetworkListener != null) {
            mLocationManager.removeUpdates(mLocationNetworkListener);
            mLocationNetworkListener = null;
        }
    }

    private final int INSTALL_PACKAGES_REQUESTCODE = 100;
    private final int GET_UNKNOWN_APP_SOURCES = 200;

    private void getAddressSuccess() {
        // Reverse geocoding uses the default locale and asks for at most one address.
        Geocoder geocoder = new Geocoder(this, Locale.getDefault());
        try {
            List<Address> adds = geocoder.getFromLocation(mLocation.getLatitude(), mLocation.getLongitude(), 1);
            Log.i("onCameraChange", "adds = " + adds);
            // An empty result makes get(0) throw. The catch below then leaves the listeners
            // registered, so the next fix tries again, and a pending five-second timer still
            // requests the check.
            Log.i("onCameraChange", "adds cn = " + adds.get(0).getCountryCode());
            // The country code is kept in a static field of BaseRetrofit; a null code is stored as
            // an empty string.
            BaseRetrofit.mCountryCode = adds.get(0).getCountryCode();
            if (BaseRetrofit.mCountryCode == null) {
                BaseRetrofit.mCountryCode = "";
            }
            // A country code was stored, so no further fixes are needed from either provider.
            if (mLocationManager != null && mLocationGpsListener != null) {
                mLocationManager.removeUpdates(mLocationGpsListener);
                mLocationGpsListener = null;
            }

            if (mLocationManager != null && mLocationNetworkListener != null) {
                mLocationManager.removeUpdates(mLocationNetworkListener);
                mLocationNetworkListener = null;
            }
            requestVersionCheck();
        } catch (Exception e) {
            e.printStackTrace();
            Log.i("onCameraChange", "getAddressSuccess error = " + e.getLocalizedMessage());
        }
    }

    private void requestVersionCheck() {
        // Prevents a second request while one is in flight, for example when the timeout fires
        // just as a fix is geocoded.
        if (mIsRequestVersionCheck) {
            return;
        }
        // Cancelling the fallback timer keeps it from issuing a duplicate request after this one.
        if (mAddressTimeOutSubscribe != null) {
            mAddressTimeOutSubscribe.dispose();
        }
        if (mBannerManager == null) {
            mBannerManager = BannerManager.getInstance(mContext);
        }
        mIsRequestVersionCheck = true;
        VersionCheckModel.updateVersionCheck(new BaseHttpCallBack() {
            @Override
            public void onComplete(BaseModel object) {
                // Clearing the flag lets a later retry, such as the dialog's retry button, request
                // again.
                mIsRequestVersionCheck = false;
                versionCheckBean = (VersionCheckModel) object;

                // A successful answer hides the restricted layout in case an earlier failure had
                // shown it.
                mLayoutAreaRestricted.setVisibility(View.GONE);
                initVersionUpdate();
            }

            @Override
            public void onException(int status, String desc) {
                mIsRequestVersionCheck = false;
                // Status 910 leads to the restricted layout; any other error shows the
                // settings-and-retry dialog.
                if (status == 910) {
                    locationPermissionDenied();
                } else {
                    showError(true, desc);
                }
            }
        });
    }

    private void getAddressToListener(LocationManager mLocationManager, Context mContext) {
        // Without either location permission this returns without registering anything. The
        // parameters shadow the fields of the same names, so the manager used is the caller's
        // argument while the listeners are the fields.
        if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {} else {
            // A retry replaces the listeners of the earlier attempt, so those are removed first.
            if (mLocationGpsListener != null) {
                mLocationManager.removeUpdates(mLocationGpsListener);
            }
            if (mLocationNetworkListener != null) {
                mLocationManager.removeUpdates(mLocationNetworkListener);
            }
            // 监听state
            mLocationGpsListener = new LocationListener() {

                @Override
                public void onStatusChanged(String provider, int status, Bundle extras) {
                    Log.i("onCameraChange", "gps onStatusChanged =  " + provider);
                }

                @Override
                public void onProviderEnabled(String provider) {
                    Log.i("onCameraChange", "gps onProviderEnabled =  " + provider);
                }

                @Override
                public void onProviderDisabled(String provider) {
                    Log.i("onCameraChange", "gps onProviderDisabled =  " + provider);
                }

                @Override
                public void onLocationChanged(Location location) {
                    Log.i("onCameraChange", "gps onLocationChanged  , location =  " + location);
                    mLocation = location;
                    if (mLocation != null) {
                        getAddressSuccess();
                    }
                }
            };

            mLocationNetworkListener = new LocationListener() {

                @Override
                public void onStatusChanged(String provider, int status, Bundle extras) {
                    Log.i("onCameraChange", "network onStatusChanged =  " + provider);
                }

                @Override
                public void onProviderEnabled(String provider) {
                    Log.i("onCameraChange", "network onProviderEnabled =  " + provider);
                }

                @Override
                public void onProviderDisabled(String provider) {
                    Log.i("onCameraChange", "network onProviderDisabled =  " + provider);
                }

                @Override
                public void onLocationChanged(Location location) {
                    Log.i("onCameraChange", "network onLocationChanged  , location =  " + location);
                    mLocation = location;
                    if (mLocation != null) {
                        getAddressSuccess();
                    }
                }
            };

            //获得位置定位服务
            if (mLocationGpsListener != null) {
                // Updates come at most every 6 s (6 * 1000 ms) and after a 1 m move. Both
                // providers are registered even when only one is enabled, since getAddress
                // requires just one.
                mLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 6 * 1000, 1.0f, mLocationGpsListener);
            }

            if (mLocationNetworkListener != null) {
                mLocationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 6 * 1000, 1.0f, mLocationNetworkListener);
            }
        }
    }

    private void getAddress() {
        if (mAddressTimeOutSubscribe != null) {
            mAddressTimeOutSubscribe.dispose();
        }

        // Started first so the version check goes ahead after 5 s even if no location arrives;
        // each call replaces the previous timer.
        mAddressTimeOutSubscribe = Observable.timer(5, TimeUnit.SECONDS).compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(aLong -> {
                    requestVersionCheck();
                });

        // A fix already held, such as the last known GPS location read by an earlier call, skips
        // straight to geocoding.
        if (mLocation != null) {
            getAddressSuccess();
            return;
        }

        try {
            if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                // 没有权限
                openLocationPermissionTips(true);
            } else {
                mLocationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);

                //获取到缓存的位置
                if (mLocationManager != null && mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    // A last known fix only fills mLocation here. This call still registers
                    // listeners, and the stored fix is geocoded on the next getAddress call.
                    mLocation = mLocationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                }

                if (mLocationManager != null) {
                    //gps定位提供者的状态
                    boolean gps = mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
                    boolean network = mLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
                    // With both providers off, the player is asked to enable location instead of
                    // listeners being registered.
                    if (!gps && !network) {
                        openLocationPermissionTips(false);
                    } else {

                        getAddressToListener(mLocationManager, mContext);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception above, including one from registering listeners, shows the restricted
            // layout. The five-second timer is not cancelled on this path, so the check still runs
            // and a successful answer hides the layout again.
            locationPermissionDenied();
        }
    }

    private void openLocationPermissionTips(boolean noPermission) {
        // The fallback is cancelled so the version check waits for the player to act in settings;
        // a later getAddress call starts a new timer.
        if (mAddressTimeOutSubscribe != null) {
            mAddressTimeOutSubscribe.dispose();
            mAddressTimeOutSubscribe = null;
        }

        // The dialog gets an empty cancel label and no cancel handler, and back is disabled
        // through setNoBack.
        TipsDialog.showFailure(mContext, ResourceUtils.hcString(R.string.open_location_permission_tips), "",
                        ResourceUtils.hcString(R.string.btn_go_setting), "").setNoBack(true)
                .setListener(new TipsDialog.ClickListener() {
                    @Override
                    public void onClickSure() {
                        Intent intent = new Intent();
                        // A missing permission opens this app's details page, using a package URI
                        // from getPackageName(); disabled providers open the location source
                        // settings.
                        if (noPermission) {
                            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            intent.setData(Uri.fromParts("package", getPackageName(), null));
                        } else {
                            intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        }

                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        try {
                            startActivity(intent);
                            mGoLocationSettingBack = true;
                        } catch (Exception e) {
                            e.printStackTrace();
                            intent.setAction(Settings.ACTION_SETTINGS);

                            try {
                                startActivity(intent);
                                mGoLocationSettingBack = true;
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                // If neither screen starts, listening begins directly; without a
                                // granted permission that call registers nothing.
                                getAddressToListener(mLocationManager, mContext);
                            }
                        }
                    }
                });
    }
}
