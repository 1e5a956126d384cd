/*
 * Timer task that leaves FirstScreen for the right next screen. It reuses the intent it was given,
 * so any extras that intent holds are carried along.
 */
package dalretix;

import android.content.Intent;

import java.util.TimerTask;

import ui.Introduce;
import ui.MainActivity;

class SplashNavigateTask extends TimerTask {
    final FirstScreen screen;
    private final Intent launchIntent;
    
    SplashNavigateTask(FirstScreen screen, Intent launchIntent) {
        this.screen = screen;
        this.launchIntent = launchIntent;
    }
    
    @Override
    public void run() {
        // When success is "1", the profile fields on FirstScreen are checked in the order sex,
        // phone number, photo, and the screen for the first empty one opens, or MainActivity when
        // all are set; any other success value opens Introduce. Example: success "1", sex "1",
        // phone "" gives AddPhone.
        if (screen.success.equals("1")) {
            if (screen.sex.equals("")) {
                launchIntent.setClass(screen, ChooseSex.class);
                screen.startActivity(launchIntent);
                // Every branch applies the fade and hold transition right after startActivity and
                // finishes FirstScreen, so Back never returns to the splash.
                screen.overridePendingTransition(R.anim.fade, R.anim.hold);
                screen.finish();
            } else if (screen.phoneNumber.equals("")) {
                launchIntent.setClass(screen, AddPhone.class);
                screen.startActivity(launchIntent);
                screen.overridePendingTransition(R.anim.fade, R.anim.hold);
                screen.finish();
            } else if (screen.photo.equals("")) {
                launchIntent.setClass(screen, AddPhoto.class);
                screen.startActivity(launchIntent);
                screen.overridePendingTransition(R.anim.fade, R.anim.hold);
                screen.finish();
            } else {
                launchIntent.setClass(screen, MainActivity.class);
                screen.startActivity(launchIntent);
                screen.overridePendingTransition(R.anim.fade, R.anim.hold);
                screen.finish();
            }
        } else {
            launchIntent.setClass(screen, Introduce.class);
            screen.startActivity(launchIntent);
            screen.overridePendingTransition(R.anim.fade, R.anim.hold);
            screen.finish();
        }
    }
}
