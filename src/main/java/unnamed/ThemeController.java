package unnamed;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import com.obraren.callshow.base.bean.ThemeData;
import com.obraren.callshow.bean.ThemeListData;
import com.obraren.callshow.util.RequestUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads a theme list page by page and keeps the themes loaded so far. Controllers are kept by key
 * ("999" for the recommended list) so that the screen that lists the themes and the details screen
 * it opens share one list; release(key) drops it.
 */
public class ThemeController {

    public static final String PATH = "/callshow-account/api/theme/list";
    public static final int PAGE_SIZE = 10;

    private static final Map<String, ThemeController> CONTROLLERS = new HashMap<>();

    private final MutableLiveData<HttpResult<ThemeListData>> result = new MutableLiveData<>();
    private final List<ThemeData> themes = new ArrayList<>();
    private boolean recommend;
    private String classifyId;
    private int pageNo;
    private boolean hasMore = true;
    private boolean loading;
    private boolean released;

    private ThemeController() {
    }

    public static synchronized ThemeController create(String key) {
        ThemeController controller = new ThemeController();
        CONTROLLERS.put(key, controller);
        return controller;
    }

    /** The controller made under key, or null. */
    public static synchronized ThemeController get(String key) {
        return CONTROLLERS.get(key);
    }

    public static synchronized void release(String key) {
        ThemeController controller = CONTROLLERS.remove(key);
        if (controller != null) {
            controller.released = true;
        }
    }

    public void setRecommend(boolean recommend) {
        this.recommend = recommend;
    }

    public void setClassifyId(String classifyId) {
        this.classifyId = classifyId;
    }

    /** Each page's result goes to consumer while owner is started. */
    public void bind(LifecycleOwner owner, ResultConsumer<HttpResult<ThemeListData>> consumer) {
        result.observe(owner, consumer::accept);
    }

    /** Loads the first page again. */
    public void load() {
        request(1);
    }

    /** Loads the next page, unless one is loading or the last one came. */
    public void loadMore() {
        if (!loading && hasMore && pageNo > 0) {
            request(pageNo + 1);
        }
    }

    private void request(int page) {
        loading = true;
        RequestUtil.request(PATH, ThemeListData.class, params -> {
            params.put("classifyId", classifyId);
            params.put("recommend", recommend);
            params.put("pageNo", page);
            params.put("pageSize", PAGE_SIZE);
        }, reply -> onPage(page, reply));
    }

    private void onPage(int page, HttpResult<ThemeListData> reply) {
        loading = false;
        if (released) {
            return;
        }
        ThemeListData.Data data = reply.mapToBoolean(body -> !body.isFailure()).orElse(false)
                ? reply.map(ThemeListData::getData).orElse(null) : null;
        if (data != null && data.getList() != null) {
            if (page == 1) {
                themes.clear();
            }
            themes.addAll(data.getList());
            pageNo = page;
            hasMore = data.isHasMore();
        }
        result.setValue(reply);
    }

    /** The themes loaded so far; withAd keeps the ads and ad places of the list. */
    public List<ThemeData> getThemes(boolean withAd) {
        List<ThemeData> list = new ArrayList<>();
        for (ThemeData theme : themes) {
            if (withAd || !(theme.isAd() || theme.isAdPosition())) {
                list.add(theme);
            }
        }
        return list;
    }
}
