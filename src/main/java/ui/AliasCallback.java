/*
 * Reacts to the result code handed to a by showing a long toast on the Login activity's base
 * context. Codes 0 and 6002 each show their own number, and every other code shows one fixed text.
 */
package ui;

import android.widget.Toast;

import java.util.Set;

class AliasCallback implements cn.jpush.android.b.h {

    final Login activity;

    AliasCallback(Login activity) {
        this.activity = activity;
    }

    @Override
    public void a(int code, String alias, Set tags) {
        switch (code) {
            case 0:                                                                 // 别名设置成功
                Toast.makeText(activity.getBaseContext(), "0", Toast.LENGTH_LONG).show();
                break;
            case 6002:

                Toast.makeText(activity.getBaseContext(), "6002", Toast.LENGTH_LONG).show();
                break;
            // Any code other than 0 or 6002 ends up here, for example 6001, and the toast text is
            // the same whatever the code was.
            default:                                                                // 别名设置不成功
                String logs = "Failed with errorCode = " + code;
                Toast.makeText(activity.getBaseContext(), "default", Toast.LENGTH_LONG).show();
                break;
        }
    }
}
