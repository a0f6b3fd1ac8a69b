/* Stand-in for DBFlow 4's IProperty: a table column as the generated adapters list them. */
package com.raizlabs.android.dbflow.sql.language.property;

public interface IProperty {

    String getColumnName();
}
