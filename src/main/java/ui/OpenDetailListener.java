/*
 * Click handler on PairFragment2 that opens the Detail activity with no extras, leaving the
 * fragment's activity in place underneath.
 */
package ui;

import android.content.Intent;
import android.view.View;

class OpenDetailListener implements View.OnClickListener {                          // 打开详细信息界面的监听

    final PairFragment2 fragment;

    OpenDetailListener(PairFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        intent.setClass(fragment.getActivity(), Detail.class);       // 设定意图跳转class
        // Started through the fragment, so the fragment's host activity launches Detail and is not
        // finished.
        fragment.startActivity(intent);                             // 直接打开活动界面
    }
}
