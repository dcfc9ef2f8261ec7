/*
 * A Runnable that sends one HTTP POST with data as a UTF-8 form body, then reads the whole
 * response and throws it away. The network calls block, up to ten seconds to connect and ten
 * between reads, so run() belongs on a background thread.
 */
package com.TorneNo;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import unnamed.AppUtils;

/**
 * POSTs data, form-encoded, to url. Failures go to AppUtils.logError only: Logger posts through
 * this class and would call itself again.
 */
public class PostDataThread implements Runnable {
	String url;
	String data;

	public PostDataThread(String url, String data) {
		this.url = url;
		this.data = data;
	}//end constructor

	@Override
	public void run() {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			// 10 * 1000 ms gives ten seconds for the connect and ten for each read.
			connection.setConnectTimeout(10 * 1000);
			connection.setReadTimeout(10 * 1000);
			connection.setDoOutput(true);
			connection.setRequestMethod("POST");
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");

			OutputStream out = connection.getOutputStream();
			out.write(data.getBytes("UTF-8"));
			out.close();

			InputStream in = connection.getInputStream();
			// The response is read to the end so the request completes; its bytes are discarded.
			while (in.read() != -1)
				;
			in.close();
			connection.disconnect();
		} catch (Throwable e) {
			AppUtils.logError("PostDataThread: " + url + ": " + e.toString());
		}
	}//end run method
}
