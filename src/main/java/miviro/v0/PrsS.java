/*
 * Reads four attributes of one person record: the text fields denS, locS and adrS and the numeric
 * taraS. It keeps each raw string, an ok flag per field, and the parsed long for taraS. Its
 * aggregation adds no rules.
 */
package miviro.v0;

import dec.DECConst;

public class PrsS extends DataObjectRoot {
 public static final int
  TAG_COUNT         = 1,
  ID_INT_PRSS       = 0;

 String _denS;
 boolean _denS_ok;

 String _taraS;
 long _taraS_f;
 boolean _taraS_ok;

 String _locS;
 boolean _locS_ok;

 String _adrS;
 boolean _adrS_ok;

//******************************************************************************

  public PrsS(ValidatorImpl validator, DataObjectRoot parent) {
    super(validator, parent, TAG_COUNT);
  }

//******************************************************************************

  public void checkTag(int codTag) {
    startValidation(codTag);

    _denS = _validator.nextAttribute(
      "denS",
      270, 4, 1);

    _denS_ok = _validator._attributeOK;

    // taraS is the only attribute here read with an interval check. Its parsed value is kept in
    // _taraS_f, while DbAccessImpl sends the raw string.
    _taraS = _validator.nextAttributeInInterval(
      DECConst.LONG_0, DECConst.LONG_3,
      "taraS",
      0, 1, 1);

    _taraS_f = _validator._integerValue;
    _taraS_ok = _validator._attributeOK;

    _locS = _validator.nextAttribute(
      "locS",
      100, 4, 1);

    _locS_ok = _validator._attributeOK;

    _adrS = _validator.nextAttribute(
      "adrS",
      300, 4, 1);

    _adrS_ok = _validator._attributeOK;

    endValidation(codTag);
  }

//******************************************************************************

  public void aggregation(int codTag) {
  }

//******************************************************************************

  public void initialization() {
    // Resets every field so that values from a previous record do not remain.
    _denS = null;
    _denS_ok = false;
    _taraS = null;
    _taraS_f = 0;
    _taraS_ok = false;
    _locS = null;
    _locS_ok = false;
    _adrS = null;
    _adrS_ok = false;
  }
}
