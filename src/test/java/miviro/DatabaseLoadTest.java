/*
 * Runs a full validation of the sample declaration against a PostgreSQL database and then queries
 * the loader's tables. One total is changed so that exactly one error is reported. The test checks
 * that the declaration row is stored with that error, and that each child row points at its own
 * parent. The highest existing declaration id is read before validating, so every query sees only
 * the rows from this run.
 */
package miviro;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

/** Needs the PostgreSQL that -Dd017.jdbc.url names, by default the one on this machine. */
public class DatabaseLoadTest {

  /**
   * A -D system property overrides the local default, so the test can target another server
   * without code changes.
   */
  static final String URL = System.getProperty("d017.jdbc.url", "jdbc:postgresql://localhost/test");

  // the rows of the query, each as its two columns joined by a space
  static List<String> rows(Connection connection, String sql, long before) throws Exception {
    // Every query passed here has exactly one placeholder, which is bound to the id threshold.
    List<String> rows = new ArrayList<>();

    try(PreparedStatement statement = connection.prepareStatement(sql)) {
      statement.setLong(1, before);
      ResultSet result = statement.executeQuery();
      while(result.next()) {
        rows.add(result.getString(1) + " " + result.getString(2));
      }
    }
    return rows;
  }

  @Test
  public void loadsTheCheckedDeclarationWithItsParentLinks() throws Exception {
    try(Connection connection = DriverManager.getConnection(URL)) {
      // Runs the loader's schema script before anything is read from d017_loader.
      connection.createStatement().execute(new String(
        getClass().getResourceAsStream("/d017_loader.sql").readAllBytes(), StandardCharsets.UTF_8));

      // the rows that this test loads come after it
      ResultSet last = connection.createStatement().executeQuery(
        "SELECT coalesce(max(id), 0) FROM d017_loader.d017");
      last.next();
      // Rows with ids above this value come from this run; coalesce makes it 0 on an empty table.
      long before = last.getLong(1);

      Validator validator = ValidatorTest.validate(connection,
        "totalPlata_A=\"4\"", "totalPlata_A=\"5\"");

      assertEquals(List.of("EROARE R4 linia 3: TotalPlataA incorect (4)"), validator._messages);
      // Both prsS rows must carry this declaration's id, ordered by cntInit id: 276 with C1, then
      // 040 with C2.
      assertEquals(List.of("14399840 1"),
        rows(connection, "SELECT cifC, err FROM d017_loader.d017 WHERE id > ?", before));
      assertEquals(List.of("276 C1", "040 C2"), rows(connection,
        "SELECT p.taraS, c.nrCI FROM d017_loader.prsS p JOIN d017_loader.cntInit c"
        + " ON c.prsS_id = p.id WHERE p.d017_id > ? ORDER BY c.id", before));
      // Only C1 has a cntAdt, and it is reached through its cntInit, not through the declaration.
      assertEquals(List.of("C1 A1"), rows(connection,
        "SELECT c.nrCI, a.nrCC FROM d017_loader.prsS p JOIN d017_loader.cntInit c"
        + " ON c.prsS_id = p.id JOIN d017_loader.cntAdt a ON a.cntInit_id = c.id"
        + " WHERE p.d017_id > ?", before));
    }
  }
}
