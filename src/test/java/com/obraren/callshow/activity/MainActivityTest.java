/*
 * Drives MainActivity through its static start helper and checks the tabbed main screen. A plain
 * activity acts as the caller, and the intent that MainActivity.start fires is captured and used
 * to build MainActivity, so the real extras reach it. After idling the main looper, the test
 * checks the tab bar and the fragment at page zero. It then checks that clicking the last tab
 * moves the pager and moves the user-visible hint from the home fragment to the mine fragment.
 */
package com.obraren.callshow.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.obraren.callshow.R;
import com.obraren.callshow.base.CallShowApplication;
import com.obraren.callshow.fragment.SimpleMineFragment;
import com.obraren.callshow.fragment.StoreHomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import standin.StandInServer;

/**
 * MainActivity opened through MainActivity.start: a page per tab fragment, the bar switches pages
 * and the pager tells the fragments which one the user sees.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startShowsTheTabsAndSwitchingMovesTheVisibleHint() {
        StandInServer.start();
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // The phone extra on the forwarded intent must survive into the intent that start() fires,
        // which the next lines check.
        MainActivity.start(caller, true, Collections.emptyList(), new Intent().putExtra("phone", "10086"));
        // Robolectric records the started intent instead of launching it, and the same intent is
        // used below to build the real MainActivity.
        Intent intent = shadowOf(caller).getNextStartedActivity();
        assertEquals("10086", intent.getStringExtra("phone"));

        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // Idling runs posted work, so the fragments and the application flag have settled before
        // anything is asserted.
        shadowOf(Looper.getMainLooper()).idle();
        // Expected to be true after the start above, which passed true.
        assertTrue(CallShowApplication.getCallShowApplication().isStoreCheckHide());
        ViewGroup bar = main.findViewById(R.id.main_tab_bar);
        // Five tabs, so index 4 below is the last one.
        assertEquals(5, bar.getChildCount());
        ViewPager pager = main.findViewById(R.id.main_view_pager);
        // The first fragment the manager holds is taken as the home page, and it must already
        // carry the visible hint.
        Fragment home = main.getSupportFragmentManager().getFragments().get(0);
        assertTrue(home instanceof StoreHomeFragment);
        assertTrue(home.getUserVisibleHint());

        // Clicking the last tab should move the pager to page 4 and give the visible hint to the
        // mine fragment.
        bar.getChildAt(4).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, pager.getCurrentItem());
        Fragment mine = null;
        // The fragment is found by type, so the test does not depend on the manager's order after
        // the switch.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SimpleMineFragment) {
                mine = fragment;
            }
        }
        assertTrue(mine != null && mine.getUserVisibleHint());
        // The hint moves rather than adds up, so home loses it once mine has it.
        assertFalse(home.getUserVisibleHint());
    }
}
