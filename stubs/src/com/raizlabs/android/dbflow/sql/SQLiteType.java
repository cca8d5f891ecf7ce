/* Stand-in for DBFlow (see config.FlowManager). */
package com.raizlabs.android.dbflow.sql;

public enum SQLiteType {
    INTEGER, REAL, TEXT, BLOB
}
