package com.obraren.callshow.bean;

import com.obraren.callshow.base.base.BaseModel;

/**
 * Reply of user/setDeviceInfo: the channel the device was first registered under.
 */
public class DeviceData extends BaseModel {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private Integer originalChannel;

        public Integer getOriginalChannel() {
            return originalChannel;
        }
    }
}
