/*
 * Replacement for the async HTTP client's response handler that the screens call (no served
 * package has these names): written from its callers.
 */
package com.d.a.a;

import org.json.JSONArray;

/**
 * Called back on the main thread with the reply of one request.
 */
public interface f {
    /** The body of a 2xx reply, parsed as a JSON array. */
    void a(JSONArray response);

    /** The body text of a failed reply (null when none came), and the cause. */
    void a(String response, Throwable e);
}
