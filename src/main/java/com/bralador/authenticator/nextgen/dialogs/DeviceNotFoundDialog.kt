/*
 * A non-cancelable alert whose single button wipes and restarts the session through
 * SessionRestarter, using the error type stored in the arguments under "type". It works like
 * AppStartFailedDialog; only the tag and the string resources differ.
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

class DeviceNotFoundDialog() : BaseDialogFragment() {
  @Inject
  lateinit var appRestarter: SessionRestarter

  /**
   * Read on every access; requireArguments throws if no arguments were set.
   */
  val type: ErrorType
    get() = requireArguments()["type"] as ErrorType

  init {
    ComponentHolder.get().init(this)

    // Without cancelability, the button is the only way to close the dialog.
    isCancelable = false
  }

  constructor(type: ErrorType) : this() {
    arguments = bundleOf("type" to type)
  }

  override fun getDialogTag(): String {
    return "DeviceNotFoundDialog"
  }

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    return alertDialogBuilder
        .setTitle(R.string.NotAnApproverDialogFragment_title)
        .setMessage(R.string.NotAnApproverDialogFragment_msg)
        .setNegativeButton(R.string.NotAnApproverDialogFragment_done) { _, _ ->
          appRestarter.wipeAndRestart(type)
        }
        .create()
  }
}
