/*
 * Stand-in for the ad delivery of the closed ad SDKs (GDT com.qq.e, Baidu com.baidu.mobad(s),
 * CSJ com.bytedance.sdk.openadsdk): the SDK stand-ins ask the stand-in server for the ad of a
 * position id (route /standin/ad/<platform>, see AdRoutes) on a background thread and answer on
 * the main looper; an empty position id fails at once. Also the plain ad view (marked as an ad
 * by its content description) and the full-screen page the stand-ins show.
 */
package standin;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class SdkAds {

    /** The content description that marks a stand-in view as an ad. */
    public static final String AD_MARK = "ad";
    /** The tag of the close button of a stand-in ad page or card. */
    public static final String CLOSE = "close";

    /** The answer to one ad request. */
    public interface Callback {
        void onAd(JSONObject ad);

        void onNoAd(int code, String msg);
    }

    /** A full-screen ad page an SDK opens as its own activity (AdPageActivity). */
    public interface Page {
        View create(Activity activity);

        void onShown();

        void onClosed();
    }

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final Map<Integer, Page> PAGES = new ConcurrentHashMap<>();
    private static final AtomicInteger NEXT_PAGE = new AtomicInteger();

    private SdkAds() {
    }

    public static void post(Runnable runnable) {
        MAIN.post(runnable);
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        MAIN.postDelayed(runnable, delayMillis);
    }

    public static void cancel(Runnable runnable) {
        MAIN.removeCallbacks(runnable);
    }

    /** Requests the ad of positionId from the platform's ad service; the answer comes on the main looper. */
    public static void fetch(String platform, String positionId, Callback callback) {
        if (TextUtils.isEmpty(positionId)) {
            post(() -> callback.onNoAd(4001, "empty position id"));
            return;
        }
        String host = System.getProperty(StandInServer.PROPERTY);
        new Thread(() -> {
            JSONObject answer;
            try {
                if (TextUtils.isEmpty(host)) {
                    throw new IllegalStateException("no ad service");
                }
                HttpURLConnection connection = (HttpURLConnection) new URL(host + "/standin/ad/" + platform
                        + "?id=" + URLEncoder.encode(positionId, "UTF-8")).openConnection();
                try (InputStream in = connection.getInputStream()) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] chunk = new byte[4096];
                    for (int n; (n = in.read(chunk)) > 0; ) {
                        out.write(chunk, 0, n);
                    }
                    answer = new JSONObject(new String(out.toByteArray(), StandardCharsets.UTF_8));
                }
            } catch (Exception e) {
                post(() -> callback.onNoAd(3001, "network error: " + e.getMessage()));
                return;
            }
            JSONObject ad = answer.optJSONObject("ad");
            post(() -> {
                if (ad != null) {
                    callback.onAd(ad);
                } else {
                    callback.onNoAd(answer.optInt("code"), answer.optString("msg"));
                }
            });
        }, "standin-ad-" + platform).start();
    }

    /** A plain card showing the ad's title and description, marked as an ad. */
    public static LinearLayout adView(Context context, JSONObject ad) {
        LinearLayout card = new LinearLayout(context);
        card.setOrientation(LinearLayout.VERTICAL);
        card.setBackgroundColor(Color.parseColor(ad.optString("color", "#FFE0B2")));
        card.setContentDescription(AD_MARK);
        card.setPadding(24, 24, 24, 24);
        TextView label = new TextView(context);
        label.setText("广告");
        label.setTextColor(Color.WHITE);
        label.setBackgroundColor(Color.GRAY);
        card.addView(label, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView title = new TextView(context);
        title.setText(ad.optString("title"));
        title.setTextSize(18);
        title.setTextColor(Color.BLACK);
        card.addView(title);
        TextView desc = new TextView(context);
        desc.setText(ad.optString("desc"));
        desc.setTextColor(Color.DKGRAY);
        card.addView(desc);
        return card;
    }

    /** A close button ("×") over the right top corner of content; clicking it runs onClose. */
    public static FrameLayout withClose(View content, Runnable onClose) {
        FrameLayout frame = new FrameLayout(content.getContext());
        frame.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView close = new TextView(content.getContext());
        close.setText("×");
        close.setTextSize(22);
        close.setTag(CLOSE);
        close.setOnClickListener(v -> onClose.run());
        frame.addView(close, new FrameLayout.LayoutParams(96, 96, Gravity.TOP | Gravity.END));
        return frame;
    }

    /**
     * Shows content as a page over activity (full screen, or a centred popup); the close button
     * and the back key dismiss it, and onDismiss then runs once.
     */
    public static Dialog page(Activity activity, View content, boolean fullScreen, Runnable onDismiss) {
        Dialog dialog = new Dialog(activity, fullScreen ? android.R.style.Theme_Black_NoTitleBar_Fullscreen
                : android.R.style.Theme_DeviceDefault_Dialog_NoActionBar);
        dialog.setContentView(withClose(content, dialog::dismiss));
        dialog.setOnDismissListener(d -> onDismiss.run());
        dialog.show();
        return dialog;
    }

    /** Opens page as an AdPageActivity started from context (an application context is enough). */
    public static void startPage(Context context, Page page) {
        int id = NEXT_PAGE.incrementAndGet();
        PAGES.put(id, page);
        context.startActivity(new Intent(context, AdPageActivity.class)
                .putExtra(AdPageActivity.EXTRA_PAGE, id)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    static Page takePage(int id) {
        return PAGES.remove(id);
    }
}
