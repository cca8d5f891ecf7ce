/* Stand-in for DBFlow (see config.FlowManager). */
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.config.FlowManager;

import java.util.List;

/** A SELECT or DELETE on one table, without conditions. */
public class From<T> extends ModelQueriable<T> {

    private final Object statement;

    From(Object statement, Class<T> table) {
        super(table);
        this.statement = statement;
    }

    public Where<T> where(SQLOperator... conditions) {
        Where<T> where = new Where<>(this);
        for (SQLOperator condition : conditions) {
            where.and(condition);
        }
        return where;
    }

    /**
     * Writes no join or alias, which DBFlow's From can add.
     */
    @Override
    public void appendQuery(StringBuilder sql, List<Object> args) {
        sql.append(statement).append(" FROM ").append(FlowManager.getTableName(table));
    }
}
