/*
 * Does nothing on click; serves as the timing dialog's negative-button listener.
 */
package talrovex.vibration.massager.editor

import android.content.DialogInterface

internal object CancelNoOpListener : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface?, i: Int) {
        // dialog is dismissed automatically
    }
}
