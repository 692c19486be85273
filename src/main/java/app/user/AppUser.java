/*
 * Exposes the user model held by TaggedHolder through the PSCUser interface. isLogged is true
 * exactly when that model yields a non-null id. getPublications returns every publication
 * PublicationManager holds, without filtering by user, or null when there is no user or no
 * publication map.
 */
package app.user;

import app.wrapper.TaggedHolder;

import header.PublicationManager;

import com.dratazo.sdk.core.users.PSCUserModel;
import com.dratazo.sdk.external.PSCUser;

import java.util.ArrayList;
import java.util.HashMap;

public final class AppUser extends PSCUser {
    @Override
    public final String getId() {
        PSCUserModel userModel = (PSCUserModel) TaggedHolder.getUserInstance().value;
        if (userModel != null) {
            return userModel.getId();
        }
        return null;
    }

    @Override
    public final ArrayList getPublications() {
        PSCUserModel userModel = (PSCUserModel) TaggedHolder.getUserInstance().value;
        ArrayList arrayList = null;
        if (userModel != null) {
            HashMap publications = (HashMap) PublicationManager.getInstance().publications;
            if (publications != null) {
                arrayList = new ArrayList(publications.values());
            }
        }
        return arrayList;
    }

    @Override
    public final boolean isLogged() {
        return getId() != null;
    }
}
