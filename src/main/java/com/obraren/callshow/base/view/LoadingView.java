/*
 * Builds in code a vertical, centred stack of a progress spinner above a white text line, and
 * starts hidden. show sets the text and reveals the stack, and hide removes it from layout.
 */
package com.obraren.callshow.base.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A spinner with a line of text, shown over the content while something loads.
 */
public class LoadingView extends LinearLayout {

    private final TextView textView;

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        addView(new ProgressBar(context));
        textView = new TextView(context);
        textView.setTextColor(Color.WHITE);
        addView(textView);
        // GONE rather than INVISIBLE, so the view takes no space until show is called.
        setVisibility(GONE);
    }

    public void show(String text) {
        textView.setText(text);
        setVisibility(VISIBLE);
    }

    public void hide() {
        // The text is left as it is, and the next show replaces it.
        setVisibility(GONE);
    }
}
