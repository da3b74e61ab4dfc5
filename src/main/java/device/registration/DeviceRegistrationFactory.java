/*
 * Builds a fresh DeviceRegistration on each create call. It fills in the device name, a
 * manufacturer-and-model label, the push token and token type read from the storage manager, and
 * the factory's custom details. The registration copies the custom details through a read-only
 * view, so later changes to the factory's map do not reach a registration that was already
 * created.
 */
package device.registration;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import storage.SecureStorageManager;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Device registration creator.
 * @see DeviceRegistrationFactory#create()
 */

public class DeviceRegistrationFactory {

    private final Map<String, String> customDetails;
    private final Context context;
    private final SecureStorageManager tokenProvider;

    public DeviceRegistrationFactory(Context context, SecureStorageManager tokenProvider) {
        this.customDetails = new HashMap<>();
        this.context = context;
        this.tokenProvider = tokenProvider;
    }

    /**
     * @return DeviceRegistration filled with device name, model, push token and custom details
     */
    public DeviceRegistration create(){
        DeviceRegistration deviceRegistration = new DeviceRegistration();
        deviceRegistration.setAlias(getDeviceName());
        deviceRegistration.setModel(getModelName());
        deviceRegistration.setNotificationToken(tokenProvider.getPushToken());
        deviceRegistration.setNotificationTokenType(tokenProvider.getPushTokenType());
        Map<String, String> immutableDetails = Collections.unmodifiableMap(customDetails);
        deviceRegistration.addDeviceDetails(immutableDetails);
        return deviceRegistration;
    }

    private String getDeviceName() {
        // Build.MODEL is kept only when context is null. Otherwise the global "device_name"
        // setting replaces it, whatever that lookup returns.
        String deviceName = Build.MODEL;
        if (context != null) {
            deviceName = Settings.Global.getString(context.getContentResolver(), "device_name");
        }
        return deviceName;
    }

    private String getModelName() {
        // For example, MANUFACTURER "Acme" and MODEL "X1" give "Acme - X1". A result longer than
        // 32 characters is cut to its first 32, and one of 32 characters or fewer passes through
        // unchanged.
        String model = String.format("%s - %s", Build.MANUFACTURER, Build.MODEL);
        return model.length() > 32 ? model.substring(0, 32) : model;
    }

}
