package com.collection.numizon.view;

import com.bumptech.glide.request.RequestOptions;

/**
 * The request options type of the app's Glide API; the app adds no option of its own.
 */
public final class GlideOptions extends RequestOptions {
}
