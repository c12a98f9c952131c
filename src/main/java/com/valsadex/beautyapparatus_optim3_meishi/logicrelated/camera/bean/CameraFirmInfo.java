/*
 * Holds a device's firmware details as six strings filled through setters. Only vendor and product
 * can be read back. The object reaches OnAcceptFwInfoListener with the FW_INFO event.
 */
package com.valsadex.beautyapparatus_optim3_meishi.logicrelated.camera.bean;

/**
 * 设备固件信息
 */
public class CameraFirmInfo {
    private String ssid;
    private String version;
    private String vendor;
    private String product;
    private String license;
    private String sn;

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getVendor() {
        return vendor;
    }

    public void setVendor(String vendor) {
        this.vendor = vendor;
    }

    public String getProduct() {
        return product;
    }

    public void setProduct(String product) {
        this.product = product;
    }

    public void setLicense(String license) {
        this.license = license;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }
}
