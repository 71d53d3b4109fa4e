/*
 * Stand-in for an obfuscated name of Volley's Response.ErrorListener, as the app-offer request
 * code calls it; the served Volley does the work.
 */
package jb;

import com.android.volley.Response;

public interface a_2 extends Response.ErrorListener {
}
