/*
 * Stand-in for the frames host (www.photoframes.example), a server that can't be had here: a small HTTP
 * server that answers GET with the file under its folder named by the request's path, whatever host the
 * URL names, so the app reaches it through the JVM's HTTP proxy setting (http.proxyHost/http.proxyPort).
 * Run: java stubs/host/FramesHost.java stubs/frames-host 8089
 */
package host;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class FramesHost {

    /** Starts serving folder on 127.0.0.1:port (0 takes a free port). */
    public static HttpServer start(Path folder, int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            Path file = folder.resolve(exchange.getRequestURI().getPath().substring(1));
            boolean found = Files.isRegularFile(file);
            byte[] body = found ? Files.readAllBytes(file) : "not found".getBytes();
            exchange.sendResponseHeaders(found ? 200 : 404, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Paths.get(args[0]), Integer.parseInt(args[1]));
        System.out.println("frames host stand-in on 127.0.0.1:" + server.getAddress().getPort());
    }
}
