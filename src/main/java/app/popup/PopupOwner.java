package app.popup;

/** Told when its popup window was dismissed. */
public interface PopupOwner {
    void onPopupDismissed();
}
