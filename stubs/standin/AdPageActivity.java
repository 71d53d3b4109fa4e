/*
 * Stand-in for the ad pages the closed ad SDKs open as their own activities (e.g. GDT's reward
 * video page): shows the page that SdkAds.startPage handed over, with a close button.
 */
package standin;

import android.app.Activity;
import android.os.Bundle;

public class AdPageActivity extends Activity {

    static final String EXTRA_PAGE = "standin.ad_page";

    private SdkAds.Page page;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        page = SdkAds.takePage(getIntent().getIntExtra(EXTRA_PAGE, 0));
        if (page == null) {
            finish();
            return;
        }
        setContentView(SdkAds.withClose(page.create(this), this::finish));
        page.onShown();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (page != null) {
            page.onClosed();
        }
    }
}
