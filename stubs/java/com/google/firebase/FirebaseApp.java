/*
 * Stand-in for Firebase's FirebaseApp (a push service, not rebuilt here): initialising it only
 * records that the app did so.
 */
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {

    private static FirebaseApp instance;

    public static FirebaseApp initializeApp(Context context) {
        if (instance == null) {
            instance = new FirebaseApp();
        }
        return instance;
    }
}
