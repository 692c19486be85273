/*
 * Keeps one process-wide registry of publication models by id, each paired with a single
 * Publication wrapper, with every method synchronized on the instance. add is where entries are
 * created, and it fills all three maps together; removePublication clears all three. persist sends
 * a copy of every model's data, tagged "_p", through an asynchronous dispatch.
 * getPublicationByLink creates a placeholder for an unseen id, merges the link's data into the
 * model and then persists.
 */
package header;

import app.wrapper.TaggedHolder;

import com.dratazo.sdk.core.publications.PSCPublicationModel;
import com.dratazo.sdk.external.PSCPublication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The publications known to the app: one model per publication id (stored under "_p") and the
 * PSCPublication made for it, plus the publication on screen.
 */
public final class PublicationManager {
    private static PublicationManager instance;

    /** The publication on screen, its project id and version. */
    public PSCPublication currentPublication;
    public String currentPublicationId;
    public long currentVersion;

    /** id -> PSCPublication */
    public final HashMap publications = new HashMap();
    /** id -> PSCPublicationModel */
    public final HashMap publicationModels = new HashMap();
    /** PSCPublicationModel -> PSCPublication */
    public final HashMap publicationsByModel = new HashMap();

    public static synchronized PublicationManager getInstance() {
        if (instance == null) {
            instance = new PublicationManager();
        }
        return instance;
    }

    /** Registers a model, or takes its data into the model already known under its id. */
    public synchronized PSCPublicationModel add(PSCPublicationModel model) {
        // The key is model.h(); a model without one is not registered, and the caller gets null.
        String id = model.h();
        if (id == null) {
            return null;
        }
        PSCPublicationModel known = (PSCPublicationModel) publicationModels.get(id);
        if (known != null) {
            // A second model for a known id has its data merged into the first, so callers keep
            // sharing one object; the argument itself is not stored.
            if (known != model) {
                known.update(model.data);
            }
            return known;
        }
        publicationModels.put(id, model);
        // Each new model gets exactly one wrapper, which can be reached both by id and by model.
        app.publication2.Publication publication = new app.publication2.Publication();
        publication.model = model;
        publicationsByModel.put(model, publication);
        publications.put(id, publication);
        return model;
    }

    public synchronized PSCPublicationModel getModelFor(PSCPublication publication) {
        if (publication == null) {
            return null;
        }
        // Fast path: the wrapper carries its own model. Otherwise, an identity scan over
        // publicationsByModel takes time linear in the number of models.
        if (publication instanceof app.publication2.Publication && ((app.publication2.Publication) publication).model != null) {
            return ((app.publication2.Publication) publication).model;
        }
        for (Object entry : publicationsByModel.entrySet()) {
            if (((Map.Entry) entry).getValue() == publication) {
                return (PSCPublicationModel) ((Map.Entry) entry).getKey();
            }
        }
        return null;
    }

    public synchronized PSCPublicationModel findById(String id) {
        return id != null ? (PSCPublicationModel) publicationModels.get(id) : null;
    }

    public synchronized PSCPublication getPublication(String id) {
        return id != null ? (PSCPublication) publications.get(id) : null;
    }

    /**
     * The publication a link names (publication_id with ~referring_link); an unknown one is
     * registered with the link, to be filled by its next synchronisation. Link metadata is kept.
     */
    public synchronized PSCPublication getPublicationByLink(Map link) {
        Object id = link.get("publication_id");
        if (id == null) {
            return null;
        }
        PSCPublicationModel model = findById(String.valueOf(id));
        if (model == null) {
            HashMap data = new HashMap();
            data.put("id", String.valueOf(id));
            // The placeholder holds only the id and an s_at of 0.
            data.put("s_at", 0L);
            model = add(new PSCPublicationModel(data));
        }
        Object referringLink = link.get("~referring_link");
        if (referringLink != null) {
            // The referring link is appended once, and a repeat is skipped. A newly made list is
            // stored in data, so persist keeps it.
            ArrayList links = model.k();
            if (links == null) {
                links = new ArrayList();
                model.data.put("links", links);
            }
            if (!links.contains(referringLink)) {
                links.add(referringLink);
            }
        }
        if (link.get("publication_link_metadata") instanceof HashMap) {
            // The metadata is taken only when it is a HashMap, and it replaces any earlier pending
            // value.
            model.pendingNavigation = (HashMap) link.get("publication_link_metadata");
        }
        persist();
        return (PSCPublication) publicationsByModel.get(model);
    }

    public synchronized void removePublication(PSCPublication publication) {
        PSCPublicationModel model = getModelFor(publication);
        if (model == null) {
            return;
        }
        // Removal goes through the model's id, so all three maps lose the entry. A publication
        // that was never registered is ignored.
        publicationModels.remove(model.h());
        publications.remove(model.h());
        publicationsByModel.remove(model);
    }

    /** Stores every model under "_p". */
    public synchronized void persist() {
        ArrayList list = new ArrayList();
        for (Object model : publicationModels.values()) {
            // Each data map is copied one level deep, so later changes to the map do not reach the
            // queued list; nested lists such as links are still shared.
            list.add(new HashMap(((PSCPublicationModel) model).data));
        }
        TaggedHolder.getAutoCloseInstance().dispatchAsync(list, "_p");
    }
}
