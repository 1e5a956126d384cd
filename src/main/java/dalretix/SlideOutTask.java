package dalretix;

import android.view.animation.TranslateAnimation;

import java.util.TimerTask;

class SlideOutTask extends TimerTask {
    final FirstScreen screen;
    SlideOutTask(FirstScreen screen) {
        this.screen = screen;
    }
        
    @Override
    public void run() {
        TranslateAnimation ta = new TranslateAnimation(0, 0, 0, -240);
        ta.setDuration(200);
        screen.splashView.setAnimation(ta);
    }
}
