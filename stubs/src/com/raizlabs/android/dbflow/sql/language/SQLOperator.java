/* Stand-in for DBFlow (see config.FlowManager). */
package com.raizlabs.android.dbflow.sql.language;

import java.util.List;

/** A condition: SQL with ? placeholders and the values bound to them, in order. */
public interface SQLOperator {

    void appendConditionToQuery(StringBuilder sql, List<Object> args);
}
