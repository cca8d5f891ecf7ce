/*
 * Subclasses FileProvider without changes, giving the app a provider class under its own name.
 */
package com.collection.numizon.data.storage.file;

import androidx.core.content.FileProvider;

public class GenericFileProvider extends FileProvider {
}
