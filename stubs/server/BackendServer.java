// Stand-in for the publications back-end (outside service): a loopback HTTP server that answers the paths the app
// calls (channel publications, publication sync, metadata, module zips and their build poll, links, data
// providers, icons, sign-out), computed from the channel and publication folders of a data folder.
// Usage: server.BackendServer [port (8765)] [data folder (stubs/server/example)]; the format is in the README.
package server;

import com.fasterxml.jackson.databind.ObjectMapper;

import fi.iki.elonen.NanoHTTPD;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class BackendServer extends NanoHTTPD {
    static final ObjectMapper JSON = new ObjectMapper();
    static final String[] DEVICES = {"mobile", "tablet", "desktop"};
    static final String[] IMAGE_TYPES = {"png", "jpg", "jpeg", "webp", "gif"};

    /** One zip per key: the module or font folders it holds, and its bytes once built (null while building). */
    static final class Zip {
        final List<File> modules;
        volatile byte[] bytes;
        volatile boolean failed;
        volatile long builtAt;

        Zip(List<File> modules) {
            this.modules = modules;
        }
    }

    final File data;
    final int port;
    final Map<String, Zip> zips = new ConcurrentHashMap<>();
    final ExecutorService builder = Executors.newSingleThreadExecutor();

    public BackendServer(int port, File data) {
        // Binds to the loopback address only, so only this machine can reach it, whereas the
        // hosted back-end that the app normally calls is reached over the network.
        super("127.0.0.1", port);
        this.port = port;
        this.data = data;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        File data = new File(args.length > 1 ? args[1] : "stubs/server/example");
        if (!data.isDirectory()) {
            System.err.println("No data folder: " + data);
            System.exit(1);
        }
        new BackendServer(port, data).start(NanoHTTPD.SOCKET_READ_TIMEOUT, false);
        System.out.println("Back-end stand-in on http://127.0.0.1:" + port + " serving " + data.getAbsolutePath());
    }

    @Override
    public Response serve(IHTTPSession session) {
        String path = session.getUri();
        Method method = session.getMethod();
        try {
            String host = session.getHeaders().get("host");
            String base = "http://" + (host != null ? host : "127.0.0.1:" + port);
            Map<String, String> params = session.getParms();
            Map body = null;
            if (method == Method.POST) {
                // The body is read as JSON whatever its content type says.
                String length = session.getHeaders().get("content-length");
                byte[] bytes = new byte[length != null ? Integer.parseInt(length.trim()) : 0];
                new DataInputStream(session.getInputStream()).readFully(bytes);
                try {
                    body = bytes.length > 0 ? JSON.readValue(bytes, Map.class) : new HashMap();
                } catch (IOException e) {
                    return error(Response.Status.BAD_REQUEST, "the body is not a JSON object");
                }
            }
            Response response = route(method, path, params, body, base);
            System.out.println(method + " " + path + " -> " + response.getStatus().getRequestStatus());
            return response;
        } catch (Exception e) {
            System.out.println(method + " " + path + " -> 500 " + e);
            return error(Response.Status.INTERNAL_ERROR, String.valueOf(e));
        }
    }

    Response route(Method method, String path, Map<String, String> params, Map body, String base) throws Exception {
        String[] parts = path.substring(1).split("/");
        if (path.startsWith("/api/channels/get_publications_by_channel/") && parts.length == 5) {
            return channelPublications(parts[3], stripJson(parts[4]), base);
        }
        if (path.startsWith("/api/publications/") && parts.length == 3) {
            return publicationSync(stripJson(parts[2]), body, base);
        }
        if (path.startsWith("/assets/get_all/") && (parts.length == 3 || parts.length == 4)) {
            return metadata(parts.length == 3 ? stripJson(parts[2]) : parts[2], base);
        }
        if (path.startsWith("/zips/") && parts.length == 2 && method == Method.GET) {
            Zip zip = zips.get(parts[1]);
            if (zip == null || zip.bytes == null || isStale(zip)) {
                return error(Response.Status.NOT_FOUND, "zip " + parts[1] + " is not built");
            }
            return newFixedLengthResponse(Response.Status.OK, "application/zip", new ByteArrayInputStream(zip.bytes),
                    zip.bytes.length);
        }
        if (path.startsWith("/api/popeye/zips/") && parts.length == 4) {
            return buildZip(parts[3], body, base);
        }
        if ((path.startsWith("/modules/") || path.startsWith("/fonts/")) && parts.length >= 3) {
            File folder = parts[0].equals("fonts") ? findFont(parts[1]) : findModule(parts[1]);
            String relative = path.substring(("/" + parts[0] + "/" + parts[1] + "/").length());
            return folder == null ? error(Response.Status.NOT_FOUND, "unknown " + parts[0]) : file(new File(folder, relative));
        }
        if (path.startsWith("/resource/") && parts.length == 2) {
            return file(findResource(parts[1].replaceFirst("-\\dx_[a-z]+_\\d+_\\d+$", "")));
        }
        if (path.equals("/api/links/get")) {
            return link(params.get("url"), base);
        }
        if (path.startsWith("/assets/dataproviders/get/") && parts.length == 4) {
            return dataProvider(stripJson(parts[3]), params.get("u"));
        }
        if (path.equals("/graphql") && method == Method.POST) {
            return graphql(body);
        }
        return error(Response.Status.NOT_FOUND, "no such path");
    }

    // Channels and publications.

    Response channelPublications(String ownerId, String channelId, String base) throws IOException {
        File channel = new File(data, channelId);
        if (!isEntry(channel)) {
            return error(Response.Status.NOT_FOUND, "unknown channel " + channelId);
        }
        Map out = channelJson(channel);
        Object owner = out.get("owner_id");
        if (owner != null && !ownerId.isEmpty() && !ownerId.equals("null") && !ownerId.equals(owner)) {
            return error(Response.Status.NOT_FOUND, "channel " + channelId + " has another owner");
        }
        List publications = new ArrayList();
        long newest = 0;
        for (File publication : children(channel)) {
            Map item = publicationJson(channel, publication, base);
            publications.add(item);
            newest = Math.max(newest, ((Number) item.get("version")).longValue());
        }
        out.put("updated_at", iso(newest));
        out.put("publications", publications);
        return json(Response.Status.OK, out);
    }

    Response publicationSync(String publicationId, Map body, String base) throws IOException {
        File publication = findPublication(publicationId);
        if (publication == null) {
            return error(Response.Status.NOT_FOUND, "unknown publication " + publicationId);
        }
        File channel = publication.getParentFile();
        Object channelId = body != null ? body.get("channel_id") : null;
        if (channelId != null && !channelId.equals(channel.getName())) {
            return error(Response.Status.FORBIDDEN, "publication " + publicationId + " is not in channel " + channelId);
        }
        Object links = body != null ? body.get("links") : null;
        if (links instanceof List && !((List) links).isEmpty()) {
            boolean named = false;
            for (Object link : (List) links) {
                File[] found = link instanceof String ? resolveLink((String) link) : null;
                named |= found != null && publication.equals(found[1]);
            }
            if (!named) {
                return error(Response.Status.FORBIDDEN, "no link names publication " + publicationId);
            }
        }
        return json(Response.Status.OK, publicationJson(channel, publication, base));
    }

    Map channelJson(File channel) throws IOException {
        Map out = readMap(new File(channel, "channel.json"));
        out.put("id", channel.getName());
        out.putIfAbsent("name", channel.getName());
        out.putIfAbsent("type", "single");
        if (findImage(channel, "icon") != null) {
            out.put("icon", channel.getName());
        }
        return out;
    }

    Map publicationJson(File channel, File publication, String base) throws IOException {
        Map out = readMap(new File(publication, "publication.json"));
        String id = publication.getName();
        out.put("id", id);
        out.put("publication_id", id);
        out.put("channel_id", channel.getName());
        out.putIfAbsent("name", id);
        Object owner = readMap(new File(channel, "channel.json")).get("owner_id");
        if (owner != null) {
            out.putIfAbsent("owner_id", owner);
        }
        if (findImage(publication, "icon") != null) {
            out.put("icon", id);
        }
        out.put("links", new ArrayList(Arrays.asList(base + "/" + channel.getName() + "/" + id)));
        Map projects = new LinkedHashMap();
        long newest = 0;
        for (String device : DEVICES) {
            File project = new File(publication, device);
            if (project.isDirectory()) {
                long version = newestTime(project);
                Map item = readMap(new File(project, "project.json"));
                item.put("id", id + "-" + device);
                item.put("type", device);
                item.put("updated_at", iso(version));
                item.put("version", version);
                projects.put(device, item);
                newest = Math.max(newest, version);
            }
        }
        out.put("updated_at", iso(newest));
        out.put("version", newest);
        out.put("projects", projects);
        return out;
    }

    // Metadata of a project: its root folder and its module folders.

    Response metadata(String projectId, String base) throws IOException {
        File project = findProject(projectId);
        if (project == null) {
            return error(Response.Status.NOT_FOUND, "unknown project " + projectId);
        }
        File publication = project.getParentFile();
        long version = newestTime(project);
        Map entry = new LinkedHashMap();
        entry.put("id", projectId);
        entry.put("", projectId);
        entry.put("publication_id", publication.getName());
        entry.put("type", project.getName());
        entry.put("name", readMap(new File(publication, "publication.json")).getOrDefault("name", publication.getName()));
        entry.put("updated_at", iso(version));
        entry.put("version", version);
        List folders = new ArrayList();
        Map root = new LinkedHashMap();
        root.put("id", projectId);
        root.put("", projectId);
        root.put("data", readMap(new File(project, "project.json")));
        folders.add(root);
        for (File module : children(project)) {
            Map folder = new LinkedHashMap();
            folder.put("id", module.getName());
            folder.put("", module.getName());
            folder.put("data", readMap(new File(module, "module.json")));
            List files = new ArrayList();
            for (String relative : listFiles(module, "")) {
                files.add(url(base, module, relative));
            }
            folder.put("files", files);
            folders.add(folder);
        }
        entry.put("folders", folders);
        // Fonts of the publication, cached from the zips under <dataHost>/fonts/<_id>/<filename>.
        List fonts = new ArrayList();
        for (File font : children(new File(publication, "fonts"))) {
            Map names = readMap(new File(font, "font.json"));
            List files = new ArrayList();
            for (String relative : listFiles(font, "")) {
                if (!relative.equals("font.json")) {
                    Map item = new LinkedHashMap();
                    item.put("filename", relative);
                    item.put("fullName", relative.replaceFirst("\\.[^.]*$", ""));
                    item.put("style", "normal");
                    item.put("weight", "normal");
                    if (names.get(relative) instanceof Map) {
                        item.putAll((Map) names.get(relative));
                    }
                    files.add(item);
                }
            }
            Map item = new LinkedHashMap();
            item.put("_id", font.getName());
            item.put("fonts", files);
            fonts.add(item);
        }
        entry.put("fonts", fonts);
        return json(Response.Status.OK, new ArrayList(Arrays.asList(entry)));
    }

    // Module (or font) zips: 404 until built; the popeye poll starts the build and answers 202 until it is done.

    Response buildZip(String key, Map body, String base) {
        Object ids = body != null ? body.get("zips") : null;
        if (!(ids instanceof List) || ((List) ids).isEmpty()) {
            return error(Response.Status.BAD_REQUEST, "no zips in the request");
        }
        List<File> modules = new ArrayList<>();
        for (Object id : (List) ids) {
            File module = findModule(String.valueOf(id));
            module = module != null ? module : findFont(String.valueOf(id));
            if (module == null) {
                return error(Response.Status.NOT_FOUND, "unknown module or font " + id);
            }
            modules.add(module);
        }
        Zip zip = zips.get(key);
        if (zip != null && zip.modules.equals(modules) && !zip.failed && (zip.bytes == null || !isStale(zip))) {
            if (zip.bytes == null) {
                return status(Response.Status.ACCEPTED, key, "building", null);
            }
            return status(Response.Status.OK, key, "ready", base + "/zips/" + key);
        }
        if (zip != null && zip.failed && zip.modules.equals(modules)) {
            zips.remove(key);
            return error(Response.Status.INTERNAL_ERROR, "the zip build failed");
        }
        Zip next = new Zip(modules);
        zips.put(key, next);
        builder.execute(() -> build(next, base));
        return status(Response.Status.ACCEPTED, key, "building", null);
    }

    void build(Zip zip, String base) {
        try {
            long started = System.currentTimeMillis();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ZipOutputStream out = new ZipOutputStream(bytes)) {
                for (File module : zip.modules) {
                    for (String relative : listFiles(module, "")) {
                        // The app matches nested archives (extracts/ or textures/ *.zip) on the raw name, and
                        // URL-decodes the other names: each is the url itself, with '%' and '+' escaped.
                        out.putNextEntry(new ZipEntry(url(base, module, relative).replace("%", "%25")
                                .replace("+", "%2B")));
                        out.write(Files.readAllBytes(new File(module, relative).toPath()));
                        out.closeEntry();
                    }
                }
            }
            zip.builtAt = started;
            zip.bytes = bytes.toByteArray();
        } catch (Exception e) {
            System.out.println("zip build failed: " + e);
            zip.failed = true;
        }
    }

    boolean isStale(Zip zip) {
        for (File module : zip.modules) {
            if (!module.isDirectory() || newestTime(module) >= zip.builtAt) {
                return true;
            }
        }
        return false;
    }

    Response status(Response.Status status, String key, String state, String url) {
        Map out = new LinkedHashMap();
        out.put("job_id", "socketio." + key);
        out.put("status", state);
        if (url != null) {
            out.put("url", url);
        }
        return json(status, out);
    }

    /** The url of a file of a module folder, or of a font folder (<publication>/fonts/<fontId>/). */
    static String url(String base, File folder, String relative) {
        String kind = folder.getParentFile().getName().equals("fonts") ? "/fonts/" : "/modules/";
        return base + kind + folder.getName() + "/" + relative;
    }

    // Links, data providers, sign-out.

    Response link(String url, String base) throws IOException {
        File[] found = url != null ? resolveLink(url) : null;
        if (found == null) {
            return error(Response.Status.NOT_FOUND, "unknown link " + url);
        }
        Map channel = channelJson(found[0]);
        Map out = new LinkedHashMap();
        out.put("link", url);
        out.put("channel_id", channel.get("id"));
        out.put("channel_name", channel.get("name"));
        if (channel.get("owner_id") != null) {
            out.put("channel_owner_id", channel.get("owner_id"));
        }
        if (channel.get("token") != null) {
            out.put("channel_token", channel.get("token"));
        }
        if (channel.get("icon") != null) {
            out.put("channel_icon_id", channel.get("icon"));
        }
        if (found[1] != null) {
            out.put("publication_id", found[1].getName());
        }
        return json(Response.Status.OK, out);
    }

    /** The channel (and publication, or null) that the path segments of a link name. */
    File[] resolveLink(String url) {
        String path;
        try {
            path = new URI(url.trim()).getPath();
        } catch (Exception e) {
            path = url;
        }
        if (path == null) {
            return null;
        }
        List<String> segments = new ArrayList<>(Arrays.asList(path.split("/")));
        for (int i = 0; i < segments.size(); i++) {
            String segment = segments.get(i);
            if (segment.isEmpty() || segment.startsWith(".")) {
                continue;
            }
            File channel = new File(data, segment);
            if (isEntry(channel)) {
                File publication = i + 1 < segments.size() && !segments.get(i + 1).isEmpty()
                        ? new File(channel, segments.get(i + 1)) : null;
                return new File[]{channel, isEntry(publication) ? publication : null};
            }
            File publication = findPublication(segment);
            if (publication != null) {
                return new File[]{publication.getParentFile(), publication};
            }
        }
        return null;
    }

    Response dataProvider(String proxyId, String since) throws IOException {
        for (File channel : children(data)) {
            for (File publication : children(channel)) {
                File schema = new File(publication, "dataproviders/" + proxyId + ".json");
                if (schema.isFile()) {
                    if (since != null && since.matches("\\d+") && schema.lastModified() / 1000 <= Long.parseLong(since)) {
                        return newFixedLengthResponse(Response.Status.NOT_MODIFIED, "application/json", "");
                    }
                    Map out = new LinkedHashMap();
                    out.put("updated_at", iso(schema.lastModified()));
                    Map inner = new LinkedHashMap();
                    inner.put("schema", JSON.readValue(schema, Object.class));
                    out.put("data", inner);
                    out.put("resources", new ArrayList());
                    return json(Response.Status.OK, out);
                }
            }
        }
        return error(Response.Status.NOT_FOUND, "unknown data provider " + proxyId);
    }

    /**
     * Reads only the first field name after the first opening brace and answers it with true,
     * checking no schema, arguments or nested fields, whereas a GraphQL server resolves each
     * requested field against its schema. For example, a query of "mutation { ping(id: 1) { ok }
     * }" matches "ping" and gives {"data":{"ping":true}}. A body without a string query, or a
     * query with no brace followed by a word, gives 400 with an errors list instead.
     */
    Response graphql(Map body) {
        Object query = body != null ? body.get("query") : null;
        java.util.regex.Matcher field = query instanceof String
                ? java.util.regex.Pattern.compile("\\{\\s*(\\w+)").matcher((String) query) : null;
        if (field == null || !field.find()) {
            Map out = new LinkedHashMap();
            out.put("errors", new ArrayList(Arrays.asList(java.util.Collections.singletonMap("message", "no query"))));
            return json(Response.Status.BAD_REQUEST, out);
        }
        Map out = new LinkedHashMap();
        out.put("data", java.util.Collections.singletonMap(field.group(1), true));
        return json(Response.Status.OK, out);
    }

    // Folder look-ups.

    static boolean isEntry(File folder) {
        return folder != null && folder.isDirectory() && !folder.getName().startsWith(".");
    }

    static List<File> children(File folder) {
        List<File> out = new ArrayList<>();
        File[] files = folder.listFiles();
        if (files != null) {
            Arrays.sort(files);
            for (File file : files) {
                if (isEntry(file)) {
                    out.add(file);
                }
            }
        }
        return out;
    }

    File findPublication(String id) {
        for (File channel : children(data)) {
            File publication = new File(channel, id);
            if (isEntry(publication)) {
                return publication;
            }
        }
        return null;
    }

    File findProject(String projectId) {
        int dash = projectId.lastIndexOf('-');
        File publication = dash > 0 ? findPublication(projectId.substring(0, dash)) : null;
        File project = publication != null ? new File(publication, projectId.substring(dash + 1)) : null;
        return project != null && Arrays.asList(DEVICES).contains(project.getName()) && project.isDirectory()
                ? project : null;
    }

    File findModule(String id) {
        for (File channel : children(data)) {
            for (File publication : children(channel)) {
                for (String device : DEVICES) {
                    File module = new File(publication, device + "/" + id);
                    if (isEntry(module)) {
                        return module;
                    }
                }
            }
        }
        return null;
    }

    File findFont(String id) {
        for (File channel : children(data)) {
            for (File publication : children(channel)) {
                File font = new File(publication, "fonts/" + id);
                if (isEntry(font)) {
                    return font;
                }
            }
        }
        return null;
    }

    File findResource(String key) {
        File channel = new File(data, key);
        if (isEntry(channel)) {
            return findImage(channel, "icon");
        }
        File publication = findPublication(key);
        if (publication != null) {
            return findImage(publication, "icon");
        }
        for (File c : children(data)) {
            for (File p : children(c)) {
                for (String device : DEVICES) {
                    for (File module : children(new File(p, device))) {
                        for (String relative : listFiles(module, "")) {
                            String name = new File(relative).getName();
                            if (name.startsWith(key + ".")) {
                                return new File(module, relative);
                            }
                        }
                    }
                }
            }
        }
        return null;
    }

    static File findImage(File folder, String name) {
        for (String type : IMAGE_TYPES) {
            File file = new File(folder, name + "." + type);
            if (file.isFile()) {
                return file;
            }
        }
        return null;
    }

    static List<String> listFiles(File folder, String prefix) {
        List<String> out = new ArrayList<>();
        File[] files = folder.listFiles();
        if (files != null) {
            Arrays.sort(files);
            for (File file : files) {
                if (file.getName().startsWith(".")) {
                    continue;
                }
                if (file.isDirectory()) {
                    out.addAll(listFiles(file, prefix + file.getName() + "/"));
                } else {
                    out.add(prefix + file.getName());
                }
            }
        }
        return out;
    }

    static long newestTime(File folder) {
        long newest = folder.lastModified();
        File[] files = folder.listFiles();
        if (files != null) {
            for (File file : files) {
                newest = Math.max(newest, file.isDirectory() ? newestTime(file) : file.lastModified());
            }
        }
        return newest;
    }

    static Map readMap(File file) throws IOException {
        return file.isFile() ? JSON.readValue(file, LinkedHashMap.class) : new LinkedHashMap();
    }

    static String stripJson(String name) {
        return name.endsWith(".json") ? name.substring(0, name.length() - 5) : name;
    }

    static String iso(long millis) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(millis));
    }

    // Responses.

    Response file(File file) throws IOException {
        if (file == null || !file.isFile() || !file.getCanonicalPath().startsWith(data.getCanonicalPath() + File.separator)) {
            return error(Response.Status.NOT_FOUND, "no such file");
        }
        return newFixedLengthResponse(Response.Status.OK, getMimeTypeForFile(file.getName()), new FileInputStream(file),
                file.length());
    }

    static Response json(Response.Status status, Object value) {
        try {
            return newFixedLengthResponse(status, "application/json", JSON.writeValueAsString(value));
        } catch (IOException e) {
            return newFixedLengthResponse(Response.Status.INTERNAL_ERROR, "text/plain", String.valueOf(e));
        }
    }

    static Response error(Response.Status status, String message) {
        return json(status, java.util.Collections.singletonMap("error", message));
    }
}
