/*
 * Stand-in for the image search server that ImagesLoader asks, which can't be had here.
 * GET /image_search?query=Q lists the images of a folder whose file names hold Q, case aside;
 * GET /images/F and /thumbs/F serve the file F of that folder.
 */
package imagesearch;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Locale;

public final class ImageSearchServer {

    /** Starts the server on 127.0.0.1 at the port (0: any free one) over the images of the folder. */
    public static HttpServer start(int port, final File folder) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/image_search", exchange -> search(exchange, folder));
        server.createContext("/images/", exchange -> file(exchange, folder));
        server.createContext("/thumbs/", exchange -> file(exchange, folder));
        server.start();
        return server;
    }

    private static void search(HttpExchange exchange, File folder) throws IOException {
        String query = "";
        String rawQuery = exchange.getRequestURI().getRawQuery();
        for (String param : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            if (param.startsWith("query=")) {
                query = URLDecoder.decode(param.substring(6), "UTF-8").trim().toLowerCase(Locale.ROOT);
            }
        }
        if (query.isEmpty()) {
            send(exchange, 400, "application/json", "{\"error\": \"query is missing\"}".getBytes("UTF-8"));
            return;
        }
        String host = "http://" + exchange.getRequestHeaders().getFirst("Host");
        StringBuilder images = new StringBuilder();
        String[] names = folder.list();
        Arrays.sort(names);
        for (String name : names) {
            if (name.toLowerCase(Locale.ROOT).contains(query)) {
                images.append(images.length() == 0 ? "" : ", ")
                    .append("{\"mediaUrl\": \"").append(host).append("/images/").append(name)
                    .append("\", \"thumbnailurl\": \"").append(host).append("/thumbs/").append(name).append("\"}");
            }
        }
        send(exchange, 200, "application/json", ("{\"images\": [" + images + "]}").getBytes("UTF-8"));
    }

    private static void file(HttpExchange exchange, File folder) throws IOException {
        String path = exchange.getRequestURI().getPath();
        File file = new File(folder, path.substring(path.lastIndexOf('/') + 1));
        if (!file.isFile()) {
            send(exchange, 404, "text/plain", "not found".getBytes("UTF-8"));
        } else {
            send(exchange, 200, URLConnection.guessContentTypeFromName(file.getName()), Files.readAllBytes(file.toPath()));
        }
    }

    private static void send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(body);
        }
    }
}
