/*
 * Holds device identifiers set by the host through setters; of these, only deviceid can be read
 * back here, through getDeviceid.
 */
package com.obraren.sceneadsdk.core;

/**
 * 设备标识: the device ids the host hands to the SDK.
 */
public class MdidInfo {

    private String udid;
    private String oaid;
    private String vaid;
    private String aaid;
    private String deviceid;

    public void setUdid(String udid) {
        this.udid = udid;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public void setVaid(String vaid) {
        this.vaid = vaid;
    }

    public void setAaid(String aaid) {
        this.aaid = aaid;
    }

    public void setDeviceid(String deviceid) {
        this.deviceid = deviceid;
    }

    /**
     * Returns null until setDeviceid is called.
     */
    public String getDeviceid() {
        return deviceid;
    }
}
