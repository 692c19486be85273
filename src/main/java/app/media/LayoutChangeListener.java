/*
 * Layout-change callback whose work depends on kind. For a rich text view, it posts a follow-up
 * DispatchRunnable after every layout. For a search view, it realigns the suggestion drop-down
 * with the width of the view in M.
 */
package app.media;

import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;
import android.widget.AutoCompleteTextView;

import androidx.appcompat.widget.SearchView;

import com.google.android.material.bottomappbar.BottomAppBar;

public final class LayoutChangeListener implements View.OnLayoutChangeListener {

    // Selects which of the observed owners this instance serves.
    public final int kind;

    public final Object target;

    public LayoutChangeListener(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onLayoutChange(View view, int i, int i2, int i3, int i4, int i5, int i6, int i7, int i8) {
        switch (this.kind) {
            case 0:
                ((RichTextView) target).post(new DispatchRunnable(7, this));
                return;
            case 1:
                SearchView searchView = (SearchView) target;
                View view2 = searchView.M;
                // Nothing changes until M is wider than one pixel, so a zero-width layout leaves
                // the drop-down as it was.
                if (view2.getWidth() > 1) {
                    Resources resources = searchView.getContext()
                            .getResources();
                    int paddingLeft = searchView.G.getPaddingLeft();
                    Rect rect = new Rect();
                    boolean z = n.r1_2.a;
                    boolean z2 = searchView.getLayoutDirection() == 1;
                    // The extra horizontal room is the sum of two dimension resources when f0 is
                    // set, and 0 otherwise.
                    int dimensionPixelSize = searchView.f0 ? resources.getDimensionPixelSize(2131099689) + resources.getDimensionPixelSize(2131099690) : 0;
                    AutoCompleteTextView autoCompleteTextView = searchView.E;
                    autoCompleteTextView.getDropDownBackground().getPadding(rect);
                    // A layout direction of 1 means right-to-left; there the offset only cancels
                    // the background's left padding. For example, with paddingLeft 16, rect.left 8
                    // and extra 0, the offset is 8 left-to-right and -8 right-to-left.
                    autoCompleteTextView.setDropDownHorizontalOffset(z2 ? -rect.left : paddingLeft - (rect.left + dimensionPixelSize));
                    // Width example: M is 300, rect.left and rect.right are 8 each, extra is 0 and
                    // paddingLeft is 16, giving 300 + 8 + 8 + 0 - 16 = 300.
                    autoCompleteTextView.setDropDownWidth((view2.getWidth() + rect.left + rect.right + dimensionPixelSize) - paddingLeft);
                    return;
                }
                return;
            default:
                ((BottomAppBar.Behavior) target).getClass();
                throw null;
        }
    }
}
