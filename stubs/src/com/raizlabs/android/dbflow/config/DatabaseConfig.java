/* Stand-in for DBFlow (see FlowManager). */
package com.raizlabs.android.dbflow.config;

/**
 * Holds only the database class, unlike DBFlow's config, which carries more options.
 */
public final class DatabaseConfig {

    private final Class<?> databaseClass;

    private DatabaseConfig(Class<?> databaseClass) {
        this.databaseClass = databaseClass;
    }

    public Class<?> getDatabaseClass() {
        return databaseClass;
    }

    public static final class Builder {
        private final Class<?> databaseClass;

        public Builder(Class<?> databaseClass) {
            this.databaseClass = databaseClass;
        }

        public DatabaseConfig build() {
            return new DatabaseConfig(databaseClass);
        }
    }
}
