/*
 * Handles the unlike button on PairFragment2. It mirrors the like path: after a network check, it
 * locks the three choice icons, marks pairState busy, shows pairLayout and sends a like=0 request
 * through a new UnlikeTask, which unlocks everything when done.
 */
package ui;

import android.view.View;
import android.widget.Toast;

class UnlikeListener implements View.OnClickListener {                              // 不想约 的监听器

    final PairFragment2 fragment;

    UnlikeListener(PairFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Without a network the icons stay enabled and no task is created.
        if (!PairFragment2.isNetworkAvailable(fragment.getActivity())) {
            Toast toast = Toast.makeText(fragment.getActivity(),"\u7f51\u7edc\u8fde\u63a5\u9519\u8bef,\u8bf7\u68c0\u67e5\u7f51\u7edc\u8bbe\u7f6e" , Toast.LENGTH_LONG);
            toast.show();                                               // 网络未连接提醒
        } else {                                                // 有网络则执行下列语句
            // All three choices are disabled before the request, so no second request can start
            // until UnlikeTask re-enables them.
            fragment.likeIcon.setClickable(false);
            fragment.likeIcon.setEnabled(false);
            fragment.loveIcon.setClickable(false);
            fragment.loveIcon.setEnabled(false);
            fragment.dislikeIcon.setClickable(false);
            fragment.dislikeIcon.setEnabled(false);
            fragment.pairState = 1;                                 // 标记请求进行中
            fragment.pairLayout.setVisibility(View.VISIBLE);

            // A new task is needed on each click, because an AsyncTask can be executed only once.
            fragment.unlikeTask = new UnlikeTask(fragment);       // new一个异步任务类，一会使用

                                                                // 准备网络请求的 URL
            String url = app.network.Server.BASE + "like.php?userid=" + fragment.prefs.getString("id", "")
                    + "&objectid=" + fragment.prefs.getString("love_id", "") + "&like=0";

            fragment.unlikeTask.execute(url);                        // 执行网络请求
        }
    }
}
