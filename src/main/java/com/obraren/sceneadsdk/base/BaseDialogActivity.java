/*
 * Builds a dialog-style page from the SDK core layout. A subclass supplies the title, and onCreate
 * fills the content from the launching intent and makes the close view finish the activity. The
 * content is built once, at creation.
 */
package com.obraren.sceneadsdk.base;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.google.gson.Gson;
import com.obraren.sceneadsdk.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.Iterator;

/**
 * SDK 弹窗页: a title, the dialog's parameters (extra "configString", JSON text, or
 * "configJsonObject", a bean) one per line, and a close button.
 */
public abstract class BaseDialogActivity extends Activity {

    public static final String EXTRA_CONFIG_STRING = "configString";
    public static final String EXTRA_CONFIG_OBJECT = "configJsonObject";

    /**
     * A string resource id, passed to TextView.setText(int), so it must name a string resource
     * rather than hold text.
     */
    protected abstract int getDialogTitle();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sceneadsdk_core_dialog);
        ((TextView) findViewById(R.id.core_dialog_title)).setText(getDialogTitle());
        ((TextView) findViewById(R.id.core_dialog_content)).setText(getContentText());
        findViewById(R.id.core_dialog_close).setOnClickListener(v -> finish());
    }

    /** The parameters as "key: value" lines. */
    protected CharSequence getContentText() {
        String config = getIntent().getStringExtra(EXTRA_CONFIG_STRING);
        Serializable bean = getIntent().getSerializableExtra(EXTRA_CONFIG_OBJECT);
        // The string extra wins; the bean is turned into JSON with Gson only when configString is
        // absent.
        if (config == null && bean != null) {
            config = new Gson().toJson(bean);
        }
        // With neither extra present, the content area is left empty.
        if (config == null) {
            return "";
        }
        try {
            JSONObject json = new JSONObject(config);
            StringBuilder text = new StringBuilder();
            // Keys come in the JSONObject's own iteration order, which need not match the order in
            // the text.
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                if (text.length() > 0) {
                    text.append('\n');
                }
                text.append(key).append(": ").append(json.opt(key));
            }
            return text;
        } catch (JSONException e) {
            // Text that is not a JSON object, such as an array or plain words, is shown unchanged
            // instead of failing the page.
            return config;
        }
    }
}
