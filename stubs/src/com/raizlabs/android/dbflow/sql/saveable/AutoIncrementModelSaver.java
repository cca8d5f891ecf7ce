/* Stand-in for DBFlow (see config.FlowManager). */
package com.raizlabs.android.dbflow.sql.saveable;

/**
 * The saver of a table with an auto-increment key: its insert leaves the key out and writes the
 * new row id back into the model (ModelSaver.insert does both through the adapter).
 */
public class AutoIncrementModelSaver<T> extends ModelSaver<T> {
}
