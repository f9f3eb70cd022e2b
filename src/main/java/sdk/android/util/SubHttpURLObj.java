/*
 * Sends one form-encoded POST and returns the reply body; every failure, from encoding to a
 * non-200 status, becomes null, so callers need only a null check.
 */
package sdk.android.util;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * HTTP POST helper: sends the fields as a form and returns the reply body, or null when the
 * request fails or the server does not answer 200.
 */
public class SubHttpURLObj {

	/**
	 * Applies to connecting and to each read separately.
	 */
	private static final int TIMEOUT_MS = 10000;

	public String post(String url, Map<String, String> params) {
		HttpURLConnection conn = null;
		try {
			StringBuilder body = new StringBuilder();
			for (Map.Entry<String, String> param : params.entrySet()) {
				// '&' goes only between pairs, which follow the map's iteration order; URLEncoder
				// turns Base64's '+' and '/' into %2B and %2F.
				if (body.length() > 0) body.append('&');
				body.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(param.getValue(), "UTF-8"));
			}
			
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(TIMEOUT_MS);
			conn.setReadTimeout(TIMEOUT_MS);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			out.write(body.toString().getBytes("UTF-8"));
			out.close();
			
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) return null;
			
			StringBuilder response = new StringBuilder();
			BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
			String line;
			while ((line = in.readLine()) != null) {
				// readLine drops line breaks, so a multi-line body arrives joined into one line.
				response.append(line);
			}
			in.close();
			return response.toString();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			// Runs on both the success and the failure paths.
			if (conn != null) conn.disconnect();
		}
	}
}
