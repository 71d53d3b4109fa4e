package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * 请求监听: the success and failure listeners of a NetRequest (Volley's listener roles).
 */
public final class RequestListeners {

    private RequestListeners() {
    }

    public interface SuccessListener<T> extends Response.Listener<T> {
        @Override
        void onResponse(T response);
    }

    public interface FailureListener extends Response.ErrorListener {
        @Override
        void onErrorResponse(VolleyError error);
    }
}
