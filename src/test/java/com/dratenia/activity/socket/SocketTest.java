/*
 * Tests ConnectSocket and SendData against loopback ServerSockets on free ports. ConnectSocket is
 * a thread that starts connecting once constructed and sends a 0xFF byte on each connection; after
 * setSocketConnected(true) it connects again once the server has closed the first socket. SendData
 * writes JSON lines carrying connected and port until the peer closes, and it also ends when given
 * a socket that is already closed.
 */
package com.dratenia.activity.socket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SocketTest {

	private static Socket accept(ServerSocket server) throws Exception {
		Socket socket = server.accept();
		// With OOBINLINE set, urgent data from the client arrives in the ordinary input stream,
		// where the read below sees it.
		socket.setOOBInline(true);
		return socket;
	}

	@Test
	public void connectSocketSendsHeartbeatsAndReconnectsWhenAllowed() throws Exception {
		ServerSocket server = new ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"));
		// Each accept waits at most 15 s, so a client that never connects fails the test with a
		// timeout.
		server.setSoTimeout(15000);
		ConnectSocket client = new ConnectSocket("127.0.0.1", server.getLocalPort());
		Socket first = accept(server);
		assertEquals(0xFF, first.getInputStream().read());
		first.close();
		client.setSocketConnected(true);
		Socket second = accept(server);
		assertEquals(0xFF, second.getInputStream().read());
		second.close();
		server.close();
	}

	@Test
	public void connectSocketKeepsTryingAfterAHostThatDoesNotResolve() throws Exception {
		// Names under .invalid never resolve; the thread is still alive a second later.
		ConnectSocket client = new ConnectSocket("nohost.invalid", 10002);
		Thread.sleep(1000);
		assertTrue(client.isAlive());
	}

	@Test
	public void sendDataWritesTheSocketAsJsonLinesUntilItCloses() throws Exception {
		ServerSocket server = new ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"));
		Socket client = new Socket("127.0.0.1", server.getLocalPort());
		Socket peer = server.accept();
		peer.setSoTimeout(5000);
		SendData send = new SendData(client);
		send.start();
		BufferedReader in = new BufferedReader(new InputStreamReader(peer.getInputStream()));
		for (int i = 0; i < 2; i++) {
			JSONObject json = new JSONObject(in.readLine());
			assertTrue(json.getBoolean("connected"));
			// The port field equals the server's port, the remote port of the client socket.
			assertEquals(server.getLocalPort(), json.getInt("port"));
		}
		peer.close();
		// Closing the peer makes SendData's writes fail, so the thread has to end within the 5 s
		// join.
		send.join(5000);
		assertFalse(send.isAlive());
		client.close();
		// A SendData given the already closed socket also ends within 5 s.
		SendData closed = new SendData(client);
		closed.start();
		closed.join(5000);
		assertFalse(closed.isAlive());
	}
}
