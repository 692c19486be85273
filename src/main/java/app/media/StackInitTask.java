/*
 * Runs one of several deferred UI and callback actions on a target object with one integer
 * argument, the action being chosen by kind. The first constructor takes the argument, the kind
 * and the target in that order. The second builds a kind 5 task over a copy of a list of lifecycle
 * observers. Each branch casts target to the type its kind expects, so kind and target must be
 * paired correctly when the task is created.
 */
package app.media;

import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.focus.FocusHolder;
import app.binding.ItemBinder;
import app.lifecycle.LifecycleObserver;
import app.task.ProgressListener;
import control.PagerControl;
import app.util.Checks;
import app.web.WebViewHolder;
import app.wrapper.TaggedHolder;
import app.worlds.ScriptCallbackRunnable;
import app.worlds.WorldRecyclerView;

import com.dratazo.sdk.core.ui.activity.PSCProjectFolderActivity;

import java.util.ArrayList;
import java.util.List;

public final class StackInitTask implements Runnable {
    public final int kind;
    public final Object target;
    /**
     * Passed through to the chosen action, e.g. a pager position, a progress value or a load
     * state.
     */
    public final int arg;

    public StackInitTask(int arg, int kind, Object target) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                int i = this.arg;
                StacksView stacksview = (StacksView) this.target;
                // An arg of 1 builds a vertical pager and any other value builds a horizontal one,
                // each with its own adapter, added as a child of the stacks view.
                if (i != 1) {
                    stacksview.listView = new HorizontalSwipePager(stacksview, stacksview);
                    stacksview.listView.setAdapter(new StackPagerAdapter(stacksview));
                    stacksview.addView(stacksview.listView);
                } else {
                    stacksview.pagerView = new VerticalSwipePager(stacksview, stacksview);
                    stacksview.pagerView.setAdapter(new StackPagerAdapter2(stacksview));
                    stacksview.addView(stacksview.pagerView);
                }
                stacksview.addGestureListener("forceGestureDetection", null);
                return;
            }
            case 1: {
                RichTextView richTextView = (RichTextView) this.target;
                View webView = richTextView.webView;
                // Resizes the embedded web view first, then the rich text view itself, both with
                // the same arg; without a web view nothing is resized.
                if (webView != null) {
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) webView.getLayoutParams();
                    int arg = this.arg;
                    richTextView.resizeView(webView, arg, layoutParams);
                    richTextView.resizeView(richTextView, arg, (FrameLayout.LayoutParams) richTextView.getLayoutParams());
                }
                return;
            }
            case 2:
                // Gives focus to the holder's focus view, then moves its host pager to position
                // arg.
                FocusHolder focusHolder = (FocusHolder) this.target;
                ((WebViewHolder) focusHolder.holder).focusView.requestFocus();
                ((WebViewHolder) focusHolder.holder).host.pager.setPosition(this.arg);
                return;
            case 3: {
                ProgressListener listener = (ProgressListener) ((TaggedHolder) this.target).value;
                // A missing listener is skipped rather than causing a failure.
                if (listener != null) listener.onProgress(this.arg);
                return;
            }
            case 4:
                ((ItemBinder) this.target).bind(this.arg);
                return;
            case 5: {
                ArrayList arraylist = (ArrayList) this.target;
                int size = arraylist.size();
                int state = this.arg;

                // State 1 reports success to every observer in list order; any other value reports
                // failure to each instead.
                if (state != 1) {
                    for (int j = 0; j < size; ++j) {
                        ((LifecycleObserver) arraylist.get(j)).onLoadFailed();
                    }
                } else {
                    for (int j = 0; j < size; ++j) {
                        ((LifecycleObserver) arraylist.get(j)).onLoaded();
                    }
                }
                return;
            }
            case 6: {
                RecyclerView recyclerview = ((com.google.android.material.datepicker.j_2) this.target).s0;
                // Does nothing while the flag M is set; without a layout manager it only logs the
                // error, otherwise it passes the view and arg to H0.
                if (!recyclerview.M) {
                    RecyclerView.LayoutManager layoutManager = recyclerview.C;
                    if (layoutManager == null) {
                        Log.e("RecyclerView", "Cannot smooth scroll without a LayoutManager set. Call setLayoutManager with a non-null argument.");
                    } else layoutManager.H0(recyclerview, this.arg);
                }

                return;
            }
            case 7:
                ((PagerControl) ((PSCProjectFolderActivity) this.target).worldView).setCurrentPosition(this.arg);
                return;
            default:
                // For the world id at position arg, activates its widget if needed, then either
                // fires WORLD_LOADED right away or, if the world is not created yet, stores a
                // ScriptCallbackRunnable for that id as its worldCreatedCallback.
                int pos = this.arg;
                WorldRecyclerView worldrecyclerview = (WorldRecyclerView) this.target;
                String actkey = worldrecyclerview.getWorldIdAt(pos);
                // An unknown position or a missing widget ends the task without any action.
                if (actkey != null) {
                    LazyWidget worldInterface3 = (LazyWidget) worldrecyclerview.worldHost.manager.getViewProxy(actkey);
                    if (worldInterface3 != null) {
                        if (!worldInterface3.active) {
                            worldInterface3.activate();
                        }

                        if (worldInterface3.worldCreated) {
                            worldrecyclerview.worldHost.manager.evaluateScript("window.core.triggerEvent('" + actkey + "', 'WORLD_LOADED')", null);
                        } else {
                            worldInterface3.worldCreatedCallback = new ScriptCallbackRunnable(this, actkey, 0);
                        }
                    }
                }
        }
    }


    public StackInitTask(List initCallbacks, int state, Throwable initThrowable) {
        this.kind = 5;
        Checks.checkNotNull(initCallbacks, "initCallbacks cannot be null");
        // Copying the list means later changes to the caller's list do not alter which observers
        // are notified.
        this.target = new ArrayList<>(initCallbacks);
        this.arg = state;
    }
}
