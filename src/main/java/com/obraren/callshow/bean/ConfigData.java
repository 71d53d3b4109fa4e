package com.obraren.callshow.bean;

import com.obraren.callshow.base.base.BaseModel;

import java.util.Map;

/**
 * Reply of sys/confList: each asked key with its value, nested maps of booleans and strings.
 */
public class ConfigData extends BaseModel {

    private Map<String, Object> data;

    public Map<String, Object> getData() {
        return data;
    }
}
