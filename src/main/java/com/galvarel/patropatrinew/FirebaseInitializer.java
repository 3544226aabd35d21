/*
 * Application subclass whose onCreate only calls the superclass and adds no startup work.
 */
package com.galvarel.patropatrinew;

import android.app.Application;

public class FirebaseInitializer extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
    }


}
