/*
 * Callback interface with a single no-argument method, called by the details sheet once its dialog
 * exists.
 */
package unnamed;

/**
 * Host fragment of a details sheet, told when the sheet's dialog is created.
 */
public interface ShowDialogCallback {
    void onDetailsDialogCreated();
}
