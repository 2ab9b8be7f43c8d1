/*
 * Reads the declaration's root attributes: reporting year and month, then further numeric and text
 * attributes. Each read stores the raw string, a parsed long where the attribute is numeric, and
 * an ok flag taken from the validator. CntInit and CntAdt read the parsed _an_f for their year
 * rules. aggregation checks totalPlata_A against cifC.
 */
package miviro.v0;

import dec.DECConst;

public class D017 extends DataObjectRoot {
 public static final int
  TAG_COUNT         = 1,
  ID_INT_D017       = 0;

 String _an;
 long _an_f;
 boolean _an_ok;

 String _luna;
 long _luna_f;
 boolean _luna_ok;

 String _d_rec;
 long _d_rec_f;
 boolean _d_rec_ok;

 String _totalPlata_A;
 long _totalPlata_A_f;
 boolean _totalPlata_A_ok;

 String _denC;
 boolean _denC_ok;

 String _cifC;
 long _cifC_f;
 boolean _cifC_ok;

 String _adrC;
 boolean _adrC_ok;

 String _telC;
 boolean _telC_ok;

 String _faxC;
 boolean _faxC_ok;

 String _emC;
 boolean _emC_ok;

 String _den;
 boolean _den_ok;

 String _fnc;
 boolean _fnc_ok;

//******************************************************************************

  public D017(ValidatorImpl validator, DataObjectRoot parent) {
    super(validator, parent, TAG_COUNT);
  }

//******************************************************************************

  public void checkTag(int codTag) {
    startValidation(codTag);

    _an = _validator.nextAttributeInInterval(
      2016L, 2100L,
      "an",
      0, 1, 1);

    // _an_f is the value CntInit's R21 and CntAdt's R26 compare years against, so it must be set
    // before their aggregation runs.
    _an_f = _validator._integerValue;
    _an_ok = _validator._attributeOK;

    // The same value, 12, is passed as both ends of the interval.
    _luna = _validator.nextAttributeInInterval(
      12L, 12L,
      "luna",
      0, 1, 1);

    _luna_f = _validator._integerValue;
    _luna_ok = _validator._attributeOK;

    // when only extracting values, stop after the reporting period
    if(_validator._extractValuesFlag == 1) { return; }

    // In extraction mode the early return above also skips endValidation. No attribute list is
    // then stored for this tag, and the remaining fields keep whatever values they held before.
    _d_rec = _validator.nextAttributeInInterval(
      0L, 1L,
      "d_rec",
      0, 1, 1);

    _d_rec_f = _validator._integerValue;
    _d_rec_ok = _validator._attributeOK;

    _totalPlata_A = _validator.nextAttributeInInterval(
      DECConst.LONG_0, DECConst.LONG_2,
      "totalPlata_A",
      0, 1, 1);

    _totalPlata_A_f = _validator._integerValue;
    _totalPlata_A_ok = _validator._attributeOK;

    _denC = _validator.nextAttribute(
      "denC",
      270, 4, 1);

    _denC_ok = _validator._attributeOK;

    _cifC = _validator.nextAttributeInInterval(
      DECConst.LONG_0, DECConst.LONG_13,
      "cifC",
      0, 1, 1);

    _cifC_f = _validator._integerValue;
    _cifC_ok = _validator._attributeOK;

    _adrC = _validator.nextAttribute(
      "adrC",
      300, 4, 1);

    _adrC_ok = _validator._attributeOK;

    _telC = _validator.nextAttribute(
      "telC",
      10, 4, 1);

    _telC_ok = _validator._attributeOK;

    // faxC is the only attribute here read with a last argument of 0; every other read passes 1.
    _faxC = _validator.nextAttribute(
      "faxC",
      10, 4, 0);

    _faxC_ok = _validator._attributeOK;

    _emC = _validator.nextAttribute(
      "emC",
      200, 4, 1);

    _emC_ok = _validator._attributeOK;

    _den = _validator.nextAttribute(
      "den",
      270, 4, 1);

    _den_ok = _validator._attributeOK;

    _fnc = _validator.nextAttribute(
      "fnc",
      270, 4, 1);

    _fnc_ok = _validator._attributeOK;

    endValidation(codTag);
  }

//******************************************************************************

  public void aggregation(int codTag) {

    //R4

    long val = _cifC_f % 11;

    // R4 expects totalPlata_A to equal the remainder of cifC divided by 11. For cifC 1234, 1234 %
    // 11 is 2, so any other value is reported along with the expected 2. The check uses the parsed
    // longs without looking at the ok flags.
    if(_totalPlata_A_f != val) {

      _validator.addError(1,
        "R4", "",
        _validator.fillParams("TotalPlataA incorect (@0@)",
          new Object[] { Long.toString(val) }));
    }

    //*************************************************************************
  }

//******************************************************************************

  public void initialization() {
    _an = null;
    _an_f = 0;
    _an_ok = false;
    _luna = null;
    _luna_f = 0;
    _luna_ok = false;
    _d_rec = null;
    _d_rec_f = 0;
    _d_rec_ok = false;
    _totalPlata_A = null;
    _totalPlata_A_f = 0;
    _totalPlata_A_ok = false;
    _denC = null;
    _denC_ok = false;
    _cifC = null;
    _cifC_f = 0;
    _cifC_ok = false;
    _adrC = null;
    _adrC_ok = false;
    _telC = null;
    _telC_ok = false;
    _faxC = null;
    _faxC_ok = false;
    _emC = null;
    _emC_ok = false;
    _den = null;
    _den_ok = false;
    _fnc = null;
    _fnc_ok = false;
  }
}
