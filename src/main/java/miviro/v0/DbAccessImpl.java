/*
 * Passes validated declaration data to database functions through callable statements. connectDB
 * prepares one statement per function and must run before any other method, since the rest use
 * those fields. Each insert registers parameter 1 as a VARCHAR result and parameter 2 as an
 * INTEGER output, binds the object's raw attribute strings from parameter 3 on, executes, and
 * turns the outcome into a string with establishResults. Any exception becomes a code-4 result
 * instead of propagating. endDeclaratie calls the end function with the err value and returns its
 * message.
 */
package miviro.v0;

import dec.DECDbAccessRoot;
import dec.LogTrace;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.Types;

public class DbAccessImpl extends DECDbAccessRoot {
  /**
   * These are prepared once in connectDB and reused by every later call. They stay null if
   * connectDB fails before reaching them.
   */
  private CallableStatement cstmtEndDeclaratie, cstmtD017, cstmtPrsS, cstmtCntInit, cstmtCntAdt;

//****************************************************************************

  @Override
  public String connectDB(Connection connection) {
    String ret = null;

    try {
      ret = super.connectDB(connection);

      cstmtEndDeclaratie = _connection.prepareCall(
        "{? = call d017_loader.end_declaratie(?, ?)}");

      cstmtD017 = _connection.prepareCall(
        "{? = call d017_loader.insert_D017(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)}");

      cstmtPrsS = _connection.prepareCall(
        "{? = call d017_loader.insert_prsS(?, ?, ?, ?, ?)}");

      cstmtCntInit = _connection.prepareCall(
        "{? = call d017_loader.insert_cntInit(?, ?, ?, ?, ?, ?, ?, ?, ?)}");

      cstmtCntAdt = _connection.prepareCall(
        "{? = call d017_loader.insert_cntAdt(?, ?, ?, ?, ?)}");

      return ret;
    }
    catch(Throwable ex) {
      // Any failure, in the base call or while preparing a statement, is returned as the
      // exception's text instead of being thrown.
      return ex.toString();
    }
  }

////////////////////////////////////////////////////////////////////////////////

  public String endDeclaratie(int err) {
    String message = null;
    int typeErr = 0;

    try {
      // end_declaratie has three placeholders: the return value, an INTEGER output read as
      // typeErr, and the input err.
      cstmtEndDeclaratie.registerOutParameter(1, Types.VARCHAR);
      cstmtEndDeclaratie.registerOutParameter(2, Types.INTEGER);
      cstmtEndDeclaratie.setInt(3, err);
      cstmtEndDeclaratie.execute();

      // Reading the outputs is guarded separately, so a failure there is reported the same way as
      // a failed execute.
      try {
        message = cstmtEndDeclaratie.getString(1);
        typeErr = cstmtEndDeclaratie.getInt(2);
      }
      catch(Throwable ex) {
        typeErr = 4;
        message = ex.toString();
      }
    }
    catch(Throwable ex) {
      typeErr = 4;
      message = ex.toString();
    }

    // Only a typeErr above 1 is logged. Both exception paths set it to 4, so failures are logged,
    // and the message is returned either way.
    if(typeErr > 1) {
      LogTrace.log("eroare endDeclaratie: " + message, 2);
    }

    return message;
  }

////////////////////////////////////////////////////////////////////////////////

  public String insertD017(D017 obj) {
    String type = "D017";

    try {
      cstmtD017.registerOutParameter(1, Types.VARCHAR);
      cstmtD017.registerOutParameter(2, Types.INTEGER);

      // insert_D017 has 14 placeholders: two outputs and twelve inputs bound here in the
      // function's order. Adding an attribute means changing the call string and these indices
      // together.
      cstmtD017.setString(3, obj._an);
      cstmtD017.setString(4, obj._luna);
      cstmtD017.setString(5, obj._d_rec);
      cstmtD017.setString(6, obj._totalPlata_A);
      cstmtD017.setString(7, obj._denC);
      cstmtD017.setString(8, obj._cifC);
      cstmtD017.setString(9, obj._adrC);
      cstmtD017.setString(10, obj._telC);
      cstmtD017.setString(11, obj._faxC);
      cstmtD017.setString(12, obj._emC);
      cstmtD017.setString(13, obj._den);
      cstmtD017.setString(14, obj._fnc);

      cstmtD017.execute();

      return establishResults(cstmtD017, type);
    }
    catch(Throwable ex) {
      // A null statement, left by a skipped or failed connectDB, also ends up here as a
      // NullPointerException.
      return establishResults(ex.toString(), 4, type);
    }
  }

////////////////////////////////////////////////////////////////////////////////

  public String insertPrsS(PrsS obj) {
    String type = "prsS";

    try {
      cstmtPrsS.registerOutParameter(1, Types.VARCHAR);
      cstmtPrsS.registerOutParameter(2, Types.INTEGER);

      cstmtPrsS.setString(3, obj._denS);
      // taraS is bound as its raw string, even though PrsS also parses it to a long.
      cstmtPrsS.setString(4, obj._taraS);
      cstmtPrsS.setString(5, obj._locS);
      cstmtPrsS.setString(6, obj._adrS);

      cstmtPrsS.execute();

      return establishResults(cstmtPrsS, type);
    }
    catch(Throwable ex) {
      return establishResults(ex.toString(), 4, type);
    }
  }

////////////////////////////////////////////////////////////////////////////////

  public String insertCntInit(CntInit obj) {
    String type = "cntInit";

    try {
      cstmtCntInit.registerOutParameter(1, Types.VARCHAR);
      cstmtCntInit.registerOutParameter(2, Types.INTEGER);

      // Indices 3 to 10 fill the eight inputs of insert_cntInit; _agregareData is not sent.
      cstmtCntInit.setString(3, obj._nrCI);
      cstmtCntInit.setString(4, obj._dataCI);
      cstmtCntInit.setString(5, obj._dataStCI);
      cstmtCntInit.setString(6, obj._dataSfCI);
      cstmtCntInit.setString(7, obj._adrCI);
      cstmtCntInit.setString(8, obj._obcCI);
      cstmtCntInit.setString(9, obj._dataStT);
      cstmtCntInit.setString(10, obj._dataSfT);

      cstmtCntInit.execute();

      return establishResults(cstmtCntInit, type);
    }
    catch(Throwable ex) {
      return establishResults(ex.toString(), 4, type);
    }
  }

////////////////////////////////////////////////////////////////////////////////

  public String insertCntAdt(CntAdt obj) {
    String type = "cntAdt";

    try {
      cstmtCntAdt.registerOutParameter(1, Types.VARCHAR);
      cstmtCntAdt.registerOutParameter(2, Types.INTEGER);

      cstmtCntAdt.setString(3, obj._nrCC);
      cstmtCntAdt.setString(4, obj._dataCC);
      cstmtCntAdt.setString(5, obj._dataStCC);
      cstmtCntAdt.setString(6, obj._dataSfCC);

      cstmtCntAdt.execute();

      return establishResults(cstmtCntAdt, type);
    }
    catch(Throwable ex) {
      return establishResults(ex.toString(), 4, type);
    }
  }
}
