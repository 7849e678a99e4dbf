// Stand-in for the XPopup library: popup callback with empty defaults.
package com.lxj.xpopup.interfaces;

import com.lxj.xpopup.core.BasePopupView;

public class SimpleCallback {
    /** Called once, after the popup's view is created and before it shows. */
    public void onCreated(BasePopupView popupView) {
    }

    /** Called each time the popup is dismissed. */
    public void onDismiss(BasePopupView popupView) {
    }
}
