package com.teldato.nim.uikit.utils;

/**
 * Asks the application to show (after a delay) or hide the shared loading dialog.
 */
public class ShowDialogEvent {

    private boolean show;
    private String title;
    private String content;

    public ShowDialogEvent(boolean show, String title, String content) {
        this.show = show;
        this.title = title == null ? "" : title;
        this.content = content;
    }

    public boolean isShow() {
        return show;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
