/*
 * Holds one package's lock-screen priority and its show interval in seconds. JSON is read and
 * written with the same three keys, so toJson output parses back through parseJson.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @desc 应用优先级信息
 */
public class PriorityItem {
    private int priority;
    private String pkgName;

    /** 锁屏间隔，单位秒 */
    private int intervalSeconds;

    public int getPriority() {
        return priority;
    }

    /**
     * Private, so only parseJson sets priority and the package name.
     */
    private void setPriority(int priority) {
        this.priority = priority;
    }

    public String getPkgName() {
        return pkgName;
    }

    private void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public int getIntervalSeconds() {
        return intervalSeconds;
    }

    public void setIntervalSeconds(int intervalSeconds) {
        this.intervalSeconds = intervalSeconds;
    }

    public void parseJson(JSONObject jsonObject) throws JSONException {
        // priority and pkgName are required: getInt and getString throw JSONException when they
        // are absent, and the caller drops the entry. intervalSeconds is optional and defaults to
        // 0.
        setPriority(jsonObject.getInt("priority"));
        setPkgName(jsonObject.getString("pkgName"));
        setIntervalSeconds(jsonObject.optInt("intervalSeconds"));
    }

    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("priority", getPriority());
            jsonObject.put("pkgName", getPkgName());
            jsonObject.put("intervalSeconds", getIntervalSeconds());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
}
