/*
 * A DialogFragment that shows an AlertDialog with a month picker and a year picker, both set from
 * date. The choice goes to the OnDateSetListener given to setListener. The month picker works on
 * Calendar's 0-based months and shows short names. The years run from 100 before date's year up to
 * MAX_YEAR. When Ok is pressed, the listener gets the year, a 1-based month and day 1.
 */
package com.selsalix.motionvibe.views

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.DatePickerDialog
import android.app.Dialog
import android.os.Bundle
import android.view.ContextThemeWrapper
import androidx.fragment.app.DialogFragment
import com.selsalix.motionvibe.R
import com.selsalix.motionvibe.databinding.DialogMonthYearPickerBinding
import java.util.Calendar
import java.util.Date

class MonthYearPickerDialog(val date: Date = Date()) : DialogFragment() {

   companion object {
       /**
        * The top of the year range, whatever date is given.
        */
       private const val MAX_YEAR = 2030
   }

   /**
    * When no listener is set, Ok just closes the dialog without reporting anything.
    */
   private var listener: DatePickerDialog.OnDateSetListener? = null

   fun setListener(listener: DatePickerDialog.OnDateSetListener?) {
       this.listener = listener
   }

    @SuppressLint("InflateParams")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

       val dialogView = DialogMonthYearPickerBinding.inflate(requireActivity().layoutInflater)
       val cal = Calendar.getInstance()
       cal.time = date

       val monthSpinner = dialogView.pickerMonth
       monthSpinner.minValue = 0
       monthSpinner.maxValue = 11
       // Calendar.MONTH is 0-based, which matches the 0..11 range, so January is 0 and December is
       // 11.
       monthSpinner.value = cal.get(Calendar.MONTH)
       monthSpinner.displayedValues = arrayOf("Jan", "Feb", "Mar", "Apr", "May", "June", "July", "Aug", "Sep", "Oct", "Nov", "Dec")
       monthSpinner.isClickable = false
       monthSpinner.setTextColor(monthSpinner.context.getColor(R.color.white))

       val yearSpinner = dialogView.pickerYear
       val year = cal.get(Calendar.YEAR)
       // Example: for a date in 2024 the picker offers 1924 through 2030.
       yearSpinner.minValue = year - 100
       yearSpinner.maxValue = MAX_YEAR
       yearSpinner.value = year
       yearSpinner.setTextColor(yearSpinner.context.getColor(R.color.white))

       return AlertDialog.Builder(ContextThemeWrapper(requireContext(),
           R.style.MonthYearPicker
       ))
           .setView(dialogView.root)
           .setTitle("Please Select View Month")
           .setPositiveButton("Ok") { _, _ ->
               listener?.onDateSet(null, dialogView.pickerYear.value, dialogView.pickerMonth.value + 1, 1)
           }
           .setNegativeButton("Cancel") { _, _ -> dialog?.cancel() }.create()
   }
}
