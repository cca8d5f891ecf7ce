/*
 * Checked error that DatabaseStorageImpl.update emits when the model's update reports no success.
 */
package com.collection.numizon.data.storage;

public class UpdateFailException extends Exception {
}
