/*
 * Maps FishEyeTitle to the `DeviceTimeTitle` SQLite table for DBFlow. It supplies the table DDL
 * and the insert, update and delete SQL, binds model fields to positional placeholders, fills
 * models from cursors, and builds the cid-plus-stream key condition. The Object-typed overrides at
 * the end cast to FishEyeTitle and forward to the typed helpers, so any other model type throws
 * ClassCastException. Each bind method must follow the column order of its SQL string, because
 * every placeholder is positional.
 */
package com.taltalia.qvfun.publico.entity;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLOperator;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.config.DatabaseDefinition;

/**
 * Table adapter for {@link FishEyeTitle} rows stored in `DeviceTimeTitle`.
 */
public final class FishEyeTitleTable extends ModelAdapter {

    @Override
    public final Class<FishEyeTitle> getModelClass() {
        return FishEyeTitle.class;
    }

    /**
     * These names must equal the column names in getCreationQuery(). allColumns keeps the table's column order.
     */
    public static final Property<String> cidColumn = new Property<>(FishEyeTitle.class, "cid");
    public static final Property<Integer> streamColumn = new Property<>(FishEyeTitle.class, "stream");
    public static final Property<Integer> videoWidthColumn = new Property<>(FishEyeTitle.class, "videoWidth");
    public static final Property<Integer> videoHeightColumn = new Property<>(FishEyeTitle.class, "videoHeight");
    public static final Property<Integer> titleWidthColumn = new Property<>(FishEyeTitle.class, "titleWidth");
    public static final Property<Integer> titleHeightColumn = new Property<>(FishEyeTitle.class, "titleHeight");
    public static final Property<Integer> locationXColumn = new Property<>(FishEyeTitle.class, "locationX");
    public static final Property<Integer> locationYColumn = new Property<>(FishEyeTitle.class, "locationY");
    public static final IProperty[] allColumns = {cidColumn, streamColumn, videoWidthColumn, videoHeightColumn, titleWidthColumn, titleHeightColumn, locationXColumn, locationYColumn};

    public final FishEyeTitle newTitle() {
        return new FishEyeTitle();
    }

    /**
     * Positions follow the column order of the INSERT in getInsertStatementQuery(). With start 0, cid goes to 1 and
     * locationY to 8.
     */
    public final void bindInsertValuesWithOffset(DatabaseStatement databaseStatement, FishEyeTitle model, int start) {
        // Each int field is bound with bindLong, and bindStringOrNull binds NULL when cid is null.
        databaseStatement.bindStringOrNull(start + 1, model.getCid());
        databaseStatement.bindLong(start + 2, model.getStream());
        databaseStatement.bindLong(start + 3, model.getVideoWidth());
        databaseStatement.bindLong(start + 4, model.getVideoHeight());
        databaseStatement.bindLong(start + 5, model.getTitleWidth());
        databaseStatement.bindLong(start + 6, model.getTitleHeight());
        databaseStatement.bindLong(start + 7, model.getLocationX());
        databaseStatement.bindLong(start + 8, model.getLocationY());
    }

    // Binds all columns followed by the primary key for the update statement
    public final void bindInsertValues(DatabaseStatement databaseStatement, FishEyeTitle model) {
        // These eight positions match the SET list of getUpdateStatementQuery() in order.
        databaseStatement.bindStringOrNull(1, model.getCid());
        databaseStatement.bindLong(2, model.getStream());
        databaseStatement.bindLong(3, model.getVideoWidth());
        databaseStatement.bindLong(4, model.getVideoHeight());
        databaseStatement.bindLong(5, model.getTitleWidth());
        databaseStatement.bindLong(6, model.getTitleHeight());
        databaseStatement.bindLong(7, model.getLocationX());
        databaseStatement.bindLong(8, model.getLocationY());
        // Positions 9 and 10 fill `WHERE cid=? AND stream=?` of getUpdateStatementQuery() from the model's current key.
        databaseStatement.bindStringOrNull(9, model.getCid());
        databaseStatement.bindLong(10, model.getStream());
    }

    /**
     * Binds only the two key columns, because the delete statement has no other placeholders.
     */
    public final void bindDeleteValues(DatabaseStatement databaseStatement, FishEyeTitle model) {
        // Fills the two placeholders of getDeleteStatementQuery() in key order.
        databaseStatement.bindStringOrNull(1, model.getCid());
        databaseStatement.bindLong(2, model.getStream());
    }

    public final void loadFromCursor(FlowCursor cursor, FishEyeTitle model) {
        // The OrDefault getters return a default value instead of throwing when a column is absent
        // or NULL, so a missing int column loads as 0.
        model.setCid(cursor.getStringOrDefault("cid"));
        model.setStream(cursor.getIntOrDefault("stream"));
        model.setVideoWidth(cursor.getIntOrDefault("videoWidth"));
        model.setVideoHeight(cursor.getIntOrDefault("videoHeight"));
        model.setTitleWidth(cursor.getIntOrDefault("titleWidth"));
        model.setTitleHeight(cursor.getIntOrDefault("titleHeight"));
        model.setLocationX(cursor.getIntOrDefault("locationX"));
        model.setLocationY(cursor.getIntOrDefault("locationY"));
    }

    // Counts the rows matching the primary key of the model
    public final boolean deleteTitle(FishEyeTitle model, DatabaseWrapper wrapper) {
        // Runs SELECT COUNT over rows matching buildPrimaryCondition and returns hasData; exists()
        // forwards here, so this reports whether the key is stored and deletes nothing.
        return SQLite.selectCountOf().from(FishEyeTitle.class).where(new SQLOperator[]{buildPrimaryCondition(model)}).hasData(wrapper);
    }

    public FishEyeTitleTable(DatabaseDefinition holder) {
        super(holder);
    }

    /**
     * Builds cid = value AND stream = value. This same condition is used by the count query and by
     * getPrimaryConditionClause.
     */
    public final OperatorGroup buildPrimaryCondition(FishEyeTitle model) {
        OperatorGroup condition = OperatorGroup.clause();
        condition.and(cidColumn.eq(model.getCid()));
        condition.and(streamColumn.eq(Integer.valueOf(model.getStream())));
        return condition;
    }

    @Override
    public final String getTableName() {
        return "`DeviceTimeTitle`";
    }

    @Override
    public final String getCreationQuery() {
        // With a composite primary key and no conflict clause, inserting a second row with the
        // same cid and stream fails under SQLite's default ABORT rule instead of replacing the
        // row.
        return "CREATE TABLE IF NOT EXISTS `DeviceTimeTitle`(`cid` TEXT, `stream` INTEGER, `videoWidth` INTEGER, `videoHeight` INTEGER, `titleWidth` INTEGER, `titleHeight` INTEGER, `locationX` INTEGER, `locationY` INTEGER, PRIMARY KEY(`cid`, `stream`))";
    }

    @Override
    public final String getInsertStatementQuery() {
        return "INSERT INTO `DeviceTimeTitle`(`cid`,`stream`,`videoWidth`,`videoHeight`,`titleWidth`,`titleHeight`,`locationX`,`locationY`) VALUES (?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getUpdateStatementQuery() {
        // SET also rewrites cid and stream, but positions 9 and 10 are bound from the same model,
        // so the key stays unchanged and an update never moves a row to another key.
        return "UPDATE `DeviceTimeTitle` SET `cid`=?,`stream`=?,`videoWidth`=?,`videoHeight`=?,`titleWidth`=?,`titleHeight`=?,`locationX`=?,`locationY`=? WHERE `cid`=? AND `stream`=?";
    }

    @Override
    public final String getDeleteStatementQuery() {
        // The placeholders are bound by bindDeleteValues with cid first, then stream.
        return "DELETE FROM `DeviceTimeTitle` WHERE `cid`=? AND `stream`=?";
    }

    @Override
    public void bindToUpdateStatement(DatabaseStatement databaseStatement, Object model) {
        // Update reuses bindInsertValues because it binds all ten update placeholders, not just
        // the eight insert columns.
        bindInsertValues(databaseStatement, (FishEyeTitle) model);
    }

    @Override
    public void bindToDeleteStatement(DatabaseStatement databaseStatement, Object model) {
        bindDeleteValues(databaseStatement, (FishEyeTitle) model);
    }

    @Override
    public void bindToInsertStatement(DatabaseStatement databaseStatement, Object model, int start) {
        // Insert honours DBFlow's start offset, so with start 0 the values go to positions 1
        // through 8.
        bindInsertValuesWithOffset(databaseStatement, (FishEyeTitle) model, start);
    }

    @Override
    public void loadFromCursor(FlowCursor cursor, Object model) {
        loadFromCursor(cursor, (FishEyeTitle) model);
    }

    @Override
    public OperatorGroup getPrimaryConditionClause(Object model) {
        return buildPrimaryCondition((FishEyeTitle) model);
    }

    @Override
    public boolean exists(Object model, DatabaseWrapper wrapper) {
        // Answers existence through the count query in deleteTitle.
        return deleteTitle((FishEyeTitle) model, wrapper);
    }

    @Override
    public Object newInstance() {
        // Returns an empty title (null cid, all ints 0) for DBFlow to fill through loadFromCursor.
        return newTitle();
    }
}
