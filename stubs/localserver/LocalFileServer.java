// Stand-in for the app's remote file hosts (sticker list, sticker bundles, watermark zips): a tiny
// HTTP/1.0 file server on 127.0.0.1 that answers GET with the files of one folder, 404 otherwise.
package localserver;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class LocalFileServer {
    private final File root;
    private ServerSocket serverSocket;

    public LocalFileServer(File root) {
        this.root = root;
    }

    /**
     * Listens on a free port of 127.0.0.1 and serves until stop().
     */
    public void start() throws IOException {
        serverSocket = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        Thread thread = new Thread(this::serve, "LocalFileServer");
        thread.setDaemon(true);
        thread.start();
    }

    public void stop() throws IOException {
        serverSocket.close();
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + serverSocket.getLocalPort() + "/";
    }

    private void serve() {
        while (!serverSocket.isClosed()) {
            try (Socket socket = serverSocket.accept()) {
                BufferedReader reader = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
                String line = reader.readLine();
                // The headers are read to the end so the client is not reset while it still sends.
                String header = line;
                while (header != null && !header.isEmpty()) {
                    header = reader.readLine();
                }
                String[] parts = line == null ? new String[0] : line.split(" ");
                File file = parts.length > 1 ? new File(root, parts[1].replaceFirst("^/", "")) : null;
                OutputStream out = socket.getOutputStream();
                if (parts.length > 1 && "GET".equals(parts[0]) && file.isFile()
                        && file.getCanonicalPath().startsWith(root.getCanonicalPath())) {
                    byte[] body = Files.readAllBytes(file.toPath());
                    out.write(("HTTP/1.0 200 OK\r\nContent-Length: " + body.length + "\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
                    out.write(body);
                } else {
                    out.write("HTTP/1.0 404 Not Found\r\nContent-Length: 0\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                }
                out.flush();
            } catch (IOException e) {
                // A closed server socket ends the loop; a broken client is skipped.
            }
        }
    }
}
