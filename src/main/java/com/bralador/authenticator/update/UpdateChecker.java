package com.bralador.authenticator.update;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import com.bralador.authenticator.di.ComponentHolder;
import com.bralador.authenticator.network.api.UpdateCheckApi;
import com.bralador.authenticator.nextgen.events.UpdateRequiredEvent;
import com.bralador.authenticator.nextgen.network.response.MamsUpdateCheckResponse;
import com.bralador.authenticator.platform.ApiClientFactory;
import com.bralador.authenticator.update2.AppUpdatePrefs;
import com.bralador.authenticator.utils.ApiException;
import com.bralador.authenticator.utils.CallFutures;
import com.bralador.authenticator.utils.ConnectionPreferences;
import com.bralador.authenticator.utils.NotificationHelper;

import org.greenrobot.eventbus.EventBus;

import javax.inject.Inject;

/**
 * This class is used to interrogate the update service to determine if the current version of the app is
 * still viable. If it's deemed not to be, the update url is stored and published.
 */
public class UpdateChecker {

    private final static String TAG = "UpdateChecker";

    @Inject AppUpdatePrefs updatePrefs;
    @Inject ApiClientFactory apiClientFactory;
    @Inject ConnectionPreferences connectionPreferences;
    @Inject CallFutures callFutures;
    @Inject NotificationHelper notificationHelper;
    @Inject EventBus eventBus;

    private final Context context;

    /**
     * Fields are injected before the context is stored; both must be in place before any other
     * method runs.
     */
    public UpdateChecker(Context context) {
        ComponentHolder.get().init(this);
        this.context = context;
    }

    /**
     * Clear stored update url and update flag.
     */
    private void clearUpdateState() {
        // Clearing the url alone would not be enough, because checkUpdates only looks at the flag.
        updatePrefs.setUpdateUrl(null);
        updatePrefs.setUpdateRequired(false);
    }

    /**
     * Poll the update service to determine if an app update is needed.
     */
    private void queryUpdateService() {
        String appId = getAppId();
        // If the version lookup failed this is Integer.MIN_VALUE, sent as "-2147483648"; appId may
        // likewise be null.
        int versionNumeric = getVersionCode();
        String versionString = Integer.toString(versionNumeric);
        Log.d(TAG, String.format("interrogateUpdateService with appId=%s appVersion=%s", appId, versionNumeric));
        retrofit2.Call<MamsUpdateCheckResponse> updateCall = apiClientFactory.createApiClient(connectionPreferences.mamsServerUrl())
                .createService(UpdateCheckApi.class)
                .checkForUpdate(connectionPreferences.getAuthHeader(), appId, versionString, "android", "false");
        // Errors and null responses are ignored. Nothing is stored and no event is published, so
        // the next checkUpdates queries again. The flag is only set here, never cleared.
        callFutures.enqueueToFuture(updateCall, ApiException.class)
                .whenComplete((resp, thrown) -> {
                    Log.d(TAG, "update check complete, response " + resp);
                    if (resp != null && resp.isUpdateRequired()) {
                        // The url must be stored before publishing, because publishUpdateRequired
                        // reads it back from the prefs.
                        updatePrefs.setUpdateRequired(true);
                        updatePrefs.setUpdateUrl(resp.getUpdateUrl());
                        publishUpdateRequired();
                    }
                });
    }

    /**
     * Publish event indicating an update is required, carrying the stored update url.
     */
    private void publishUpdateRequired() {
        eventBus.post(new UpdateRequiredEvent(updatePrefs.getUpdateUrl()));
    }

    /**
     * Public facing method used to either publish an update url, or interrogate the
     * update service.
     */
    public void checkUpdates() {
        // Once the flag is set the service is not queried again; only handleAppUpgrade clears it,
        // after a version increase.
        if (updatePrefs.isUpdateRequired()) {
            publishUpdateRequired();
        } else {
            queryUpdateService();
        }
    }

    /**
     * @return The package name of the app, or null if it cannot be obtained.
     */
    public String getAppId() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).packageName;
        } catch (PackageManager.NameNotFoundException ex) {
            Log.e(TAG, "unable to get appId", ex);
            return null;
        }
    }

    /**
     * @return The current version value parsed from the package's metadata.
     * Returns {@link Integer#MIN_VALUE} if an exception occurs obtaining the
     * version code.
     */
    public int getVersionCode() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException ex) {
            Log.e(TAG, "unable to get app version", ex);
            return Integer.MIN_VALUE;
        }
    }

    /**
     * Compares the current version with what is stored and clears any url/flags
     * after an upgrade. The version code is saved in this case.
     */
    public void handleAppUpgrade() {
        Integer storedVersion = updatePrefs.getStoredVersion();
        int currentVersion = getVersionCode();
        Log.d(TAG, String.format("handleApplicationUpgrade: stored version=%s currentVersion=%s updateRequired=%s", storedVersion, currentVersion, updatePrefs.isUpdateRequired()));
        // if the stored version is null, then this is a new install.
        if (storedVersion == null) {
            Log.d(TAG, "new install, no previous stored version exists.");
            updatePrefs.setStoredVersion(currentVersion);
        } else if (currentVersion > storedVersion) {
            // current version is higher than what's stored. the update requirement should
            // be cleared because the user may have completed an upgrade.
            Log.d(TAG, "App has been upgraded, clearing updateUrl and updateRequired flag.");
            // Equal or lower versions change nothing, including a pending update requirement.
            // Integer.MIN_VALUE from a failed lookup is never greater, so a failure never clears
            // the flags.
            updatePrefs.setStoredVersion(currentVersion);
            clearUpdateState();
        }
    }
}
