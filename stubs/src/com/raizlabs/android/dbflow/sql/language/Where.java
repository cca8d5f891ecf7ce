/* Stand-in for DBFlow (see config.FlowManager). */
package com.raizlabs.android.dbflow.sql.language;

import java.util.List;

/** A statement with its WHERE conditions and an optional LIMIT. */
public class Where<T> extends ModelQueriable<T> {

    private final From<T> from;
    private final OperatorGroup group = OperatorGroup.clause();
    private int limit = -1;

    Where(From<T> from) {
        super(from.table);
        this.from = from;
    }

    public Where<T> and(SQLOperator condition) {
        group.and(condition);
        return this;
    }

    public Where<T> or(SQLOperator condition) {
        group.or(condition);
        return this;
    }

    /**
     * Only LIMIT can follow the conditions here. DBFlow's Where also takes ORDER BY, GROUP BY and
     * OFFSET.
     */
    public Where<T> limit(int count) {
        limit = count;
        return this;
    }

    @Override
    public void appendQuery(StringBuilder sql, List<Object> args) {
        from.appendQuery(sql, args);
        if (!group.isEmpty()) {
            sql.append(" WHERE ");
            group.appendContent(sql, args);
        }
        if (limit >= 0) {
            sql.append(" LIMIT ").append(limit);
        }
    }
}
