/*
 * Holds two shared static boolean flags, both starting false.
 */
package unnamed;

public class AppFlags {
  public static    boolean refreshPending=false;
    public static boolean busy=false;
}
