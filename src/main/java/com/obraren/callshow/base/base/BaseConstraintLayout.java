package com.obraren.callshow.base.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * A ConstraintLayout that inflates its own layout into itself, lets the subclass find its views in
 * initViews, and routes clicks on registered children to onClick(id).
 */
public abstract class BaseConstraintLayout extends ConstraintLayout {

    public BaseConstraintLayout(Context context) {
        this(context, null);
    }

    public BaseConstraintLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(getLayoutId(), this, true);
        initViews(context, attrs);
    }

    public abstract int getLayoutId();

    public abstract void initViews(Context context, AttributeSet attrs);

    public abstract void onClick(int id);

    /**
     * Sends clicks on the child with this id to onClick(id).
     */
    public void setOnClickListener(int id) {
        View view = findViewById(id);
        if (view != null) {
            view.setOnClickListener(v -> onClick(v.getId()));
        }
    }
}
