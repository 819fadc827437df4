/*
 * Stands in for an SMTP server: accepts mail on a localhost port and prints each message it
 * receives (envelope sender and recipients, then the message as sent).
 */
package stubs.mail;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

public class SmtpSink implements Runnable {

	private final ServerSocket server;
	private final PrintStream out;

	/** port 0 takes a free port; see getPort(). */
	public SmtpSink(int port, PrintStream out) throws IOException {
		server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
		this.out = out;
		new Thread(this, "smtp-sink").start();
	}

	public int getPort() {
		return server.getLocalPort();
	}

	public void close() throws IOException {
		server.close();
	}

	public void run() {
		while (!server.isClosed()) {
			try (Socket s = server.accept()) {
				session(new BufferedReader(new InputStreamReader(s.getInputStream(), "US-ASCII")),
						new PrintWriter(s.getOutputStream()));
			} catch (IOException e) {
				if (!server.isClosed())
					e.printStackTrace();
			}
		}
	}

	private void session(BufferedReader in, PrintWriter reply) throws IOException {
		reply.print("220 localhost SMTP sink\r\n");
		reply.flush();
		StringBuilder envelope = new StringBuilder();
		StringBuilder message = null;
		for (String line; (line = in.readLine()) != null;) {
			if (message != null) {
				if (line.equals(".")) {
					synchronized (out) {
						out.print(envelope.append(message));
						out.flush();
					}
					envelope.setLength(0);
					message = null;
					reply.print("250 OK\r\n");
				} else
					message.append(line.startsWith(".") ? line.substring(1) : line).append('\n');
			} else if (line.toUpperCase().startsWith("DATA")) {
				// DATA is taken even with no MAIL or RCPT before it, which an SMTP server refuses
				// with 503.
				message = new StringBuilder();
				reply.print("354 End data with <CR><LF>.<CR><LF>\r\n");
			} else if (line.toUpperCase().startsWith("QUIT")) {
				reply.print("221 Bye\r\n");
				reply.flush();
				return;
			} else {
				if (line.toUpperCase().startsWith("MAIL") || line.toUpperCase().startsWith("RCPT"))
					envelope.append(line).append('\n');
				// Any other command gets 250 and RSET keeps the envelope, where SMTP answers
				// unknown commands with 500 or 502 and RSET drops the sender and recipients.
				reply.print("250 OK\r\n");
			}
			reply.flush();
		}
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 12525;
		new SmtpSink(port, System.out);
		System.out.println("SMTP sink on localhost:" + port);
	}
}
