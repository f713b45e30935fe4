package NetworkAccess;

import android.content.Context;
import com.renlafen.apppersonal804.R;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/** Posts a form to the app's server (the setting server_url) and returns the answer. */
public class ServerRequest {

	/**
	 * Fields come as name, value pairs. A status other than 200 throws with the server's
	 * message.
	 */
	public static String post(Context context, String action, String... fields) throws IOException {
		StringBuilder form = new StringBuilder();
		// A trailing name without a value is dropped, and a null value is sent empty. ("a", "x y",
		// "b", null) gives a=x+y&b=.
		for (int i = 0; i + 1 < fields.length; i += 2)
			form.append(i == 0 ? "" : "&").append(fields[i]).append('=').append(
					URLEncoder.encode(fields[i + 1] == null ? "" : fields[i + 1], "UTF-8"));
		HttpURLConnection connection = (HttpURLConnection) new URL(
				context.getString(R.string.server_url) + action).openConnection();
		connection.setDoOutput(true);
		// setDoOutput makes HttpURLConnection send a POST.
		connection.getOutputStream().write(form.toString().getBytes(StandardCharsets.UTF_8));
		int status = connection.getResponseCode();
		// For other statuses the error stream is read, so the server's message reaches the caller.
		InputStream in = status == 200 ? connection.getInputStream() : connection.getErrorStream();
		String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
		connection.disconnect();
		if (status != 200)
			throw new IOException(body);
		return body;
	}
}
