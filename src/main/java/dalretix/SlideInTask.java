/*
 * Timer task that, when it fires, plays a 200 ms vertical slide on FirstScreen's splashView, from
 * 240 px above its layout position to 1000 px below it.
 */
package dalretix;

import android.view.animation.TranslateAnimation;

import java.util.TimerTask;

class SlideInTask extends TimerTask {
    final FirstScreen screen;
    SlideInTask(FirstScreen screen) {
        this.screen = screen;
    }
        
    @Override
    public void run() {
        final TranslateAnimation ta = new TranslateAnimation(0, 0, -240, 1000);
        ta.setDuration(200);
        screen.runOnUiThread(new Runnable() {                   // 视图只能在主线程上改变
            @Override
            public void run() {
                screen.splashView.startAnimation(ta);
            }
        });
    }
}
