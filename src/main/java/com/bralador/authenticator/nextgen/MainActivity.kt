/*
 * Hosts the screens for a bound user: a bottom navigation bar switches between a requests tab and
 * a users tab, each drawn as a fragment in one container. Approvals reach it either through the
 * user store, whose fetch, approve, deny and unbind results go to AuthEventPresenter, or as a
 * serialized extra on the launching intent. pendingApproval holds the approval on display, and its
 * status picks which requests fragment appears. EventBus events handled on the main thread drive
 * approve, deny, dismiss, add-user and remove-user actions. Intent extras are read once and then
 * removed, and onNewIntent swaps in the new intent so the next onResume acts on it.
 */
package com.bralador.authenticator.nextgen

import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import auth.core.AuthError
import auth.core.UserStore
import auth.model.Approval
import auth.model.AuthUser
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.bralador.authenticator.R
import com.bralador.authenticator.browser.AuthFlow
import com.bralador.authenticator.di.ComponentHolder
import com.bralador.authenticator.nextgen.dialogs.NoBrowserDialog
import com.bralador.authenticator.nextgen.dialogs.request.RequestAlreadyApprovedDialog
import com.bralador.authenticator.nextgen.dialogs.request.RequestAlreadyDeniedDialog
import com.bralador.authenticator.nextgen.dialogs.request.RequestExpiredDialog
import com.bralador.authenticator.nextgen.dialogs2.ConfirmAddUserDialog
import com.bralador.authenticator.nextgen.dialogs2.ConfirmRemoveUserDialog
import com.bralador.authenticator.nextgen.events.ApproveEvent
import com.bralador.authenticator.nextgen.events.ApprovalAction
import com.bralador.authenticator.nextgen.events.DenyEvent
import com.bralador.authenticator.nextgen.events.DismissEvent
import com.bralador.authenticator.nextgen.events.UserActionEvent
import com.bralador.authenticator.nextgen.fragments.ApprovedFragment
import com.bralador.authenticator.nextgen.fragments.DeniedFragment
import com.bralador.authenticator.nextgen.fragments.NoPendingApprovalFragment
import com.bralador.authenticator.nextgen.fragments.PendingApprovalFragment
import com.bralador.authenticator.nextgen.fragments.UsersFragment
import com.bralador.authenticator.nextgen.helpers.AuthEventPresenter
import com.bralador.authenticator.nextgen.helpers.AppExtensionsKt.selectTab as checkItem
import com.bralador.authenticator.nextgen.helpers.AppExtensionsKt.isInvalidApproval
import com.bralador.authenticator.update.UpdateChecker
import com.bralador.authenticator.utils.NotificationHelper
import javax.inject.Inject
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MainActivity : BaseAuthActivity() {

    @Inject lateinit var userStore: UserStore<String>
    @Inject lateinit var authFlow: AuthFlow
    @Inject lateinit var notificationHelper: NotificationHelper
    @Inject lateinit var updateChecker: UpdateChecker

    private lateinit var loading: View
    private lateinit var navBar: BottomNavigationView
    /**
     * Receives the results of every user store call made here, holding a reference back to this
     * activity.
     */
    private var authCallbacks = AuthEventPresenter(this)
    /**
     * One object serves as both the selection and the reselection listener.
     */
    private val navigationListener = BottomNavListener()

    /**
     * Null, or a status other than the three handled ones, makes the requests tab show
     * NoPendingApprovalFragment.
     */
    private var pendingApproval: Approval? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is set before super.onCreate so that it applies when the layout is inflated.
        setTheme(R.style.AppTheme)
        super.onCreate(savedInstanceState)

        ComponentHolder.get().init(this)
        eventBus.register(this)

        setContentView(R.layout.activity_main)
        loading = findViewById(R.id.progress_spinner)
        navBar = findViewById(R.id.navigation)

        // Restores the tab written by onSaveInstanceState; a fresh start opens the requests tab.
        val tab = if (savedInstanceState != null) {
            savedInstanceState.getInt(KEY_TAB)
        } else {
            R.id.navigation_requests
        }
        // selectTab sets the selected item before attaching the listeners, so this first selection
        // does not fire onNavigationItemSelected; onResume draws the requests content instead.
        selectTab(tab)
    }

    override fun onDestroy() {
        super.onDestroy()
        eventBus.unregister(this)
    }

    override fun onResume() {
        super.onResume()
        updateChecker.checkUpdates()
        notificationHelper.cancelNotification(this)

        // A true result means the requests content must be refreshed: the approval extra was
        // invalid, or there were no extras and the requests tab is selected.
        if (consumeApprovalIntent()) {
            reloadRequestsIfSelected()
            loadApprovals()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(KEY_TAB, navBar.selectedItemId)
        // The approval on display is written into the intent extra that consumeApprovalIntent
        // reads on the next resume, not into outState.
        pendingApproval?.let { intent.putExtra(KEY_APPROVAL, it) }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        setIntent(intent)
    }

    /**
     * Only the three approval-state errors get their own dialogs; every other code, and a null
     * error, goes to the base handler.
     */
    override fun handleError(error: AuthError?) {
        when (error?.errorType) {
            AuthError.ErrorCode.APPROVAL_ALREADY_APPROVED -> showDialog(RequestAlreadyApprovedDialog())
            AuthError.ErrorCode.APPROVAL_ALREADY_DENIED -> showDialog(RequestAlreadyDeniedDialog())
            AuthError.ErrorCode.APPROVAL_EXPIRED -> showDialog(RequestExpiredDialog())
            else -> super.handleError(error)
        }
    }

    private inner class BottomNavListener : BottomNavigationView.OnNavigationItemSelectedListener, BottomNavigationView.OnNavigationItemReselectedListener {
        override fun onNavigationItemSelected(item: MenuItem): Boolean {
            when (item.itemId) {
                R.id.navigation_requests -> {
                    showRequestsScreen()
                    loadApprovals()
                }

                R.id.navigation_users -> {
                    showUsersScreen()
                }
            }
            // Returning true lets the bar mark the tapped item as selected.
            return true
        }

        override fun onNavigationItemReselected(item: MenuItem) {
            // While the spinner shows, a fetch is already running, so tapping the tab again starts
            // no second fetch.
            if (isLoadingVisible()) return

            when (item.itemId) {
                R.id.navigation_requests -> loadApprovals()
            }
        }
    }


    // region AUTH DATA HANDLING

    fun loadApprovals() {
        // The spinner stays up until hideLoading, showRequestsScreen or dismissApproval hides it.
        setLoadingVisible(true)

        userStore.fetchApprovals(null, authCallbacks)
    }

    fun dismissApproval() {
        setLoadingVisible(false)
        // Clearing the approval before redrawing makes the requests tab fall back to
        // NoPendingApprovalFragment.
        pendingApproval = null
        reloadRequestsIfSelected()
    }

    private fun unbindUser(user: AuthUser?) {
        userStore.unbindUser(user, authCallbacks)
    }

    // endregion

    // region UI HANDLING

    fun showApproval(approval: Approval) {
        pendingApproval = approval
        showRequestsScreen()
    }

    private fun clearPendingApproval() {
        // Only a PENDING approval survives leaving the requests tab; an approved or denied result
        // is dropped, so returning shows the default screen.
        if (pendingApproval?.status != Approval.ApprovalStatus.PENDING) {
            pendingApproval = null
        }
    }

    private fun isLoadingVisible() = loading.visibility == View.VISIBLE
    private fun setLoadingVisible(visible: Boolean) {
        loading.visibility = if (visible) View.VISIBLE else View.GONE
    }
    fun hideLoading() = setLoadingVisible(false)

    private fun isRequestsTabSelected() = navBar.selectedItemId == R.id.navigation_requests
    private fun selectTab(@IdRes tab: Int) {
        navBar.selectedItemId = tab
        navBar.setOnNavigationItemSelectedListener(navigationListener)
        navBar.setOnNavigationItemReselectedListener(navigationListener)
    }

    fun showFragment(fragment: Fragment) {
        // When the activity is not resumed, the fragment is dropped rather than queued; onResume
        // redraws the requests screen when that tab is selected.
        if (isActivityResumed) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, fragment)
                .commit()
        }
    }

    private fun showRequestsScreen() {
        setLoadingVisible(false)
        checkItem(navBar, R.id.navigation_requests)

        // For example, an APPROVED approval shows ApprovedFragment, while a null pendingApproval
        // falls to NoPendingApprovalFragment.
        when(pendingApproval?.status) {
            // The non-null assertion holds because a PENDING status can only come from a non-null
            // pendingApproval.
            Approval.ApprovalStatus.PENDING -> showFragment(PendingApprovalFragment(pendingApproval!!))
            Approval.ApprovalStatus.APPROVED -> showFragment(ApprovedFragment())
            Approval.ApprovalStatus.DENIED -> showFragment(DeniedFragment())
            else -> showFragment(NoPendingApprovalFragment())
        }
    }

    private fun showUsersScreen() {
        setLoadingVisible(false)
        clearPendingApproval()
        checkItem(navBar, R.id.navigation_users)
        showFragment(
            UsersFragment()
        )
    }

    private fun reloadRequestsIfSelected() {
        if (isRequestsTabSelected()) {
            showRequestsScreen()
        }
    }

    // endregion

    // region INTENT HANDLING

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onApproveEvent(event: ApproveEvent) {
        // The outcome arrives through authCallbacks, not as a return value.
        userStore.approvalManager.approve(null, event.approval, authCallbacks)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDenyEvent(event: DenyEvent) {
        userStore.approvalManager.deny(null, event.approval, authCallbacks)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDismissEvent(event: DismissEvent) {
        // dismissApproval clears the display first, then loadApprovals shows the spinner and
        // fetches a fresh list.
        dismissApproval()
        loadApprovals()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onConfirmAddUserEvent(event: ApprovalAction) {
        when (event.action) {
            // REQUEST asks for confirmation; OKAY comes back once the user confirms and starts the
            // browser bind.
            ApprovalAction.ApprovalActionType.REQUEST -> showDialog(ConfirmAddUserDialog())
            ApprovalAction.ApprovalActionType.OKAY -> {
                try {
                    authFlow.awaitBind(this)
                } catch (e: ActivityNotFoundException) {
                    showDialog(NoBrowserDialog())
                }
            }
            else -> {}
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onConfirmRemoveUserEvent(event: UserActionEvent) {
        when (event.action) {
            UserActionEvent.UserActionType.REQUEST -> showDialog(
                ConfirmRemoveUserDialog(
                    event.user
                )
            )
            // Confirmation given, the unbind result arrives through authCallbacks.
            UserActionEvent.UserActionType.OKAY -> unbindUser(event.user)
            else -> {}
        }
    }

    private fun consumeApprovalIntent(): Boolean {
        // Track approvals via intent if they exist. Else check if requests tab is selected
        return if (intent.hasExtra(KEY_APPROVAL)) {
            checkItem(navBar, R.id.navigation_requests)

            val approval = takeApprovalExtra()
            // An invalid approval returns true so onResume fetches the list; a valid one is shown
            // and returns false, so onResume does not redraw over it.
            if (isInvalidApproval(approval)) {
                true
            } else {
                showApproval(approval!!)
                false
            }
        } else if (intent.hasExtra(KEY_ERROR)) {
            // Showing the error returns false, so no reload runs on this resume.
            handleError(takeErrorExtra())
            false
        } else {
            isRequestsTabSelected()
        }
    }

    private fun takeApprovalExtra() =
        try {
            // A missing or wrongly typed extra gives null instead of throwing, and the also block
            // removes the extra either way, so it is read only once.
            intent.getSerializableExtra(KEY_APPROVAL) as Approval
        } catch (e: Exception) { null }.also {
            intent.removeExtra(KEY_APPROVAL)
        }

    private fun takeErrorExtra() =
        try {
            intent.getSerializableExtra(KEY_ERROR) as AuthError
        } catch (e: Exception) { null }.also {
            intent.removeExtra(KEY_ERROR)
        }

    // endregion

    companion object {
        /**
         * KEY_TAB is stored in the saved-state bundle; the other two keys are intent extras, and
         * the error key matches the one LandingActivity reads.
         */
        private const val KEY_TAB = "tab"
        private const val KEY_APPROVAL = "approval"
        private const val KEY_ERROR = "error"
    }
}
