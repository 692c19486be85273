// Stand-in for androidx Fragment (outside code, shrunk copy h0.v_2).
package h0;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import g.m_2;

/**
 * Unlike androidx Fragment, the lifecycle runs only through attach, with no FragmentManager, saved
 * state or check that callbacks set T; child managers are built even before attach, where androidx
 * throws.
 */
public class v_2 {
    /** mCalled: set by each lifecycle callback. */
    public boolean T;
    public m_2 mHost;
    public View view;
    public int id;
    public String tag;
    public M_2 childManager;

    /** onAttach */
    public void w(Context context) {
        T = true;
    }

    /** onCreateView */
    public View y(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    /** onViewCreated */
    public void H(View view, Bundle savedInstanceState) {
    }

    /** onResume */
    public void D() {
        T = true;
    }

    /** onDestroyView */
    public void A() {
        T = true;
    }

    /** onDetach */
    public void B() {
        T = true;
    }

    /** getActivity */
    public final m_2 i() {
        return mHost;
    }

    public final Context getContext() {
        return mHost;
    }

    /** requireContext */
    public final Context M() {
        if (mHost == null) {
            throw new IllegalStateException("Fragment " + this + " not attached to a context.");
        }
        return mHost;
    }

    /** getResources */
    public final Resources n() {
        return M().getResources();
    }

    /** getChildFragmentManager */
    public final M_2 j() {
        if (childManager == null) {
            childManager = new M_2(mHost);
            childManager.parent = this;
        }
        return childManager;
    }

    final void resumeChildren() {
        if (childManager != null) {
            childManager.resume();
        }
    }

    final void destroyChildren() {
        if (childManager != null) {
            childManager.destroy();
        }
    }

    public final View getView() {
        return view;
    }

    /** Attaches to the activity and builds the view: onAttach, onCreateView, onViewCreated. */
    public final View attach(m_2 host, ViewGroup container) {
        mHost = host;
        w(host);
        view = y(LayoutInflater.from(host), container, null);
        if (view != null) {
            H(view, null);
        }
        return view;
    }
}
