// Stand-in for cn.jpush.android.service.JCommonService (JCore, not served here): the service the
// app subclasses so the push SDK can keep a long-lived component. The stand-in has no push
// connection to keep, so the service offers no binding.
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JCommonService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
