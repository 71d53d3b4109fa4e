package com.test.rommatch.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.talsalin.something.XmossSdkTest;
import com.test.rommatch.R;
import com.test.rommatch.view.Switch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PermissionGuideActivityTest {

    @Test
    public void showGuideOpensTheGuideWithHighlightedTipsAndTheSwitchAnimation() {
        Application app = RuntimeEnvironment.getApplication();
        PermissionGuideActivity.showGuide(1, app);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals("找到【悬浮窗】并打开", started.getStringExtra("tips"));

        ActivityController<PermissionGuideActivity> controller = Robolectric.buildActivity(PermissionGuideActivity.class, started).setup();
        PermissionGuideActivity guide = controller.get();
        TextView tips = guide.findViewById(R.id.tips_tv1);
        Spanned text = (Spanned) tips.getText();
        ForegroundColorSpan[] spans = text.getSpans(0, text.length(), ForegroundColorSpan.class);
        assertEquals(1, spans.length);
        assertEquals(3, text.getSpanStart(spans[0]));
        assertEquals(6, text.getSpanEnd(spans[0]));
        assertEquals(View.GONE, guide.findViewById(R.id.group).getVisibility());
        Switch switchButton = guide.findViewById(R.id.switch_btn);
        assertEquals(View.VISIBLE, switchButton.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1400));
        assertTrue(switchButton.isChecked());

        guide.findViewById(R.id.guide_know_tv).performClick();
        assertTrue(guide.isFinishing());
        controller.pause().stop().destroy();
    }

    @Test
    public void showWithTipsOpensTheGuideModeWithTheLottieToast() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PermissionGuideActivity.showWithTips(app, "miui12_toast");
        ActivityController<PermissionGuideActivity> controller = Robolectric.buildActivity(PermissionGuideActivity.class,
                shadowOf(app).getNextStartedActivity()).setup();
        PermissionGuideActivity guide = controller.get();
        assertEquals(View.VISIBLE, guide.findViewById(R.id.group).getVisibility());
        assertEquals(View.GONE, guide.findViewById(R.id.cl_toast_container).getVisibility());
        LottieAnimationView lottie = guide.findViewById(R.id.lottie_anime);
        assertEquals(View.VISIBLE, lottie.getVisibility());
        // the toast asset is loaded and played (its frame moves on from 0)
        XmossSdkTest.await(() -> lottie.getComposition() != null && lottie.getFrame() > 0);
        controller.pause().stop().destroy();
    }
}
