/*
 * Maps Device objects to rows of the `Device` SQLite table through the DBFlow ModelAdapter
 * contract. Static Property fields name each column for query building. Fixed SQL strings define
 * the table and its insert, update and delete statements. The bind methods fill those statements'
 * placeholders by position from Device getters, while loadFromCursor copies a cursor row back into
 * a Device made by newDevice. Rows are keyed by the pair cid and userAccount, which the delete and
 * update WHERE clauses, exists and buildPrimaryCondition all use.
 */
package com.taltalia.qvfun.publico.entity;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLOperator;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

/**
 * ModelAdapter is extended raw, so the Object-typed overrides below cast to Device and throw
 * ClassCastException for any other model.
 */
public final class DeviceAdapter extends ModelAdapter {

    /**
     * Typed column handles for building WHERE clauses; buildPrimaryCondition uses cidColumn and
     * userAccountColumn from this group.
     */
    public static final Property<String> deviceNameColumn = new Property<String>(Device.class, "deviceName");

    public static final Property<String> usernameColumn = new Property<String>(Device.class, "username");

    public static final Property<String> passwordColumn = new Property<String>(Device.class, "password");

    public static final Property<String> passwordExpiredColumn = new Property<String>(Device.class, "passwordExpired");

    public static final Property<String> ipColumn = new Property<String>(Device.class, "ip");

    public static final Property<String> channelAbilityColumn = new Property<String>(Device.class, "channelAbility");

    public static final Property<String> cidColumn = new Property<String>(Device.class, "cid");

    public static final Property<String> authCodeColumn = new Property<String>(Device.class, "authCode");

    public static final Property<String> dataEncodeKeyColumn = new Property<String>(Device.class, "dataEncodeKey");

    public static final Property<String> transparentBasedataColumn = new Property<String>(Device.class, "transparentBasedata");

    public static final Property<Integer> fromShareColumn = new Property<Integer>(Device.class, "fromShare");

    public static final Property<String> accountIdColumn = new Property<String>(Device.class, "accountId");

    public static final Property<String> memoNameColumn = new Property<String>(Device.class, "memoName");

    public static final Property<String> powersColumn = new Property<String>(Device.class, "powers");

    public static final Property<String> weekdaysColumn = new Property<String>(Device.class, "weekdays");

    public static final Property<String> periodsColumn = new Property<String>(Device.class, "periods");

    /**
     * The three Boolean properties map to INTEGER columns that hold 1 or 0, as
     * bindToInsertStatement writes them.
     */
    public static final Property<Boolean> bingToSeverColumn = new Property<Boolean>(Device.class, "bingToSever");

    public static final Property<Boolean> derectModeColumn = new Property<Boolean>(Device.class, "derectMode");

    public static final Property<Integer> connectModeColumn = new Property<Integer>(Device.class, "connectMode");

    public static final Property<String> userAccountColumn = new Property<String>(Device.class, "userAccount");

    public static final Property<Boolean> talkSingleModeColumn = new Property<Boolean>(Device.class, "talkSingleMode");

    /**
     * Lists all 21 columns in the same order as the INSERT column list, the CREATE TABLE
     * definition and the positional binds.
     */
    public static final IProperty[] allColumnProperties = new IProperty[]{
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
    public final Class<Device> getModelClass() {
        return Device.class;
    }

    @Override
    public final String getTableName() {
        // Returned already quoted with backticks, the same form the SQL strings below use.
        return "`Device`";
    }

    @Override
    public final String getInsertStatementQuery() {
        // The 21 placeholders match bindToInsertStatement's positions start+1 through start+21 one
        // to one. Adding a column means changing this list, the binds, the creation query and
        // loadFromCursor together.
        return "INSERT INTO `Device`(`deviceName`,`username`,`password`,`passwordExpired`,`ip`,`channelAbility`,`cid`,`authCode`,`dataEncodeKey`,`transparentBasedata`,`fromShare`,`accountId`,`memoName`,`powers`,`weekdays`,`periods`,`bingToSever`,`derectMode`,`connectMode`,`userAccount`,`talkSingleMode`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getUpdateStatementQuery() {
        // Has 23 placeholders: 1 to 21 for SET in insert order, then 22 and 23 for the cid and
        // userAccount key, which bindToUpdateStatement fills in that order.
        return "UPDATE `Device` SET `deviceName`=?,`username`=?,`password`=?,`passwordExpired`=?,`ip`=?,`channelAbility`=?,`cid`=?,`authCode`=?,`dataEncodeKey`=?,`transparentBasedata`=?,`fromShare`=?,`accountId`=?,`memoName`=?,`powers`=?,`weekdays`=?,`periods`=?,`bingToSever`=?,`derectMode`=?,`connectMode`=?,`userAccount`=?,`talkSingleMode`=? WHERE `cid`=? AND `userAccount`=?";
    }

    @Override
    public final String getDeleteStatementQuery() {
        // bindToDeleteStatement fills placeholder 1 with cid and placeholder 2 with userAccount.
        return "DELETE FROM `Device` WHERE `cid`=? AND `userAccount`=?";
    }

    @Override
    public final String getCreationQuery() {
        // The composite PRIMARY KEY lets one cid appear once per userAccount; for example, cid "A"
        // saved under two accounts gives two rows. IF NOT EXISTS leaves an existing table as it
        // is, so columns added here do not reach a table that already exists.
        return "CREATE TABLE IF NOT EXISTS `Device`(`deviceName` TEXT, `username` TEXT, `password` TEXT, `passwordExpired` TEXT, `ip` TEXT, `channelAbility` TEXT, `cid` TEXT, `authCode` TEXT, `dataEncodeKey` TEXT, `transparentBasedata` TEXT, `fromShare` INTEGER, `accountId` TEXT, `memoName` TEXT, `powers` TEXT, `weekdays` TEXT, `periods` TEXT, `bingToSever` INTEGER, `derectMode` INTEGER, `connectMode` INTEGER, `userAccount` TEXT, `talkSingleMode` INTEGER, PRIMARY KEY(`cid`, `userAccount`))";
    }

    public DeviceAdapter(DatabaseDefinition databaseHolder) {
        super(databaseHolder);
    }

    // Untyped adapter entry points, each forwarding to the Device-typed implementation.
    @Override
    public OperatorGroup getPrimaryConditionClause(Object model) {
        // Yields the same cid and userAccount condition that exists filters on.
        return buildPrimaryCondition((Device) model);
    }

    @Override
    public void bindToDeleteStatement(DatabaseStatement databaseStatement, Object model) {
        bindToDeleteStatement(databaseStatement, (Device) model);
    }

    @Override
    public void bindToInsertStatement(DatabaseStatement databaseStatement, Object model, int start) {
        bindToInsertStatement(databaseStatement, (Device) model, start);
    }

    @Override
    public void loadFromCursor(FlowCursor cursor, Object model) {
        loadFromCursor(cursor, (Device) model);
    }

    @Override
    public boolean exists(Object model, DatabaseWrapper wrapper) {
        return exists((Device) model, wrapper);
    }

    @Override
    public void bindToUpdateStatement(DatabaseStatement databaseStatement, Object model) {
        bindToUpdateStatement(databaseStatement, (Device) model);
    }

    @Override
    public Object newInstance() {
        return newDevice();
    }

    /**
     * The order must follow the WHERE clause of getDeleteStatementQuery: cid at position 1,
     * userAccount at position 2.
     */
    public final void bindToDeleteStatement(DatabaseStatement databaseStatement, Device model) {
        databaseStatement.bindStringOrNull(1, model.getCid());
        databaseStatement.bindStringOrNull(2, model.getUserAccount());
    }

    /**
     * start offsets every index, so with start 0 deviceName goes to placeholder 1 and
     * talkSingleMode to 21. Booleans become 1L or 0L, and fromShare and connectMode are widened to
     * long.
     */
    public final void bindToInsertStatement(DatabaseStatement databaseStatement, Device model, int start) {
        databaseStatement.bindStringOrNull(start + 1, model.getDeviceName());
        databaseStatement.bindStringOrNull(start + 2, model.getUsername());
        databaseStatement.bindStringOrNull(start + 3, model.getPassword());
        databaseStatement.bindStringOrNull(start + 4, model.getPasswordExpired());
        databaseStatement.bindStringOrNull(start + 5, model.getIp());
        databaseStatement.bindStringOrNull(start + 6, model.getChannelAbility());
        databaseStatement.bindStringOrNull(start + 7, model.getCid());
        databaseStatement.bindStringOrNull(start + 8, model.getAuthCode());
        databaseStatement.bindStringOrNull(start + 9, model.getDataEncodeKey());
        // The transparentBasedata column is written from getEncodedConfig, and loadFromCursor
        // reads it back through setEncodedConfig.
        databaseStatement.bindStringOrNull(start + 10, model.getEncodedConfig());
        databaseStatement.bindLong(start + 11, model.getFromShare());
        databaseStatement.bindStringOrNull(start + 12, model.getAccountId());
        databaseStatement.bindStringOrNull(start + 13, model.getMemoName());
        databaseStatement.bindStringOrNull(start + 14, model.getPowers());
        databaseStatement.bindStringOrNull(start + 15, model.getWeekdays());
        databaseStatement.bindStringOrNull(start + 16, model.getPeriods());
        // bingToSever is written from isBoundToServer and derectMode from isDirectMode;
        // loadFromCursor pairs them with setBoundToServer and setDirectMode.
        databaseStatement.bindLong(start + 17, model.isBoundToServer() ? 1L : 0L);
        databaseStatement.bindLong(start + 18, model.isDirectMode()? 1L:0L);
        databaseStatement.bindLong(start + 19, model.getConnectMode());
        databaseStatement.bindStringOrNull(start + 20, model.getUserAccount());
        databaseStatement.bindLong(start + 21, model.isTalkSingleMode()? 1L:0L);
    }

    public final void bindToUpdateStatement(DatabaseStatement databaseStatement, Device model) {
        // Reuses the insert binding at start 0 so that SET placeholders 1 to 21 line up with the
        // insert column order; the key binds follow at 22 and 23.
        bindToInsertStatement(databaseStatement, model, 0);
        databaseStatement.bindStringOrNull(22, model.getCid());
        databaseStatement.bindStringOrNull(23, model.getUserAccount());
    }

    /**
     * Columns are looked up by name rather than position, so their order in the cursor does not
     * matter.
     */
    public final void loadFromCursor(FlowCursor cursor, Device model) {
        model.setDeviceName(cursor.getStringOrDefault("deviceName"));
        model.setUsername(cursor.getStringOrDefault("username"));
        model.setPassword(cursor.getStringOrDefault("password"));
        model.setPasswordExpired(cursor.getStringOrDefault("passwordExpired"));
        model.setIp(cursor.getStringOrDefault("ip"));
        model.setChannelAbility(cursor.getStringOrDefault("channelAbility"));
        model.setCid(cursor.getStringOrDefault("cid"));
        model.setAuthCode(cursor.getStringOrDefault("authCode"));
        model.setDataEncodeKey(cursor.getStringOrDefault("dataEncodeKey"));
        model.setEncodedConfig(cursor.getStringOrDefault("transparentBasedata"));
        model.setFromShare(cursor.getIntOrDefault("fromShare"));
        model.setAccountId(cursor.getStringOrDefault("accountId"));
        model.setMemoName(cursor.getStringOrDefault("memoName"));
        model.setPowers(cursor.getStringOrDefault("powers"));
        model.setWeekdays(cursor.getStringOrDefault("weekdays"));
        model.setPeriods(cursor.getStringOrDefault("periods"));
        // Boolean columns are checked explicitly: a column absent from the cursor (index -1) or
        // holding NULL sets the field to false instead of being read.
        int index_bingToSever = cursor.getColumnIndex("bingToSever");
        if (index_bingToSever != -1 && !cursor.isNull(index_bingToSever)) {
            model.setBoundToServer(cursor.getBoolean(index_bingToSever));
        } else {
            model.setBoundToServer(false);
        }
        int index_derectMode = cursor.getColumnIndex("derectMode");
        if (index_derectMode != -1 && !cursor.isNull(index_derectMode)) {
            model.setDirectMode(cursor.getBoolean(index_derectMode));
        } else {
            model.setDirectMode(false);
        }
        model.setConnectMode(cursor.getIntOrDefault("connectMode"));
        model.setUserAccount(cursor.getStringOrDefault("userAccount"));
        int index_talkSingleMode = cursor.getColumnIndex("talkSingleMode");
        if (index_talkSingleMode != -1 && !cursor.isNull(index_talkSingleMode)) {
            model.setTalkSingleMode(cursor.getBoolean(index_talkSingleMode));
        } else {
            model.setTalkSingleMode(false);
        }
    }

    /**
     * Runs a SELECT COUNT over Device filtered by the model's cid and userAccount and reports
     * whether that query has data; the wrapper supplies the database to query.
     */
    public final boolean exists(Device model, DatabaseWrapper wrapper) {
        return SQLite.selectCountOf().from(Device.class).where(new SQLOperator[]{
            buildPrimaryCondition(model)}).hasData(wrapper);
    }

    // Primary key: cid + userAccount.
    public final OperatorGroup buildPrimaryCondition(Device model) {
        // OperatorGroup.clause() starts an empty group, and each and() adds one equality, giving
        // cid = value AND userAccount = value.
        OperatorGroup clause = OperatorGroup.clause();
        clause.and(cidColumn.eq(model.getCid()));
        clause.and(userAccountColumn.eq(model.getUserAccount()));
        return clause;
    }

    /**
     * newInstance returns this blank Device, which loadFromCursor then fills.
     */
    public final Device newDevice() {
        return new Device();
    }
}
