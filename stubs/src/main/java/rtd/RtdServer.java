/*
 * Stand-in for the RTD position server, which streams the real-time GPS positions of a network's
 * stations as RYO messages. This one streams the fixed positions of a stations file, each epoch.
 */
package rtd;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

/**
 * Listens on a localhost port; every client gets one epoch message per interval, repeating. An
 * epoch message holds one RYO frame per station of the file (lines "SITE X Y Z", metres): the
 * sync bytes 9C A5, type 1, the body length (2 bytes) and the body, then a checksum byte (the
 * body's byte sum). The body, little-endian: GPS week (2), ms of week (4), site index from 1 (1),
 * site count (1), site id (4), 2 spare, X, Y, Z, T (8 each), quality (1, L1/L2 phase), flags
 * (1, XYZ variances), then the variance block: scale, X, Y, Z variances, YX, YZ, ZX covariances.
 */
public class RtdServer {
    private static final int BODY = 104;

    private final ServerSocket server;
    private final List<String[]> stations = new ArrayList<String[]>();
    private final long interval;

    public RtdServer(int port, String stationsFile, long interval) throws IOException {
        BufferedReader in = new BufferedReader(new FileReader(stationsFile));
        for (String line; (line = in.readLine()) != null; ) {
            if (!line.trim().isEmpty() && !line.startsWith("#")) {
                stations.add(line.trim().split("\\s+"));
            }
        }
        in.close();
        this.interval = interval;
        server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        new Thread(this::accept, "RtdServer").start();
    }

    public int getPort() {
        return server.getLocalPort();
    }

    public void stop() throws IOException {
        server.close();
    }

    private void accept() {
        try {
            while (true) {
                Socket client = server.accept();
                new Thread(() -> stream(client), "RtdServer-client").start();
            }
        } catch (IOException ex) {
            // The server was stopped.
        }
    }

    private void stream(Socket client) {
        try (OutputStream out = client.getOutputStream()) {
            while (!server.isClosed()) {
                out.write(epoch(System.currentTimeMillis()));
                out.flush();
                Thread.sleep(interval);
            }
        } catch (IOException | InterruptedException ex) {
            // The client left.
        }
    }

    /** The epoch message at the given Unix time (GPS time = UTC + 13 s, as the decoder reads it). */
    byte[] epoch(long millis) {
        long gps = millis - 315964800000L + 13000;
        ByteBuffer bb = ByteBuffer.allocate(stations.size() * (BODY + 6)).order(ByteOrder.LITTLE_ENDIAN);
        for (int s = 0; s < stations.size(); s++) {
            String[] station = stations.get(s);
            bb.put((byte) 0x9C).put((byte) 0xA5).put((byte) 1).putShort((short) BODY);
            int start = bb.position();
            bb.putShort((short) (gps / 604800000L)).putInt((int) (gps % 604800000L));
            bb.put((byte) (s + 1)).put((byte) stations.size());
            bb.put((station[0] + "    ").substring(0, 4).getBytes()).putShort((short) 0);
            for (int i = 1; i <= 3; i++) {
                bb.putDouble(Double.parseDouble(station[i]));
            }
            bb.putDouble(0.0).put((byte) 0x12).put((byte) 0x01);
            bb.putDouble(1.0).putDouble(1.0e-4).putDouble(1.0e-4).putDouble(4.0e-4)
                    .putDouble(1.0e-6).putDouble(1.0e-6).putDouble(1.0e-6);
            int sum = 0;
            for (int i = start; i < bb.position(); i++) {
                sum += bb.get(i);
            }
            bb.put((byte) sum);
        }
        return bb.array();
    }

    public static void main(String[] args) throws IOException {
        RtdServer server = new RtdServer(Integer.parseInt(args[0]), args[1],
                args.length > 2 ? Long.parseLong(args[2]) : 1000);
        System.out.println("RTD stand-in on localhost:" + server.getPort() + ", "
                + server.stations.size() + " stations of " + args[1]);
    }
}
