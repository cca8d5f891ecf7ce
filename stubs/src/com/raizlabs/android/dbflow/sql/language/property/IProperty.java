/* Stand-in for DBFlow (see config.FlowManager). */
package com.raizlabs.android.dbflow.sql.language.property;

/** A column of a table. */
public interface IProperty {

    /** The quoted column name. */
    String getQuery();
}
