// Stand-in for the dictionary's server, which can't be had here. Plain JDK, started as
// `java stubs/DictionaryServer.java <port>` from the project's root (port 0 takes a free one).
// GET /api/v1/{audio|image|thumbnail}/<id>/download answers stubs/media/<kind>/<id>, or 404;
// POST /searches prints the posted term as "search: <term>". The first line it prints is the port.

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class DictionaryServer
{
    private static final Pattern _download = Pattern.compile("/api/v1/(audio|image|thumbnail)/(\\d+)/download");
    private static final Path _media = Paths.get("stubs", "media");

    public static void main(String[] arguments) throws IOException
    {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(arguments[0])), 0);
        server.createContext("/api/v1/", DictionaryServer::download);
        server.createContext("/searches", DictionaryServer::search);
        server.start();
        System.out.println(server.getAddress().getPort());
    }

    private static void download(HttpExchange exchange) throws IOException
    {
        Matcher matcher = _download.matcher(exchange.getRequestURI().getPath());
        String authorization = exchange.getRequestHeaders().getFirst("Authorization");

        if (authorization == null || !authorization.startsWith("Basic ")) respond(exchange, 401, new byte[0]);
        else if (!matcher.matches() || !Files.isRegularFile(_media.resolve(matcher.group(1)).resolve(matcher.group(2)))) respond(exchange, 404, new byte[0]);
        else respond(exchange, 200, Files.readAllBytes(_media.resolve(matcher.group(1)).resolve(matcher.group(2))));
    }

    private static void search(HttpExchange exchange) throws IOException
    {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);

        if (!exchange.getRequestMethod().equals("POST") || !body.startsWith("term=")) respond(exchange, 400, new byte[0]);
        else
        {
            System.out.println("search: " + URLDecoder.decode(body.substring(5), StandardCharsets.UTF_8));
            respond(exchange, 201, new byte[0]);
        }
    }

    private static void respond(HttpExchange exchange, int status, byte[] body) throws IOException
    {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) { out.write(body); }
    }
}
