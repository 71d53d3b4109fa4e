/*
 * Offers two entry points to EditCustomCallViewActivity and forwards a returned video to upload.
 * Both click targets start the editor for result with request code 1 and differ only in the
 * edit_type extra. onActivityResult opens LocalVideoUploadActivity with the returned video_path
 * when the result is OK and the path is non-empty. The lifecycle overrides only call super.
 */
package com.obraren.callshow.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.OnClick;

import com.obraren.callshow.R;
import com.obraren.callshow.activity.EditCustomCallViewActivity;
import com.obraren.callshow.activity.LocalVideoUploadActivity;
import com.obraren.callshow.base.base.BaseFragment;

public class StoreCustomSettingFragment extends BaseFragment{

    private static final String TAG = "StoreCustomSettingFragment";

    @Override
    public int getLayoutId() {
        return R.layout.fragment_store_custom_setting;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @OnClick({R.id.custom_button, R.id.custom_way})
    public void onCusotmClick(View view){
        Intent intent = new Intent(getActivity(),EditCustomCallViewActivity.class);
        // Only custom_button and custom_way are wired to this method, so one of the two branches
        // sets edit_type.
        if(view.getId() == R.id.custom_button){
            intent.putExtra("edit_type", EditCustomCallViewActivity.TYPE_CUSTOM);
        }else if(view.getId() == R.id.custom_way){
            intent.putExtra("edit_type", EditCustomCallViewActivity.TYPE_LOCAL_VIDEO);
        }
        // Request code 1 is what onActivityResult checks, so the two must be changed together.
        startActivityForResult(intent, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results, other request codes and a missing result intent are ignored.
        if(requestCode == 1 && resultCode == Activity.RESULT_OK && data != null){
            String path = data.getStringExtra("video_path");
            // TextUtils.isEmpty covers both null and "", so the upload screen never opens without
            // a path.
            if (!TextUtils.isEmpty(path)){
                Intent intent = new Intent(getActivity(), LocalVideoUploadActivity.class);
                intent.putExtra("path", path);
                startActivity(intent);
            }
        }
    }
}
