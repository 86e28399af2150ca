/*
 * Declares a ContentSource built from a name and a byte array, with getSize, getName and
 * openStream overriding that interface.
 */
package unnamed;

import java.io.InputStream;

public class ByteArrayStreamSource implements ContentSource{
	public ByteArrayStreamSource(String name, byte[] bytes) { throw new RuntimeException("Stub!"); }
	@Override public long getSize() { throw new RuntimeException("Stub!"); }
	@Override public String getName() { throw new RuntimeException("Stub!"); }
	@Override public InputStream openStream() { throw new RuntimeException("Stub!"); }
}
