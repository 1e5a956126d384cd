/*
 * Handles the like button on PairFragment2. After a network check, it locks the three choice
 * icons, marks pairState busy, shows pairLayout and sends the like request through a new LikeTask.
 * LikeTask's applyResult later unlocks everything again.
 */
package ui;

import android.view.View;
import android.widget.Toast;

class LikeListener implements View.OnClickListener {                                // 想约 的监听器

    final PairFragment2 fragment;

    LikeListener(PairFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Without a network nothing is locked or sent, so the icons stay usable.
        if (!PairFragment2.isNetworkAvailable(fragment.getActivity())) {
            Toast toast = Toast.makeText(fragment.getActivity(),"\u7f51\u7edc\u8fde\u63a5\u9519\u8bef,\u8bf7\u68c0\u67e5\u7f51\u7edc\u8bbe\u7f6e" , Toast.LENGTH_LONG);
            toast.show();                                               // 未连接网络则提醒
        } else {                                                // 有网络则执行下面语句
            // Disabling all three choices before the request starts stops a second tap from
            // launching a parallel request before LikeTask finishes.
            fragment.likeIcon.setClickable(false);
            fragment.likeIcon.setEnabled(false);
            fragment.loveIcon.setClickable(false);
            fragment.loveIcon.setEnabled(false);
            fragment.dislikeIcon.setClickable(false);
            fragment.dislikeIcon.setEnabled(false);
            fragment.pairState = 1;                                 // 标记请求进行中
            fragment.pairLayout.setVisibility(View.VISIBLE);

                                                                // new一个异步任务类，方便一会网络请求时使用
            fragment.likeTask = new LikeTask(fragment);

                                                                // 准备好要请求的URL
            String url = app.network.Server.BASE + "like.php?userid=" + fragment.prefs.getString("id", "")
                    + "&objectid=" + fragment.prefs.getString("love_id", "") + "&like=1";

            fragment.likeTask.execute(url);                        // 开始往服务端发送请求
        }
    }
}
