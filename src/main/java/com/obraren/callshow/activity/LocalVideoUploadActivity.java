/*
 * Plays the video named by the "path" extra as a preview and, on upload, sends its file name and
 * size to the upload API, then reports success or failure in a toast. The path is read once in
 * initData and used again by upload.
 */
package com.obraren.callshow.activity;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;
import android.widget.VideoView;

import com.obraren.callshow.R;
import com.obraren.callshow.base.base.BaseActivity;
import com.obraren.callshow.base.base.BaseModel;
import com.obraren.callshow.util.RequestUtil;

import java.io.File;

import unnamed.PathUtils;
import unnamed.ToastUtil;

/**
 * 上传本地视频: previews the chosen video ("path") and submits it as a call-show for review.
 */
public class LocalVideoUploadActivity extends BaseActivity {

    public static final String EXTRA_PATH = "path";
    public static final String PATH_UPLOAD = "/callshow-account/api/video/upload";

    private String path;

    @Override
    public int getLayoutId() {
        return R.layout.activity_local_video_upload;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // May be null; then the preview is skipped and upload reports the file as missing.
        path = getIntent().getStringExtra(EXTRA_PATH);
        ((TextView) findViewById(R.id.local_video_path)).setText(path);
        findViewById(R.id.local_video_back).setOnClickListener(v -> finish());
        findViewById(R.id.local_video_upload).setOnClickListener(v -> upload());
        if (!TextUtils.isEmpty(path)) {
            VideoView preview = findViewById(R.id.local_video_preview);
            preview.setVideoURI(Uri.parse(PathUtils.toUrl(path)));
            preview.start();
        }
    }

    private void upload() {
        // The path goes through the same conversion as for the preview and then back to a file
        // path. A missing or non-regular file stops the upload before any request is sent.
        File file = TextUtils.isEmpty(path) ? null : new File(Uri.parse(PathUtils.toUrl(path)).getPath());
        if (file == null || !file.isFile()) {
            ToastUtil.show("视频文件不存在");
            return;
        }
        // Only the name and byte length are sent as parameters; the file's content is not part of
        // this request.
        RequestUtil.request(PATH_UPLOAD, BaseModel.class, params -> {
            params.put("fileName", file.getName());
            params.put("size", file.length());
        }, result -> ToastUtil.show(result.mapToBoolean(BaseModel::isFailure).orElse(true)
                ? "提交失败，请稍后重试" : "已提交，等待审核"));
    }
}
