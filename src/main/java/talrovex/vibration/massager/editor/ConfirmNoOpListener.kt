package talrovex.vibration.massager.editor

import android.content.DialogInterface

/**
 * Stateless, so one shared instance serves every timing dialog.
 */
internal object ConfirmNoOpListener : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface?, i: Int) {
        // the positive button gets its own click listener once the dialog is shown
    }
}
