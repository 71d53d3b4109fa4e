package com.obraren.callshow.base.base;

/**
 * The envelope every account API reply comes in: {"code":200,"msg":"..","data":..}. The beans
 * extend it and add their own data field.
 */
public class BaseModel {

    public static final int CODE_SUCCESS = 200;

    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public boolean isFailure() {
        return code != CODE_SUCCESS;
    }
}
