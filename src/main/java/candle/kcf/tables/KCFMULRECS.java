package candle.kcf.tables;

import candle.kcf.retriever.Constraint;
import candle.kcf.retriever.ObjectSearchItem;
import candle.kcf.retriever.Retriever;
import candle.kcf.retriever.TableData;
import candle.kcf.retriever.XMLRecordTableData;
import candle.kcf.util.BadReturnCode;
import candle.kjr.trace.Function;
import candle.kjr.trace.Unit;
import candle.kjr.trace.classOf;
import candle.kjr.trace.entryOf;

import java.util.Vector;

/***********************************************************************/
/*                                                                     */
/*  This file handles saving and restoring data from the KCFMULRECS    */
/*   table.                                                            */
/*                                                                     */
/***********************************************************************/

public class KCFMULRECS
{
 public static String revisionNumber = "$Revision: 1.0 $";
 static Unit unit = null;

 static
  {
   unit = new Unit( "KCFMULRECS", "candle.kcf.tables", "$Revision: 1.5 $" );
  } // end static

 /***
  *
  *  Here we turn the table and an integer
  *   that indicates what is being done into commands, execute them
  *   on the server, then pass back the results into a table.
  *
  */

 public static TableData getXMLRecords( XMLRecordTableData pInRecords,
                                        int subVal,
                                        BadReturnCode pCode )
  {
   Function func = unit.entry( entryOf.Public, "getXMLRecords" );
   Retriever rtv = Retriever.getRetriever();
   StringBuffer anSQL = new StringBuffer();
   TableData resultTable = null;

   // Split the records into XML lines.
   Vector inputLines = pInRecords.exportTable( 2500 );

   String luwid = "";

   // If the input is a single short line, send it in one call.
   if ( inputLines.size() == 1 )
    {
     int tryLen = XMLRecordTableData.getStringUTFLen( inputLines.elementAt( 0 ).toString() );

     if ( func.isTracing( classOf.Detail ) )
      {
       func.print( "XML_Input length is: " + tryLen );
      } // end if weare traceing

     if ( tryLen < 512 )
      {
       anSQL = new StringBuffer( "" );
       anSQL.append( " RETCODE, XML_OUTPUT FROM KCF.KCFMULRECS WHERE " );
       anSQL.append( " USER_HNDL ='" );
       anSQL.append( KCFVERS.getSessionHandle() );
       anSQL.append( "'" );
       anSQL.append( " AND COMMANDID = " );
       anSQL.append( subVal );
       anSQL.append( " AND XML_INPUT = N'" );
       anSQL.append( inputLines.elementAt( 0 ).toString() );
       anSQL.append( "'" );
       anSQL.append( " AND XMLTYPE = 1 AND COMP_FLAG = 1 " );

       Constraint []cons = new Constraint[1];
       cons[0] = new Constraint( "#GENERICSQL", anSQL.toString() );
       TableData td = rtv.getTableData( "MC_GENERIC", cons, pCode );

       // If we didn't get anything back, then something went wrong.
       if ( td == null )
        {
         if ( pCode != null )
          {
           pCode.retCode = -1;
          } // end if there is something in pCode
         if ( func.isTracing( classOf.Flow ) )
          {
           func.print( "exit null" );
          }
         return null;
        } // end if we don't have a table

       // If the return code was not zero, then return null now.
       if ( td.getRetcode() != 0 )
        {
         if ( pCode != null )
          {
           pCode.retCode = td.getRetcode();
          } // end if pCode is initialized
         if ( func.isTracing( classOf.Flow ) )
          {
           func.print( "exit null and Errorcode is:" + " " + td.getRetcode() );
          }
         return null;
        }

       // Export this table into a TableData and return it.
       inputLines.clear();
       for ( int rowCtr=0; rowCtr<td.getRowCount(); rowCtr++ )
        {
         inputLines.add( td.getItem( rowCtr, "XML_OUTPUT" ) );
        } // end for each data item

       resultTable = XMLRecordTableData.parseXML( inputLines );
       if ( func.isTracing( classOf.Flow ) )
        {
         func.print( "exit with tabledata" );
        }
       return resultTable;
      } // end if the line is short enough
     
    }   

   // For each line in the input string,
   for ( int lineCtr=0; lineCtr<inputLines.size(); lineCtr++ )
    {
     if ( 0 == lineCtr )
      {
       // Create a constraint set.
       Constraint []cons = new Constraint[1];
       anSQL = new StringBuffer( "RETCODE, LUWID FROM KCF.KCFMULRECS WHERE " );
       anSQL.append( " USER_HNDL = '" );
       anSQL.append( KCFVERS.getSessionHandle() );
       anSQL.append( "'" );
       anSQL.append( " AND COMMANDID = " );
       anSQL.append( subVal );
       anSQL.append( " AND XMLTYPE = 1 AND LINE_NUM = 1 " );
       anSQL.append( " AND XML_OUTPUT = N'" );
       anSQL.append( inputLines.elementAt( lineCtr ).toString() );
       anSQL.append( "'" );

       // Add the constraint to the constraint set.
       cons[0] = new Constraint( "#GENERICSQL", anSQL.toString() );
       resultTable = rtv.getTableData( "MC_GENERIC", cons, pCode );

       // If we didn't get anything back, then something went wrong.
       if ( resultTable == null )
        {
         if ( pCode != null )
          {
           pCode.retCode = -1;
          } // end if there is something in pCode
         if ( func.isTracing( classOf.Flow ) )
          {
           func.print( "exit null" );
          }
         return null;
        } // end if we don't have a table

       // If the return code was not zero, then return null now.
       if ( resultTable.getRetcode() != 0 )
        {
         if ( pCode != null )
          {
           pCode.retCode = resultTable.getRetcode();
          } // end if pCode is initialized
         if ( func.isTracing( classOf.Flow ) )
          {
           func.print( "exit null and Errorcode is:" + " " + resultTable.getRetcode() );
          }
         return null;
        } // end if return code was not what we were looking for.

       // Proceed, saving the LUWID.
       luwid = resultTable.getItem( 0, "LUWID" ).toString();
      } // end if this is the first line.
     else // not the first line.
      {
       if ( "".equals( luwid ) )
        {
         if ( func.isTracing( classOf.Flow ) )
          {
           func.print( "exit null and Errorcode is:" + " " + resultTable.getRetcode() );
          } // end if we are tracing
         return null;
        } // end if there wasn't an LUWID saved.

       // Write the next line to the repository.
       anSQL = new StringBuffer( "RETCODE FROM KCF.KCFMULRECS " +
                                 "WHERE XMLTYPE = 1 " +
                                 " AND USER_HNDL = '" );
       anSQL.append( KCFVERS.getSessionHandle() );
       anSQL.append( "'" );
       anSQL.append( " AND LINE_NUM = " );
       anSQL.append( lineCtr+1 );
       anSQL.append( " AND LUWID = " );
       anSQL.append( luwid );
       anSQL.append( " AND XML_OUTPUT = N'" );
       anSQL.append( inputLines.elementAt( lineCtr ).toString() );
       anSQL.append( "'" );
       Constraint []cons = new Constraint[1];
       cons[0] = new Constraint( "#GENERICSQL", anSQL.toString() );
       resultTable = rtv.getTableData( "MC_GENERIC", cons, pCode );

       // If we didn't get anything back, then something went wrong.
       if ( resultTable == null )
        {
         if ( pCode != null )
          {
           pCode.retCode = -1;
          } // end if there is something in pCode
         if ( func.isTracing( classOf.Flow ) )
          {
           func.print( "exit null" );
          }
         return null;
        } // end if we don't have a table

       // If the return code was not zero, then return null now.
       if ( resultTable.getRetcode() != 0 )
        {
         if ( pCode != null )
          {
           pCode.retCode = resultTable.getRetcode();
          } // end if pCode is initialized
         if ( func.isTracing( classOf.Flow ) )
          {
           func.print( "exit null and Errorcode is:" + " " + resultTable.getRetcode() );
          }
         return null;
        } // end if there was no return code.
      } // end if this is a following line
    } // end for each input line.

   // Whew.  We should be able to retrieve the whole thing back.
   anSQL = new StringBuffer( "RETCODE, XML_OUTPUT FROM KCF.KCFMULRECS WHERE " );
   anSQL.append( " USER_HNDL = '" );
   anSQL.append( KCFVERS.getSessionHandle() );
   anSQL.append( "'" );
   anSQL.append( " AND LUWID = " +  luwid  );

   Constraint []concluCons = new Constraint[1];
   concluCons[0] = new Constraint( "#GENERICSQL", anSQL.toString() );
   TableData td = rtv.getTableData( "MC_GENERIC", concluCons, pCode );

   // If we didn't get anything back, then something went wrong.
   if ( td == null )
    {
     if ( pCode != null )
      {
       pCode.retCode = -1;
      } // end if there is something in pCode
     if ( func.isTracing( classOf.Flow ) )
      {
       func.print( "exit null" );
      }
     return null;
    } // end if we don't have a table

   // If the return code was not zero, then return null now.
   if ( td.getRetcode() != 0 )
    {
     if ( pCode != null )
      {
       pCode.retCode = td.getRetcode();
      } // end if pCode is initialized
     if ( func.isTracing( classOf.Flow ) )
      {
       func.print( "exit null and Errorcode is:" + " " + td.getRetcode() );
      }
     return null;
    }

   // Export this table into a TableData and return it.
   inputLines.clear();
   for ( int rowCtr=0; rowCtr<td.getRowCount(); rowCtr++ )
    {
     inputLines.add( td.getItem( rowCtr, "XML_OUTPUT" ) );
    } // end for each data item

   resultTable = XMLRecordTableData.parseXML( inputLines );

   if ( func.isTracing( classOf.Flow ) )
    {
     func.print( "exit with tabledata" );
    }

   return resultTable;
  } // end getXMLRecords()

 /*******
  *
  *  This routine just send the handler an echo command without
  *   doing anything major.  Kind of a nothing demo.
  *
  */

 public static void demoEcho()
  {
   Function func = unit.entry( entryOf.Public, "demoEcho" );
   XMLRecordTableData aTable = new XMLRecordTableData();
   aTable.addColumnName( "ECHO_COL1" );
   aTable.addColumnName( "ECHO_COL2" );
   aTable.addColumnName( "ECHO_COL3" );

   for ( int rowCtr = 0; rowCtr < 200; rowCtr++ )
    {
     Vector aRow = new Vector();
     aRow.addElement( "Echo.1." + rowCtr );
     aRow.addElement( "Echo.2." + rowCtr );
     aRow.addElement( "Echo.3." + rowCtr );
     aTable.addRow( aRow );
    } // end for each row to add

   // Call getXMLRecords.
   TableData outTable = getXMLRecords( aTable, 0, new BadReturnCode( 0 ) );
   if ( outTable == null )
    {
     return;
    }

   // Show the results.
   for ( int rowCtr = 0; rowCtr < outTable.getRowCount(); rowCtr++ )
    {
     String aRowString = "";
     for ( int colCtr =0; colCtr< outTable.getColumnCount(); colCtr++ )
      {
       String anEcho = outTable.getItem( rowCtr, colCtr ).toString();
       if ( anEcho != null )
        {
         aRowString += anEcho;
        }
       aRowString += ";";
      } // end for each field in the field.
     if ( func.isTracing( classOf.Detail ) )
      {
       func.print( "returned Row are: " + aRowString );
      } // end if we arre tracing
    }

    String firstString = outTable.getItem( 0, "COLUMN1" ).toString();
    String secString = outTable.getItem( 0, "COLUMN2" ).toString();
    if ( func.isTracing( classOf.Detail ) )
     {
      func.print( "corrected Row are: first is[" + firstString + "] sec is: [" + secString + "]" );
     } // end if we arre tracing
  } // end demoEcho()

 /***
  *
  *  This routine calls discover for a list of input objects.
  *
  * @param pHandle parent handle.
  *
  */

 public static TableData discover( String pHandle,
                                   BadReturnCode pCode,
                                   Vector pDiscoverTargets )
  {
   unit.entry( entryOf.Public, "discover" );
   XMLRecordTableData aTable = new XMLRecordTableData();
   aTable.addColumnName( "CSG_HANDLE" );
   aTable.addColumnName( "AGTNAME" );
   aTable.addColumnName( "CFGSYSNM" );
   for ( int rowCtr = 0; rowCtr < pDiscoverTargets.size(); rowCtr++ )
    {
     String []aSet = (String [])pDiscoverTargets.elementAt( rowCtr );
     Vector aRow = new Vector();
     aRow.addElement( pHandle );
     aRow.addElement( aSet[0] );
     aRow.addElement( aSet[1] );

     aTable.addRow( aRow );
    } // end for each row to add

   // Call getXMLRecords.
   return getXMLRecords( aTable, 1, pCode );
  } // end discover

 /***
  *
  * Gets the children of a handle, through KCFTPLGY for the root
  *  handle or cached lookups, otherwise through getXMLRecords.
  *
  */

 public static TableData getChildrenFor( String pHandle,
                                         int fromCache,
                                         BadReturnCode pCode )
  {
   unit.entry( entryOf.Public, "getChildrenFor" );

   if ( ( "0000000000000000".equals( pHandle ) ) ||  ( fromCache != 0 ) )
    {
     return KCFTPLGY.getChildrenFor( pHandle, fromCache, pCode );
    }

   if ( pCode == null )
    {
     pCode = BadReturnCode.make();
    }

   XMLRecordTableData aTable = new XMLRecordTableData();
   aTable.addColumnName( "FROM_HNDL" );

   Vector aRow = new Vector();
   aRow.addElement( pHandle );

   aTable.addRow( aRow );

   // Call getXMLRecords.
   return getXMLRecords( aTable, 2, pCode );
  } // end getChildrenFor

/**
 *   This is a special version of objectSearch that calls kcfmrecs to
 *    use xml to get the children for this object.
 *
 * @param pOType    object type to search for.
 * @param pParentHandle parent handle for search.
 * @param pORSCType   resource type of children objects.
 * @param pInAttrs     kcf filter criteria for search.
 * @param pCode        status code.
 */

public static ObjectSearchItem[] xmlObjectSearch( int pOType,
                                                  String pParentHandle,
                                                  int pORSCType,
                                                  String pInAttrs,
                                                  BadReturnCode pCode )
         {
          Function func = unit.entry( entryOf.Public, "xmlObjectSearchInAttrs" );

          XMLRecordTableData aTable = new XMLRecordTableData();

          aTable.addColumnName( "PHANDLE" );
          aTable.addColumnName( "OTYPE" );
          aTable.addColumnName( "ORSCTYPE" );

          if ( !"".equals( pInAttrs ) )
           {
            aTable.addColumnName( "INATTRS" );
           } // end if we have attributes to search for.

          Vector aRow = new Vector();
          aRow.addElement( pParentHandle );
          aRow.addElement( String.valueOf( pOType ) );
          aRow.addElement( String.valueOf( pORSCType ) );

          if ( !"".equals( pInAttrs ) )
           {
            aRow.addElement( pInAttrs );
           } // end if we have attributes add them.

          aTable.addRow( aRow );

          // Call getXMLRecords.
          TableData xmlOutTab = getXMLRecords( aTable, 3, pCode );

          ObjectSearchItem[] retArray = null;

          if ( ( xmlOutTab != null ) && ( xmlOutTab.getRowCount() > 0 ) )
           {
            int numRows = xmlOutTab.getRowCount();

            if ( func.isTracing( classOf.Detail ) )
             {
              func.print( "numRows = " + numRows );
             }

            retArray = new ObjectSearchItem[ numRows ];

            // Figure out where the columns are.
            int OHandle = -1;
            int OName = -1;
            int ORName = -1;
            int tabCols = xmlOutTab.getColumnCount();
            for ( int colCtr = 0; colCtr < tabCols; colCtr++ )
             {
              String columnName = xmlOutTab.getColumnName( colCtr );
              if ( columnName.equals( "OHANDLE" ) )
               {
                OHandle = colCtr;
               } // end if the column

              if ( columnName.equals( "ONAME" ) )
               {
                OName = colCtr;
               } // end if the column
              if ( columnName.equals( "ORNAME" ) )
               {
                ORName = colCtr;
               } // end if the column
             } // end for each column name.

            // For each row in the table, get the handle.
            for ( int rowCtr=0; rowCtr<numRows; rowCtr++ )
             {
              String anOHandle  = xmlOutTab.getItem( rowCtr, OHandle ).toString();
              String anOName    = xmlOutTab.getItem( rowCtr, OName ).toString();
              String anORName   = xmlOutTab.getItem( rowCtr, ORName ).toString();

              if ( func.isTracing( classOf.Detail ) )
               {
                func.print( "anOHandle  = '" + anOHandle + "'" );
                func.print( "anORSCType = '" + pORSCType + "'" );
                func.print( "anOType    = '" + pOType + "'" );
                func.print( "anOName    = '" + anOName + "'" );
                func.print( "anORName   = '" + anORName + "'" );
               } // end if we arre tracing

              ObjectSearchItem aRetItem = new ObjectSearchItem( anOHandle,  pORSCType,  pOType,  anOName,  anORName );
              retArray[rowCtr] = aRetItem;

             } // end for each row in the output
           } // end if we have some output to record.
          func.exitFunction( retArray );
          return retArray;
         } // end XMLobjectsearch

 /*******
  *
  * Just calls xmlObjectSearch without the in attributes.
  *
  */

 public static ObjectSearchItem[] xmlObjectSearch( int oType,
                                                   String PHandle,
                                                   int ORSCType,
                                                   BadReturnCode pCode )
  {
   return xmlObjectSearch( oType, PHandle, ORSCType, "", pCode );
  } // end xmlObjectSearch


} // end KCFMULRECS
