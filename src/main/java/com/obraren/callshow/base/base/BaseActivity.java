/*
 * Runs each screen's setup in a fixed order: the subclass layout becomes the content view,
 * ButterKnife binds its fields against that view, and only then does initData run with the saved
 * state.
 */
package com.obraren.callshow.base.base;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Sets the subclass layout, binds its views with ButterKnife, then hands over to initData.
 */
public abstract class BaseActivity extends AppCompatActivity {

    private Unbinder unbinder;

    public abstract int getLayoutId();

    public abstract void initData(Bundle savedInstanceState);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        unbinder = ButterKnife.bind(this);
        initData(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
            // Cleared so a later onDestroy cannot unbind twice, since a binding throws when it is
            // unbound a second time.
            unbinder = null;
        }
    }
}
