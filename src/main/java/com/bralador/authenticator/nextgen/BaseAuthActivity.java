/*
 * Base screen for sign-in activities. It tracks whether it is resumed, shows dialogs only while it
 * is, maps AuthError codes to dialogs, and answers UpdateRequiredEvent posts with an upgrade
 * dialog. Nothing here registers it on the bus, and onUpdateRequired only fires once it is
 * registered.
 */
package com.bralador.authenticator.nextgen;

import android.app.Activity;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.bralador.authenticator.nextgen.dialogs.BaseDialogFragment;
import com.bralador.authenticator.nextgen.dialogs.GenericErrorDialog;
import com.bralador.authenticator.nextgen.dialogs.LoginDeniedDialog;
import com.bralador.authenticator.nextgen.dialogs.UpgradeRequiredDialog;
import com.bralador.authenticator.nextgen.dialogs.eligibility.UserIneligibleDialog;
import com.bralador.authenticator.nextgen.events.UpdateRequiredEvent;

import auth.core.AuthError;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseAuthActivity extends AppCompatActivity {

  public EventBus eventBus;

  /**
   * True only between onResume and onPause. It starts false, so dialogs asked for before the first
   * onResume are dropped.
   */
  private boolean resumed;

  @Override
  protected void onPause() {
    resumed = false;
    super.onPause();
  }

  @Override
  protected void onResume() {
    super.onResume();
    resumed = true;
  }

  protected final boolean isActivityResumed() {
    return resumed;
  }

  public final void setEventBus(EventBus eventBus) {
    this.eventBus = eventBus;
  }

  public final EventBus getEventBus() {
    return eventBus;
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onUpdateRequired(UpdateRequiredEvent event) {
    showDialog(new UpgradeRequiredDialog());
  }

  public final void showDialog(BaseDialogFragment dialog) {
    // A dialog requested while not resumed is dropped, not queued for later.
    if (resumed) {
      dialog.show(this.getSupportFragmentManager(), dialog.getDialogTag());
    }
  }

  public void handleError(AuthError error) {
    // A null error or a null error type falls through to the generic dialog, as does every code
    // other than the two cased below.
    AuthError.ErrorCode errorCode = error != null ? error.getErrorType() : null;

    if (errorCode != null) {
      switch (errorCode) {
        case USER_INELIGIBLE:
          showDialog(new UserIneligibleDialog());
          return;
        case INVALID_GRANT:
          showDialog(new LoginDeniedDialog());
          return;
      }
    }
    showDialog(new GenericErrorDialog());
  }

  protected final <T extends Activity> void
  launchActivity(Class<T> clazz) {
    final Intent intent = new Intent(BaseAuthActivity.this, clazz);
    // SINGLE_TOP reuses the target when it is already on top, delivering the intent to its
    // onNewIntent instead of creating another instance.
    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
    startActivity(intent);
  }

}
