/*
 * Dagger component that fills the injected fields of app, service, activity, fragment, dialog and
 * helper objects using the bindings in AppModule. Callers build it with an AppModule instance,
 * then pass each object to the matching init overload before that object reads its injected
 * fields. Neither the component nor the module declares a scope. As a result, each injection
 * receives fresh instances for every binding except the shared EventBus.
 */
package com.bralador.authenticator.di;

import com.bralador.authenticator.AuthenticatorApp;
import com.bralador.authenticator.android_services.PushNotificationActionReceiver;
import com.bralador.authenticator.android_services.PushNotificationHelper;
import com.bralador.authenticator.android_services.PushNotificationListenerServiceQtn;
import com.bralador.authenticator.auth.manager.AuthManager;
import com.bralador.authenticator.auth.registration.RegistrationClient;
import com.bralador.authenticator.auth.registration.RegistrationFlow;
import com.bralador.authenticator.browser.AuthFlow;
import com.bralador.authenticator.browser.PendingAuthStore;
import com.bralador.authenticator.update.UpdateChecker;
import com.bralador.authenticator.update2.AppUpdatePrefs;
import com.bralador.authenticator.nextgen.LandingActivity;
import com.bralador.authenticator.nextgen.LoginRedirectActivity;
import com.bralador.authenticator.nextgen.MainActivity;
import com.bralador.authenticator.nextgen.dialogs.AppStartFailedDialog;
import com.bralador.authenticator.nextgen.dialogs.BaseDialogFragment;
import com.bralador.authenticator.nextgen.dialogs.DeviceNotFoundDialog;
import com.bralador.authenticator.nextgen.dialogs.UpgradeRequiredDialog;
import com.bralador.authenticator.nextgen.fragments.ApprovedFragment;
import com.bralador.authenticator.nextgen.fragments.DeniedFragment;
import com.bralador.authenticator.nextgen.fragments.PendingApprovalFragment;
import com.bralador.authenticator.nextgen.fragments.UserListAdapter;
import com.bralador.authenticator.nextgen.fragments.UsersFragment;
import com.bralador.authenticator.nextgen.helpers.AuthEventPresenter;
import com.bralador.authenticator.nextgen.helpers.DebugInfoDialog;
import com.bralador.authenticator.nextgen.helpers.EnvironmentPickerDialog;
import com.bralador.authenticator.utils.AppDataWiper;
import com.bralador.authenticator.utils.GifView;
import com.bralador.authenticator.utils.SessionRestarter;
import com.bralador.authenticator.utils.TimeFormatter;

import dagger.Component;

/**
 * AppModule has only a constructor that takes the app, so Dagger cannot create the module itself.
 * The builder must be given a module instance, or build() throws IllegalStateException.
 */
@Component(modules = {AppModule.class})
public interface AppComponent {
    // Each init is a members-injection method. Dagger sets the target's @Inject fields and
    // methods, including inherited ones, and returns nothing.
    void init(AuthenticatorApp app);

    void init(PushNotificationActionReceiver target);
    void init(PushNotificationListenerServiceQtn target);
    void init(PushNotificationHelper target);

    void init(AuthFlow target);

    void init(PendingAuthStore target);

    void init(UpdateChecker target);
    void init(AuthManager target);
    void init(RegistrationClient target);

    void init(RegistrationFlow target);

    void init(AppUpdatePrefs target);

    void init(LandingActivity target);
    void init(LoginRedirectActivity target);
    void init(MainActivity target);

    // Dagger picks the overload by the argument's static type. A DeviceNotFoundDialog passed as
    // BaseDialogFragment gets only the base class's fields injected, so subclasses with their own
    // overload must be passed as their own type.
    void init(BaseDialogFragment target);
    void init(DeviceNotFoundDialog target);
    void init(AppStartFailedDialog target);
    void init(UpgradeRequiredDialog target);
    void init(ApprovedFragment target);
    void init(DeniedFragment target);
    void init(PendingApprovalFragment target);
    void init(UserListAdapter target);
    void init(UsersFragment target);

    void init(AuthEventPresenter target);

    void init(DebugInfoDialog target);
    void init(EnvironmentPickerDialog target);

    void init(GifView target);

    void init(SessionRestarter target);
    void init(AppDataWiper target);
    void init(TimeFormatter target);
}
