/*
 * Registers declaration d017 and its one-row date and version table by passing both to the
 * inherited initialize call on construction.
 */
package miviro;

import dec.ValidatorRoot;

public class Validator extends ValidatorRoot {

  public static final String DECLARATION_name = "d017";
  private static String[] _dateVersionTable = {
    "2016-12 J1.0.5 0 0 2020-01-14"
  };

//******************************************************************************

  public Validator() {
    initialize(DECLARATION_name, _dateVersionTable);
  }
}
