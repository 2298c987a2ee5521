package com.selsalix.motionvibe.views

import android.content.Context
import android.text.InputType
import android.util.AttributeSet
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

/**
 * A label over an EditText. The label is the android:hint given in XML; android:inputType is
 * passed on to the EditText (e.g. textPassword).
 */
class FloatingLabelEditText(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    private val label = TextView(context)
    private val editText = EditText(context)

    var text: String
        get() = editText.text.toString()
        set(value) = editText.setText(value)

    /**
     * Setting null clears the error shown on the EditText.
     */
    var error: CharSequence?
        get() = editText.error
        set(value) {
            editText.error = value
        }

    init {
        orientation = VERTICAL
        // Attribute ids must be in ascending order here: hint comes before inputType.
        val a = context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.hint, android.R.attr.inputType))
        // With no android:hint set, getText returns null and the label stays empty.
        label.text = a.getText(0)
        // With no android:inputType set, the field takes plain text.
        editText.inputType = a.getInt(1, InputType.TYPE_CLASS_TEXT)
        // The TypedArray is recycled only after both values have been read.
        a.recycle()
        addView(label)
        addView(editText, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }
}
