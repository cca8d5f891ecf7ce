/*
 * Shows a date picker dialog limited to dates up to now, with its day spinner hidden, so the user
 * picks a month and year. newInstance stores the start date, title and request code in the
 * fragment arguments, and onCreateDialog reads them back. onCreateDialog therefore needs those
 * arguments and an attached activity. On validate, the picked date and the request code go to the
 * parent fragment, or else the activity, which must implement OnSpinnerDateChangedListener.
 */
package com.collection.numizon.view

import android.app.Dialog
import android.content.DialogInterface
import android.content.res.Resources
import android.os.Bundle
import android.view.View
import android.widget.DatePicker
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.collection.numizon.R
import java.util.Calendar
import java.util.Date

class DatePickerSpinnerDialog : DialogFragment() {

    companion object {
        private const val TITLE = "arg_title"
        private const val DATE = "arg_date"
        private const val REQUEST_CODE = "arg_request_code"

        /**
         * Use this rather than the constructor, so the values live in the arguments bundle, which
         * the fragment system keeps when it recreates the dialog.
         */
        fun newInstance(date: Date, title: String, requestCode: Int): DatePickerSpinnerDialog {
            val args = Bundle()
            args.putInt(REQUEST_CODE, requestCode)
            args.putString(TITLE, title)
            args.putSerializable(DATE, date)
            val fragment = DatePickerSpinnerDialog()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        val calendar = Calendar.getInstance()
        calendar.time = arguments!!.getSerializable(DATE) as Date
        val inflater = activity!!.layoutInflater
        val dialogView = inflater.inflate(R.layout.dialog_date_spinner, null)

        // set date picker max date to current date
        val datePicker = dialogView.findViewById<DatePicker>(R.id.datePicker)
        datePicker.maxDate = Calendar.getInstance().timeInMillis

        // No change listener is set, because the values are read from the picker only when
        // validate is pressed.
        datePicker.init(calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH),
                null)

        hideDay(datePicker)

        return AlertDialog.Builder(context!!)
                .setTitle(arguments!!.getString(TITLE))
                .setPositiveButton(R.string.validate, DialogInterface.OnClickListener { di, id ->
                    val listener = if (parentFragment is OnSpinnerDateChangedListener)
                        parentFragment as OnSpinnerDateChangedListener
                    else if (activity is OnSpinnerDateChangedListener)
                        activity as OnSpinnerDateChangedListener
                    else
                        throw UnsupportedOperationException()
                    // The calendar starts at the current moment, so the returned Date keeps
                    // today's time of day with the picked year, month and day. The day is whatever
                    // the hidden day spinner holds.
                    val selectedCalendar: Calendar = Calendar.getInstance()
                    selectedCalendar.set(Calendar.YEAR, datePicker.year)
                    selectedCalendar.set(Calendar.MONTH, datePicker.month)
                    selectedCalendar.set(Calendar.DAY_OF_MONTH, datePicker.dayOfMonth)
                    listener.onDateChanged(selectedCalendar.time, arguments!!.getInt(REQUEST_CODE))
                })
                .setNegativeButton(R.string.cancel) { dialogInterface, i -> dialogInterface.dismiss() }
                .setView(dialogView)
                .create()
    }

    /**
     * Hides the day spinner of the date picker, looked up by its Android system id.
     */
    private fun hideDay(view: View) {
        // getIdentifier returns 0 when the platform has no such id, and the picker is then left
        // unchanged. The safe call covers a layout where the id is not found.
        val daySpinnerId = Resources.getSystem().getIdentifier("day", "id", "android")
        if (daySpinnerId != 0) {
            val daySpinner = view.findViewById<View>(daySpinnerId)
            daySpinner?.visibility = View.GONE
        }
    }
}
