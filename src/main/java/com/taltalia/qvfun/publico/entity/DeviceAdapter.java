package com.taltalia.qvfun.publico.entity;

import com.raizlabs.android.dbflow.config.c;
import com.raizlabs.android.dbflow.d.a.a.a_2;
import com.raizlabs.android.dbflow.d.a.a.b;
import com.raizlabs.android.dbflow.d.a.n;
import com.raizlabs.android.dbflow.d.a.o;
import com.raizlabs.android.dbflow.d.a.p;
import com.raizlabs.android.dbflow.f.a.g;
import com.raizlabs.android.dbflow.f.a.i;
import com.raizlabs.android.dbflow.f.a.j;
import com.raizlabs.android.dbflow.f.f;

/**
 * Maps Device to the `Device` table. Rows are keyed by the pair cid + userAccount, so two devices
 * with the same cid under different userAccount values are separate rows.
 */
public final class DeviceAdapter extends f {

    public static final b<String> deviceNameColumn = new b<String>(Device.class, "deviceName");

    public static final b<String> usernameColumn = new b<String>(Device.class, "username");

    public static final b<String> passwordColumn = new b<String>(Device.class, "password");

    public static final b<String> passwordExpiredColumn = new b<String>(Device.class, "passwordExpired");

    public static final b<String> ipColumn = new b<String>(Device.class, "ip");

    public static final b<String> channelAbilityColumn = new b<String>(Device.class, "channelAbility");

    public static final b<String> cidColumn = new b<String>(Device.class, "cid");

    public static final b<String> authCodeColumn = new b<String>(Device.class, "authCode");

    public static final b<String> dataEncodeKeyColumn = new b<String>(Device.class, "dataEncodeKey");

    public static final b<String> transparentBasedataColumn = new b<String>(Device.class, "transparentBasedata");

    public static final b<Integer> fromShareColumn = new b<Integer>(Device.class, "fromShare");

    public static final b<String> accountIdColumn = new b<String>(Device.class, "accountId");

    public static final b<String> memoNameColumn = new b<String>(Device.class, "memoName");

    public static final b<String> powersColumn = new b<String>(Device.class, "powers");

    public static final b<String> weekdaysColumn = new b<String>(Device.class, "weekdays");

    public static final b<String> periodsColumn = new b<String>(Device.class, "periods");

    public static final b<Boolean> bingToSeverColumn = new b<Boolean>(Device.class, "bingToSever");

    public static final b<Boolean> derectModeColumn = new b<Boolean>(Device.class, "derectMode");

    public static final b<Integer> connectModeColumn = new b<Integer>(Device.class, "connectMode");

    public static final b<String> userAccountColumn = new b<String>(Device.class, "userAccount");

    public static final b<Boolean> talkSingleModeColumn = new b<Boolean>(Device.class, "talkSingleMode");

    /**
     * Same column order as the INSERT, UPDATE and CREATE statements below; keep all four in step
     * when adding or moving a column.
     */
    public static final a_2[] allColumnProperties = new a_2[]{
        deviceNameColumn, 
        usernameColumn, 
        passwordColumn, 
        passwordExpiredColumn, 
        ipColumn, 
        channelAbilityColumn, 
        cidColumn, 
        authCodeColumn, 
        dataEncodeKeyColumn, 
        transparentBasedataColumn, 
        fromShareColumn, 
        accountIdColumn, 
        memoNameColumn, 
        powersColumn, 
        weekdaysColumn, 
        periodsColumn, 
        bingToSeverColumn, 
        derectModeColumn, 
        connectModeColumn, 
        userAccountColumn, 
        talkSingleModeColumn};

    @Override
    public final Class<Device> a() {
        return Device.class;
    }

    @Override
    public final String b() {
        return "`Device`";
    }

    @Override
    public final String d() {
        // 21 placeholders in this column order; bindToInsertStatement fills them as start + 1
        // through start + 21.
        return "INSERT INTO `Device`(`deviceName`,`username`,`password`,`passwordExpired`,`ip`,`channelAbility`,`cid`,`authCode`,`dataEncodeKey`,`transparentBasedata`,`fromShare`,`accountId`,`memoName`,`powers`,`weekdays`,`periods`,`bingToSever`,`derectMode`,`connectMode`,`userAccount`,`talkSingleMode`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String e() {
        // 23 placeholders: the 21 SET values, then cid and userAccount for the WHERE clause at
        // positions 22 and 23.
        return "UPDATE `Device` SET `deviceName`=?,`username`=?,`password`=?,`passwordExpired`=?,`ip`=?,`channelAbility`=?,`cid`=?,`authCode`=?,`dataEncodeKey`=?,`transparentBasedata`=?,`fromShare`=?,`accountId`=?,`memoName`=?,`powers`=?,`weekdays`=?,`periods`=?,`bingToSever`=?,`derectMode`=?,`connectMode`=?,`userAccount`=?,`talkSingleMode`=? WHERE `cid`=? AND `userAccount`=?";
    }

    @Override
    public final String f() {
        // Positions 1 and 2 are cid and userAccount, as bound by bindToDeleteStatement.
        return "DELETE FROM `Device` WHERE `cid`=? AND `userAccount`=?";
    }

    @Override
    public final String g() {
        // The boolean fields are stored as INTEGER 0/1. With IF NOT EXISTS, an existing table is
        // left unchanged, so a column added here does not appear in a table that was already
        // created.
        return "CREATE TABLE IF NOT EXISTS `Device`(`deviceName` TEXT, `username` TEXT, `password` TEXT, `passwordExpired` TEXT, `ip` TEXT, `channelAbility` TEXT, `cid` TEXT, `authCode` TEXT, `dataEncodeKey` TEXT, `transparentBasedata` TEXT, `fromShare` INTEGER, `accountId` TEXT, `memoName` TEXT, `powers` TEXT, `weekdays` TEXT, `periods` TEXT, `bingToSever` INTEGER, `derectMode` INTEGER, `connectMode` INTEGER, `userAccount` TEXT, `talkSingleMode` INTEGER, PRIMARY KEY(`cid`, `userAccount`))";
    }

    public DeviceAdapter(c databaseHolder) {
        super(databaseHolder);
    }

    // Untyped adapter entry points, each forwarding to the Device-typed implementation.
    @Override
    public n a(Object model) {
        return buildPrimaryCondition((Device) model);
    }

    @Override
    public void a(g databaseStatement, Object model) {
        bindToDeleteStatement(databaseStatement, (Device) model);
    }

    @Override
    public void a(g databaseStatement, Object model, int start) {
        bindToInsertStatement(databaseStatement, (Device) model, start);
    }

    @Override
    public void a(j cursor, Object model) {
        loadFromCursor(cursor, (Device) model);
    }

    @Override
    public boolean a(Object model, i wrapper) {
        return exists((Device) model, wrapper);
    }

    @Override
    public void b(g databaseStatement, Object model) {
        bindToUpdateStatement(databaseStatement, (Device) model);
    }

    @Override
    public Object h() {
        return newDevice();
    }

    public final void bindToDeleteStatement(g databaseStatement, Device model) {
        databaseStatement.b(1, model.getCid());
        databaseStatement.b(2, model.getUserAccount());
    }

    /**
     * Position = start + column number. With start 0, deviceName is 1 and talkSingleMode is 21,
     * matching the INSERT and the SET part of the UPDATE.
     */
    public final void bindToInsertStatement(g databaseStatement, Device model, int start) {
        databaseStatement.b(start + 1, model.getDeviceName());
        databaseStatement.b(start + 2, model.getUsername());
        databaseStatement.b(start + 3, model.getPassword());
        databaseStatement.b(start + 4, model.getPasswordExpired());
        databaseStatement.b(start + 5, model.getIp());
        databaseStatement.b(start + 6, model.getChannelAbility());
        databaseStatement.b(start + 7, model.getCid());
        databaseStatement.b(start + 8, model.getAuthCode());
        databaseStatement.b(start + 9, model.getDataEncodeKey());
        databaseStatement.b(start + 10, model.getTransparentBasedata());
        databaseStatement.a(start + 11, model.getFromShare());
        databaseStatement.b(start + 12, model.getAccountId());
        databaseStatement.b(start + 13, model.getMemoName());
        databaseStatement.b(start + 14, model.getPowers());
        databaseStatement.b(start + 15, model.getWeekdays());
        databaseStatement.b(start + 16, model.getPeriods());
        // Booleans are written as 1L or 0L to fit the INTEGER columns.
        databaseStatement.a(start + 17, model.isBingToSever() ? 1L : 0L);
        databaseStatement.a(start + 18, model.isDerectMode()? 1L:0L);
        databaseStatement.a(start + 19, model.getConnectMode());
        databaseStatement.b(start + 20, model.getUserAccount());
        databaseStatement.a(start + 21, model.isTalkSingleMode()? 1L:0L);
    }

    public final void bindToUpdateStatement(g databaseStatement, Device model) {
        // Start 0 puts the SET values at 1..21, leaving 22 and 23 for the key columns in the WHERE
        // clause.
        bindToInsertStatement(databaseStatement, model, 0);
        databaseStatement.b(22, model.getCid());
        databaseStatement.b(23, model.getUserAccount());
    }

    /**
     * Fields are looked up by column name, so the cursor's column order does not matter.
     */
    public final void loadFromCursor(j cursor, Device model) {
        model.setDeviceName(cursor.a("deviceName"));
        model.setUsername(cursor.a("username"));
        model.setPassword(cursor.a("password"));
        model.setPasswordExpired(cursor.a("passwordExpired"));
        model.setIp(cursor.a("ip"));
        model.setChannelAbility(cursor.a("channelAbility"));
        model.setCid(cursor.a("cid"));
        model.setAuthCode(cursor.a("authCode"));
        model.setDataEncodeKey(cursor.a("dataEncodeKey"));
        model.setTransparentBasedata(cursor.a("transparentBasedata"));
        model.setFromShare(cursor.b("fromShare"));
        model.setAccountId(cursor.a("accountId"));
        model.setMemoName(cursor.a("memoName"));
        model.setPowers(cursor.a("powers"));
        model.setWeekdays(cursor.a("weekdays"));
        model.setPeriods(cursor.a("periods"));
        int index_bingToSever = cursor.getColumnIndex("bingToSever");
        // A missing or NULL boolean column loads as false instead of failing.
        if (index_bingToSever != -1 && !cursor.isNull(index_bingToSever)) {
            model.setBingToSever(cursor.c(index_bingToSever));
        } else {
            model.setBingToSever(false);
        }
        int index_derectMode = cursor.getColumnIndex("derectMode");
        if (index_derectMode != -1 && !cursor.isNull(index_derectMode)) {
            model.setDerectMode(cursor.c(index_derectMode));
        } else {
            model.setDerectMode(false);
        }
        model.setConnectMode(cursor.b("connectMode"));
        model.setUserAccount(cursor.a("userAccount"));
        int index_talkSingleMode = cursor.getColumnIndex("talkSingleMode");
        if (index_talkSingleMode != -1 && !cursor.isNull(index_talkSingleMode)) {
            model.setTalkSingleMode(cursor.c(index_talkSingleMode));
        } else {
            model.setTalkSingleMode(false);
        }
    }

    /**
     * Uses the same cid + userAccount condition that identifies the row for update and delete.
     */
    public final boolean exists(Device model, i wrapper) {
        return p.b().a(Device.class).a(new o[]{
            buildPrimaryCondition(model)}).c(wrapper);
    }

    // Primary key: cid + userAccount.
    public final n buildPrimaryCondition(Device model) {
        // Both key parts go into one condition, so a match needs cid and userAccount to agree.
        n clause = n.h();
        clause.a(cidColumn.a(model.getCid()));
        clause.a(userAccountColumn.a(model.getUserAccount()));
        return clause;
    }

    public final Device newDevice() {
        return new Device();
    }
}
