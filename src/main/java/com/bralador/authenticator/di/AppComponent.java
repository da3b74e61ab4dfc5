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
 * Dagger component wired only to AppModule. It has no scope annotation, so every binding is
 * created fresh each time it is requested.
 */
@Component(modules = {AppModule.class})
public interface AppComponent {
    // Each inject method fills the @Inject members of exactly the declared parameter type and its
    // supertypes. A subclass passed in as its base type gets only the base type's members, so any
    // new injected class needs its own method here.
    void inject(AuthenticatorApp app);

    void inject(PushNotificationActionReceiver target);
    void inject(PushNotificationListenerServiceQtn target);
    void inject(PushNotificationHelper target);

    void inject(AuthFlow target);

    void inject(PendingAuthStore target);

    void inject(UpdateChecker target);
    void inject(AuthManager target);
    void inject(RegistrationClient target);

    void inject(RegistrationFlow target);

    void inject(AppUpdatePrefs target);

    void inject(LandingActivity target);
    void inject(LoginRedirectActivity target);
    void inject(MainActivity target);

    // Calls resolve by the argument's static type. A dialog passed in as BaseDialogFragment
    // receives only BaseDialogFragment's members, not those declared in the dialog itself.
    void inject(BaseDialogFragment target);
    void inject(DeviceNotFoundDialog target);
    void inject(UpgradeRequiredDialog target);
    void inject(ApprovedFragment target);
    void inject(DeniedFragment target);
    void inject(PendingApprovalFragment target);
    void inject(UserListAdapter target);
    void inject(UsersFragment target);

    void inject(AuthEventPresenter target);

    void inject(DebugInfoDialog target);
    void inject(EnvironmentPickerDialog target);

    void inject(GifView target);

    void inject(SessionRestarter target);
    void inject(AppDataWiper target);
    void inject(TimeFormatter target);
}
