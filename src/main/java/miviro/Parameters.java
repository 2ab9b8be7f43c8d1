/*
 * Abstract holder for the declaration name and the shared _indexOfPair and _taraS values.
 */
package miviro;

abstract public class Parameters {

  public static final String DECLARATION_name = "d017";

  public int _indexOfPair;

  public String[] _taraS;
}
