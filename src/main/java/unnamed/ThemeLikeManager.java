package unnamed;

import com.obraren.callshow.base.bean.ThemeData;

import java.util.ArrayList;
import java.util.List;

/**
 * 我喜欢的: likes and unlikes themes (the like count follows) and keeps the liked ones for the
 * settings page.
 */
public final class ThemeLikeManager {

    private static final List<ThemeData> LIKED = new ArrayList<>();

    private ThemeLikeManager() {
    }

    /** Flips the like of theme. */
    public static synchronized void like(ThemeData theme) {
        boolean liked = !theme.isLiked();
        theme.setLiked(liked);
        theme.setLikeNum(Math.max(0, theme.getLikeNum() + (liked ? 1 : -1)));
        LIKED.remove(theme);
        if (liked) {
            LIKED.add(0, theme);
        }
    }

    /** The liked themes, the latest first. */
    public static synchronized List<ThemeData> getLikedThemes() {
        return new ArrayList<>(LIKED);
    }
}
