// Stand-in for the XPopup library: the per-popup settings the builder fills in.
package com.lxj.xpopup.core;

import com.lxj.xpopup.interfaces.SimpleCallback;

public class PopupInfo {
    public boolean isDismissOnTouchOutside = true;
    public SimpleCallback xPopupCallback;
}
