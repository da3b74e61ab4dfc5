// Stand-in for Firebase's RemoteMessage: a push message. The app reads nothing from it; its
// arrival alone means that a sign-in request waits.
package com.google.firebase.messaging;

public class RemoteMessage {
}
