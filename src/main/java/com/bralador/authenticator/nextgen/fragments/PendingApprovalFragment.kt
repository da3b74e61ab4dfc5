/*
 * Shows one pending approval request with its details and approve and deny buttons, which post an
 * ApproveEvent or DenyEvent for that approval on the EventBus. The approval arrives in the
 * arguments bundle, and onCreateView binds four detail rows plus the expiry time through
 * bindApproval. Each row is mapped by getFieldIds to its label, value and divider views, and
 * bindField hides the whole row when its value is null. The user row is looked up in the injected
 * UserStore by the approval's authId.
 */
package com.bralador.authenticator.nextgen.fragments

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import auth.core.UserStore
import auth.model.Approval as AuthApproval
import com.bralador.authenticator.R
import com.bralador.authenticator.di.ComponentHolder
import com.bralador.authenticator.nextgen.events.ApproveEvent
import com.bralador.authenticator.nextgen.events.DenyEvent
import com.bralador.authenticator.nextgen.helpers.AppExtensionsKt.capitalizeWords
import com.bralador.authenticator.utils.TimeFormatter
import org.greenrobot.eventbus.EventBus
import java.util.Date
import javax.inject.Inject

class PendingApprovalFragment() : Fragment() {
  private enum class ApprovalField {
    PLATFORM, TYPE, USER, LOCATION
  }

  @Inject
  lateinit var eventBus: EventBus

  @Inject
  lateinit var userStore: UserStore<String>

  @Inject
  lateinit var dateFormatter: TimeFormatter

  init {
    // Injection runs at construction, so the injected fields are ready before onCreateView uses
    // them.
    ComponentHolder.get().init(this)
  }

  constructor(approval: AuthApproval) : this() {
    arguments = bundleOf("approval" to approval)
  }

  @SuppressLint("UseRequireInsteadOfGet")
  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    val approval = requireArguments()["approval"] as AuthApproval
    val layout = inflater.inflate(R.layout.fragment_pending_approval, container, false)!!

    layout.bindApproval(approval)

    layout.findViewById<View>(R.id.approve_button).setOnClickListener {
      // Disabling the tapped button stops a second tap from posting a duplicate event; the other
      // button stays enabled.
      it.isEnabled = false
      eventBus.post(ApproveEvent(approval))
    }

    layout.findViewById<View>(R.id.deny_button).setOnClickListener {
      it.isEnabled = false
      eventBus.post(DenyEvent(approval))
    }

    return layout
  }

  /**
   * Shows or hides all three views of a row together, so no label or divider remains without its
   * value.
   */
  private fun View.bindField(field: ApprovalField, value: String?) {
    val (titleLabelId, contentLabelId, dividerId) = field.getFieldIds()

    val titleLabel = findViewById<TextView>(titleLabelId)
    val contentLabel = findViewById<TextView>(contentLabelId)
    val divider = findViewById<View>(dividerId)

    // Rows without a value are hidden entirely
    val rowVisibility = if (value != null) View.VISIBLE else View.GONE

    titleLabel.visibility = rowVisibility
    // The placeholder only ever lands in a row that is GONE, because a null value also hides the
    // row.
    contentLabel.text = value ?: "--"
    contentLabel.visibility = rowVisibility
    divider.visibility = rowVisibility
  }

  private fun ApprovalField.getFieldIds(): Triple<Int, Int, Int> {
    return when (this) {
      ApprovalField.PLATFORM -> Triple(R.id.approval_description_label, R.id.approval_description_value, R.id.approval_description_divider)
      ApprovalField.TYPE -> Triple(R.id.approval_type_label, R.id.approval_type_value, R.id.approval_type_divider)
      ApprovalField.USER -> Triple(R.id.approval_userid_label, R.id.approval_userid_value, R.id.approval_userid_divider)
      ApprovalField.LOCATION -> Triple(R.id.approval_location_label, R.id.approval_location_value, R.id.approval_location_divider)
    }
  }

  private fun View.bindApproval(approval: AuthApproval) {
    val user = userStore.findUser(approval.authId)

    bindField(ApprovalField.PLATFORM, approval.getInfo("platform"))
    bindField(ApprovalField.TYPE, capitalizeWords(approval.getInfo("approval_type")))
    // A user missing from the store yields null, which hides the user row.
    bindField(ApprovalField.USER, user?.username)
    bindField(ApprovalField.LOCATION, approval.getInfo("location"))

    // Date(long) takes expiresAt as milliseconds since the epoch.
    findViewById<TextView>(R.id.approval_expires_value).text = dateFormatter.formatTime(Date(approval.expiresAt))
  }
}
