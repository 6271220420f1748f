/*
 * A bound service whose only job is to hand each client a new OpenUDIDBinder backed by this
 * service's preferences.
 */
package com.talrelor.wall.openudid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class OpenUDID_service extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return new OpenUDIDBinder(this);
    }
}
