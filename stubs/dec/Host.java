// Stand-in for the host program that loads this validator: it checks one D017 file, loading it
// into a database when a JDBC URL follows the file, and prints what the validator found.
package dec;

import java.sql.Connection;
import java.sql.DriverManager;

import miviro.Validator;

public class Host {

  public static void main(String[] args) throws Exception {
    if(args.length < 1) {
      System.err.println("folosire: Host <fisier D017 XML> [URL JDBC]");
      System.exit(2);
    }

    ValidatorRoot validator = new Validator();

    try(Connection connection = args.length > 1 ? DriverManager.getConnection(args[1]) : null) {
      validator.parseDocument(args[0], connection);
    }

    System.out.println(validator._name + " " + (validator._indexOfPair < 0
      ? "(nicio versiune)" : validator._dateVersionTable[validator._indexOfPair]));
    validator._messages.forEach(System.out::println);
    System.out.println("erori: " + validator._errors + ", atentionari: " + validator._warnings);
  }
}
