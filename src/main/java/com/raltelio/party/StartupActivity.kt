/*
 * Shows the startup layout and asks PrivacyDialogHelper to show the privacy dialog over it,
 * passing an empty callback; whatever follows the user's choice happens inside the helper.
 */
package com.raltelio.party

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.raltelio.framework.utils.privacy.PrivacyDialogHelper

/**
 * The launcher: the splash under the privacy dialog. Accepting runs the app's init, which opens
 * the login screen or, for a logged-in user, the main screen; the splash closes once that screen
 * has started (ActivityHolder.onAppLaunch).
 */
class StartupActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_startup)
        PrivacyDialogHelper.showPrivacyDialog(this) {}
    }
}
