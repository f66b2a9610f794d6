// Stand-in for the vendor's licence server: answers every licence check with a refusal.
package stubs.license;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;

/**
 * Listens on 127.0.0.1 for the licence client's handshake and heartbeat requests and refuses every
 * licence (a LicenseFailure header and no LicenseSuccess), whatever key it is sent.
 */
public class LicenseServerStandIn implements AutoCloseable {
  private final HttpServer server;

  /** @param port the port on 127.0.0.1, or 0 for any free one */
  public LicenseServerStandIn(int port) throws IOException {
    server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
    server.createContext("/", this::refuse);
    server.start();
  }

  /** The base URL the licence client is pointed at. */
  public String getUrl() {
    return "http://127.0.0.1:" + server.getAddress().getPort() + "/WSMRegister/LicenseCheck/";
  }

  private void refuse(HttpExchange exchange) throws IOException {
    try (InputStream in = exchange.getRequestBody()) {
      in.readAllBytes();
    }
    exchange.getResponseHeaders().add("LicenseFailure", "This license server accepts no license key.");
    exchange.sendResponseHeaders(200, -1);
    exchange.close();
  }

  @Override
  public void close() {
    server.stop(0);
  }

  public static void main(String[] args) throws IOException {
    LicenseServerStandIn standIn = new LicenseServerStandIn(args.length > 0 ? Integer.parseInt(args[0]) : 0);
    System.out.println("Licence server stand-in refusing every licence at " + standIn.getUrl());
  }
}
