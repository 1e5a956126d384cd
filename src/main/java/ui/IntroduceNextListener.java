package ui;

import android.content.Intent;
import android.view.View;

import dalretix.ChooseSchool;

/**
 * Click handler on the Introduce screen that moves on to ChooseSchool.
 */
class IntroduceNextListener implements View.OnClickListener {

    final Introduce activity;

    IntroduceNextListener(Introduce activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
                            /* 设定要跳转的ChooseSchool界面 */
        intent.setClass(activity, ChooseSchool.class);
                            /* 开启一个新的Activity */
        activity.startActivity(intent);
                            /* 关闭Introduce Activity */
        activity.finish();
    }

}
