/* Stand-in for DBFlow (see FlowManager). */
package com.raizlabs.android.dbflow.config;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds only the context and the database configs. DBFlow's config also offers extra database
 * holders and opening databases on init.
 */
public final class FlowConfig {

    private final Context context;
    private final List<DatabaseConfig> databaseConfigs;

    private FlowConfig(Builder builder) {
        context = builder.context;
        databaseConfigs = builder.databaseConfigs;
    }

    public Context getContext() {
        return context;
    }

    public List<DatabaseConfig> getDatabaseConfigs() {
        return databaseConfigs;
    }

    public static final class Builder {
        private final Context context;
        private final List<DatabaseConfig> databaseConfigs = new ArrayList<>();

        public Builder(Context context) {
            this.context = context.getApplicationContext();
        }

        public Builder addDatabaseConfig(DatabaseConfig config) {
            databaseConfigs.add(config);
            return this;
        }

        public FlowConfig build() {
            return new FlowConfig(this);
        }
    }
}
