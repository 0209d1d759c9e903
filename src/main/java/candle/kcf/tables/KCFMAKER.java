/*
 * Builds a request selecting RETCODE and SUBTEXT from KCF.KCFMAKER for a handle, name and type,
 * plus the current session handle. It sends this through the shared Retriever as generic SQL and
 * copies any server failure into the BadReturnCode.
 */
package candle.kcf.tables;

import candle.kcf.retriever.Constraint;
import candle.kcf.retriever.Retriever;
import candle.kcf.retriever.TableData;
import candle.kcf.util.BadReturnCode;

/** Handles interfacing with the KCFMAKER table in the server.
 */

public class KCFMAKER
{
 public static String revisionNumber = "$Revision: 1.3 $";

 /**
  * Doubles each double quote, so a"b becomes a""b and stays inside the quoted literal; null passes
  * through.
  */
 private static String quoteText( String pValue )
  {
   if ( pValue == null )
    {
     return pValue;
    }
   return pValue.replace( "\"", "\"\"" );
  } // end quoteText()



 public static TableData create( String pTHandle, String pAName, int pAType, BadReturnCode pCode )
  {
   Retriever rtv = Retriever.getRetriever();
   StringBuffer anSQL = new StringBuffer();
   anSQL.append( "RETCODE, SUBTEXT" );
   anSQL.append( " FROM KCF.KCFMAKER WHERE HANDLE = \"" );
   anSQL.append( quoteText( pTHandle ) );
   anSQL.append( "\" AND ACT_NAME = \"" );
   anSQL.append( quoteText( pAName ) );
   anSQL.append( "\" AND ACT_TYPE = " );
   anSQL.append( pAType );
   anSQL.append( " AND ACT_ACT = 1 AND USER_HNDL = \"" );
   anSQL.append( KCFVERS.getSessionHandle() );
   anSQL.append( "\"" );

   if ( pCode == null )
    {
     pCode = BadReturnCode.make();
    }
   Constraint []cons = new Constraint[1];

   cons[0] = new Constraint( "#GENERICSQL", anSQL.toString() );
   TableData td = rtv.getTableData( "MC_GENERIC", cons, pCode );
   // No table means a -1 code and a null result.
   if ( td == null )
    {
     pCode.retCode = -1;
     return null;
    } // end if no table came back

   // A nonzero code still returns the table, and SUBTEXT is read as row 0, column 1, the second
   // selected column.
   if ( td.getRetcode() != 0 )
    {
     pCode.retCode = td.getRetcode();
     pCode.substitutionText = ( td.getItem( 0, 1 ) ).toString();
    } // end if there is a problem

   return td;
  } // end create()



} // end KCFMAKER
