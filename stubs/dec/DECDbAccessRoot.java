// Stand-in for the host program's library (package dec), which no registry serves: the base of a
// declaration's database loader, which keeps the connection and reads the stored functions' answers.
package dec;

import java.sql.CallableStatement;
import java.sql.Connection;

public class DECDbAccessRoot {

  protected Connection _connection;

//******************************************************************************

  /** Keeps the connection; returns null, or the text of what went wrong. */
  public String connectDB(Connection connection) {
    _connection = connection;
    return null;
  }

//******************************************************************************

  /** Reads the message (1) and the level (2) that the executed call returned. */
  public String establishResults(CallableStatement cstmt, String type) {
    String message;
    int level;

    try {
      message = cstmt.getString(1);
      level = cstmt.getInt(2);
    }
    catch(Throwable ex) {
      message = ex.toString();
      level = 4;
    }
    return establishResults(message, level, type);
  }

//******************************************************************************

  /** Logs a level above 1 and returns the message. */
  public String establishResults(String message, int level, String type) {
    if(level > 1) {
      LogTrace.log("eroare " + type + ": " + message, 2);
    }
    return message;
  }
}
