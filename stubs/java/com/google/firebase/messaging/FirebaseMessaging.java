// Stand-in for the Firebase Cloud Messaging client; this device is never issued a push token.
package com.google.firebase.messaging;

public class FirebaseMessaging {

    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    private FirebaseMessaging() {
    }

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    /**
     * No token is ever issued here, so there is nothing to delete.
     */
    public void deleteToken() {
    }
}
