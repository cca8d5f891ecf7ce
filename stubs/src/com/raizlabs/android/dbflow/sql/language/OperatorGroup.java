/* Stand-in for DBFlow (see config.FlowManager). */
package com.raizlabs.android.dbflow.sql.language;

import java.util.ArrayList;
import java.util.List;

/** Conditions joined by AND or OR, in parentheses when nested in another group. */
public class OperatorGroup implements SQLOperator {

    private final List<SQLOperator> operators = new ArrayList<>();
    private final List<String> separators = new ArrayList<>();

    public static OperatorGroup clause() {
        return new OperatorGroup();
    }

    public OperatorGroup and(SQLOperator operator) {
        return add("AND", operator);
    }

    public OperatorGroup or(SQLOperator operator) {
        return add("OR", operator);
    }

    private OperatorGroup add(String separator, SQLOperator operator) {
        separators.add(separator);
        operators.add(operator);
        return this;
    }

    public boolean isEmpty() {
        return operators.isEmpty();
    }

    /**
     * Values go into args for ? placeholders here, while DBFlow writes each value into the SQL
     * text as an escaped literal.
     */
    @Override
    public void appendConditionToQuery(StringBuilder sql, List<Object> args) {
        sql.append('(');
        appendContent(sql, args);
        sql.append(')');
    }

    void appendContent(StringBuilder sql, List<Object> args) {
        for (int i = 0; i < operators.size(); i++) {
            if (i > 0) {
                sql.append(' ').append(separators.get(i)).append(' ');
            }
            operators.get(i).appendConditionToQuery(sql, args);
        }
    }
}
