// Stand-in for the host program's library (package dec), which no registry serves: how a host
// picks the version of a declaration's validator and runs it on a file.
package dec;

import java.io.File;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

public class ValidatorRoot {

  protected String _name;

  /** Rows "<first period yyyy-MM> <version> <implementation index> <parameters index> <date>". */
  protected String[] _dateVersionTable;

  /** The row of the date/version table in use, -1 when no row serves the declaration. */
  public int _indexOfPair;

  /** The reporting year and month, as the extract pass read them. */
  public String _an, _luna;

  /** Every message of the last run, in file order. */
  public List<String> _messages = new ArrayList<>();
  public int _errors, _warnings;

//******************************************************************************

  public void initialize(String name, String[] dateVersionTable) {
    _name = name;
    _dateVersionTable = dateVersionTable;
  }

//******************************************************************************

  /** Checks the file and returns the number of errors. The connection may be null. */
  public int parseDocument(String xmlFile, Connection connection) throws Exception {
    _messages.clear();
    _errors = 0;
    _warnings = 0;
    _an = null;
    _luna = null;

    try {
      // the extract pass, with the classes of the last row, reads the reporting period
      _indexOfPair = _dateVersionTable.length - 1;
      run(xmlFile, 1, connection);

      _indexOfPair = servingRow();
      if(_indexOfPair < 0) {
        addMessage(1, "perioada an=" + _an + " luna=" + _luna
          + " nu poate fi citita sau nu are o versiune de validare");
      }
      else {
        run(xmlFile, 0, connection);
      }
    }
    catch(SAXParseException ex) {
      addMessage(1, "XML linia " + ex.getLineNumber() + ": " + ex.getMessage());
    }
    return _errors;
  }

//******************************************************************************

  /** Counts the message as an error (type 1) or a warning (type 32) and keeps it. */
  public void addMessage(int type, String message) {
    if(type == 32) {
      _warnings++;
      _messages.add("ATENTIONARE " + message);
    }
    else {
      _errors++;
      _messages.add("EROARE " + message);
    }
  }

//******************************************************************************

  // the last row whose first period is not after the declaration's, or -1
  private int servingRow() {
    int row = -1;

    try {
      String period = String.format("%04d-%02d", Integer.parseInt(_an), Integer.parseInt(_luna));

      for(int i = 0; i < _dateVersionTable.length; i++) {
        if(_dateVersionTable[i].split(" ")[0].compareTo(period) <= 0) { row = i; }
      }
    }
    catch(NumberFormatException ex) {
      // a period that could not be read has no row
    }
    return row;
  }

//******************************************************************************

  // loads the classes of the row in use from the Validator's own package and parses the file
  private void run(String xmlFile, int extractValuesFlag, Connection connection) throws Exception {
    String[] row = _dateVersionTable[_indexOfPair].split(" ");
    String pkg = getClass().getPackage().getName();

    Object params = Class.forName(pkg + ".parameters.Parameters_v" + row[3])
      .getConstructor().newInstance();

    DefaultHandler impl = (DefaultHandler)Class.forName(pkg + ".v" + row[2] + ".ValidatorImpl")
      .getConstructor(ValidatorRoot.class, Object.class, int.class, Connection.class)
      .newInstance(this, params, extractValuesFlag, connection);

    SAXParserFactory.newInstance().newSAXParser().parse(new File(xmlFile), impl);
  }
}
