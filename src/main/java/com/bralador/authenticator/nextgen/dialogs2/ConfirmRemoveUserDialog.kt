/*
 * Asks the user to confirm removing an AuthUser and reports the answer on the inherited eventBus
 * as a UserActionEvent carrying that user: OKAY for the positive button and CANCEL for the
 * negative one. The dialog removes nothing itself; whatever subscribes to UserActionEvent acts on
 * the answer.
 */
package com.bralador.authenticator.nextgen.dialogs2

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.core.os.bundleOf
import auth.model.AuthUser
import com.bralador.authenticator.R
import com.bralador.authenticator.nextgen.dialogs.BaseDialogFragment
import com.bralador.authenticator.nextgen.events.UserActionEvent

class ConfirmRemoveUserDialog() : BaseDialogFragment() {
  constructor(user: AuthUser) : this() {
    arguments = bundleOf("user" to user)
  }

  /**
   * Read from the arguments on every access, so the user constructor (or restored arguments) must
   * have supplied "user"; otherwise requireArguments throws.
   */
  private val user: AuthUser
    get() = requireArguments()["user"] as AuthUser

  override fun getDialogTag() = "ConfirmRemoveUserDialog"

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    return alertDialogBuilder
        .setTitle(R.string.remove_user_dialog_title)
        .setMessage(R.string.remove_user_dialog_msg)
        .setPositiveButton(R.string.remove_user_dialog_approve) { _: DialogInterface, _: Int ->
          eventBus.post(UserActionEvent(UserActionEvent.UserActionType.OKAY, user))
        }
        .setNegativeButton(R.string.remove_user_dialog_cancel) { _: DialogInterface, _: Int ->
          eventBus.post(UserActionEvent(UserActionEvent.UserActionType.CANCEL, user))
        }
        .create()
  }
}
