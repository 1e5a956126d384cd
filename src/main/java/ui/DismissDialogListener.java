/*
 * Click handler that closes PairFragment2's shared popupWindow and clears its focusable flag, so
 * the popup no longer takes input.
 */
package ui;

import android.view.View;

class DismissDialogListener implements View.OnClickListener {                       // 点击后关闭弹窗

    final PairFragment2 fragment;

    DismissDialogListener(PairFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.popupWindow.dismiss();                             // 让弹窗消失
        fragment.popupWindow.setFocusable(false);                   // 取消弹窗的焦点
    }
}
