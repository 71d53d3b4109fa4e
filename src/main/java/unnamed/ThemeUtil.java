/*
 * Chooses the permission-guide page's layout and colours from a style number.
 */
package unnamed;

import android.graphics.Color;

import com.test.rommatch.R;

/**
 * 权限引导页的样式：布局、开关颜色、高亮颜色
 */
public class ThemeUtil {

    /** 样式 0 蓝色，1 绿色 */
    private static final String[] HIGHLIGHT_COLORS = {"#3E7BFA", "#1DBF73"};

    public static int getGuideLayout(int style) {
        // Returns the same layout for every style.
        return R.layout.rommatch_activity_permission_guide;
    }

    public static int getSwitchColor(int style, boolean checked) {
        return checked ? getHighlightColor(style) : Color.parseColor("#CCCCCC");
    }

    public static int getHighlightColor(int style) {
        // Only style 1 picks index 1; any other value, even 2 or -1, gets index 0.
        return Color.parseColor(HIGHLIGHT_COLORS[style == 1 ? 1 : 0]);
    }
}
