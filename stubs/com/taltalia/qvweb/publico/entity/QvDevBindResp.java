/* Stand-in for the vendor SDK's device-bind answer (com.taltalia.qvweb.publico.entity.QvDevBindResp). */
package com.taltalia.qvweb.publico.entity;

public class QvDevBindResp {
    private String dynamicPassword;
    private String passwordExpired;
    private String dataEncodeKey;
    private String transparentBasedata;
    private int isDefaultOutAuthcode;
    private String defaultOutAuthCode;

    public String getDynamicPassword() { return dynamicPassword; }
    public void setDynamicPassword(String dynamicPassword) { this.dynamicPassword = dynamicPassword; }
    public String getPasswordExpired() { return passwordExpired; }
    public void setPasswordExpired(String passwordExpired) { this.passwordExpired = passwordExpired; }
    public String getDataEncodeKey() { return dataEncodeKey; }
    public void setDataEncodeKey(String dataEncodeKey) { this.dataEncodeKey = dataEncodeKey; }
    public String getTransparentBasedata() { return transparentBasedata; }
    public void setTransparentBasedata(String transparentBasedata) { this.transparentBasedata = transparentBasedata; }
    public int getIsDefaultOutAuthcode() { return isDefaultOutAuthcode; }
    public void setIsDefaultOutAuthcode(int isDefaultOutAuthcode) { this.isDefaultOutAuthcode = isDefaultOutAuthcode; }
    public String getDefaultOutAuthCode() { return defaultOutAuthCode; }
    public void setDefaultOutAuthCode(String defaultOutAuthCode) { this.defaultOutAuthCode = defaultOutAuthCode; }
}
