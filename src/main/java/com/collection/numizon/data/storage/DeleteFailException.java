/*
 * Checked error that DatabaseStorageImpl.delete emits when the model's delete reports no success.
 */
package com.collection.numizon.data.storage;

public class DeleteFailException extends Exception {
}
