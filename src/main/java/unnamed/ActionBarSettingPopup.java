/*
 * Shows a fixed-width popup menu with one row per ActionBarButtonBean, built inside a container
 * inflated once in the constructor. setButtons rebuilds every row and stores the list and
 * listener. Each row carries its index as its tag, so a click looks the bean up in the stored
 * list, hides its red dot, reports the index to the listener and closes the popup. clearListener
 * stops further reports without removing rows.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.obraren.sceneadsdk.R;
import com.obraren.sceneadsdk.web.actionbarbutton.data.ActionBarButtonBean;

import java.util.List;

public class ActionBarSettingPopup extends PopupWindow {

    private final Context context;
    private ActionBarItemClickListener clickListener;
    private ViewGroup.LayoutParams itemLayoutParams;
    private ViewGroup contentView;
    private List<ActionBarButtonBean> buttons;

    public ActionBarSettingPopup(Context context) {
        // Width comes from a dimension resource and height wraps the rows, so the popup grows with
        // the number of buttons.
        super(context.getResources().getDimensionPixelOffset(R.dimen.scenesdk_pop_setting_width),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        this.context = context;

        setFocusable(true);
        setOutsideTouchable(false);
        // A background drawable is required on older Android versions for the popup to close on
        // the back key.
        setBackgroundDrawable(new BitmapDrawable());

        initView();
    }

    private void initView() {
        Resources resources = context.getResources();
        // Every row shares these parameters: full container width and a fixed height from a
        // dimension resource.
        itemLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                resources.getDimensionPixelOffset(R.dimen.scenesdk_pop_setting_item_height));
        contentView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.scenesdk_web_view_action_bar_setting_layout, null);
        setContentView(contentView);
    }

    public void setButtons(List<ActionBarButtonBean> buttons, ActionBarItemClickListener clickListener) {
        // Old rows are removed before the null check, so passing null leaves the popup empty while
        // the previously stored list and listener stay.
        contentView.removeAllViews();
        if (buttons == null || itemLayoutParams == null) {
            return;
        }
        this.buttons = buttons;
        this.clickListener = clickListener;

        LayoutInflater inflater = LayoutInflater.from(context);
        int position = 0;
        for (ActionBarButtonBean button : buttons) {
            RelativeLayout view = (RelativeLayout) inflater.inflate(
                    R.layout.scenesdk_webview_action_bar_button_more_item, null);
            contentView.addView(view,itemLayoutParams);
            ((TextView)view.findViewById(R.id.text)).setText(button.getSrc());
            if (position == 0) {
                // The first row hides its divider so no line sits above the top item.
                view.findViewById(R.id.line).setVisibility(View.INVISIBLE);
            }
            if (button.hasRedPoint()) {
                view.findViewById(R.id.redpoint).setVisibility(View.VISIBLE);
            }
            // The tag is the index into buttons, and the click handler reads it back because the
            // changing loop variable cannot be captured.
            view.setTag(position);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    try {
                        int position = (int) v.getTag();
                        // Reads the list stored by the latest setButtons call, so the tag must
                        // stay a valid index into it.
                        ActionBarButtonBean bean = ActionBarSettingPopup.this.buttons.get(position);
                        if (bean.hasRedPoint()) {
                            bean.clearRedPoint();
                            v.findViewById(R.id.redpoint).setVisibility(View.INVISIBLE);
                        }
                        if (ActionBarSettingPopup.this.clickListener != null) {
                            ActionBarSettingPopup.this.clickListener.onItemClick(position);
                        }
                        dismiss();
                    } catch (Exception ignore) {
                    }
                    // Runs after the try block whether or not the click handling threw, so every
                    // click is tracked.
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            position++;
        }
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        try {
            // Exceptions from showing, such as an anchor whose window has gone, are printed
            // instead of reaching the caller.
            super.showAsDropDown(anchor, xoff, yoff);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void clearListener() {
        this.clickListener = null;
    }

    @Override
    public void dismiss() {
        try {
            super.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
