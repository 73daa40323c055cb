package com.raltelio.framework.widget.dialog

import android.content.Context
import android.widget.PopupWindow

/**
 * Base of the app's popup windows; subclasses set the content, size and background.
 */
open class BasePopupWindow(context: Context?) : PopupWindow(context)
