/*
 * Callback the date spinner dialog uses to return the chosen date together with its request code.
 */
package com.collection.numizon.view

import java.util.Date

interface OnSpinnerDateChangedListener {
    fun onDateChanged(date: Date, requestCode: Int)
}
