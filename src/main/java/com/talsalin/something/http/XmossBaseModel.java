/*
 * Base type for responses that XmossRequestUtil parses with Gson, which fills these fields by
 * reflection; the failure flag can also be set through the constructor.
 */
package com.talsalin.something.http;

import java.io.Serializable;

public class XmossBaseModel implements Serializable {

    private int code;
    private String message;
    private int status;
    private boolean failure;

    public XmossBaseModel() {

    }

    public XmossBaseModel(boolean isFailure) {
        this.failure = isFailure;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public boolean isFailure() {
        return failure;
    }
}
