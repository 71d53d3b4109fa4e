package com.obraren.callshow.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.TextView;

import com.obraren.callshow.R;
import com.obraren.callshow.base.base.BaseActivity;

/**
 * 自定义来电秀: the user picks a video for the call screen (edit_type 2: a custom call screen,
 * 1: a local video as it is); the chosen video's path goes back to the caller as "video_path".
 */
public class EditCustomCallViewActivity extends BaseActivity {

    public static final String EXTRA_EDIT_TYPE = "edit_type";
    public static final String EXTRA_VIDEO_PATH = "video_path";
    public static final int TYPE_LOCAL_VIDEO = 1;
    public static final int TYPE_CUSTOM = 2;
    private static final int REQUEST_PICK_VIDEO = 100;

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_custom_call_view;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        int editType = getIntent().getIntExtra(EXTRA_EDIT_TYPE, TYPE_LOCAL_VIDEO);
        ((TextView) findViewById(R.id.edit_custom_title))
                .setText(editType == TYPE_CUSTOM ? "自定义来电秀" : "本地视频设为来电秀");
        findViewById(R.id.edit_custom_back).setOnClickListener(v -> finish());
        findViewById(R.id.edit_custom_choose_video).setOnClickListener(v -> {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("video/*")
                    .addCategory(Intent.CATEGORY_OPENABLE);
            startActivityForResult(pick, REQUEST_PICK_VIDEO);
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PICK_VIDEO && resultCode == Activity.RESULT_OK
                && data != null && data.getData() != null) {
            setResult(Activity.RESULT_OK, new Intent().putExtra(EXTRA_VIDEO_PATH, toPath(data.getData())));
            finish();
        }
    }

    /** The file path of a picked video, or its URI when the provider gives no path. */
    private String toPath(Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        try (Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA},
                null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null) {
                return cursor.getString(0);
            }
        } catch (RuntimeException e) {
            // the provider has no file path column
        }
        return uri.toString();
    }
}
