package com.collection.numizon.data.model

import java.io.Serializable
import java.util.Date

/**
 * Image of a banknote.
 *
 * @param dateCreation creation date
 * @param directory name of the directory storing the image
 * @param name file name
 */
data class BankNotePicture(
    val dateCreation: Date,
    val directory: String,
    val name: String
) : Serializable
