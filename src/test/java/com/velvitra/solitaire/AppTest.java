/*
 * Each test gets a freshly reset app and a MockWebServer of its own. The @Before method first
 * clears or resets the app's static singletons and timestamps by reflection, including
 * FileProvider's cache and a field on the UnityAdsManager instance. It then installs a dispatcher
 * that records every request and looks up a prepared answer, preloads a versionCheck answer and
 * starts the server. Finally it writes the server URL into both the stored host setting and
 * BaseRetrofit. Subclasses then launch activities through start or launch, set replies with
 * answer, and check requests and scriptsToGame, using await to wait for asynchronous effects.
 * @After winds down the launched activities and shuts the server.
 */
package com.velvitra.solitaire;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.core.content.FileProvider;

import com.velvitra.login.UserInfoModel;
import com.velvitra.solitaire.base.BannerManager;
import com.velvitra.solitaire.base.BaseApplication;
import com.velvitra.solitaire.base.BaseRetrofit;
import com.velvitra.solitaire.manager.AdvertIdManager;
import com.velvitra.solitaire.manager.AnalysisManager;
import com.velvitra.solitaire.manager.RewardVideoManager;
import com.velvitra.solitaire.manager.TokenManager;
import com.velvitra.solitaire.manager.UnityAdsManager;
import com.velvitra.solitaire.model.VersionCheckModel;
import com.velvitra.solitaire.ui.activity.MainActivity;
import com.velvitra.solitaire.utils.ActivityJumpUtils;
import com.velvitra.solitaire.utils.VideoCacheManager;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import layaair.game.browser.ConchJNI;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Base of the tests: the app under Robolectric, pointed through TRADE_HOST_KEY at a MockWebServer
 * that answers each path with what the test set (by default code 200 and no data), and the app's
 * process-wide singletons reset, as in a new process.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * JUnit makes a new instance for each test method, so the server, the recorded requests and
     * the answers never carry over between tests.
     */
    protected final MockWebServer server = new MockWebServer();
    /**
     * The dispatcher adds from MockWebServer's threads while the test thread reads, hence a
     * concurrent list.
     */
    protected final List<RecordedRequest> requests = new CopyOnWriteArrayList<>();
    /**
     * Written by the test thread and read by the dispatcher threads.
     */
    private final Map<String, MockResponse> answers = new ConcurrentHashMap<>();
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        setStatic(VersionCheckModel.class, "mVersionCheckBean", null);
        setStatic(VersionCheckModel.class, "mGoBitAssignmentInfo", false);
        setStatic(VersionCheckModel.class, "mLastRequestTime", 0L);
        VersionCheckModel.mGoBit = 0;
        VersionCheckModel.mShowProtocol = false;
        setStatic(BannerManager.class, "bannerManager", null);
        setStatic(UserInfoModel.class, "mUserInfo", null);
        setStatic(TokenManager.class, "tokenManager", null);
        setStatic(AdvertIdManager.class, "mInstance", null);
        setStatic(AnalysisManager.class, "analysisManager", null);
        setStatic(ActivityJumpUtils.class, "lastJumpTime", 0L);
        // Points the cached context at the application object of the current test run.
        setStatic(VideoCacheManager.class, "mContext", BaseApplication.getContext());
        setStatic(MainActivity.class, "mVideoManager", null);
        setStatic(RewardVideoManager.class, "mLastFinishTime", 0L);
        setStatic(BaseRetrofit.class, "mPersistentCookieJar", null);
        setStatic(BaseApplication.class, "mTimeDifference", 0L);
        setStatic(BaseApplication.class, "mIsRunInBackground", true);
        // Clears FileProvider's static cache so file roots are worked out again against this
        // test's application.
        Field fileProviderRoots = FileProvider.class.getDeclaredField("sCache");
        fileProviderRoots.setAccessible(true);
        ((Map<?, ?>) fileProviderRoots.get(null)).clear();
        Field unityFinish = UnityAdsManager.class.getDeclaredField("mLastFinishTime");
        unityFinish.setAccessible(true);
        // mLastFinishTime is an instance field, so it is set on the object that Instance returns
        // rather than through setStatic.
        unityFinish.set(UnityAdsManager.Instance(BaseApplication.getContext()), 0L);

        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                requests.add(request);
                // The lookup key is the path plus the location parameter: a request to
                // /advert?location=3 looks up "/advert3", and a path without location looks up the
                // path alone.
                String location = request.getRequestUrl().queryParameter("location");
                String key = request.getRequestUrl().encodedPath() + (location == null ? "" : location);
                MockResponse answer = answers.get(key);
                // An unprepared path gets {"code":200,"message":"ok","data":null}.
                return answer != null ? answer : json("null");
            }
        });
        // Registered before the server starts, so even the first versionCheck request gets it;
        // serverTime is the current time in seconds.
        answer("/common/versionCheck", "{\"version\":\"1.0.0\",\"forceVersion\":\"1.0.0\",\"serverTime\":"
                + System.currentTimeMillis() / 1000 + "}");
        server.start();
        // The URL ends with "/", and the app's requests are built on it.
        String host = server.url("/").toString();
        BaseApplication.getSpUtil().putString("TRADE_HOST_KEY", host);
        BaseRetrofit.updateApiHost(host);
    }

    @After
    public void stopServer() throws Exception {
        // Activities left alive would go on receiving the app's bus events in later tests.
        for (ActivityController<?> controller : controllers) {
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException e) {
                // already past that state
            }
        }
        server.shutdown();
    }

    protected <T extends Activity> ActivityController<T> start(Class<T> type, Intent intent) {
        // The controller is kept so that stopServer can wind the activity down after the test.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.add(controller);
        return controller;
    }

    protected <T extends Activity> T launch(Class<T> type) {
        return start(type, null).get();
    }

    /**
     * Answers a path (for /advert, the path and the location, as "/advert1") with a code 200 body
     * whose data is the given JSON.
     */
    protected void answer(String key, String data) {
        answers.put(key, json(data));
    }

    protected void answer(String key, MockResponse response) {
        answers.put(key, response);
    }

    protected static MockResponse json(String data) {
        // data is inserted as raw JSON, not quoted, so it must be valid JSON itself: json("[1]")
        // gives {"code":200,"message":"ok","data":[1]}.
        return new MockResponse().setBody("{\"code\":200,\"message\":\"ok\",\"data\":" + data + "}");
    }

    /**
     * The requests the server got on that path.
     */
    protected List<RecordedRequest> requests(String path) {
        // Matches the encoded path exactly and case-sensitively, without the query, so
        // "/Common/Analysis" and "/common/analysis" are different paths.
        return requests.stream().filter(r -> r.getRequestUrl().encodedPath().equals(path)).collect(Collectors.toList());
    }

    /**
     * Runs the main looper and lets background work go on until the condition holds (5 s at most,
     * or the given seconds).
     */
    protected static void await(BooleanSupplier condition) {
        await(5, condition);
    }

    protected static void await(int seconds, BooleanSupplier condition) {
        // The long literal keeps the product from overflowing int: 5 s gives 5,000,000,000 ns.
        long end = System.nanoTime() + seconds * 1_000_000_000L;
        while (true) {
            // idle() runs only the main-looper tasks due at the current clock. The condition is
            // checked before the deadline, so a condition that becomes true on the last round
            // still passes. The 10 ms sleep gives background threads time.
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.nanoTime() > end) {
                throw new AssertionError("condition not reached");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Advances the main looper's clock, running what falls due.
     */
    protected static void idleFor(long millis) {
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * The scripts native code sent to the game through ConchJNI.RunJS.
     */
    protected static List<String> scriptsToGame() {
        // Reads the scripts back from ShadowLog in the order they were logged, keeping only the
        // message text.
        return ShadowLog.getLogsForTag(ConchJNI.TAG).stream().map(log -> log.msg).collect(Collectors.toList());
    }

    /**
     * Passing null as the target works only for static fields. A null value for a primitive field
     * throws IllegalArgumentException, while boxed values such as 0L are unwrapped.
     */
    protected static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
