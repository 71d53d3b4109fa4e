/*
 * Shows a settings-style "mine" page: initData fills the version label, and one click handler
 * routes taps on the bound items to MineNavigator screens. Some taps are also logged through
 * EventTracker, and every click is reported to SensorsDataAutoTrackHelper. The @OnClick wiring is
 * done by SimpleMineFragment_ViewBinding.
 */
package com.obraren.callshow.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.obraren.callshow.R;
import com.obraren.callshow.base.base.BaseFragment;

import unnamed.ApkInstaller;
import unnamed.EventTracker;
import unnamed.MineNavigator;

public class SimpleMineFragment extends BaseFragment {

    /**
     * Assigned by SimpleMineFragment_ViewBinding; showAppVersion dereferences it, so binding must
     * happen before initData.
     */
    @BindView(R.id.item_mine_app_version)
    TextView mineAppVersion;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_simple_mine;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // 版本号
        showAppVersion();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @OnClick({R.id.mine_fix_tool, R.id.mine_setting, R.id.mine_user_treaty, R.id.mine_privacy_policy, R.id.mine_feedback})
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Setting and fix tool open their screens without an EventTracker call; the other handled
        // items log under the category "设置" with an empty third argument.
        switch (v.getId()) {
            // 设置
            case R.id.mine_setting:
                MineNavigator.openSetting(getActivity());
                break;
            // 用户协议
            case R.id.mine_user_treaty:
                MineNavigator.openUserTreaty(getActivity());
                EventTracker.track("设置", "用户协议", "");
                break;
            // 隐私政策
            case R.id.mine_privacy_policy:
                MineNavigator.openPrivacyPolicy(getActivity());
                EventTracker.track("设置", "隐私政策", "");
                break;
            case R.id.mine_feedback:
                MineNavigator.openFeedback(getActivity());
                EventTracker.track("设置", "反馈", "");
                break;
            case R.id.item_faq:
                MineNavigator.openFaq(getActivity());
                EventTracker.track("设置", "常见问题", "");
                break;
            case R.id.mine_fix_tool:
                MineNavigator.openFixTool(getActivity());
                break;
            default:
                break;
        }
        // Runs after the switch for every id, including ids that fall through to default.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 显示版本信息
     */
    private void showAppVersion() {
        // The label is the literal prefix followed by whatever versionName returns for this
        // context.
        mineAppVersion.setText("版本号 v" + ApkInstaller.versionName(getContext()));
    }
}
