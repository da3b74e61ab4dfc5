/*
 * A non-cancelable alert that reports a failed app start; its single button wipes and restarts the
 * session through the injected SessionRestarter, passing along the error type. The type is kept in
 * the arguments bundle under "type", so it survives re-creation through the no-argument
 * constructor.
 */
package com.bralador.authenticator.nextgen.dialogs

import android.app.Dialog
import android.os.Bundle
import androidx.core.os.bundleOf
import com.bralador.authenticator.R
import com.bralador.authenticator.di.ComponentHolder
import com.bralador.authenticator.nextgen.events.UnsubscribeReason as ErrorType
import com.bralador.authenticator.utils.SessionRestarter
import javax.inject.Inject

class AppStartFailedDialog() : BaseDialogFragment() {
  @Inject
  lateinit var appRestarter: SessionRestarter

  /**
   * Read on every access; requireArguments throws if no arguments were set.
   */
  val type: ErrorType
    get() = requireArguments()["type"] as ErrorType

  init {
    ComponentHolder.get().init(this)

    // Back presses and outside taps cannot dismiss it, so the button is the only exit.
    isCancelable = false
  }

  constructor(type: ErrorType) : this() {
    arguments = bundleOf("type" to type)
  }

  override fun getDialogTag(): String {
    return "AppStartFailedDialog"
  }

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    return alertDialogBuilder
        .setTitle(R.string.AppStartFailedDialogFragment_title)
        .setMessage(R.string.AppStartFailedDialogFragment_msg)
        .setNegativeButton(R.string.AppStartFailedDialogFragment_done) { _, _ ->
          appRestarter.wipeAndRestart(type)
        }
        .create()
  }
}
