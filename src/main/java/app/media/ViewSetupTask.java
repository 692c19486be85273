/*
 * Runnable that performs one of four deferred UI jobs, chosen by kind and fed through the untyped
 * primary, secondary and code fields. Kind 0 builds a SnapScrollView's nested scroll containers
 * and content frame. Kind 1 reports current permission grants to an activity through its result
 * callback. Kind 2 applies a typeface and style to a TextView. Any other kind makes a
 * BottomSheetBehavior start settling a view toward a state. The two typed constructors fix kind to
 * 0 or 3 and place their arguments in the slots run reads.
 */
package app.media;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.OverScroller;
import android.widget.TextView;

import app.compat.PermissionResultCallback;
import app.scrollsync.HorizontalSyncState;
import app.scrollsync.VerticalSyncState;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public final class ViewSetupTask implements Runnable {
    public final int kind;
    public final Object primary;
    public final Object secondary;
    /**
     * Meaning depends on kind: the scroller bit mask for 0, the request code for 1, the typeface
     * style for 2 and the target state for 3.
     */
    public final int code;

    /**
     * General constructor; the types of primary and secondary must match what run casts them to
     * for the given kind, or run throws ClassCastException.
     */
    public ViewSetupTask(int code, int kind, Object obj, Object obj2) {
        this.kind = kind;
        this.primary = obj;
        this.secondary = obj2;
        this.code = code;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                int i = this.code;
                SnapScrollView snapScrollView = (SnapScrollView) this.secondary;
                // bit 0 set: no vertical scroller
                if ((i & 1) == 0) {
                    VerticalSyncState verticalSyncState = new VerticalSyncState(snapScrollView.getContext());
                    verticalSyncState.scrollEnabled = true;
                    verticalSyncState.touchEnabled = true;
                    verticalSyncState.pendingTask = null;
                    verticalSyncState.lastScrollTime = -1L;
                    verticalSyncState.scroller = null;
                    verticalSyncState.startX = 0;
                    verticalSyncState.startY = 0;
                    verticalSyncState.downX = 0.0f;
                    verticalSyncState.downY = 0.0f;
                    // The scroller is first reset to null with the other fields and only then
                    // given an OverScroller built from the state's own context.
                    verticalSyncState.scroller = new OverScroller(verticalSyncState.getContext());
                    snapScrollView.verticalScrollView = verticalSyncState;
                    // 2 is View.OVER_SCROLL_NEVER, so this scroller shows no over-scroll effect.
                    verticalSyncState.setOverScrollMode(2);
                    snapScrollView.verticalScrollView.setScrollBarSize(3);
                    snapScrollView.verticalScrollView.setScrollViewListener(snapScrollView);
                    snapScrollView.verticalScrollView.setFillViewport(true);
                    // -1 is MATCH_PARENT for both sides, so the scroller fills the SnapScrollView.
                    snapScrollView.verticalScrollView.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
                }
                // bit 1 set: no horizontal scroller
                if ((i & 2) == 0) {
                    HorizontalSyncState horizontalSyncState = new HorizontalSyncState(snapScrollView.getContext());
                    horizontalSyncState.scrollEnabled = true;
                    horizontalSyncState.touchEnabled = true;
                    horizontalSyncState.pendingTask = null;
                    horizontalSyncState.lastScrollTime = -1L;
                    horizontalSyncState.scroller = null;
                    horizontalSyncState.startX = 0;
                    horizontalSyncState.startY = 0;
                    horizontalSyncState.downX = 0.0f;
                    horizontalSyncState.downY = 0.0f;
                    // Same setup as the vertical scroller: reset fields, then a fresh OverScroller
                    // from this view's context.
                    horizontalSyncState.scroller = new OverScroller(horizontalSyncState.getContext());
                    snapScrollView.horizontalScrollView = horizontalSyncState;
                    horizontalSyncState.setOverScrollMode(2);
                    snapScrollView.horizontalScrollView.setScrollBarSize(3);
                    snapScrollView.horizontalScrollView.setScrollViewListener(snapScrollView);
                    snapScrollView.horizontalScrollView.setFillViewport(true);
                    snapScrollView.horizontalScrollView.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
                }
                // The content frame is built from the context passed in primary, not from the
                // scroll view.
                snapScrollView.contentFrame = new BoundedGestureView((Context) this.primary);
                VerticalSyncState verticalView = snapScrollView.verticalScrollView;
                // Only the outermost scroller is attached directly to the SnapScrollView: the
                // vertical one if it was created, otherwise the horizontal one.
                if (verticalView != null) {
                    SnapScrollView.attachDirectChild(snapScrollView, verticalView);
                } else {
                    SnapScrollView.attachDirectView(snapScrollView, snapScrollView.horizontalScrollView);
                }
                // With both scrollers, the horizontal one is nested inside the vertical one and
                // holds the content frame; with only one scroller, that one holds the frame.
                ViewGroup viewGroup2 = snapScrollView.horizontalScrollView;
                if (viewGroup2 != null) {
                    ViewGroup viewGroup3 = snapScrollView.verticalScrollView;
                    if (viewGroup3 != null) {
                        viewGroup3.addView(viewGroup2);
                    }
                    snapScrollView.horizontalScrollView.addView(snapScrollView.contentFrame);
                    return;
                }
                snapScrollView.verticalScrollView.addView(snapScrollView.contentFrame);
                return;
            case 1:
                String[] strArr = (String[]) this.primary;
                // Grant results line up index by index with the permission names.
                int[] iArr = new int[strArr.length];
                Activity activity = (Activity) this.secondary;
                PackageManager packageManager = activity.getPackageManager();
                String packageName = activity.getPackageName();
                int length = strArr.length;
                for (int i2 = 0; i2 < length; i2++) {
                    // checkPermission reports PERMISSION_GRANTED or PERMISSION_DENIED for the
                    // app's own package, so the results reflect current grants without showing any
                    // prompt.
                    iArr[i2] = packageManager.checkPermission(strArr[i2], packageName);
                }
                ((PermissionResultCallback) activity).onRequestPermissionsResult(this.code, strArr, iArr);
                return;
            case 2:
                ((TextView) this.primary).setTypeface((Typeface) this.secondary, this.code);
                return;
            default:
                ((BottomSheetBehavior) this.secondary).startSettling((View) this.primary, this.code, false);
                return;
        }
    }

    /**
     * Kind 0 constructor: flags is the bit mask that run tests, and context is used to build the
     * content frame.
     */
    public ViewSetupTask(SnapScrollView snapScrollView, int flags, Context context) {
        this.kind = 0;
        this.secondary = snapScrollView;
        this.code = flags;
        this.primary = context;
    }

    /**
     * Kind 3 constructor: state is the target that the behavior settles the view toward.
     */
    public ViewSetupTask(BottomSheetBehavior behavior, View view, int state) {
        this.kind = 3;
        this.secondary = behavior;
        this.primary = view;
        this.code = state;
    }
}
