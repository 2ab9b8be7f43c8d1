/*
 * Reads an initial contract's number, its contract, start and end dates, two text attributes and
 * the total period's start and end dates. For each it stores the raw string, the parsed Date and
 * an ok flag. After checkTag, aggregation compares the parsed dates with each other, with the
 * reporting year of the D017 grandparent, and with _agregareData, the end date a child CntAdt's
 * aggregation sets. initialization resets all fields, including _agregareData, so that value does
 * not carry over once it runs.
 */
package miviro.v0;

import java.util.Date;

public class CntInit extends DataObjectRoot {
 public static final int
  TAG_COUNT         = 1,
  ID_INT_CNTINIT    = 0;

 /**
  * End date of the related contract, written by CntAdt.aggregation. Null means no related contract
  * set it, which switches R31 to its R31.1 form.
  */
 Date _agregareData;

 String _nrCI;
 boolean _nrCI_ok;

 String _dataCI;
 Date _dataCI_f;
 boolean _dataCI_ok;

 String _dataStCI;
 Date _dataStCI_f;
 boolean _dataStCI_ok;

 String _dataSfCI;
 Date _dataSfCI_f;
 boolean _dataSfCI_ok;

 String _adrCI;
 boolean _adrCI_ok;

 String _obcCI;
 boolean _obcCI_ok;

 String _dataStT;
 Date _dataStT_f;
 boolean _dataStT_ok;

 String _dataSfT;
 Date _dataSfT_f;
 boolean _dataSfT_ok;

//******************************************************************************

  public CntInit(ValidatorImpl validator, DataObjectRoot parent) {
    super(validator, parent, TAG_COUNT);
  }

//******************************************************************************

  public void checkTag(int codTag) {
    // startValidation and endValidation bracket the attribute reads and must be given the same
    // codTag.
    startValidation(codTag);

    _nrCI = _validator.nextAttribute(
      "nrCI",
      100, 4, 1);

    _nrCI_ok = _validator._attributeOK;

    _dataCI = _validator.nextAttribute(
      "dataCI",
      0, 3, 1);

    _dataCI_f = _validator._dateValue;
    _dataCI_ok = _validator._attributeOK;

    _dataStCI = _validator.nextAttribute(
      "dataStCI",
      0, 3, 1);

    _dataStCI_f = _validator._dateValue;
    _dataStCI_ok = _validator._attributeOK;

    _dataSfCI = _validator.nextAttribute(
      "dataSfCI",
      0, 3, 1);

    _dataSfCI_f = _validator._dateValue;
    _dataSfCI_ok = _validator._attributeOK;

    _adrCI = _validator.nextAttribute(
      "adrCI",
      300, 4, 1);

    _adrCI_ok = _validator._attributeOK;

    _obcCI = _validator.nextAttribute(
      "obcCI",
      300, 4, 1);

    _obcCI_ok = _validator._attributeOK;

    _dataStT = _validator.nextAttribute(
      "dataStT",
      0, 3, 1);

    _dataStT_f = _validator._dateValue;
    _dataStT_ok = _validator._attributeOK;

    _dataSfT = _validator.nextAttribute(
      "dataSfT",
      0, 3, 1);

    _dataSfT_f = _validator._dateValue;
    _dataSfT_ok = _validator._attributeOK;

    endValidation(codTag);
  }

//******************************************************************************

  public void aggregation(int codTag) {

    // Each rule is skipped when a date it reads is null, which happens when it did not parse.
    D017 dec = (D017)_parent._parent;

    //R21

    if(_dataCI_f != null && _dataCI_f.getYear() + 1900 > dec._an_f) {

      // Years come from getYear() plus 1900 (117 gives 2017) and are compared with D017's parsed
      // an.
      _validator.addError(1,
        "R21", "",
        "Anul din atributul dataCI trebuie sa fie mai mic sau egal cu anul de raportare ");
    }

    //************************************************************************

    //R22

    if(_dataStCI_f != null &&
       _dataCI_f != null &&
       _dataStCI_f.getTime() < _dataCI_f.getTime()) {

      // Fires when the activity starts before the contract date; equal dates pass.
      _validator.addError(1,
        "R22", "",
        "Data inceput perioada de desfasurare trebuie sa fie mai mare sau egal cu data contract ", 0);
    }

    //************************************************************************

    //R23

    if(_dataSfCI_f != null &&
       _dataStCI_f != null &&
       _dataSfCI_f.getTime() < _dataStCI_f.getTime()) {

      // Fires when the end date comes before the start date; equal dates pass.
      _validator.addError(1,
        "R23", "",
        "Data sfarsit perioada de desfasurare trebuie sa fie mai mare sau egal a cu data  inceput perioada de desfasurare ");
    }

    //************************************************************************

    //R30

    if(_dataStT_f != null &&
       _dataStCI_f != null &&
       _dataStT_f.getTime() != _dataStCI_f.getTime()) {

      // Dates are compared as millisecond values, so a difference in time of day also fails this
      // equality.
      _validator.addError(1,
        "R30", "",
        "Data de inceput a perioadei totale de desfasurare a activitatii trebuie sa fie egala cu data de inceput a perioadei de desfasurare a contractului initial ");
    }

    //************************************************************************

    //R31

    if(_agregareData != null &&
       _dataSfT_f != null &&
       _dataSfCI_f != null &&
       _dataSfT_f.getTime() !=
      Math.max(_dataSfCI_f.getTime(), _agregareData.getTime())) {

      // With a related contract, the total end must equal the later of the two end dates. If
      // dataSfCI ends in June and the related contract ends in December, dataSfT must be the
      // December date.
      _validator.addError(1,
        "R31", "",
        "dataSfT trebuie sa fie egala cu valoarea cea mai mare dintre dataStCI si dataSfCI");
    }

    if(_agregareData == null &&
       _dataSfT_f != null &&
       _dataSfCI_f != null &&
       _dataSfT_f.getTime() != _dataSfCI_f.getTime()) {

      // Without a related contract, dataSfT must match dataSfCI exactly. The message shows the raw
      // attribute strings, not the parsed dates.
      _validator.addError(1,
        "R31.1", "",
        _validator.fillParams("dataSfT (@0@) trebuie sa fie egala cu dataSfCI (@1@) ",
          new Object[] { _dataSfT, _dataSfCI }));
    }

    //*************************************************************************
  }

//******************************************************************************

  public void initialization() {
    _agregareData = null;
    _nrCI = null;
    _nrCI_ok = false;
    _dataCI = null;
    _dataCI_f = null;
    _dataCI_ok = false;
    _dataStCI = null;
    _dataStCI_f = null;
    _dataStCI_ok = false;
    _dataSfCI = null;
    _dataSfCI_f = null;
    _dataSfCI_ok = false;
    _adrCI = null;
    _adrCI_ok = false;
    _obcCI = null;
    _obcCI_ok = false;
    _dataStT = null;
    _dataStT_f = null;
    _dataStT_ok = false;
    _dataSfT = null;
    _dataSfT_f = null;
    _dataSfT_ok = false;
  }
}
