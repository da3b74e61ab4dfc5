/*
 * Shows the entry screen for a user who is not yet bound, and moves straight to MainActivity when
 * the user store already reports a bound user. onCreate runs injection, event bus registration and
 * layout inside one try; any exception sets errorOccurred, and onResume then shows only a
 * startup-failure dialog instead of checking updates and reading intent errors. A LoginEvent that
 * carries a user closes this screen. The continue button starts the browser bind flow and maps a
 * missing browser to its own dialog.
 */
package com.bralador.authenticator.nextgen

import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import auth.core.AuthError
import auth.core.UserStore
import com.bralador.authenticator.R
import com.bralador.authenticator.browser.AuthFlow
import com.bralador.authenticator.di.ComponentHolder
import com.bralador.authenticator.nextgen.dialogs.AppStartFailedDialog
import com.bralador.authenticator.nextgen.dialogs.GenericErrorDialog
import com.bralador.authenticator.nextgen.dialogs.NoBrowserDialog
import com.bralador.authenticator.nextgen.events.LoginEvent
import com.bralador.authenticator.nextgen.events.UnsubscribeReason
import com.bralador.authenticator.nextgen.helpers.EnvironmentPickerDialog
import com.bralador.authenticator.update.UpdateChecker
import com.bralador.authenticator.utils.NotificationHelper
import dagger.Lazy
import javax.inject.Inject
import org.greenrobot.eventbus.Subscribe

class LandingActivity : BaseAuthActivity() {

    @Inject lateinit var userStore: UserStore<String>
    /**
     * Lazy defers building AuthFlow until the continue button first calls get().
     */
    @Inject lateinit var authFlow: Lazy<AuthFlow>
    @Inject lateinit var notificationHelper: NotificationHelper
    @Inject lateinit var updateChecker: UpdateChecker

    /**
     * Set only by the catch in onCreate; onResume then skips its normal work.
     */
    private var errorOccurred = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        try {
            ComponentHolder.get().init(this)
            eventBus.register(this)
            // The early return keeps the landing layout from being inflated for an already bound
            // user; registration still happened, so onDestroy's unregister stays paired.
            if(userStore.isBound()) {
                openMainActivity()
                return
            }

            setContentView(R.layout.activity_landing)
            // Long-pressing the logo opens the environment picker.
            findViewById<ImageView>(R.id.image_logo).setOnLongClickListener {
                openDeveloperSettings()
            }
        } catch(e: Exception) {
            // Prevent white screen by setting content then show pop-up
            setContentView(R.layout.activity_landing)
            errorOccurred = true
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        eventBus.unregister(this)
    }

    @Subscribe
    fun onLoginEvent(event: LoginEvent) {
        event.user?.let {
            finish()
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // The redirect screen hands its error to this open screen; the next onResume reads it.
        setIntent(intent)
    }

    override fun onResume() {
        super.onResume()
        if (errorOccurred) {
            showDialog(
                AppStartFailedDialog(
                    UnsubscribeReason.UNEXPECTED_ERROR
                )
            )
        } else {
            updateChecker.checkUpdates()
            notificationHelper.cancelNotification(this)
            // Removing the extra after handling keeps a later resume from showing the same error
            // twice.
            if (intent.hasExtra("error")) {
                val error = intent.getSerializableExtra("error") as AuthError
                handleError(error)
                intent.removeExtra("error")
            }
        }
    }

    fun continueButtonClicked(view: View) {
        try {
            authFlow.get().awaitBind(this)
        } catch (e: ActivityNotFoundException) {
            showDialog(NoBrowserDialog())
        } catch (e: Exception) {
            showDialog(GenericErrorDialog())
        }
    }

    private fun openMainActivity() {
        launchActivity(MainActivity::class.java)
        finish()
    }

    private fun openDeveloperSettings(): Boolean {
        EnvironmentPickerDialog(this).showDebugPrompt()
        // Returning true marks the long click as consumed.
        return true
    }
}
