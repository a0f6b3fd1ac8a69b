/*
 * Holds the host, port, password and device id of one preview target as plain strings with no
 * validation. The device id can be set but has no getter, so it cannot be read back through this
 * class.
 */
package com.taltalia.qvfun.preview.model;

public class PreviewInfo {
    private String host;
    private String port;
    private String password;
    private String deviceId;

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getPort() {
        return port;
    }

    public void setPort(String port) {
        this.port = port;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
