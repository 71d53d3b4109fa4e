/*
 * Hosts the subclass's page fragment in the core page layout's container and commits it
 * synchronously.
 */
package com.obraren.sceneadsdk.base;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.obraren.sceneadsdk.R;

/**
 * SDK 页面: a page that shows one fragment, createPage().
 */
public abstract class BasePageActivity extends FragmentActivity {

    protected abstract Fragment createPage();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sceneadsdk_core_page);
        // Only on a fresh start: after recreation the fragment manager restores the earlier
        // fragment, and adding another would stack a second page.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.core_page_container, createPage()).commitNow();
        }
    }
}
