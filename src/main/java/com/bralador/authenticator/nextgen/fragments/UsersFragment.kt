/*
 * Lists the users from the injected UserStore and lets the user request another one, up to
 * userStore.maxUserCount. reloadUsers rebuilds the list on each resume and whenever a LoginEvent
 * or UserRemovedEvent arrives. The fragment is registered on the EventBus only between onResume
 * and onPause, so events posted while it is paused are missed, and the reload in onResume catches
 * up instead. Each reload also enables or disables the add button and shows or removes the limit
 * footer.
 */
package com.bralador.authenticator.nextgen.fragments

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.Fragment
import auth.core.UserStore
import com.bralador.authenticator.R
import com.bralador.authenticator.di.ComponentHolder
import com.bralador.authenticator.nextgen.events.ApprovalAction
import com.bralador.authenticator.nextgen.events.LoginEvent as UserAddedEvent
import com.bralador.authenticator.nextgen.events.UserRemovedEvent
import com.bralador.authenticator.nextgen.helpers.DebugInfoDialog
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import javax.inject.Inject

class UsersFragment : Fragment() {
  @Inject
  lateinit var eventBus: EventBus

  @Inject
  lateinit var userStore: UserStore<String>

  private lateinit var userList: ListView
  private lateinit var addUserButton: View
  private lateinit var listFooter: TextView

  init {
    ComponentHolder.get().init(this)
  }

  @SuppressLint("InflateParams")
  private fun inflateFooter(inflater: LayoutInflater) {
    // Inflated without a parent and attached to the list only once the limit is reached.
    listFooter = inflater.inflate(R.layout.item_max_users, null, false) as TextView
    listFooter.text = getString(R.string.maximum_users_msg, userStore.maxUserCount)
  }

  private fun showDebugInfoPrompt(): Boolean {
    // context!! throws if the fragment is not attached.
    DebugInfoDialog(context!!).showStatPrompt()

    // Returning true marks the long click as consumed.
    return true
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    val layout = inflater.inflate(R.layout.fragment_users, container, false)

    userList = layout.findViewById(R.id.user_list)
    addUserButton = layout.findViewById(R.id.button_add_user)
    addUserButton.setOnClickListener {
      // This only requests an addition; the list refreshes when a LoginEvent follows.
      eventBus.post(ApprovalAction(ApprovalAction.ApprovalActionType.REQUEST))
    }

    layout.findViewById<View>(R.id.label_users).setOnLongClickListener {
      showDebugInfoPrompt()
    }

    inflateFooter(inflater)

    return layout
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onUserAdded(event: UserAddedEvent) {
    reloadUsers()
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onUserRemoved(event: UserRemovedEvent) {
    reloadUsers()
  }

  override fun onPause() {
    super.onPause()
    eventBus.unregister(this)
  }

  override fun onResume() {
    super.onResume()
    eventBus.register(this)
    reloadUsers()
  }

  private fun reloadUsers() {
    // toList copies the store's users, so the adapter and the count work from the same snapshot.
    val users = userStore.users.toList()
    userList.adapter = UserListAdapter(users)
    updateAddButtonState(users.size)
  }

  // Once the user limit is reached, adding is disabled and the limit notice is shown as the list footer
  private fun updateAddButtonState(userCount: Int) {
    // With maxUserCount 3, for example, two users leave the button enabled, while three disable it
    // and show the footer.
    if (userCount < userStore.maxUserCount) {
      addUserButton.isEnabled = true

      userList.removeFooterView(listFooter)
    } else {
      addUserButton.isEnabled = false

      // Removing before adding keeps repeated reloads at the limit from attaching the footer
      // twice; the false argument makes the footer row not selectable.
      userList.removeFooterView(listFooter)
      userList.addFooterView(listFooter, null, false)
    }
  }
}
