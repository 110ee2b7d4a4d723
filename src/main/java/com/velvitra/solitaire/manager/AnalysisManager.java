/*
 * Buffers two in-memory queues of event strings and uploads each queue as one pipe-joined string.
 * General events are stamped "event:time" and ad events "id:type:time". Each upload takes a
 * snapshot of its queue and sends it on the io scheduler. The callback passed to BaseSubscriber
 * then runs on the main thread and removes only the snapshot's entries. Ad events are also
 * forwarded at once to MainActivity.callTs as JSON.
 */
package com.velvitra.solitaire.manager;

import com.velvitra.solitaire.base.BaseApplication;
import com.velvitra.solitaire.base.BaseRetrofit;
import com.velvitra.solitaire.base.BaseSubscriber;
import com.velvitra.solitaire.model.AdAlertViewModel;
import com.velvitra.solitaire.ui.activity.MainActivity;
import com.velvitra.solitaire.utils.StringUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AnalysisManager {
    /**
     * Type codes passed to addAdAnalysis, written as the middle field of each ad entry and as
     * "type" in the forwarded JSON.
     */
    public static final int AD_TYPE_SHOW = 0;
    public static final int AD_TYPE_PLAY_COMPLETE = 1;
    public static final int AD_TYPE_CLICK = 2;
    private static AnalysisManager analysisManager;

    public static AnalysisManager instanceAnalysisManager() {
        if (analysisManager == null) {
            synchronized (AnalysisManager.class) {
                if (analysisManager == null) {
                    analysisManager = new AnalysisManager();
                }
            }
        }
        return analysisManager;
    }

    /**
     * Queued entries stay until the upload callback removes the ones it sent; entries added while
     * the request was in flight stay for the next upload.
     */
    private List<String> mAnalysisList = new ArrayList<>();
    /**
     * Ad entries follow the same removal rule as the general queue above.
     */
    private List<String> mAdAnalysisList = new ArrayList<>();

    public void uploadAnalysis() {
        if (mAnalysisList.isEmpty()) {
            return;
        }
        // The copy fixes what this request carries, so the callback removes exactly those entries
        // even if new ones are queued meanwhile.
        List<String> sent = new ArrayList<>(mAnalysisList);
        String logs = "";
        for (String item : sent) {
            // The first item is written alone so the joined string has no leading separator; for
            // example ["a:5","b:7"] becomes "a:5|b:7".
            if (StringUtils.isEmpty(logs)) {
                logs = String.format("%s", item);
            } else {
                logs = String.format("%s|%s", logs, item);
            }
        }
        BaseRetrofit.getApiService()
                .uploadAnalysis(logs)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber(model -> {
                    // remove drops one matching string per sent copy, so two identical entries
                    // queued in the same second and both sent are both removed.
                    for (String item : sent) mAnalysisList.remove(item);
                }));
    }

    public void uploadAdAnalysis() {
        if (mAdAnalysisList.isEmpty()) {
            return;
        }
        // Same snapshot-and-join steps as uploadAnalysis, applied to the ad queue.
        List<String> sent = new ArrayList<>(mAdAnalysisList);
        String logs = "";
        for (String item : sent) {
            if (StringUtils.isEmpty(logs)) {
                logs = String.format("%s", item);
            } else {
                logs = String.format("%s|%s", logs, item);
            }
        }
        BaseRetrofit.getApiService()
                .uploadAdAnalysis(logs)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber(model -> {
                    for (String item : sent) mAdAnalysisList.remove(item);
                }));
    }

    public void addAnalysis(String event) {
        // Empty events are dropped without being queued.
        if (StringUtils.isEmpty(event)) {
            return;
        }
        // The time is divided by 1000; for example event "open" with a current time of 5000 gives
        // "open:5".
        String item = String.format("%s:%s", event, BaseApplication.getCurrentTime() / 1000L);
        mAnalysisList.add(item);
    }

    public void addAdAnalysis(AdAlertViewModel.DataBean adModel, int type) {
        // For example ad id 7 with AD_TYPE_CLICK at a current time of 5000 gives "7:2:5".
        String item = String.format("%s:%s:%s", adModel.getId(), type, BaseApplication.getCurrentTime() / 1000L);
        mAdAnalysisList.add(item);
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("id", adModel.getId());
            jsonObject.put("type", type);
            // Unlike the queued entry, which waits for uploadAdAnalysis, this JSON is passed on
            // immediately.
            MainActivity.callTs(MainActivity.EVENT_NATIVE_ADVERT_TRACK, jsonObject.toString());
        } catch (JSONException e) {
            // A JSON failure only skips the forward, because the entry was already queued above.
            e.printStackTrace();
        }
    }
}
