// Stand-in for the content server that VideoListView reads from, which can't be had here. It
// serves a folder over HTTPS on 127.0.0.1:443 as content-server.example: the video list, built
// from the folder's files on each request, and the files themselves. The app's JVM reaches it
// through -Djdk.net.hosts.file and trusts its certificate through -Djavax.net.ssl.trustStore;
// its own certificate comes from -Djavax.net.ssl.keyStore (see pom.xml).
package contentserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import javax.net.ssl.SSLContext;

public class ContentServer implements HttpHandler {
    public static final String LIST = "/ser-ver/funyusic/promisinz/link/imgvid.json";
    private static final String BASE = "https://content-server.example/";
    private static final String[] VIDEOS = {".mp4", ".webm", ".3gp"};
    private static final String[] IMAGES = {".png", ".jpg", ".jpeg", ".webp"};

    private final File folder;
    private final HttpsServer server;

    public ContentServer(File folder) throws Exception {
        this.folder = folder;
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(SSLContext.getDefault()));
        server.createContext("/", this);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body;
        if (path.equals(LIST)) {
            body = list().getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
        } else {
            String name = URLDecoder.decode(path.substring(1), "UTF-8");
            File file = new File(folder, name);
            if (name.isEmpty() || name.contains("/") || !file.isFile()) {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            body = Files.readAllBytes(file.toPath());
            String type = URLConnection.guessContentTypeFromName(name);
            exchange.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
        }
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /**
     * {"data":[{"vid":…,"img":…},…]}: one item for each video, in name order, with the image of
     * the same base name when there is one.
     */
    private String list() throws IOException {
        String[] names = folder.list();
        Arrays.sort(names);
        StringBuilder json = new StringBuilder("{\"data\":[");
        for (String name : names) {
            String base = baseOf(name, VIDEOS);
            if (base == null) {
                continue;
            }
            if (json.charAt(json.length() - 1) == '}') {
                json.append(',');
            }
            json.append("{\"vid\":\"").append(url(name)).append('"');
            for (String image : names) {
                if (base.equals(baseOf(image, IMAGES))) {
                    json.append(",\"img\":\"").append(url(image)).append('"');
                    break;
                }
            }
            json.append('}');
        }
        return json.append("]}").toString();
    }

    private static String baseOf(String name, String[] extensions) {
        for (String extension : extensions) {
            if (name.toLowerCase().endsWith(extension)) {
                return name.substring(0, name.length() - extension.length());
            }
        }
        return null;
    }

    private static String url(String name) throws IOException {
        return BASE + URLEncoder.encode(name, "UTF-8").replace("+", "%20");
    }

    /**
     * Serves the folder given as the only argument until the process is stopped.
     */
    public static void main(String[] args) throws Exception {
        new ContentServer(new File(args[0]));
        System.out.println("Serving " + args[0] + " as " + BASE);
    }
}
