/*
 * Keeps the login token in a private file in app storage. write replaces it, read returns it or an
 * empty string, and deleteFile removes it.
 */
package Utilities;

import android.content.Context;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

public class ReadWriteTokenFile {
	static final String FILE_NAME = "token";
	Context context;

	public ReadWriteTokenFile(Context context) {
		this.context = context;
	}

	public void write(String token) throws IOException {
		// MODE_PRIVATE overwrites any earlier token rather than appending to it.
		FileOutputStream out = context.openFileOutput(FILE_NAME, Context.MODE_PRIVATE);
		out.write(token.getBytes(StandardCharsets.UTF_8));
		out.close();
	}

	// An empty token when nobody is logged in.
	public String read() {
		// A missing file throws FileNotFoundException, which is an IOException, so read returns
		// the empty string.
		try (FileInputStream in = context.openFileInput(FILE_NAME)) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		} catch (IOException e) {
			return "";
		}
	}

	public void deleteFile() {
		context.deleteFile(FILE_NAME);
	}
}
