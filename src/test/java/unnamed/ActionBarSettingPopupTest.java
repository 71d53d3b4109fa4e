package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obraren.sceneadsdk.R;
import com.obraren.sceneadsdk.web.actionbarbutton.data.ActionBarButtonBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ActionBarSettingPopupTest {

    /** One row per button, divider only between rows, red point shown; a tap clears it and reports the row. */
    @Test
    public void rowsShowButtonsAndReportTheTappedRow() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ActionBarButtonBean share = new ActionBarButtonBean();
        share.setSrc("分享");
        ActionBarButtonBean refresh = new ActionBarButtonBean();
        refresh.setSrc("刷新");
        refresh.setRedPoint(true);
        List<Integer> clicked = new ArrayList<>();
        ActionBarSettingPopup popup = new ActionBarSettingPopup(activity);
        popup.setButtons(Arrays.asList(share, refresh), clicked::add);
        popup.showAsDropDown(activity.getWindow().getDecorView(), 0, 0);

        ViewGroup rows = (ViewGroup) popup.getContentView();
        assertEquals(2, rows.getChildCount());
        assertEquals("刷新", ((TextView) rows.getChildAt(1).findViewById(R.id.text)).getText().toString());
        assertEquals(View.INVISIBLE, rows.getChildAt(0).findViewById(R.id.line).getVisibility());
        assertEquals(View.VISIBLE, rows.getChildAt(1).findViewById(R.id.line).getVisibility());
        assertEquals(View.VISIBLE, rows.getChildAt(1).findViewById(R.id.redpoint).getVisibility());

        rows.getChildAt(1).performClick();
        assertEquals(Arrays.asList(1), clicked);
        assertFalse(refresh.hasRedPoint());
        assertEquals(View.INVISIBLE, rows.getChildAt(1).findViewById(R.id.redpoint).getVisibility());
        assertFalse(popup.isShowing());
    }
}
