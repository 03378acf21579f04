import java.io.IOException;
import java.io.InputStream;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * Reads entries (icons, pages) out of a jar file, as byte arrays.
 */
class JarResources {
  private String jarFile;

  public JarResources(String jarFile) {
    this.jarFile = jarFile;
  }

  /**
   * Returns the bytes of the named entry, or null when the jar or the entry can't be read.
   */
  public byte[] getResource(String name) {
    try (JarFile jar = new JarFile(jarFile)) {
      JarEntry entry = jar.getJarEntry(name);
      if (entry == null)
        return null;
      try (InputStream in = jar.getInputStream(entry)) {
        return in.readAllBytes();
      }
    } catch (IOException e) {
      return null;
    }
  }
}
