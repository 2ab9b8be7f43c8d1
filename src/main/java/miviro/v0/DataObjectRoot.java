/*
 * Base class for the declaration's data objects. It links each object to its validator and parent
 * and keeps one stored attribute list per tag. Subclasses wrap their attribute reads in
 * startValidation and endValidation on the same tag index: the first hands the stored list to the
 * validator, and the second saves the list the validator returns.
 */
package miviro.v0;

import miviro.Parameters;

public abstract class DataObjectRoot {

  ValidatorImpl _validator;
  Parameters _params;
  DataObjectRoot _parent;

  // per-tag attribute lists kept between validations
  Object[] _attribFullList;


//******************************************************************************

  public DataObjectRoot(ValidatorImpl validator, DataObjectRoot parent, int count) {
    _validator = validator;
    _parent = parent;
    // setParams reads through _validator, so it must come after that field is set.
    setParams();

    // creating the full attrib flag list of datacontainer
    if(count == 0) { count = 1; }

    // A count of 0 still yields slot 0. Tag indices passed later must stay below count.
    _attribFullList = new Object[count];

    for(int i = 0; i < count; i++) {
      _attribFullList[i] = null;
    }
  }

//******************************************************************************

  public DataObjectRoot(ValidatorImpl validator, DataObjectRoot parent) {
    this(validator, parent, 1);
  }

////////////////////////////////////////////////////////////////////////////////

  protected void startValidation(int idTag) {
    _validator.initializeAtribList(_attribFullList[idTag]);
  }

//******************************************************************************

  protected void endValidation(int idTag) {
    Object fullList = _validator.finalizeAttribCheck();

    // A null result leaves the previously stored list in place.
    if(fullList != null) {
      _attribFullList[idTag] = fullList;
    }
  }

//******************************************************************************

  public void setParent(DataObjectRoot parent) {
    _parent = parent;
  }

//******************************************************************************

  public void setParams() {
    _params = (Parameters)_validator.getParams();
    // The pair index is copied into the object getParams returns each time a data object is
    // constructed.
    _params._indexOfPair = _validator._info._indexOfPair;
  }
}
