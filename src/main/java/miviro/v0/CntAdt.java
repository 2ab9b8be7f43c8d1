/*
 * Reads the four attributes of a related contract, nrCC and three dates, from the validator. For
 * each it keeps the raw string, the parsed Date where there is one, and an ok flag. checkTag must
 * run first. aggregation then uses the parsed dates: it hands the end date to the parent CntInit
 * and reports rules R26 to R28 through the validator. initialization clears every field back to
 * null or false.
 */
package miviro.v0;

import java.util.Date;

public class CntAdt extends DataObjectRoot {
 public static final int
  TAG_COUNT         = 1,
  ID_INT_CNTADT     = 0;

 String _nrCC;
 boolean _nrCC_ok;

 String _dataCC;
 Date _dataCC_f;
 boolean _dataCC_ok;

 String _dataStCC;
 Date _dataStCC_f;
 boolean _dataStCC_ok;

 String _dataSfCC;
 Date _dataSfCC_f;
 boolean _dataSfCC_ok;

//******************************************************************************

  public CntAdt(ValidatorImpl validator, DataObjectRoot parent) {
    super(validator, parent, TAG_COUNT);
  }

//******************************************************************************

  public void checkTag(int codTag) {
    startValidation(codTag);

    _nrCC = _validator.nextAttribute(
      "nrCC",
      100, 4, 1);

    // The ok flag and the parsed date are read right after each nextAttribute call, before the
    // next call can change the validator's _attributeOK and _dateValue.
    _nrCC_ok = _validator._attributeOK;

    _dataCC = _validator.nextAttribute(
      "dataCC",
      0, 3, 1);

    _dataCC_f = _validator._dateValue;
    _dataCC_ok = _validator._attributeOK;

    _dataStCC = _validator.nextAttribute(
      "dataStCC",
      0, 3, 1);

    _dataStCC_f = _validator._dateValue;
    _dataStCC_ok = _validator._attributeOK;

    _dataSfCC = _validator.nextAttribute(
      "dataSfCC",
      0, 3, 1);

    _dataSfCC_f = _validator._dateValue;
    _dataSfCC_ok = _validator._attributeOK;

    endValidation(codTag);
  }

//******************************************************************************

  public void aggregation(int codTag) {

    // Three steps up the parent chain reach the D017 root. The direct parent must be a CntInit, or
    // the cast fails.
    D017 dec = (D017)_parent._parent._parent;
    // CntInit's R31 reads _agregareData, so it sees this value only if this method runs before the
    // parent's aggregation. A later CntAdt under the same parent overwrites it.
    CntInit parinte = (CntInit)_parent;

    // pass the end date of the related contract up to the initial contract

    parinte._agregareData = _dataSfCC_f;

    //************************************************************************

    //R26

    if(_dataCC_f != null &&
       _dataCC_f.getYear() + 1900 > dec._an_f) {

      // getYear() counts from 1900. A dataCC whose getYear() is 117 is year 2017, which fails when
      // an is 2016.
      _validator.addError(1,
        "R26", "",
        "Anul din atributul dataCC trebuie sa fie mai mic sau egal cu anul de raportare ");
    }

    //************************************************************************

    //R27

    if(_dataCC_f != null &&
       _dataStCC_f != null &&
       _dataStCC_f.getTime() > _dataCC_f.getTime()) {

      _validator.addError(32,
        "R27", "",
        "Data inceput perioada de desfasurare contract conex trebuie sa fie mai mica sau egal cu data contract conex ",
        0);
    }

    //************************************************************************

    //R28

    if(_dataSfCC_f != null &&
       _dataStCC_f != null &&
       _dataSfCC_f.getTime() < _dataStCC_f.getTime()) {

      _validator.addError(1,
        "R28", "",
        "Data sfarsit perioada de desfasurare contract conextrebuie sa fie mai mare sau egal a cu data  inceput perioada de desfasurare contrat conex ");
    }

    //************************************************************************
  }

//******************************************************************************

  public void initialization() {
    _nrCC = null;
    _nrCC_ok = false;
    _dataCC = null;
    _dataCC_f = null;
    _dataCC_ok = false;
    _dataStCC = null;
    _dataStCC_f = null;
    _dataStCC_ok = false;
    _dataSfCC = null;
    _dataSfCC_f = null;
    _dataSfCC_ok = false;
  }
}
