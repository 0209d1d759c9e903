package candle.kcf.tables;

import candle.kcf.retriever.Constraint;
import candle.kcf.retriever.Retriever;
import candle.kcf.retriever.TableData;
import candle.kcf.util.BadReturnCode;
import candle.kjr.trace.Function;
import candle.kjr.trace.Unit;
import candle.kjr.trace.entryOf;

/***********************************************************************/
/*                                                                     */
/*  This file allows associating items together in the KCFMUSE table.  */
/*                                                                     */
/***********************************************************************/

public class KCFMUSE
{
 public static String revisionNumber = "$Revision: 1.7 $";

 private static String quoteText( String pValue )
  {
   if ( pValue == null )
    {
     return pValue;
    }
   return pValue.replace( "\"", "\"\"" );
  } // end quoteText()
 static Unit unit =null;

 static
  {
   unit = new Unit( "KCFMUSE", "candle.kcf.tables", "$Revision: 1.7 $" );
  } // end static

/**
 *  Just disinherit the item from its parent.
 *
 * @param pObjectHandle Object Handle to get disinherited
 * @param pCode status code returned from the server.
 */

public static TableData disinherit( String pObjectHandle, BadReturnCode pCode )
  {
   Function func = unit.entry( entryOf.Public, "disinherit" );
   func.print( "objectHandle = '" + pObjectHandle + "'" );

   Retriever tRetriever = Retriever.getRetriever();

   // Build the request.
   Constraint []requestCons = new Constraint[2];
   requestCons[0] = new Constraint( "USER_HNDL" , KCFVERS.getSessionHandle() );
   requestCons[1] = new Constraint( "MDL_HNDL", pObjectHandle );

   TableData td = tRetriever.getTableData( "MC_DISINHERIT", requestCons, pCode );

   if ( td == null )
    {
     if ( pCode != null )
      {
       pCode.retCode = -1;
       pCode.extraText = "No table returned";
      }

     func.exitFunction( td );
     return td;
    } // end if we got no table back

   int returnCode  = td.getRetcode();

   if ( returnCode != 0 )
    {
     // Report the error code, or return null if there is
     // nowhere to report it.
      if ( pCode != null )
      {
       pCode.retCode = returnCode;
      }
     else
      {
       td = null;
      }
    }

   func.exitFunction( td );
   return td;

  } // end disinherit()


/**
 *  Just disinherit the item from its parent that were previosuly defined.
 *
 * @param pObjectHandle Object Handle to get disinherited
 * @param pCode status code returned from the server.
 */

public static TableData disinheritDefined( String pObjectHandle, BadReturnCode pCode )
  {
   Function func = unit.entry( entryOf.Public, "disinheritDefined" );
   func.print( "objectHandle = '" + pObjectHandle + "'" );

   Retriever tRetriever = Retriever.getRetriever();
   
   // Build the request.
   Constraint []requestCons = new Constraint[1];

   StringBuffer anSQL = new StringBuffer();
   anSQL.append( "RETCODE FROM KCF.KCFMUSE WHERE OBJ_HNDL = \"" );
   anSQL.append( quoteText( pObjectHandle ) );
   anSQL.append( "\" AND USER_HNDL = \"" );
   anSQL.append( KCFVERS.getSessionHandle() );
   anSQL.append( "\" AND PRB_ACT = 1" );

   requestCons[0] = new Constraint( "#GENERICSQL" , anSQL.toString() );
   
   TableData td = tRetriever.getTableData( "MC_GENERIC", requestCons, pCode );

   if ( td == null )
    {
     if ( pCode != null )
      {
       pCode.retCode = -1;
       pCode.extraText = "No table returned";
      }

     func.exitFunction( td );
     return td;
    } // end if we got no table back

   int returnCode  = td.getRetcode();

   if ( returnCode != 0 )
    {
     // Report the error code, or return null if there is
     // nowhere to report it.
      if ( pCode != null )
      {
       pCode.retCode = returnCode;
      }
     else
      {
       td = null;
      }
    }

   func.exitFunction( td );
   return td;

  } // end disinheritDefined()



/**
 *  Allow the user to find parents of this table.
 *
 *
 * @param pObjectHandle Object Handle get parents of this.
 * @param pCode status code returned from the server.
 */

public static TableData showUsing( String pObjectHandle, BadReturnCode pCode )
  {
   Function func = unit.entry( entryOf.Public, "disinherit" );
   func.print( "objectHandle = '" + pObjectHandle + "'" );

   Retriever tRetriever = Retriever.getRetriever();

   // Build the request.
   Constraint []requestCons = new Constraint[2];
   requestCons[0] = new Constraint( "USER_HNDL" , KCFVERS.getSessionHandle() );
   requestCons[1] = new Constraint( "MDL_HNDL", pObjectHandle );

   TableData td = tRetriever.getTableData( "MC_SHOW_USING", requestCons, pCode );

   if ( td == null )
    {
     if ( pCode != null )
      {
       pCode.retCode = -1;
       pCode.extraText = "No table returned";
      }

     func.exitFunction( td );
     return td;
    } // end if we got no table back

   int returnCode  = td.getRetcode();

   if ( returnCode != 0 )
    {
     // Report the error code, or return null if there is
     // nowhere to report it.
      if ( pCode != null )
      {
       pCode.retCode = returnCode;
      }
     else
      {
       td = null;
      }
    }

   func.exitFunction( td );
   return td;

  } // end showUsing()

} // end class KCFMUSE
