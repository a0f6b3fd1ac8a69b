/* Stand-in for the vendor SDK's account entity (com.taltalia.qvweb.publico.entity.QvUser): a user as sent to and
   returned by the cloud service (login, register, friends, sharing). */
package com.taltalia.qvweb.publico.entity;

import java.io.Serializable;

public class QvUser implements Serializable {
    private String id;
    private String account;
    private String pwd;
    private int type;
    private String nick;
    private String email;
    private String mobile;
    private String authCode;
    private String realName;
    private String memoName;
    private String avatar;
    private String msg;
    private String powers;
    private String weekdays;
    private String periods;
    private int status;
    private int isRead;

    public QvUser() {
    }

    public QvUser(String account, String pwd, int type, String nick, String email, String mobile, String authCode,
                  String realName) {
        this.account = account;
        this.pwd = pwd;
        this.type = type;
        this.nick = nick;
        this.email = email;
        this.mobile = mobile;
        this.authCode = authCode;
        this.realName = realName;
    }

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getAccount() { return account; }
    public void setAccount(String account) { this.account = account; }
    public String getPwd() { return pwd; }
    public void setPwd(String pwd) { this.pwd = pwd; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public String getNick() { return nick; }
    public void setNick(String nick) { this.nick = nick; }
    public String getEmail() { return email; }
    public void setEmail(String email) { this.email = email; }
    public String getMobile() { return mobile; }
    public void setMobile(String mobile) { this.mobile = mobile; }
    public String getAuthCode() { return authCode; }
    public void setAuthCode(String authCode) { this.authCode = authCode; }
    public String getRealName() { return realName; }
    public void setRealName(String realName) { this.realName = realName; }
    public String getMemoName() { return memoName; }
    public void setMemoName(String memoName) { this.memoName = memoName; }
    public String getAvatar() { return avatar; }
    public void setAvatar(String avatar) { this.avatar = avatar; }
    public String getMsg() { return msg; }
    public void setMsg(String msg) { this.msg = msg; }
    public String getPowers() { return powers; }
    public void setPowers(String powers) { this.powers = powers; }
    public String getWeekdays() { return weekdays; }
    public void setWeekdays(String weekdays) { this.weekdays = weekdays; }
    public String getPeriods() { return periods; }
    public void setPeriods(String periods) { this.periods = periods; }
    public int getStatus() { return status; }
    public void setStatus(int status) { this.status = status; }
    public int getIsRead() { return isRead; }
    public void setIsRead(int isRead) { this.isRead = isRead; }

    @Override
    public String toString() {
        return "QvUser{id=" + id + ", account=" + account + ", nick=" + nick + ", memoName=" + memoName + "}";
    }
}
