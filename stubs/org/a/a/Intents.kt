// Stand-in for Anko's share, email and backgroundColor (Anko is not served), under their shrunk names.
package org.a.a

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View

object c {
    /**
     * Shares plain text through the system chooser.
     */
    fun a(context: Context, text: String, subject: String): Boolean {
        val intent = Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, subject)
                .putExtra(Intent.EXTRA_TEXT, text)
        return start(context, Intent.createChooser(intent, null))
    }

    /**
     * Opens a new e-mail to the address.
     */
    fun a(context: Context, email: String, subject: String, text: String): Boolean {
        val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
                .putExtra(Intent.EXTRA_EMAIL, arrayOf(email))
                .putExtra(Intent.EXTRA_SUBJECT, subject)
                .putExtra(Intent.EXTRA_TEXT, text)
        return start(context, intent)
    }

    private fun start(context: Context, intent: Intent): Boolean = try {
        context.startActivity(intent)
        true
    } catch (e: ActivityNotFoundException) {
        false
    }
}

object d {
    fun a(view: View, color: Int) = view.setBackgroundColor(color)
}
