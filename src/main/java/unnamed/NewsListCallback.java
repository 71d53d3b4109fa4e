package unnamed;

import com.obraren.sceneadsdk.news.home.data.NewsListData;

/**
 * 新闻列表回调: one page of the news list, or why it failed.
 */
public interface NewsListCallback {

    void onSuccess(NewsListData result, int page);

    void onFail(String errorMessage);
}
