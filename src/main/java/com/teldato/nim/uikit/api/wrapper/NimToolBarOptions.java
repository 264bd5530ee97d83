package com.teldato.nim.uikit.api.wrapper;

/**
 * Options of UI.setToolBar.
 */
public class NimToolBarOptions {

    /**
     * Shows the back arrow that closes the screen.
     */
    public boolean isNeedNavigate = true;
}
