package com.welnotix.xlogs.xlogannotationapi.api

import androidx.appcompat.app.AppCompatActivity

/**
 * Base of the log tool's screens.
 */
open class ContentActivity : AppCompatActivity()
