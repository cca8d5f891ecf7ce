/* Stand-in for DBFlow (see config.FlowManager). */
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.config.FlowManager;

/** CREATE TRIGGER name AFTER DELETE ON table BEGIN statement; END */
public class Trigger {

    private final String name;
    private String moment = "";
    private String method;
    private Class<?> onTable;
    private ModelQueriable<?> statement;

    private Trigger(String name) {
        this.name = name;
    }

    public static Trigger create(String name) {
        return new Trigger(name);
    }

    public Trigger after() {
        moment = "AFTER ";
        return this;
    }

    public Trigger deleteOn(Class<?> table) {
        method = "DELETE";
        onTable = table;
        return this;
    }

    public Trigger begin(ModelQueriable<?> statement) {
        this.statement = statement;
        return this;
    }

    /** The statement takes no bound values: a trigger's body is stored as text. */
    public void enable() {
        String sql = "CREATE TRIGGER IF NOT EXISTS `" + name + "` " + moment + method + " ON "
                + FlowManager.getTableName(onTable) + " BEGIN " + statement.getQuery() + "; END";
        FlowManager.getDatabaseForTable(onTable).getWritableDatabase().execSQL(sql);
    }
}
