// Stand-in for androidx.core.view.OnApplyWindowInsetsListener (outside code).
package compat;

import android.view.View;

public interface ApplyInsetsListener {
    WindowInsetsWrapper onApplyInsets(View view, WindowInsetsWrapper insets);
}
