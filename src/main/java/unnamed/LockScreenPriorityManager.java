/*
 * Keeps a list of package priority entries, filled from a cached JSON array in prefs and from the
 * priority endpoint. reloadPriorities starts a background cache load and a network fetch together.
 * Each successful parse replaces the list, so whichever finishes later wins. A fetched list is
 * written back to prefs in the form the cache load reads, and lookups return null until a fetch
 * has succeeded.
 */
package unnamed;

import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obraren.sceneadsdk.core.SceneAdSdk;
import com.obraren.sceneadsdk.log.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description  锁屏 广告优先级管理
 */
final class LockScreenPriorityManager implements LockScreenPriorities {

    /**
     * Replaced by the cached load and by each successful fetch. Read and written under the parse
     * lock, since the cached load runs on the IO executor.
     */
    private final List<PriorityItem> priorities = new ArrayList<>();

    /**
     * Stays true until a response carrying a prioritys array arrives. The cache load never clears
     * it, so cached data alone does not serve lookups.
     */
    private volatile boolean needsFetch = true;

    @Override
    public void reloadPriorities() {
        loadCachedPriorities();
        fetchPriorities();
    }

    @Override
    public void fetchPriorities() {
        LockScreenManager.getApi()
                .setSuccessListener(new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        //首先获取到优先级 jsonArray
                        JSONArray array = response.optJSONArray("prioritys");
                        //不存在优先级 返回
                        if (array == null) {
                            // A response without the array keeps needsFetch true, so the next
                            // getPriority fetches again.
                            return;
                        }
                        //解析优先级
                        parsePriorities(array);
                        //标志位重置为 false
                        needsFetch = false;

                        // An empty array leaves the old list in place and still clears needsFetch.
                        // What gets saved is the list as held after parsing, re-serialized through
                        // toJson, so entries that failed to parse are not stored.
                        synchronized (ChargeStateImpl.class) {
                            // Nothing is saved when the list is empty, so any earlier cached
                            // string stays in prefs.
                            if (priorities.isEmpty()) {
                                return;
                            }
                            //创建一个空数组
                            JSONArray jsonArray = new JSONArray();
                            //遍历 PriorityItem 优先级集合
                            for (PriorityItem item : priorities) {
                                //转换为 json，然后 放入到 完整的json数组中
                                jsonArray.put(item.toJson());
                            }
                            //保存到 prefs中
                            LockScreenManager.getPrefs().setLockPriority(jsonArray.toString());
                        }
                    }
                }).setErrorListener(new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                LogUtils.loge(LockScreenPriorityManager.class.getSimpleName(), error);
            }
            //优先级接口
        }).requestPriority();
    }

    @Override
    public Integer getPriority(String pkgName) {
        // While no fetch has succeeded, each call starts another request and answers null right
        // away. The caller gets a value only on a later call.
        if (needsFetch) {
            fetchPriorities();
            return null;
        }
        Integer priority = null;
        // Returns the first matching entry. For example, with entries for com.a at 2 and com.b at
        // 5, com.b gives 5 and com.c gives null.
        synchronized (ChargeStateImpl.class) {
            for (PriorityItem item : priorities) {
                //将传递进来的包名 与 item封装的包名进行判断 获取到值
                if (item.getPkgName().equals(pkgName)) {
                    priority = item.getPriority();
                    //跳出循环
                    break;
                }
            }
        }
        //未找到时 返回 null
        return priority;
    }

    /**
     * 加载缓存的 优先级信息
     */
    private void loadCachedPriorities() {
        // Runs on the IO executor. An empty stored string or unreadable JSON leaves the list as it
        // was.
        ExecutorManager.getInstance().getIoExecutor().execute(new Runnable() {
            @Override
            public void run() {
                //获取优先级信息
                String json = LockScreenManager.getPrefs().getLockPriority();
                if (TextUtils.isEmpty(json)) {
                    return;
                }
                try {
                    //转成 JSONArray 对象
                    JSONArray array = new JSONArray(json);
                    //解析优先级信息
                    parsePriorities(array);
                } catch (JSONException e) {
                    LogUtils.loge(LockScreenPriorityManager.class.getSimpleName(), e);
                }
            }
        });

    }

    /**
     * 解析 不同的 优先级信息 PriorityItem  优先级  包名  间隔时间
     * @param array
     */
    private void parsePriorities(JSONArray array) {
        // A null or empty array is ignored, leaving the current list.
        if (array != null && array.length() != 0) {
            //同步块
            synchronized (ChargeStateImpl.class) {
                // A new list replaces the one held, cached or fetched before.
                priorities.clear();
                //遍历拿出 其内部所有的 JSONObject json;
                for (int i = 0; i < array.length(); i++) {
                    JSONObject json = array.optJSONObject(i);
                    if (json == null) {
                        continue;
                    }
                    // An element that is not an object is skipped. An element whose parseJson
                    // throws, such as one missing priority or pkgName, is logged and left out,
                    // while the rest are still added.
                    try {
                        //创建一个优先级类 PriorityItem 对其进行解析 得到里面的详细信息
                        PriorityItem item = new PriorityItem();
                        //实现 解析
                        item.parseJson(json);
                        //添加到集合中
                        priorities.add(item);
                        // Only the entry for this app's own package sets the controller's show
                        // interval, as intervalSeconds times millisPerSecond. A missing
                        // intervalSeconds gives 0, and with no such entry the interval keeps its
                        // current value.
                        if (TextUtils.equals(SceneAdSdk.getApplication().getPackageName(), item.getPkgName())) {
                            LockScreenManager.getController().setIntervalMillis(item.getIntervalSeconds() * LockScreenConstants.millisPerSecond);
                        }
                    } catch (Exception e) {
                        LogUtils.loge(LockScreenPriorityManager.class.getSimpleName(), e);
                    }

                }
            }
        }
    }
}
