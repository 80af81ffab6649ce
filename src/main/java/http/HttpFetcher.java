/*
 * Wraps an HttpURLConnection to turn a failed response into a readable message and to disconnect
 * on close. getErrorMessage returns null for any 2xx status; otherwise it builds a message from
 * the URL, the status code and any error body.
 */
package http;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;

import com.airbnb.lottie.utils.Logger;

public final class HttpFetcher implements Closeable {
    public final HttpURLConnection connection;

    public HttpFetcher(HttpURLConnection connection) {
        this.connection = connection;
    }

    public String getErrorMessage() {
        boolean isSuccessful = false;
        try {
            // Integer division groups statuses by hundreds: 204 / 100 is 2, a success, while 404 /
            // 100 is 4. If reading the code throws, the reply counts as failed.
            isSuccessful = connection.getResponseCode() / 100 == 2;
        } catch (IOException e) {
            // ignored
        }

        if (isSuccessful) return null;

        try {
            StringBuilder errorMessage = new StringBuilder("Unable to fetch " + connection.getURL() + ". Failed with " + connection.getResponseCode() + "\n");
            // A reply with no error body has no error stream: the message is then the line above.
            if (connection.getErrorStream() == null) return errorMessage.toString();
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(connection.getErrorStream()));
            StringBuilder result = new StringBuilder();
            String line;

            try {
                // Each body line is kept with a newline appended. The reader is closed even when
                // reading fails, and close errors are ignored.
                while ((line = bufferedReader.readLine()) != null) {
                    result.append(line).append('\n');
                }
            } finally {
                try {
                    bufferedReader.close();
                } catch (Exception e) {
                    // ignored
                }
            }

            errorMessage.append(result.toString());
            return errorMessage.toString();

        } catch (IOException e) {
            Logger.warning("get error failed ", e);
            return e.getMessage();
        }
    }

    @Override
    public void close() {
        connection.disconnect();
    }
}
