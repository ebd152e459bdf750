/*
 * Runs a reconnecting TCP client on its own thread, which the constructor starts. While
 * isSocketConnected is true and no socket exists, a pass connects with a 5 s timeout and clears
 * the flag. It then sends an urgent byte each second until a send fails, closes and drops the
 * socket, and sleeps 3 s. A failed connect leaves the flag true, so the next pass retries. After a
 * successful connect, no new attempt starts until setSocketConnected(true) is called.
 */
package com.dratenia.activity.socket;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;

public class ConnectSocket extends Thread{

	private final String tag = "SocketAutoConnect";
	/**
	 * volatile, so a setSocketConnected call from another thread is seen by the loop.
	 */
	private volatile boolean isSocketConnected = true;
	private int hostPort =10002;
	private String hostIp = "192.168.1.6";
	/**
	 * Static, so every instance shares one socket.
	 */
	static Socket clientSocket;
	
	public ConnectSocket(String hostIp,int hostPort){
		this.hostIp = hostIp;
		this.hostPort = hostPort;
		start();
	}
	 
	public void run(){  
		while (true) {
			if (isSocketConnected) {
				if (clientSocket == null) {
					try {
						InetAddress ipAddress = InetAddress.getByName(hostIp);
						SocketAddress socketaddress = new InetSocketAddress(
								ipAddress, hostPort);
						clientSocket = new Socket();
						clientSocket.connect(socketaddress, 5 * 1000);
						isSocketConnected = false;
						clientSocket.setSoLinger(true, 30);//关闭时最多等待30秒
						clientSocket.setSendBufferSize(4096);//4k输出缓冲区设置
						clientSocket.setReceiveBufferSize(4096);//4k输入缓冲区设置
						clientSocket.setKeepAlive(true);//开启使用保持连接
						
						boolean status = true;  
			            while (status) {  
			                try{  
			                	clientSocket.sendUrgentData(0xFF);//每1S发送一次心跳包,看看服务器是否断开 
			                    Thread.sleep(1000);
			                }catch(Exception e){  
			                    status = false;  
			                    System.out.println("服务器断开！！");  
			                }  
			            }
					} catch (Exception e) {
						System.out.println("连接失败，3秒后重新连接"+e.getMessage());
					}
				}
				try {
					// 主机解析失败时还没有建立socket
					if (clientSocket != null) {
						clientSocket.close();
					}
				} catch (IOException e1) {
					e1.printStackTrace();
				}
				// 丢掉已关闭的连接,下一轮允许时重新连接
				clientSocket = null;
			}
			try {
				Thread.sleep(3 * 1000);
			} catch (Exception e) {
				System.out.println(e.getMessage());
			}
		}
	}

	

	public boolean isSocketConnected() {
		return isSocketConnected;
	}

	public void setSocketConnected(boolean isSocketConnected) {
		this.isSocketConnected = isSocketConnected;
	}
	

}
