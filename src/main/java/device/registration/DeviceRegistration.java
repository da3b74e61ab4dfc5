/*
 * Holds a device's registration fields in a map keyed by their wire names, filled with defaults at
 * construction so all five keys exist from the start. Device details collect in a separate map and
 * are turned into one comma-joined "key=value" string only when getValues is called, so details
 * added after that call appear only on the next call. Setters write straight into the shared
 * values map, and the two token setters ignore null or empty input. getTokenFields returns a
 * separate, editable copy that keeps only the two token keys.
 */
package device.registration;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Device registration data object.
 */

public class DeviceRegistration {

    /**
     * Detail pairs collected by addDeviceDetails; a later value for the same key replaces the
     * earlier one.
     */
    private final Map<String, String> deviceDetails;
    private final Map<String, Object> values;

    public DeviceRegistration() {
        this.deviceDetails = new HashMap<>();
        this.values = new HashMap<>();
        this.values.put("notification_token_type", TokenType.FCM.name());
        // The token defaults to the literal four-character string "null", not a null reference,
        // and the token type defaults to the name "FCM".
        this.values.put("notification_token", "null");
        this.values.put("device_details", "");
        this.values.put("alias", "");
        this.values.put("model", "");
    }

    /**
     * Serializes the device details into the device_details value: (key1=val,key2=val2,key3=val3)
     */
    private void updateDeviceDetails(){
        // Iteration follows HashMap order, not insertion order, so the string order can vary. For
        // example {os=13, lang=en} yields either "os=13,lang=en" or "lang=en,os=13", with commas
        // only between entries. An empty map yields "".
        Iterator<Map.Entry<String, String>> iterator = deviceDetails.entrySet().iterator();
        StringBuilder detailsBuilder = new StringBuilder();
        while (iterator.hasNext()) {
            Map.Entry<String, String> entry = iterator.next();
            detailsBuilder.append(entry.getKey());
            detailsBuilder.append('=');
            detailsBuilder.append(entry.getValue());
            if (iterator.hasNext()) {
                detailsBuilder.append(',');
            }
        }
        this.values.put("device_details", detailsBuilder.toString());
    }

    /**
     * Use to get values for the whole device registration object
     * @return unmodifiable map containing all registration details
     */
    public Map<String, Object> getValues() {
        // Rebuilds device_details on every call so the result includes all details added so far.
        // The returned read-only view is backed by the live map, so later setter calls show
        // through it.
        updateDeviceDetails();
        return Collections.unmodifiableMap(this.values);
    }

    public void setAlias(String alias) {
        this.values.put("alias", alias);
    }

    public void addDeviceDetails(Map<String, String> deviceDetails) {
        // Copies the entries in, so later changes to the caller's map are not seen; repeated calls
        // merge.
        this.deviceDetails.putAll(deviceDetails);
    }

    /**
     * Use to only get fields related to token update
     * @see #setNotificationToken(String)
     * @see #setNotificationTokenType(String)
     * @return map with token values only
     */
    public Map<String, Object> getTokenFields() {
        List<String> whiteList = new ArrayList<>();
        whiteList.add("notification_token");
        whiteList.add("notification_token_type");
        // Copies the map so that retainAll trims only the copy and leaves this.values whole.
        Map<String, Object> tokenUpdate = new HashMap<>(this.values);
        tokenUpdate.keySet().retainAll(whiteList);
        return tokenUpdate;

    }

    public void setModel(String model) {
        this.values.put("model", model);
    }

    public void setNotificationToken(String notificationToken) {
        // TextUtils.isEmpty is true for both null and "", so neither can overwrite a token already
        // set or the default.
        if (!TextUtils.isEmpty(notificationToken)) {
            values.put("notification_token", notificationToken);
        }
    }

    public void setNotificationTokenType(String notificationTokenType) {
        if (!TextUtils.isEmpty(notificationTokenType)) {
            values.put("notification_token_type", notificationTokenType);
        }
    }

    public enum TokenType {
        GCM, FCM
    }
}
