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
        TranslateAnimation ta = new TranslateAnimation(0, 0, -240, 1000);
        ta.setDuration(200);
        screen.splashView.setAnimation(ta);
    }
}
