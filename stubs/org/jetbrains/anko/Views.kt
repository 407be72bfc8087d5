// Stand-in for Anko's backgroundColor (Anko is not served): a property that can only be set.
package org.jetbrains.anko

import android.view.View

var View.backgroundColor: Int
    get() = throw UnsupportedOperationException("backgroundColor has no getter")
    set(color) = setBackgroundColor(color)
