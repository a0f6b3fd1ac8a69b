/*
 * Holds one user's account, connection and profile details and serves as a sortable sidebar entry.
 * Setting the title derives the inherited pinyin and groupLetter fields, which compareForSidebar
 * reads, so the title must be set before sorting. toQvUser builds a QvUser from the entry, and
 * compareTo lets Collections.sort order entry lists, as UserRegistry does.
 */
package com.taltalia.qvfun.publico.entity;

import com.taltalia.qvfun.publico.widget.sidebar.IndexItem;
import com.taltalia.qvfun.publico.widget.sidebar.PinyinHelper;
import com.taltalia.qvweb.publico.entity.QvUser;

import java.util.Locale;

public class UserEntry extends IndexItem implements Comparable {
    private String name;
    private String title;
    private int index;
    private String account;
    private String serverId;
    private int status;
    private String address;
    private int port;
    private String password;
    private String username;
    private String userId;
    private String nickname;

    private String locale;
    private String phone;
    private String region;
    private String token;
    private String remark;
    private int sortMode;
    private String areaCode;// phone logins: country code, "" once it is joined to the account
    private int accountType;
    private String avatar;

    public String getAvatar() {
        return avatar;
    }

    public String 	 getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNick(String nickname) {
        this.nickname = nickname;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Converts the title to pinyin and takes its first letter, uppercased with Locale.ROOT so the
     * result does not depend on the device locale. Anything outside A-Z becomes "#": pinyin "li"
     * gives "L", while pinyin starting with a digit gives "#". An empty pinyin makes substring(0,
     * 1) throw.
     */
    public void setTitle(String title) {
        pinyin = PinyinHelper.toPinyin(title);
        groupLetter = pinyin.substring(0, 1).toUpperCase(Locale.ROOT);
        if (!groupLetter.matches("[A-Z]"))
            groupLetter = "#";
        this.title = title;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public QvUser toQvUser() {
        // Only account, password and nickname are passed to QvUser (order: account, pwd, type, nick, email, mobile, authCode, realName).
        return new QvUser(account, password, 0, nickname, "", "", "", "");
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public void setAccountType(int accountType) {
        this.accountType = accountType;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getGroupLetter() {
        return groupLetter;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getLocale() {
        return locale;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setSortMode(int sortMode) {
        this.sortMode = sortMode;
    }


    // Entries grouped under "#" sort after all lettered groups.
    public int compareForSidebar(UserEntry other) {
        // setTitle is the only place in this class that sets groupLetter and pinyin, so both
        // entries need it called before they are compared.
        if ((groupLetter.equals("#")) && (!other.groupLetter.equals("#")))
            return 1;
        if ((!groupLetter.equals("#")) && (other.groupLetter.equals("#")))
            return -1;
        // Within the same bucket, pinyin decides the order, ignoring case, so "wang" sorts before
        // "Zhang".
        return pinyin.compareToIgnoreCase(other.pinyin);
    }

    @Override
    public int compareTo(Object object) {
        // Casts to UserEntry, so sorting a list that holds other types throws ClassCastException.
        return compareForSidebar((UserEntry) object);
    }
}
