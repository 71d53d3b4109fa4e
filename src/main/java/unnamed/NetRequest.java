/*
 * Sends one JSON request through a single shared Volley queue that has no cache and uses a
 * HttpURLConnection transport. Builder collects the context, URL, method, params and listeners.
 * send wraps them in EnvelopeRequest, which puts GET params into the query string and other
 * methods' params into the JSON body, adds the headers, and unwraps the server envelope.
 * UrlConnectionNetwork makes the call on Volley's network thread and turns non-2xx codes into
 * ServerError and I/O failures into NoConnectionError; Volley then delivers the result to the
 * listeners.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Header;
import com.android.volley.Network;
import com.android.volley.NoConnectionError;
import com.android.volley.ServerError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonRequest;
import com.obraren.sceneadsdk.core.SceneAdSdk;
import com.android.volley.toolbox.NoCache;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 网络请求: one JSON request on Volley. The server answers {"resultCode":1,"msg":..,"data":{..}};
 * the success listener gets the "data" object (empty when absent), any other resultCode or a
 * network error reaches the error listener. Listeners run on the main thread. Each request
 * carries the SDK's signed request header in the HTTP header "phead".
 */
public final class NetRequest {

    /**
     * Created lazily by queue() and kept for the life of the process; every request shares it.
     */
    private static RequestQueue sQueue;

    private final Context context;
    private final String url;
    private final int method;
    private final JSONObject params;
    private final Response.Listener<JSONObject> successListener;
    private final Response.ErrorListener errorListener;

    private NetRequest(Builder builder) {
        context = builder.context;
        url = builder.url;
        method = builder.method;
        // Null params become an empty object, so fullUrl and the body never see null, and a
        // non-GET request without params sends "{}".
        params = builder.params == null ? new JSONObject() : builder.params;
        successListener = builder.successListener;
        errorListener = builder.errorListener;
    }

    public static Builder builder(Context context) {
        return new Builder(context);
    }

    /** Sends the request. */
    public void send() {
        // Each call enqueues a new EnvelopeRequest, so sending the same NetRequest twice makes two
        // requests.
        queue().add(new EnvelopeRequest(this));
    }

    /**
     * synchronized so that concurrent first sends create and start only one queue; start()
     * launches Volley's dispatcher threads.
     */
    private static synchronized RequestQueue queue() {
        if (sQueue == null) {
            // NoCache, together with setShouldCache(false), means no response is stored or served
            // from a cache.
            sQueue = new RequestQueue(new NoCache(), new UrlConnectionNetwork());
            sQueue.start();
        }
        return sQueue;
    }

    private String fullUrl() {
        // Only GET moves params into the URL; other methods carry them in the body built by
        // EnvelopeRequest.
        if (method != Request.Method.GET || params.length() == 0) {
            return url;
        }
        Uri.Builder uri = Uri.parse(url).buildUpon();
        for (Iterator<String> keys = params.keys(); keys.hasNext(); ) {
            String key = keys.next();
            // Values become text through String.valueOf, so a nested object becomes its JSON text
            // and a JSON null becomes "null". For example, the url X with {"a":1} gives X?a=1.
            uri.appendQueryParameter(key, String.valueOf(params.opt(key)));
        }
        return uri.build().toString();
    }

    /**
     * Volley's transport over HttpURLConnection (Volley's own BasicNetwork needs the legacy
     * org.apache.http classes).
     */
    private static final class UrlConnectionNetwork implements Network {

        /**
         * Indexed by Volley's Request.Method constants, which run from GET = 0 to PATCH = 7.
         */
        private static final String[] METHODS = {"GET", "POST", "PUT", "DELETE", "HEAD", "OPTIONS", "TRACE", "PATCH"};

        @Override
        public NetworkResponse performRequest(Request<?> request) throws VolleyError {
            long start = System.currentTimeMillis();
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(request.getUrl()).openConnection();
                // Both timeouts use the retry policy's timeout, which is 10000 ms for
                // EnvelopeRequest.
                connection.setConnectTimeout(request.getTimeoutMs());
                connection.setReadTimeout(request.getTimeoutMs());
                // Volley's deprecated GET-or-POST value is -1 and would be out of range for
                // METHODS, so it is sent as GET.
                int method = request.getMethod() < 0 ? Request.Method.GET : request.getMethod();
                connection.setRequestMethod(METHODS[method]);
                for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
                byte[] body = request.getBody();
                if (body != null) {
                    connection.setDoOutput(true);
                    // Content-Type is set only when there is a body, that is, for non-GET
                    // requests, and JsonRequest reports it as JSON in UTF-8.
                    connection.setRequestProperty("Content-Type", request.getBodyContentType());
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(body);
                    }
                }
                int code = connection.getResponseCode();
                // Responses with codes of 400 and up are read from the error stream, which can be
                // null; readAll then returns an empty array.
                InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
                byte[] data = readAll(in);
                List<Header> headers = new ArrayList<>();
                for (Map.Entry<String, List<String>> header : connection.getHeaderFields().entrySet()) {
                    // The status line appears with a null key and is skipped, and only the first
                    // value of a repeated header is kept.
                    if (header.getKey() != null && !header.getValue().isEmpty()) {
                        headers.add(new Header(header.getKey(), header.getValue().get(0)));
                    }
                }
                NetworkResponse response = new NetworkResponse(code, data, false,
                        System.currentTimeMillis() - start, headers);
                // Codes outside 200–299 become a ServerError that still carries the status, body
                // and headers; with zero retries, Volley passes it to the error listener.
                if (code < 200 || code > 299) {
                    throw new ServerError(response);
                }
                return response;
            } catch (IOException e) {
                // Any I/O failure, including a connect or read timeout, is reported as
                // NoConnectionError.
                throw new NoConnectionError(e);
            } finally {
                if (connection != null) {
                    // Disconnecting in finally releases the connection on success, on a server
                    // error and on an I/O failure alike.
                    connection.disconnect();
                }
            }
        }

        private static byte[] readAll(InputStream in) throws IOException {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            if (in == null) {
                return buffer.toByteArray();
            }
            try (InputStream input = in) {
                byte[] chunk = new byte[8192];
                // Reads in 8 KB chunks until read returns -1 at the end of the stream.
                for (int n; (n = input.read(chunk)) > 0; ) {
                    buffer.write(chunk, 0, n);
                }
            }
            return buffer.toByteArray();
        }
    }

    private static final class EnvelopeRequest extends JsonRequest<JSONObject> {

        private final Context context;

        EnvelopeRequest(NetRequest request) {
            // GET passes a null body, so only non-GET requests carry the params as JSON text.
            super(request.method, request.fullUrl(),
                    request.method == Request.Method.GET ? null : request.params.toString(),
                    response -> {
                        if (request.successListener != null) {
                            request.successListener.onResponse(response);
                        }
                    },
                    error -> {
                        if (request.errorListener != null) {
                            request.errorListener.onErrorResponse(error);
                        }
                    });
            context = request.context;
            // A 10000 ms timeout with zero retries means each request makes exactly one attempt.
            setShouldCache(false);
            setRetryPolicy(new DefaultRetryPolicy(10000, 0, 1f));
        }

        @Override
        public Map<String, String> getHeaders() {
            Map<String, String> headers = new HashMap<>();
            headers.put("Accept", "application/json");
            if (context != null) {
                // Built by the SDK from the context each time Volley asks for headers, and left
                // out when the builder was given a null context.
                headers.put("phead", SceneAdSdk.createRequestHeaderStr(context));
            }
            return headers;
        }

        @Override
        protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
            try {
                // The body is decoded as UTF-8 whatever charset the response declares; an empty or
                // non-JSON body raises JSONException and becomes a ParseError.
                JSONObject body = new JSONObject(new String(response.data, StandardCharsets.UTF_8));
                // A missing resultCode reads as 0, so {} or {"resultCode":0,"msg":"busy"} reaches
                // the error listener with the msg text, or "" when msg is absent.
                if (body.optInt("resultCode") != 1) {
                    return Response.error(new VolleyError(body.optString("msg")));
                }
                JSONObject data = body.optJSONObject("data");
                // The null cache entry means nothing is cached. A missing or non-object "data", as
                // in {"resultCode":1}, gives an empty object instead of null.
                return Response.success(data == null ? new JSONObject() : data, null);
            } catch (JSONException e) {
                return Response.error(new ParseError(e));
            }
        }
    }

    /**
     * Fluent builder; each setter has a short and a long name.
     */
    public static final class Builder {
        private final Context context;
        private String url;
        /**
         * POST unless method() is called; GuideHelper, for example, sets GET.
         */
        private int method = Request.Method.POST;
        private JSONObject params;
        private Response.Listener<JSONObject> successListener;
        private Response.ErrorListener errorListener;

        Builder(Context context) {
            this.context = context;
        }

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        /** A Volley Request.Method value. */
        public Builder method(int method) {
            this.method = method;
            return this;
        }

        public Builder json(JSONObject params) {
            this.params = params;
            return this;
        }

        public Builder success(Response.Listener<JSONObject> listener) {
            this.successListener = listener;
            return this;
        }

        public Builder fail(Response.ErrorListener listener) {
            this.errorListener = listener;
            return this;
        }

        /**
         * The fields are read at this moment, so calling build again after changing a setter gives
         * an independent request.
         */
        public NetRequest build() {
            return new NetRequest(this);
        }
    }
}
