package unnamed;

import org.json.JSONObject;

/**
 * 请求头信息提供者
 *
 */
public interface RequestHeaderProvider {

    /**
     * 提供请求头信息
     * @return 请求头
     */
    JSONObject getRequestHeader();

}
