package com.collection.numizon.view

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import com.collection.numizon.R

/**
 * The support menu: a choice of topics, each opening an e-mail to the support address.
 */
object SupportDialogUtils {

    private val topics = intArrayOf(R.string.support_dialog_item_suggest, R.string.support_dialog_item_problem)

    @JvmStatic
    fun showSupportDialog(activity: Activity) {
        AlertDialog.Builder(activity)
                .setTitle(R.string.support_dialog_title)
                .setItems(topics.map { activity.getString(it) }.toTypedArray()) { _, which ->
                    sendEmail(activity, topics[which], -1)
                }
                .show()
    }

    /**
     * The subject is the topic's text; message is the text resource of the mail's body, or -1 for
     * none.
     */
    @JvmStatic
    fun sendEmail(activity: Activity, @StringRes subject: Int, @StringRes message: Int) {
        val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
                .putExtra(Intent.EXTRA_EMAIL, arrayOf(activity.getString(R.string.support_email)))
                .putExtra(Intent.EXTRA_SUBJECT, activity.getString(subject))
        if (message != -1) {
            intent.putExtra(Intent.EXTRA_TEXT, activity.getString(message))
        }
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.support_dialog_title)))
    }
}
