package candle.kcf.tables;

import candle.kcf.retriever.Constraint;
import candle.kcf.retriever.Retriever;
import candle.kcf.retriever.TableData;
import candle.kcf.util.BadReturnCode;

/***********************************************************************/
/*                                                                     */
/*  This file contains the code that interacts with the KCFLOCK        */
/*  tc repository table that determines when operators are allowed     */
/*  to look at or to modify objects.  There are modes operators can    */
/*  be in, and within the update mode, there are a few floating        */
/*  locks a user can hold.                                             */
/*                                                                     */
/***********************************************************************/

public class KCFLOCK
{
public static String revisionNumber = "$Revision: 1.10 $";

 private static String quoteText( String pValue )
  {
   if ( pValue == null )
     {
     return pValue;
     }
   return pValue.replace( "'", "''" );
  } // end quoteText()


 private static boolean doIt( String pAction, BadReturnCode pCode )
  {
   Constraint []cons = new Constraint[2];
   cons[0] = new Constraint( "USER_HNDL" , KCFVERS.getSessionHandle() );
   cons[1] = new Constraint( "#ACTION", pAction );

   TableData td = Retriever.getRetriever().getTableData( "MC_USER_MAINTENANCE", cons, pCode );

   if ( td == null )
     {
     return false;
     } // end if table is null

   int errorCode = td.getRetcode();
   if ( errorCode != 0 )
     {
     if ( pCode != null )
       {
       pCode.retCode = errorCode;
       }
     return false;
     } // end if return code is bad

   return true;

  } // end doIt()

/**
 *  This sends a heartbeat to the session manager to let it know to keep this
 *  session alive.
 */

 public static boolean sendHeartbeat( BadReturnCode pCode )
  {
   return doIt( "3", pCode );
  } // end sendHeartbeat()

/**
 *  Have the server lock an object so other users can't change it.
 */

 public static boolean lock( String pHandle, BadReturnCode pCode )
  {
   if ( pCode == null )
     {
     pCode = BadReturnCode.make();
     }
   // SQL Select command written out:  select RETCODE from KCFLOCK where
   //     ACTION = 1, HANDLE = obj handle USER_HNDL = curr sess hndl;
   Constraint []cons = new Constraint[1];
   String anSQL =
      "RETCODE FROM KCF.KCFLOCK WHERE ACTION = 1 AND HANDLE = '" + quoteText( pHandle )  +
                 "' AND USER_HNDL = '"  + KCFVERS.getSessionHandle() + "'";
   cons[0] = new Constraint("#GENERICSQL", anSQL );

   Retriever.getRetriever().getTableData( "MC_GENERIC", cons, pCode );
   if ( pCode.retCode == 0 ) 
    {
    return true;
    }
   else
    {
    return false;
    }
  } // end lock

/**
 *  Have the server unlock an object.
 */

 public static boolean unlock( String pHandle, BadReturnCode pCode )
  {
   Constraint []cons = new Constraint[2];
   cons[0] = new Constraint( "USER_HNDL", KCFVERS.getSessionHandle() );
   cons[1] = new Constraint( "HANDLE", pHandle );

   TableData td = Retriever.getRetriever().getTableData( "MC_UNLOCK_HANDLE", cons, pCode );

   if ( td == null )
     {
     if ( ( pCode != null ) && ( pCode.retCode == 0 ) )
       {
       pCode.retCode = -1;
       }
     return false;
     } // end if table is null

   int errorCode = td.getRetcode();
   if ( errorCode != 0 )
     {
     if ( pCode != null )
       {
       pCode.retCode = errorCode;
       }
     return false;
     } // end if return code is bad




   return true;
  } // end unlock()

/**
 *  Change the Repository mode to update.
 */

 public static boolean enterUpdateMode( BadReturnCode pCode ) 
  {
   return doIt( "6", pCode );
  } // end enterUpdateMode()

/**
 *  Change the Repository mode to browse mode;
 */

 public static boolean enterBrowseMode( BadReturnCode pCode ) 
  {
   return doIt( "7", pCode );
  } // end enterBrowseMode()

/**
 *  unlocks everything the current person has.
 */

 public static void unlockEverything( BadReturnCode pCode )
  {
   if ( pCode == null ) pCode = new BadReturnCode(0);
   doIt( "8", pCode );
  } // end unlockEverything()

/**
 *  logs off.
 */

 public static void logoff( BadReturnCode pCode )
  {
   if ( pCode == null ) pCode = new BadReturnCode(0);
   doIt( "5", pCode );
  } // end logoff()


/**
 * Function  :locking kcf defined window
 *
 * @param   pCode status code
 *
 * @return  Defined Window Locking status
 *
 */
public static boolean lockDefinedWindow(BadReturnCode pCode )
  {
   if ( pCode == null )
          {
           pCode = BadReturnCode.make();
          }
   // SQL Select command written out:  select RETCODE from KCFLOCK where
   //     ACTION = 1, "TYPE = 1" is the logic for Defined Windows USER_HNDL = curr sess hndl;
   Constraint []cons = new Constraint[1];
   String anSQL =
      "RETCODE FROM KCF.KCFLOCK WHERE ACTION = 1 AND TYPE = 1 AND USER_HNDL = '"  + KCFVERS.getSessionHandle() + "'";
   		  
   cons[0] = new Constraint("#GENERICSQL", anSQL );

   Retriever.getRetriever().getTableData( "MC_GENERIC", cons, pCode );
   if ( pCode.retCode == 0 )
    {
    return true;
    }
   else
    {
    return false;
    }

} // end Defined Window Locking status


/**
 * Function  :locking kcf prototype window
 *
 * @param   pCode status code
 *
 * @return  Prototype Window Locking status
 *
 */
public static boolean lockPrototypeWindow(BadReturnCode pCode )
  {
   if ( pCode == null )
          {
           pCode = BadReturnCode.make();
          }
   // SQL Select command written out:  select RETCODE from KCFLOCK where
   //     ACTION = 1, "TYPE = 2" is the logic for Prototype Windows USER_HNDL = curr sess hndl;
   Constraint []cons = new Constraint[1];
   String anSQL =
      "RETCODE FROM KCF.KCFLOCK WHERE ACTION = 1 AND TYPE = 2 AND USER_HNDL = '"  + KCFVERS.getSessionHandle() + "'";
   		  
   cons[0] = new Constraint("#GENERICSQL", anSQL );

   Retriever.getRetriever().getTableData( "MC_GENERIC", cons, pCode );
   if ( pCode.retCode == 0 )
    {
    return true;
    }
   else
    {
    return false;
    }

} // end Prototype Window Locking status


/**
 * Function  :locking kcf global variable  window
 *
 * @param   pCode status code
 *
 * @return  Global Variable Window Locking status
 *
 */
public static boolean lockGlobalVariableWindow(BadReturnCode pCode )
  {
   if ( pCode == null )
          {
           pCode = BadReturnCode.make();
          }
   // SQL Select command written out:  select RETCODE from KCFLOCK where
   //     ACTION = 1, "TYPE = 3" is the logic for Global Variable Windows USER_HNDL = curr sess hndl;
   Constraint []cons = new Constraint[1];
   String anSQL =
      "RETCODE FROM KCF.KCFLOCK WHERE ACTION = 1 AND TYPE = 3 AND USER_HNDL = '"  + KCFVERS.getSessionHandle() + "'";
   		  
   cons[0] = new Constraint("#GENERICSQL", anSQL );

   Retriever.getRetriever().getTableData( "MC_GENERIC", cons, pCode );
   if ( pCode.retCode == 0 )
    {
    return true;
    }
   else
    {
    return false;
    }

} // end GlobalVariableWindow Locking status


/**
 * Function  :unlocking kcf defined  window
 *
 * @param   pCode status code
 *
 * @return  Defined Window unLocking status
 *
 */
public static boolean unLockDefinedWindow(BadReturnCode pCode )
  {
   if ( pCode == null )
          {
           pCode = BadReturnCode.make();
          }
   // SQL Select command written out:  select RETCODE from KCFLOCK where
   //     ACTION = 2, "TYPE = 1" is the logic for Defined Windows USER_HNDL = curr sess hndl;
   Constraint []cons = new Constraint[1];
   String anSQL =
      "RETCODE FROM KCF.KCFLOCK WHERE ACTION = 2 AND TYPE = 1 AND USER_HNDL = '"  + KCFVERS.getSessionHandle() + "'";
   		  
   cons[0] = new Constraint("#GENERICSQL", anSQL );

   Retriever.getRetriever().getTableData( "MC_GENERIC", cons, pCode );
   if ( pCode.retCode == 0 )
    {
    return true;
    }
   else
    {
    return false;
    }

} // end Defined Window unLocking status


/**
 * Function  :unlocking kcf prototype window
 *
 * @param   pCode status code
 *
 * @return  Prototype Window unLocking status
 *
 */
public static boolean unLockPrototypeWindow(BadReturnCode pCode )
  {
   if ( pCode == null )
          {
           pCode = BadReturnCode.make();
          }
   // SQL Select command written out:  select RETCODE from KCFLOCK where
   //     ACTION = 2, "TYPE = 2" is the logic for Prototype Windows USER_HNDL = curr sess hndl;
   Constraint []cons = new Constraint[1];
   String anSQL =
      "RETCODE FROM KCF.KCFLOCK WHERE ACTION = 2 AND TYPE = 2 AND USER_HNDL = '"  + KCFVERS.getSessionHandle() + "'";
   		  
   cons[0] = new Constraint("#GENERICSQL", anSQL );

   Retriever.getRetriever().getTableData( "MC_GENERIC", cons, pCode );
   if ( pCode.retCode == 0 )
    {
    return true;
    }
   else 
    {
    return false;
    }

} // end Prototype Window unLocking status


/**
 * Function  :unlocking kcf global variable  window
 *
 * @param   pCode status code
 *
 * @return  Global Variable Window unLocking status
 *
 */
public static boolean unLockGlobalVariableWindow(BadReturnCode pCode )
  {
   if ( pCode == null )
          {
           pCode = BadReturnCode.make();
          }
   // SQL Select command written out:  select RETCODE from KCFLOCK where
   //     ACTION = 2, "TYPE = 3" is the logic for Global Variable Windows USER_HNDL = curr sess hndl;
   Constraint []cons = new Constraint[1];
   String anSQL =
      "RETCODE FROM KCF.KCFLOCK WHERE ACTION = 2 AND TYPE = 3 AND USER_HNDL = '"  + KCFVERS.getSessionHandle() + "'";
   		  
   cons[0] = new Constraint("#GENERICSQL", anSQL );

   Retriever.getRetriever().getTableData( "MC_GENERIC", cons, pCode );
   if ( pCode.retCode == 0 )
    {
    return true;
    }
   else
    {
    return false;
    }

} // end GlobalVariableWindow unLocking status


} // end KCFLOCK
