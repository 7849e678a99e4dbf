// Stand-in for the XPopup library: the confirm button listener of a confirm popup.
package com.lxj.xpopup.interfaces;

public interface OnConfirmListener {
    void onConfirm();
}
