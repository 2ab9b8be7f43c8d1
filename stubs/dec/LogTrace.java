// Stand-in for the host program's library (package dec), which no registry serves: the host's log.
package dec;

public class LogTrace {

  /** Writes the line to standard error; this stand-in keeps every level. */
  public static void log(String message, int level) {
    System.err.println(message);
  }
}
