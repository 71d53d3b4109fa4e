package com.obraren.sceneadsdk.guideAdInstalledAppReward;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.obraren.sceneadsdk.R;
import com.obraren.sceneadsdk.guideAdInstalledAppReward.dialog.AdInstalledAppRewardDialog;
import com.obraren.sceneadsdk.log.LogUtils;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import unnamed.CoinController;
import unnamed.NetHosts;
import unnamed.NetRequest;

/**
 * 安装奖励引导: apps installed while the reward is on wait for their reward; while one waits, a
 * floating "领奖励" entry sits on every page and opens AdInstalledAppRewardDialog.
 */
public final class GuideAdInstalledAdAppRewardHelper {

    private static final String TAG = "GuideInstallReward";
    private static final String CONFIG_PATH = "scenead_core_service/api/guide/installReward/config";
    /** the coin task reported when an install reward is claimed */
    public static final int INSTALL_REWARD_TASK = 3;

    private static volatile GuideAdInstalledAdAppRewardHelper sInstance;

    private final Context context;
    private final List<String> pendingPackages = new ArrayList<>();
    private volatile JSONObject config;
    private TextView floatView;

    private GuideAdInstalledAdAppRewardHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    public static GuideAdInstalledAdAppRewardHelper getInstance(Context context) {
        if (sInstance == null) {
            synchronized (GuideAdInstalledAdAppRewardHelper.class) {
                if (sInstance == null) {
                    sInstance = new GuideAdInstalledAdAppRewardHelper(context);
                }
            }
        }
        return sInstance;
    }

    public void requestConfigData() {
        NetRequest.builder(context)
                .url(NetHosts.getBaseUrl() + CONFIG_PATH)
                .method(Request.Method.GET)
                .success(data -> config = data)
                .fail(error -> LogUtils.logw(TAG, "config failed: " + error))
                .build()
                .send();
    }

    /** The reward coins of an install, from the config (0 without one). */
    public int getRewardCoin() {
        return config == null ? 0 : config.optInt("rewardCoin");
    }

    private boolean isEnabled() {
        return config != null && config.optBoolean("floatSwitch");
    }

    /** An app was installed: it waits for its reward while the reward is on. */
    public synchronized void onAppInstalled(String packageName) {
        if (isEnabled() && !pendingPackages.contains(packageName)) {
            pendingPackages.add(packageName);
        }
    }

    /** An app was removed: its reward no longer waits. */
    public synchronized void onAppRemoved(String packageName) {
        pendingPackages.remove(packageName);
        if (pendingPackages.isEmpty()) {
            release();
        }
    }

    public synchronized List<String> getPendingPackages() {
        return new ArrayList<>(pendingPackages);
    }

    /** Claims the reward of packageName: reports the install task and drops it from the waiting list. */
    public void claimReward(String packageName) {
        synchronized (this) {
            if (!pendingPackages.remove(packageName)) {
                return;
            }
        }
        CoinController.getInstance(context).reportEvent(INSTALL_REWARD_TASK, INSTALL_REWARD_TASK, packageName, null);
        if (getPendingPackages().isEmpty()) {
            release();
        }
    }

    /** Prepares the floating entry when a reward waits. */
    public void showFloatView() {
        if (floatView != null || getPendingPackages().isEmpty()) {
            return;
        }
        floatView = new TextView(context);
        floatView.setText(R.string.core_install_reward_float);
        floatView.setTextColor(context.getResources().getColor(R.color.core_float_text));
        floatView.setBackgroundResource(R.color.core_float_bg);
        floatView.setPadding(24, 16, 24, 16);
        floatView.setOnClickListener(v -> {
            List<String> pending = getPendingPackages();
            if (pending.isEmpty()) {
                return;
            }
            Intent intent = new Intent(v.getContext(), AdInstalledAppRewardDialog.class);
            intent.putExtra(AdInstalledAppRewardDialog.EXTRA_PACKAGE_NAME, pending.get(0));
            if (!(v.getContext() instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            v.getContext().startActivity(intent);
        });
    }

    /** Puts the floating entry on activity's page. */
    public void attachFloatView(Activity activity) {
        if (floatView == null || activity instanceof AdInstalledAppRewardDialog) {
            return;
        }
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (content == null) {
            return;
        }
        detach();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.CENTER_VERTICAL);
        content.addView(floatView, params);
    }

    /** Takes the floating entry off activity's page. */
    public void deAttachFloatView(Activity activity) {
        if (floatView != null && floatView.getParent() == activity.findViewById(android.R.id.content)) {
            detach();
        }
    }

    public void release() {
        detach();
        floatView = null;
    }

    private void detach() {
        if (floatView != null && floatView.getParent() instanceof ViewGroup) {
            ((ViewGroup) floatView.getParent()).removeView(floatView);
        }
    }
}
