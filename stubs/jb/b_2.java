/*
 * Stand-in for an obfuscated name of Volley's Response.Listener, as the app-offer request code
 * calls it; the served Volley does the work.
 */
package jb;

import com.android.volley.Response;

public interface b_2<T> extends Response.Listener<T> {
}
