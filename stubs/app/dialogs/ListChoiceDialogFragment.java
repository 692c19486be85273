// Stand-in for androidx ListPreferenceDialogFragmentCompat (outside code).
package app.dialogs;

public class ListChoiceDialogFragment extends android.app.DialogFragment {
    public int clickedEntryIndex;
    public int whichButtonClicked;
}
