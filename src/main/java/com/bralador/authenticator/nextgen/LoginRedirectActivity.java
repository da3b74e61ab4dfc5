/*
 * Receives the sign-in redirect and passes a matching URI to AuthFlow. When a LoginEvent arrives
 * on the bus, it closes itself and opens MainActivity or LandingActivity. It registers in onCreate
 * and unregisters in onDestroy, so it hears login events for its whole lifetime, even while
 * stopped.
 */
package com.bralador.authenticator.nextgen;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.bralador.authenticator.R;
import com.bralador.authenticator.browser.AuthFlow;
import com.bralador.authenticator.di.ComponentHolder;
import com.bralador.authenticator.nextgen.events.LoginEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class LoginRedirectActivity extends AppCompatActivity {
  public EventBus eventBus;
  public AuthFlow authFlow;

  public final void setAuthFlow(AuthFlow authFlow) {
    this.authFlow = authFlow;
  }

  public final void setEventBus(EventBus eventBus) {
    this.eventBus = eventBus;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // eventBus and authFlow are read right after this, so injection must have set them by then.
    ComponentHolder.get().init(this);
    eventBus.register(this);
    setContentView(R.layout.activity_login);
    Intent intent = getIntent();
    if (intent != null) {
      handleRedirect(intent);
    }
  }

  /**
   * Back navigation is disabled on this screen.
   */
  @Override
  public void onBackPressed() {
    // no-op
  }

  private void handleRedirect(Intent intent) {
    Uri redirect = intent.getData();
    // Only a URI whose scheme and path both match, ignoring case, reaches AuthFlow; other data, or
    // none, leaves the screen waiting.
    if (redirect != null && "com.example.authapp".equalsIgnoreCase(redirect.getScheme())
        && "/oauth".equalsIgnoreCase(redirect.getPath())) {
      authFlow.handleRedirect(intent.getData(), this);
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    eventBus.unregister(this);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onLoginEvent(LoginEvent event) {
    Intent intent;
    // finish only takes effect after this method returns, so starting the next screen below still
    // works.
    finish();

    if (event.isBound()) {
      intent = new Intent(this, MainActivity.class);
    } else {
      intent = new Intent(this, LandingActivity.class);
    }

    // CLEAR_TOP with SINGLE_TOP brings back an existing target and removes activities above it
    // instead of stacking a new copy.
    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

    if (event.getError() != null) {
      // The extra is attached only when present, so after a successful login the target finds no
      // error extra.
      intent.putExtra("error", event.getError());
    }

    startActivity(intent);
  }
}
