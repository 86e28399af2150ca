/*
 * Content that reports a size and a name and opens an InputStream.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

public interface ContentSource {
	long getSize();

	String getName();

	InputStream openStream() throws IOException;
}
