package com.taltalia.qvfun.publico.entity;

import com.raizlabs.android.dbflow.d.a.a.a_2;
import com.raizlabs.android.dbflow.d.a.a.b;
import com.raizlabs.android.dbflow.d.a.n;
import com.raizlabs.android.dbflow.d.a.o;
import com.raizlabs.android.dbflow.d.a.p;
import com.raizlabs.android.dbflow.f.a.g;
import com.raizlabs.android.dbflow.f.a.i;
import com.raizlabs.android.dbflow.f.a.j;

/**
 * Table adapter for {@link FishEyeTitle} rows stored in `DeviceTimeTitle`.
 */
public final class DeviceCondition extends com.raizlabs.android.dbflow.f.f {

    @Override
    public final Class<FishEyeTitle> a() {
        return FishEyeTitle.class;
    }

    /**
     * These names must equal the column names in g(). allColumns keeps the table's column order.
     */
    public static final b<String> cidColumn = new b<>(FishEyeTitle.class, "cid");
    public static final b<Integer> streamColumn = new b<>(FishEyeTitle.class, "stream");
    public static final b<Integer> videoWidthColumn = new b<>(FishEyeTitle.class, "videoWidth");
    public static final b<Integer> videoHeightColumn = new b<>(FishEyeTitle.class, "videoHeight");
    public static final b<Integer> titleWidthColumn = new b<>(FishEyeTitle.class, "titleWidth");
    public static final b<Integer> titleHeightColumn = new b<>(FishEyeTitle.class, "titleHeight");
    public static final b<Integer> locationXColumn = new b<>(FishEyeTitle.class, "locationX");
    public static final b<Integer> locationYColumn = new b<>(FishEyeTitle.class, "locationY");
    public static final a_2[] allColumns = {cidColumn, streamColumn, videoWidthColumn, videoHeightColumn, titleWidthColumn, titleHeightColumn, locationXColumn, locationYColumn};

    public final FishEyeTitle newTitle() {
        return new FishEyeTitle();
    }

    /**
     * Positions follow the column order of the INSERT in d(). With start 0, cid goes to 1 and
     * locationY to 8.
     */
    public final void bindInsertValuesWithOffset(g databaseStatement, FishEyeTitle model, int start) {
        databaseStatement.b(start + 1, model.getCid());
        databaseStatement.a(start + 2, model.getStream());
        databaseStatement.a(start + 3, model.getVideoWidth());
        databaseStatement.a(start + 4, model.getVideoHeight());
        databaseStatement.a(start + 5, model.getTitleWidth());
        databaseStatement.a(start + 6, model.getTitleHeight());
        databaseStatement.a(start + 7, model.getLocationX());
        databaseStatement.a(start + 8, model.getLocationY());
    }

    // Binds all columns followed by the primary key for the update statement
    public final void bindInsertValues(g databaseStatement, FishEyeTitle model) {
        databaseStatement.b(1, model.getCid());
        databaseStatement.a(2, model.getStream());
        databaseStatement.a(3, model.getVideoWidth());
        databaseStatement.a(4, model.getVideoHeight());
        databaseStatement.a(5, model.getTitleWidth());
        databaseStatement.a(6, model.getTitleHeight());
        databaseStatement.a(7, model.getLocationX());
        databaseStatement.a(8, model.getLocationY());
        // Positions 9 and 10 fill `WHERE cid=? AND stream=?` of e() from the model's current key.
        databaseStatement.b(9, model.getCid());
        databaseStatement.a(10, model.getStream());
    }

    public final void bindDeleteValues(g databaseStatement, FishEyeTitle model) {
        // Fills the two placeholders of f() in key order.
        databaseStatement.b(1, model.getCid());
        databaseStatement.a(2, model.getStream());
    }

    public final void loadFromCursor(j cursor, FishEyeTitle model) {
        // Reads by column name, so the result does not depend on column order.
        model.setCid(cursor.a("cid"));
        model.setStream(cursor.b("stream"));
        model.setVideoWidth(cursor.b("videoWidth"));
        model.setVideoHeight(cursor.b("videoHeight"));
        model.setTitleWidth(cursor.b("titleWidth"));
        model.setTitleHeight(cursor.b("titleHeight"));
        model.setLocationX(cursor.b("locationX"));
        model.setLocationY(cursor.b("locationY"));
    }

    // Counts the rows matching the primary key of the model
    public final boolean deleteTitle(FishEyeTitle model, i wrapper) {
        // Uses the same cid and stream condition as buildPrimaryCondition.
        return p.b().a(FishEyeTitle.class).a(new o[]{buildPrimaryCondition(model)}).c(wrapper);
    }

    public DeviceCondition(com.raizlabs.android.dbflow.config.c holder) {
        super(holder);
    }

    public final n buildPrimaryCondition(FishEyeTitle model) {
        // Both key columns are needed because the primary key is the pair. cid alone would match
        // every stream.
        n condition = n.h();
        condition.a(cidColumn.a(model.getCid()));
        condition.a(streamColumn.a(Integer.valueOf(model.getStream())));
        return condition;
    }

    @Override
    public final String b() {
        // The table name differs from the model class name FishEyeTitle.
        return "`DeviceTimeTitle`";
    }

    @Override
    public final String g() {
        // IF NOT EXISTS leaves an existing table untouched, so changing the columns here does not
        // change a table that was already created.
        return "CREATE TABLE IF NOT EXISTS `DeviceTimeTitle`(`cid` TEXT, `stream` INTEGER, `videoWidth` INTEGER, `videoHeight` INTEGER, `titleWidth` INTEGER, `titleHeight` INTEGER, `locationX` INTEGER, `locationY` INTEGER, PRIMARY KEY(`cid`, `stream`))";
    }

    @Override
    public final String d() {
        return "INSERT INTO `DeviceTimeTitle`(`cid`,`stream`,`videoWidth`,`videoHeight`,`titleWidth`,`titleHeight`,`locationX`,`locationY`) VALUES (?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String e() {
        return "UPDATE `DeviceTimeTitle` SET `cid`=?,`stream`=?,`videoWidth`=?,`videoHeight`=?,`titleWidth`=?,`titleHeight`=?,`locationX`=?,`locationY`=? WHERE `cid`=? AND `stream`=?";
    }

    @Override
    public final String f() {
        return "DELETE FROM `DeviceTimeTitle` WHERE `cid`=? AND `stream`=?";
    }

    @Override
    public void b(g databaseStatement, Object model) {
        bindInsertValues(databaseStatement, (FishEyeTitle) model);
    }

    @Override
    public void a(g databaseStatement, Object model) {
        bindDeleteValues(databaseStatement, (FishEyeTitle) model);
    }

    @Override
    public void a(g databaseStatement, Object model, int start) {
        bindInsertValuesWithOffset(databaseStatement, (FishEyeTitle) model, start);
    }

    @Override
    public void a(j cursor, Object model) {
        loadFromCursor(cursor, (FishEyeTitle) model);
    }

    @Override
    public n a(Object model) {
        return buildPrimaryCondition((FishEyeTitle) model);
    }

    @Override
    public boolean a(Object model, i wrapper) {
        return deleteTitle((FishEyeTitle) model, wrapper);
    }

    @Override
    public Object h() {
        return newTitle();
    }
}
