package com.dratenia.activity.socket;

import com.dratenia.activity.utils.ObjAndJsonUtils;

import java.io.IOException;
import java.io.PrintWriter;
import java.net.Socket;

/**
 * Repeatedly writes the socket's JSON form while isConnected() is true. A write that fails (the
 * socket or its peer closed) ends the loop.
 */
public class SendData extends Thread {
	private Socket client;

	public SendData(Socket client) {
		this.client = client;
	}

	public void run() {
		while (client.isConnected()) {
			try {
				PrintWriter out = new PrintWriter(client.getOutputStream());
				String msg =  ObjAndJsonUtils.objToJsonString(client);
				// Newlines are replaced by spaces so each message goes out as one line.
				out.println(msg.replace("\n", " "));
				out.flush();
				// PrintWriter不抛出写错误, 对方关闭后要查checkError
				if (out.checkError()) {
					break;
				}

			} catch (IOException e) {
				break;
			}

		}
	}

}
