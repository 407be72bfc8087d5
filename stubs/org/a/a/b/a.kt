// Stand-in for Anko's startActivityForResult (Anko is not served), under its shrunk name.
package org.a.a.b

import android.app.Activity
import android.content.Intent

object a {
    /**
     * Starts the activity for a result, with the pairs as string extras.
     */
    fun a(activity: Activity, target: Class<out Activity>, requestCode: Int, params: Array<out Pair<String, String?>>) {
        val intent = Intent(activity, target)
        params.forEach { intent.putExtra(it.first, it.second) }
        activity.startActivityForResult(intent, requestCode)
    }
}
