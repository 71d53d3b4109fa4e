package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.kwad.sdk.api.KsContentPage;

/**
 * An item of the app's own, put between the short videos of the Kuaishou feed: a card that leads
 * back to the call-show themes.
 */
public class SubShowItemView extends TextView implements KsContentPage.SubShowItem {

    public SubShowItemView(Activity activity) {
        super(activity);
        setText("来电秀 · 精选主题");
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setBackgroundColor(0xFFFF7043);
        setHeight(240);
    }

    @Override
    public View getView() {
        return this;
    }
}
