package unnamed;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * ContentSource backed by a File.
 */
public class FileStreamSource implements ContentSource {
    /**
     * Both constructors declare FileNotFoundException, and openStream declares IOException, so
     * callers must handle both.
     */
    public FileStreamSource(File file) throws FileNotFoundException {
        throw new RuntimeException("Stub!");
    }

    public FileStreamSource(String name, File file) throws FileNotFoundException {
        throw new RuntimeException("Stub!");
    }

    @Override
    public long getSize() {
        throw new RuntimeException("Stub!");
    }

    @Override
    public String getName() {
        throw new RuntimeException("Stub!");
    }

    @Override
    public InputStream openStream() throws IOException {
        throw new RuntimeException("Stub!");
    }
}
