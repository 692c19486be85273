/*
 * Tests one publication against the list filters read from preferences; filterAndSort builds an
 * instance from those values and passes it, with the channel list, to i_2.
 */
package app.publications;

import T3.l_2;

import com.dratazo.sdk.external.PSCPublication;

public final class PublicationFilter implements l_2 {
    public final String searchKey;
    public final Boolean downloaded;
    public final Boolean notDownloaded;
    public final Boolean my;
    public final Boolean shared;

    public PublicationFilter(String searchKey,
                             Boolean downloaded,
                             Boolean notDownloaded,
                             Boolean my,
                             Boolean shared) {
        this.searchKey = searchKey;
        this.downloaded = downloaded;
        this.notDownloaded = notDownloaded;
        this.my = my;
        this.shared = shared;
    }

    @Override
    public final boolean apply(Object obj) {
        PSCPublication publication = (PSCPublication) obj;
        boolean result = false;

        // Passes only when every clause holds. A non-empty key must appear in the lowercased name;
        // the caller lowercases the key itself. Each false flag excludes one group:
        // downloaded=false keeps only state None, notDownloaded=false drops state None, my=false
        // drops own items, and shared=false drops items that are not own. A null flag throws
        // NullPointerException when it is unboxed.
        if (!((this.searchKey.length() > 0) && (!publication.getName().toLowerCase().contains(this
                .searchKey))) &&
                ((this.downloaded || publication.getDownloadState() == PSCPublication.PSCPublicationDownloadState.None) &&
                        ((this.notDownloaded || publication.getDownloadState() != PSCPublication.PSCPublicationDownloadState.None)) &&
                        (!(!this.my && publication.isMy())) &&
                        ((this.shared || publication.isMy())))) {
            result = true;
        }
        return result;
    }
}
