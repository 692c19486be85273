/*
 * Runnable that calls onUserLogout with the stored user on every registered user delegate. The
 * call happens only when StateMapper.toState maps the fixed action code to state 0; any other
 * state dispatches nothing.
 */
package app.viewer;

import com.dratazo.sdk.external.PSCUser;
import com.dratazo.sdk.external.PSCViewer;

import java.util.ArrayList;

import util.StateMapper;

public final class UserLogoutNotifier implements Runnable {

    public final DelegateRegistry registry;
    public final int action;
    public final PSCUser user;

    public UserLogoutNotifier(DelegateRegistry registry, PSCUser user) {
        this.registry = registry;
        // The action is always 1 here, so whether delegates are told depends only on how
        // StateMapper maps code 1.
        this.action = 1;
        this.user = user;
    }

    @Override
    public void run() {
        switch (StateMapper.toState(action)) {
            case 0:
                for (PSCViewer.PSCUserDelegate delegate : (ArrayList<PSCViewer.PSCUserDelegate>) this.registry.userDelegates) {
                    delegate.onUserLogout(this.user);
                }
                break;
        }
    }
}
