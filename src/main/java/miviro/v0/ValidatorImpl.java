package miviro.v0;

import dec.ValidatorRoot;

import java.sql.Connection;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.format.ResolverStyle;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.xml.sax.Attributes;
import org.xml.sax.Locator;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads a D017 file: hands each element to its tag object and does the attribute checks and the
 * messages that the tag objects call.
 */
public class ValidatorImpl extends DefaultHandler {

  // each kind of element sits directly in the kind before it; D017 is the root
  private static final List<String> TAGS = Arrays.asList("D017", "prsS", "cntInit", "cntAdt");

  private static final DateTimeFormatter DATE_FORMAT =
    DateTimeFormatter.ofPattern("dd.MM.uuuu").withResolverStyle(ResolverStyle.STRICT);

  ValidatorRoot _info;
  Object _params;
  int _extractValuesFlag;

  // what the last nextAttribute call found
  boolean _attributeOK;
  long _integerValue;
  Date _dateValue;

  // the full pass loads the declaration when it is handed a connection
  Connection _connection;
  DbAccessImpl _db;

  D017 _d017;
  PrsS _prsS;
  CntInit _cntInit;
  CntAdt _cntAdt;

  Locator _locator;
  Attributes _attributes;
  Set<String> _attribList;
  boolean _attribList_new;

  // the kinds of the open elements, -2 for one that is not checked
  ArrayDeque<Integer> _open = new ArrayDeque<>();
  // the start line of the open element of each kind, and of the element being checked
  int[] _lines = new int[TAGS.size()];
  int _line;

//******************************************************************************

  public ValidatorImpl(ValidatorRoot info, Object params, int extractValuesFlag,
                       Connection connection) {
    _info = info;
    _params = params;
    _extractValuesFlag = extractValuesFlag;
    _connection = connection;

    // the tag objects read _info and _params when they are made
    _d017 = new D017(this, null);
    _prsS = new PrsS(this, _d017);
    _cntInit = new CntInit(this, _prsS);
    _cntAdt = new CntAdt(this, _cntInit);
  }

////////////////////////////////////////////////////////////////////////////////

  @Override
  public void setDocumentLocator(Locator locator) {
    _locator = locator;
  }

//******************************************************************************

  @Override
  public void startDocument() {
    if(_connection == null || _extractValuesFlag == 1) { return; }

    _db = new DbAccessImpl();
    dbAnswer(_db.connectDB(_connection));
  }

//******************************************************************************

  @Override
  public void startElement(String uri, String localName, String qName, Attributes attributes) {
    int kind = TAGS.indexOf(qName);
    int parent = _open.isEmpty() ? -1 : _open.peek();

    _attributes = attributes;
    _line = _locator.getLineNumber();

    if(kind < 0 || kind != parent + 1) {
      // an element inside it is out of its place too, since no kind follows -2
      _open.push(-2);
      addError(1,
        "E01", "",
        fillParams("Elementul @0@ este necunoscut sau nu este la locul lui",
          new Object[] { qName }));
      return;
    }

    _open.push(kind);
    _lines[kind] = _line;

    // the extract pass reads the reporting period of the root alone
    if(_extractValuesFlag == 1 && kind > 0) { return; }

    String answer = null;

    switch(kind) {
      case 0:
        _d017.initialization();
        _d017.checkTag(D017.ID_INT_D017);
        _info._an = _d017._an;
        _info._luna = _d017._luna;
        if(_db != null) { answer = _db.insertD017(_d017); }
        break;
      case 1:
        _prsS.initialization();
        _prsS.checkTag(PrsS.ID_INT_PRSS);
        if(_db != null) { answer = _db.insertPrsS(_prsS); }
        break;
      case 2:
        _cntInit.initialization();
        _cntInit.checkTag(CntInit.ID_INT_CNTINIT);
        if(_db != null) { answer = _db.insertCntInit(_cntInit); }
        break;
      default:
        _cntAdt.initialization();
        _cntAdt.checkTag(CntAdt.ID_INT_CNTADT);
        if(_db != null) { answer = _db.insertCntAdt(_cntAdt); }
    }

    dbAnswer(answer);
  }

//******************************************************************************

  @Override
  public void endElement(String uri, String localName, String qName) {
    int kind = _open.pop();

    if(kind < 0 || _extractValuesFlag == 1) { return; }

    _line = _lines[kind];

    switch(kind) {
      case 0:
        _d017.aggregation(D017.ID_INT_D017);
        break;
      case 1:
        _prsS.aggregation(PrsS.ID_INT_PRSS);
        break;
      case 2:
        _cntInit.aggregation(CntInit.ID_INT_CNTINIT);
        break;
      default:
        _cntAdt.aggregation(CntAdt.ID_INT_CNTADT);
    }
  }

//******************************************************************************

  @Override
  public void endDocument() {
    if(_db != null) { dbAnswer(_db.endDeclaratie(_info._errors)); }
  }

//******************************************************************************

  /**
   * Reports a non-null answer of the loader as an error. Nothing is loaded after it, so that no
   * child row is keyed to a parent row other than its own.
   */
  void dbAnswer(String answer) {
    if(answer != null) {
      _db = null;
      addError(1, "DB", "", answer);
    }
  }

////////////////////////////////////////////////////////////////////////////////

  public Object getParams() {
    return _params;
  }

//******************************************************************************

  @SuppressWarnings("unchecked")
  public void initializeAtribList(Object list) {
    _attribList_new = list == null;
    _attribList = _attribList_new ? new HashSet<>() : (Set<String>)list;
  }

//******************************************************************************

  /**
   * Reports each attribute of the element that checkTag did not read. Returns the list of the
   * names it read the first time the tag is checked, and null later.
   */
  public Object finalizeAttribCheck() {
    for(int i = 0; i < _attributes.getLength(); i++) {
      if(!_attribList.contains(_attributes.getQName(i))) {
        addError(1,
          "A06", _attributes.getQName(i),
          "Atribut necunoscut");
      }
    }
    return _attribList_new ? _attribList : null;
  }

//******************************************************************************

  public String nextAttribute(String name, int maxLength, int type, int mandatory) {
    return nextAttributeInInterval(Long.MIN_VALUE, Long.MAX_VALUE,
      name, maxLength, type, mandatory);
  }

//******************************************************************************

  /**
   * Returns the raw value of the attribute, null when absent. Type 1 is a whole number within
   * [min, max], 3 a date dd.MM.yyyy, 4 a text of at most maxLength characters.
   */
  public String nextAttributeInInterval(long min, long max, String name, int maxLength,
                                        int type, int mandatory) {
    String value = _attributes.getValue(name);

    _attribList.add(name);
    _attributeOK = true;
    _integerValue = 0;
    _dateValue = null;

    if(value == null || value.isEmpty()) {
      if(mandatory == 1) {
        attributeError("A01", name, "Atributul obligatoriu lipseste");
      }
      return value;
    }

    if(type == 1) {
      try {
        _integerValue = Long.parseLong(value);
      }
      catch(NumberFormatException ex) {
        attributeError("A04", name,
          fillParams("Valoarea @0@ nu este un numar intreg", new Object[] { value }));
        return value;
      }

      if(_integerValue < min || _integerValue > max) {
        attributeError("A05", name,
          fillParams("Valoarea @0@ nu este intre @1@ si @2@", new Object[] { value, min, max }));
      }
    }
    else if(type == 3) {
      try {
        _dateValue = Date.from(
          LocalDate.parse(value, DATE_FORMAT).atStartOfDay(ZoneId.systemDefault()).toInstant());
      }
      catch(DateTimeParseException ex) {
        attributeError("A03", name,
          fillParams("Valoarea @0@ nu este o data zz.ll.aaaa", new Object[] { value }));
      }
    }
    else if(value.length() > maxLength) {
      attributeError("A02", name,
        fillParams("Valoarea are mai mult de @0@ caractere", new Object[] { maxLength }));
    }
    return value;
  }

//******************************************************************************

  void attributeError(String code, String name, String message) {
    _attributeOK = false;
    addError(1, code, name, message);
  }

//******************************************************************************

  public void addError(int type, String code, String attribute, String message) {
    addError(type, code, attribute, message, 0);
  }

//******************************************************************************

  /** Type 1 is an error, 32 a warning. The callers pass 0 as the last value; no message uses it. */
  public void addError(int type, String code, String attribute, String message, int extra) {
    // the extract pass only reads the reporting period: its messages are dropped
    if(_extractValuesFlag == 1) { return; }

    _info.addMessage(type, code + " linia " + _line
      + (attribute.isEmpty() ? "" : " atributul " + attribute) + ": " + message);
  }

//******************************************************************************

  /** Puts params[i] in place of @i@. */
  public String fillParams(String text, Object[] params) {
    for(int i = 0; i < params.length; i++) {
      text = text.replace("@" + i + "@", String.valueOf(params[i]));
    }
    return text;
  }
}
