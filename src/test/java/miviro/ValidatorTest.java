/*
 * Exercises the validator end to end by editing a sample declaration with text replacements. It
 * then reads back the messages and counters that parseDocument leaves on the Validator. validate
 * writes the edited text to a temporary file, parses it with an optional connection, and deletes
 * the file. codes reduces each message to its level, code and attribute, so assertions do not
 * depend on line numbers or wording.
 */
package miviro;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

public class ValidatorTest {

  /**
   * Validates src/test/resources/d017.xml, a valid declaration with two prsS, with each pair
   * (text, replacement) applied to it.
   */
  static Validator validate(Connection connection, String... replacements) throws Exception {
    // The relative path needs the project root as the working directory.
    String xml = Files.readString(Path.of("src/test/resources/d017.xml"));
    // Strings come in (search, replacement) pairs and are applied in order, so a later pair sees
    // the result of earlier ones.
    for(int i = 0; i < replacements.length; i += 2) {
      // String.replace changes every occurrence, so a search text found in both prsS edits both.
      xml = xml.replace(replacements[i], replacements[i + 1]);
    }
    Path file = Files.createTempFile("d017", ".xml");
    Files.writeString(file, xml);

    Validator validator = new Validator();
    validator.parseDocument(file.toString(), connection);
    Files.delete(file);
    return validator;
  }

  // the kind, code and attribute of each message, in file order
  static List<String> codes(Validator validator) {
    // For example, "EROARE A03 linia 5 atributul dataCI: ..." becomes "EROARE A03 atributul
    // dataCI"; the cut is made at the first colon.
    return validator._messages.stream()
      .map(m -> m.substring(0, m.indexOf(':')).replaceAll(" linia \\d+", ""))
      .collect(Collectors.toList());
  }

//******************************************************************************

  @Test
  public void validDeclarationHasNoMessages() throws Exception {
    // A null connection means nothing is loaded; only the checks run.
    Validator validator = validate(null);

    assertEquals(List.of(), validator._messages);
    assertEquals(0, validator._errors);
  }

  @Test
  public void r4ComparesTotalPlataWithCifModulo11() throws Exception {
    Validator validator = validate(null, "totalPlata_A=\"4\"", "totalPlata_A=\"5\"");

    assertEquals(List.of("EROARE R4 linia 3: TotalPlataA incorect (4)"), validator._messages);
    assertEquals(1, validator._errors);
  }

  @Test
  public void contractDateRules() throws Exception {
    Validator validator = validate(null,
      // the first contract, with a related contract that ends on 31.10.2017
      "dataCI=\"10.01.2017\"", "dataCI=\"10.01.2018\"",
      "dataStT=\"15.01.2017\"", "dataStT=\"16.01.2017\"",
      "dataSfT=\"31.10.2017\"", "dataSfT=\"30.06.2017\"",
      // the second contract, with none
      "dataCI=\"01.03.2017\"", "dataCI=\"02.03.2017\"",
      "dataSfCI=\"31.12.2017\"", "dataSfCI=\"28.02.2017\"");

    // Codes follow file order: the first contract yields R21, R22, R30 and R31, and the second
    // yields R22, R23 and R31.1.
    assertEquals(List.of("EROARE R21", "EROARE R22", "EROARE R30", "EROARE R31",
                         "EROARE R22", "EROARE R23", "EROARE R31.1"), codes(validator));
  }

  @Test
  public void relatedContractDateRules() throws Exception {
    assertEquals(List.of("EROARE R26"),
      codes(validate(null, "dataCC=\"01.07.2017\"", "dataCC=\"01.07.2018\"")));

    Validator validator = validate(null, "dataStCC=\"01.07.2017\"", "dataStCC=\"01.11.2017\"");

    assertEquals(List.of("ATENTIONARE R27", "EROARE R28"), codes(validator));
    // addMessage counts type 32 as a warning, so the warning and the error are tallied separately.
    assertEquals(1, validator._errors);
    assertEquals(1, validator._warnings);
  }

  @Test
  public void badContractDateSkipsItsRulesAndTheRunGoesOn() throws Exception {
    Validator validator = validate(null,
      "dataCI=\"10.01.2017\"", "dataCI=\"31.02.2017\"",
      "dataStT=\"01.03.2017\"", "dataStT=\"02.03.2017\"");

    // 31.02.2017 does not exist, so the strict dd.MM.uuuu parse fails with A03, and R30 is the
    // only rule still reported for that contract.
    assertEquals(List.of("EROARE A03 atributul dataCI", "EROARE R30"), codes(validator));
  }

  @Test
  public void attributeAndElementErrors() throws Exception {
    // Removing den gives A01, luna 13 is out of range, an 11-character telC is too long, and
    // cntAdt directly under D017 is an out-of-place element.
    Validator validator = validate(null,
      "luna=\"12\"", "luna=\"13\"",
      "telC=\"0268123456\"", "telC=\"02681234567\"",
      " den=\"Ion Popa\"", "",
      "<prsS denS=\"Beta", "<prsS foo=\"1\" denS=\"Beta",
      "taraS=\"276\"", "taraS=\"27a\"",
      "dataCC=\"01.07.2017\"", "dataCC=\"31.02.2017\"",
      "</D017>", "<cntAdt/></D017>");

    // A06 for foo comes after the element's read attributes, because unknown attributes are
    // reported only once checkTag has finished.
    assertEquals(List.of("EROARE A05 atributul luna", "EROARE A02 atributul telC",
                         "EROARE A01 atributul den", "EROARE A04 atributul taraS",
                         "EROARE A06 atributul foo", "EROARE A03 atributul dataCC",
                         "EROARE E01"), codes(validator));
  }
}
