/*
 * Shows the user-defined global variables read through a gveCNPConn connection in a sortable
 * table, lets the user add and delete them, and writes the changes back on save. The constructor
 * connects and retrieves. loadData then copies the rows of user type into tableRoot and a snapshot
 * of them into tablePreRoot. After every load, add or delete, recreateTable and updateTable
 * rebuild the displayed tableModel from tableRoot. Edits stay local until sendData, which deletes
 * each snapshot name missing from tableRoot, inserts, deletes or updates each row by its pending
 * action code, and then takes a new snapshot. The Save button and the workspace-switch prompt both
 * run sendData, applyTable and tableModel.setUnchanged in that order, while Reset calls resetValue
 * on every row.
 */
package candle.kcf.gve;

import candle.fw.pres.WindowAdapter;
import candle.kcf.resources.KcfBundle;
import candle.kcf.tree.SystemListener;
import candle.kcf.util.ErrorMessages;
import candle.kcf.util.KCFFont;
import candle.kcf.util.ShowHelp;
import candle.kcf.util.UpdateStatus;
import candle.kcf.util.Validate;
import candle.kcf.util.WorkspaceSwitchListener;
import candle.kjr.trace.Function;
import candle.kjr.trace.Unit;
import candle.kjr.trace.entryOf;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JToolBar;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

/**
 * Global Variable Editor bottom level display panel.
 *
 * <pre class="keywords">
 * Keywords: <KCFTaskDefinition>
 * Component: <kcf.KCF_GlobalVariables>
 * Stereotype: <Panel>
 * </pre>
 *
 *
 * This contains the overall panel for displaying the global
 * variable editor. The user can add and delete user defined
 * variables as long as the name is unique and does not conflict
 * with a product global variable.
 */

public class gvepanel
        extends JPanel
        implements ActionListener, WorkspaceSwitchListener
{

    /**
     * The revision string is passed to the trace Unit built in the static block below.
     */
    public static String revisionNumber="$Revision: 1.23 $";

    private JPanel                      tablePanel      = new JPanel(new GridBagLayout());
    private JPanel                      controlPanel    = new JPanel(new GridBagLayout());
    private JButton                     addButton       = new JButton();
    private JButton                     deleteButton    = new JButton();
    public static JMenuBar              menuBar;
    public static JToolBar              toolBar;

    // Tree and table data (display) data store.

    private Vector                      tableRoot       = null;
    /**
     * tableEntries is the vector last built by createTable from tableRoot and is what updateTable
     * copies into the model. tableRoot holds the row objects themselves, including new rows not
     * yet inserted.
     */
    private Vector                      tableEntries    = null;

    // Previous table data for propagating deletes.

    private Vector                      tablePreRoot    = null;

    // Table data for factory method.

    private int                         tableIndex;
    /**
     * tableIndex and tableCount form the cursor that createTable advances over tableRoot;
     * recreateTable resets them to 0 and to the row count before each build.
     */
    private int                         tableCount;

    // Current data row that is selected.

    private int                         selRow          = 0;

    // New table structure.

    private gveTableModel               tableModel      = new gveTableModel();
    /**
     * Because the sorter wraps the model, JTable row numbers are view positions, so deleteRow maps
     * the selection back through sorter.modelIndex before it reads the model.
     */
    private gveTableSorter              sorter          = new gveTableSorter(tableModel);
    private JTable                      mgrTable        = new JTable(sorter);
    private JScrollPane                 tableScroll     = new JScrollPane(mgrTable);
    private boolean                     updating        = false;

    // Util for data access and interaction.

    private gveCellRenderer             rend            = new gveCellRenderer();
    /**
     * The editor is given the model and is installed by setupTable on the column whose header is
     * the GVETML_VAR string.
     */
    private gveCellEditor               edit            = new gveCellEditor(tableModel);
    /**
     * Supplies the rows read by loadData and carries out the insert, update and delete calls of
     * sendData. The code treats a return of 0 as success and hands any other code to ErrorMessages
     * for the dialog text.
     */
    private gveCNPConn                  cnpConn         = new gveCNPConn();
    private int                         TestNumber      = 0;
   

    /**
     * Type code of user-defined variables: loadData keeps only rows whose fourth field equals it,
     * and addRow stamps it on new rows.
     */
    private final String var_user = "2";

    /**
     * Returns the live table rather than a copy, so callers see, and can change, what the panel
     * shows.
     */
    public JTable getMgrTable(){
    	return mgrTable;
    }
    
    /**
     * Per-row pending action codes read by sendData and cleared after each save; an insert code
     * stays until the insert succeeds.
     */
    private final int                   updateNone      = 0;
    private final int                   updateChg       = 1;
    private final int                   updateIns       = 2;
    private final int                   updateDel       = 3;

    /**
     * Holds the names a user may not take for a new variable. It is filled at the end of the
     * constructor and stays null when the connection fails, which is why addRow tests it for null.
     */
    private String[]                    prodGlobalVar;

    static Unit unit = null;

    static {
        // Methods here open a trace Function with unit.entry and close it with exit or
        // exitFunction before returning.
        unit = new Unit("gvepanel", "candle.kcf.gve", revisionNumber);
    }

    /**
     * Builds the panel from the connection's data. Layout and loading happen only after both
     * connect and retrieve return 0.
     */
    public gvepanel()
    {
        Function function = null;

        function = unit.entry(entryOf.Public, "gvepanel");
        
        // Register for notification of workspace switch and ask user
        // to save if modified before switching.
        SystemListener.make().addWorkspaceSwitchListener(this);
        // A failed connect or retrieve returns before any layout or data load, leaving the panel
        // empty with tableRoot and prodGlobalVar null.
        if (cnpConn.connect() == 0 && cnpConn.retrieve() == 0) {
			// successful connect and retrieve
        } else {
			// The workspace-switch listener is registered before this check, so even a panel left
			// empty here is notified and unregisters itself on the next switch.
			JOptionPane.showMessageDialog(this,
							KcfBundle.getBundle().getString("GVE_UNABLE_TO_CONNECT"),
			KcfBundle.getBundle().getString("GVE_CONNECT_ERROR"),
			JOptionPane.ERROR_MESSAGE);
			function.exit();
			return;
		}
		
		//setting the sorter for the table
		sorter.addMouseListenerToHeaderInTable(mgrTable);

        setLayout(new GridBagLayout());
        // setButtons also makes this panel the listener of the add and delete buttons, and it runs
        // before those buttons are placed in controlPanel.
        JPanel buttonPanel = setButtons();

        // tableRoot must exist before loadData, which appends to it.
        tableRoot = new Vector(5,5);

        loadData();
        // setupTable finds columns by their localized header strings, so it relies on the model's
        // column names matching the GVETML resource strings; JTable.getColumn throws
        // IllegalArgumentException when no column has the given identifier.
        setupTable();

        addButton.setText(KcfBundle.getBundle().getString("GVEPNL_AUV"));
		addButton.setToolTipText(KcfBundle.getBundle().getString("GVEPNL_TTAUV"));
		deleteButton.setText(KcfBundle.getBundle().getString("GVEPNL_DUV"));
		deleteButton.setToolTipText(KcfBundle.getBundle().getString("GVEPNL_TTDUV"));

		// Outside update mode only adding and deleting are disabled; the Save and Reset buttons
		// built by setButtons are not touched here.
		if(!UpdateStatus.isInUpdateMode()){
			addButton.setEnabled(false);
			deleteButton.setEnabled(false);
		} 

        // Add and delete are stacked in column 0 of controlPanel, on rows 0 and 1.
        controlPanel.add(addButton,
                new GridBagConstraints(0, 0,
                                       1, 1,
                                       0.0, 0.0,
                                       GridBagConstraints.CENTER,
                                       GridBagConstraints.HORIZONTAL,
                                       new Insets(5, 5, 0, 0),
                                       0, 0));
        controlPanel.add(deleteButton,
                new GridBagConstraints(0, 1,
                                       1, 1,
                                       0.0, 0.0,
                                       GridBagConstraints.CENTER,
                                       GridBagConstraints.HORIZONTAL,
                                       new Insets(5, 5, 0, 0),
                                       0, 0));

        tablePanel.add(tableScroll,
                new GridBagConstraints(0, 0,
                        1, 1,
                        1.0, 1.0,
                        GridBagConstraints.CENTER,
                        GridBagConstraints.BOTH,
                        new Insets(5, 5, 0, 0),
                        0, 0));

        // Outer grid: the controls are on row 0, the table is on row 1 with weight 1.0 in both
        // directions so it takes the spare space, and the Save, Reset and Help row is on row 2.
        add(controlPanel,
                new GridBagConstraints(0, 0, 
                                       1, 1, 
                                       1.0, 0.0, 
                                       GridBagConstraints.CENTER, 
                                       GridBagConstraints.HORIZONTAL, 
                                       new Insets(5, 5, 0, 0), 
                                       0, 0));
        add(tablePanel,
                new GridBagConstraints(0, 1,
                        1, 1,
                        1.0, 1.0,
                        GridBagConstraints.CENTER,
                        GridBagConstraints.BOTH,
                        new Insets(5, 5, 0, 0),
                        0, 0));
        add(buttonPanel,
                new GridBagConstraints(0, 2,
                        1, 1,
                        1.0, 0.0,
                        GridBagConstraints.CENTER,
                        GridBagConstraints.HORIZONTAL,
                        new Insets(5, 5, 0, 0),
                        0, 0));

        // Product global variables that users may not define themselves.

        prodGlobalVar        = new String[15];
        // addRow matches these names with String.equals, so only the exact case is reserved; for
        // example "PRODNAME" is rejected but "prodname" is accepted.
        prodGlobalVar[0]     = "KCF_LONG_RUNNING";
        prodGlobalVar[1]     = "AutoDiscover";
        prodGlobalVar[2]     = "DISCLITE";
        prodGlobalVar[3]     = "KCF_AGENT_RETRY";
        prodGlobalVar[4]     = "UNIQSYS";
        prodGlobalVar[5]     = "LIMIT_RG_SIZE";
        prodGlobalVar[6]     = "SEPARATE_RG_BY_PREFIX";
        prodGlobalVar[7]     = "KCF_RESOURCE_VALID";
        prodGlobalVar[8]     = "KCF_DROPDOWN_SOURCE";
        prodGlobalVar[9]     = "KCF_COPY_PROTO_SEMANTICS";
        prodGlobalVar[10]    = "NODE_FILTER";
        prodGlobalVar[11]    = "QUEUE_MANAGER_FILTER";
        prodGlobalVar[12]    = "PRODVER";
        prodGlobalVar[13]    = "PRODNAME";
        prodGlobalVar[14]    = "LQDELPURGE";
        
        
        
        function.exit();
    }

    /**
     * Installs the renderers, the editor and the tooltips on the three columns, each looked up by
     * its resource-bundle header text.
     */
    private void setupTable()
    {
        Function function = null;
        function = unit.entry(entryOf.Public, "setupTable");

        String valField = KcfBundle.getBundle().getString("GVETML_VAL");
        String descField = KcfBundle.getBundle().getString("GVETML_DSC");
        String varField = KcfBundle.getBundle().getString("GVETML_VAR");

        mgrTable.getColumn(valField).setCellRenderer(rend);
        mgrTable.getColumn(descField).setCellRenderer(rend);
        mgrTable.getColumn(varField).setCellRenderer(rend);
        mgrTable.getColumn(varField).setCellEditor(edit);
        
        
        mgrTable.setFont(KCFFont.commonFont.getFont());
        mgrTable.setForeground(KCFFont.commonFont.getColor());
        
        // Tool tips for the columns and the table header.
		DefaultTableCellRenderer nameRenderer = new DefaultTableCellRenderer();
		nameRenderer.setToolTipText(KcfBundle.getBundle().getString("GVEPNL_TTVNC"));
		mgrTable.getColumn(valField).setCellRenderer(nameRenderer);
		
		 DefaultTableCellRenderer valueRenderer = new DefaultTableCellRenderer();
		valueRenderer.setToolTipText(KcfBundle.getBundle().getString("GVEPNL_TTEVL"));
		mgrTable.getColumn(varField).setCellRenderer(valueRenderer);
	   
		 DefaultTableCellRenderer descRenderer = new DefaultTableCellRenderer();
		descRenderer.setToolTipText(KcfBundle.getBundle().getString("GVEPNL_TTEDS"));
		mgrTable.getColumn(descField).setCellRenderer(descRenderer);
       	
		// The header tooltip is set only when the header's default renderer is a
		// DefaultTableCellRenderer; otherwise the header keeps no tooltip.
		TableCellRenderer defaultRenderer = mgrTable.getTableHeader().getDefaultRenderer();
		if(defaultRenderer instanceof DefaultTableCellRenderer){
			((DefaultTableCellRenderer)defaultRenderer).setToolTipText(KcfBundle.getBundle().getString("GVEPNL_TTHDR"));
		}
		
        function.exit();
    }

    /**
     * Reads the connection's rows into tableRoot, keeping only user-defined ones, snapshots them
     * for delete detection and then builds the display.
     */
    private void loadData()
    {
        Function function = null;
        function = unit.entry(entryOf.Public, "loadData");

        int         i;

        // Construct data elements needed for global variable table.

        String[]        data;
        gveDataElement  elementdata = null;
        Vector          tempvect    = new Vector(5,5);
        int             maxrow      = cnpConn.size();

        for (i = 0; i < maxrow; i++) {
            data = cnpConn.get(i);
            // A null row ends the read early, so any rows after it are dropped even though size()
            // counted them.
            if (data == null) {
                break;
            }

            elementdata = new gveDataElement(data);

            // Only allow user defined variables.

            if (data[3].compareTo(var_user) == 0) {
                tempvect.add(elementdata);
            }
        }

        tableRoot.addAll(tempvect);

        // Keep track of previous variables that existed from the db.
        // This is necessary to facilitate deletion of variables.

        tablePreRoot = new Vector(5,5);
        // The snapshot holds the same element objects as tableRoot, not copies, so sendData
        // compares names to find rows removed since the last load or save.
        tablePreRoot.addAll(tableRoot);

        recreateTable();
        // Loading alone must not count as a change, otherwise the workspace-switch prompt would
        // ask to save data the user never edited.
        tableModel.setUnchanged();

        function.exit();
    }

    /**
     * Rebuilds tableEntries from tableRoot and repopulates the model. It runs after load, add and
     * delete, so the display follows tableRoot's order.
     */
    private void recreateTable()
    {
        Function function = null;
        function = unit.entry(entryOf.Public, "recreateTable");

        if (tableEntries != null) {
            tableEntries.clear();
        }

        tableIndex = 0;
        tableCount = tableRoot.size();

        // The first and third arguments pass through createTable unchanged; only the vector and
        // the tableIndex cursor drive the build.
        tableEntries = createTable(null,new Vector(1,5),"");
        updateTable();

        function.exit();
    }

    /**
     * Appends one tableRoot element per call and then recurses, so the recursion depth equals the
     * row count. For three rows it makes four calls, and the last one finds tableIndex equal to
     * tableCount and returns v.
     */
    private Vector createTable(gveDataElement d, Vector v, String id)
    {
        Function function = null;
        function = unit.entry(entryOf.Public, "createTable");
        if (function != null) {
            function.print("tableIndex=" + tableIndex + " tableCount=" + tableCount);
        }

        if (tableIndex < tableCount)
        {

            gveDataElement dApp = (gveDataElement)tableRoot.get(tableIndex);

            tableIndex++;

			String name = dApp.getName();
			if (function != null) {
			    function.print("getName='" + name + "'");
			}
			
			String inValue = dApp.getInValue().toString();
			if (function != null) {
			    function.print("getInValue='" + inValue + "'");
			}
			
			try {
				// For example, "42" becomes Integer 42 and "-7" becomes Integer -7, while "abc"
				// and "2147483648", which overflows int, throw and keep their old value. Because
				// this runs on every rebuild, a value that is already an Integer is parsed again
				// from its text and stays numeric.
				dApp.setInValue(new Integer(inValue));
			} catch (NumberFormatException nfe) {
				// Only integers are converted; other values stay Strings.
			}				
			
			v.addElement(dApp);

            // Recursive call. Not fast, but clear and short.

            v = createTable(d, v, id);
        }

        function.exitFunction(v);
        return v;
    }

    /**
     * Empties the model and re-adds tableEntries in order; a null tableEntries leaves the model
     * empty.
     */
    private void updateTable()
    {
        Function function = null;
        function = unit.entry(entryOf.Public, "updateTable");

        tableModel.clear();

        if (tableEntries != null) {
            gveDataElement element;
            for (int i = 0; i < tableEntries.size(); i++) {
                element = (gveDataElement)tableEntries.elementAt(i);
                addToTable(element);
            }
        }

        function.exit();
    }

    private void resetTable()
    {
        Function function = null;
        function = unit.entry(entryOf.Public, "resetTable");

        // The open editor is stopped first so the value it holds reaches the model before the
        // reset, rather than being written over the reset value afterwards.
        if (mgrTable.isEditing()) {
			int col = mgrTable.getEditingColumn();
			int row = mgrTable.getEditingRow();
			mgrTable.getCellEditor(row,col).stopCellEditing();
		}

        // tableRoot is null only when the constructor stopped at a failed connection, and then
        // there is nothing to reset.
        if (tableRoot != null) {
            for (int i = 0; i < tableRoot.size(); i++) {
                gveDataElement data = (gveDataElement)tableRoot.elementAt(i);
                data.resetValue();
            }

            updateTable();
        }

        function.exit();
    }

    /**
     * Calls updateValue on every row and refreshes the model. On the Save path it runs right after
     * sendData.
     */
    private void applyTable()
    {
        Function function = null;
        function = unit.entry(entryOf.Public, "applyTable");

        if (tableRoot != null) {
            for (int i = 0; i < tableRoot.size(); i++) {
                gveDataElement data = (gveDataElement)tableRoot.elementAt(i);
                data.updateValue();
            }

            updateTable();
        }

        function.exit();
    }

    private void addToTable(gveDataElement node)
    {
        Function function = null;
        function = unit.entry(entryOf.Public, "addToTable");

        tableModel.add(node);

        function.exit();
    }

    private void deleteRow(int row)
    {
        Function function = null;
        function = unit.entry(entryOf.Public, "deleteRow");

        gveDataElement data;
        
        // The parameter is overwritten here: the row comes from the table's current selection,
        // mapped to a model index, so the selRow argument from actionPerformed has no effect.
        row = sorter.modelIndex(mgrTable.getSelectedRow());
        if (row < 0) {
            function.exit();
            return;
        }

        // The name from the model row is matched against tableRoot by basic name in the loop
        // below.
        String varname = tableModel.getValue(row).getBasicName();

        if (varname.length() == 0) {
            return;
        }

        // The confirm dialog shows the variable name as its message; any answer other than Yes
        // leaves everything unchanged.
        if (JOptionPane.showConfirmDialog(this, varname,
                KcfBundle.getBundle().getString("GVE_CONFIRM_DELETE"),
                JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION) {
            function.exit();
            return;
        }

        // Removal is local only. The database delete is sent on the next save, when sendData finds
        // the name in the snapshot but not in tableRoot. A row that was added and never inserted
        // is not in the snapshot, so deleting it sends nothing.
        for (int i = 0; i < tableRoot.size(); i++) {
            data = (gveDataElement)tableRoot.elementAt(i);
            if (varname.compareTo(data.getBasicName()) == 0) {
                tableRoot.remove(i);
                tableModel.remove(row);
            }
        }

        // Rebuilds the model from tableRoot, so it no longer depends on which model rows were
        // removed above.
        recreateTable();

        function.exit();
    }

    private void addRow()
    {
        Function function = null;
        function = unit.entry(entryOf.Public, "addRow");

        gveDataElement element = new gveDataElement();

        Frame frame = WindowAdapter.getFrame(this);

        // The dialog fills in element; a null or empty name after show returns means nothing is
        // added.
        gveAddVariable variable = new gveAddVariable(element, frame);
        variable.show();

        if ((element.getName() == null) ||
                (element.getName().length() == 0)) {
            function.exit();
            return;
        }

        // Check for duplicate variables here.

        for (int i = 0; i < tableRoot.size(); i++) {
            // The duplicate test compares the name exactly with every row in tableRoot, including
            // new rows that have not been inserted yet.
            gveDataElement data = (gveDataElement)tableRoot.elementAt(i);
            if (element.getName().equals(data.getName())) {
                JOptionPane.showMessageDialog(this,
                        KcfBundle.getBundle().getString("GVE_DUPLICATE_VARIABLE"),
                        data.getName(), JOptionPane.ERROR_MESSAGE);
                function.exit();
                return;
            }
        }

        // Reject names reserved for product global variables.
        if (prodGlobalVar != null){
            for (int j = 0; j < prodGlobalVar.length; j++){
                if (element.getName().equals (prodGlobalVar[j])) {
                    JOptionPane.showMessageDialog(
                    		this,
                    		KcfBundle.getBundle().getString("GVE_CONFLICT_PROD_VAR"),
                    		element.getName (),
                    		JOptionPane.ERROR_MESSAGE);
                    function.exit();
                    return;
                }
            }
        }
        
        // New rows get the user type, an out-value equal to the entered in-value and the insert
        // code, which is what makes sendData insert them on save.
        element.setType(var_user);
        element.setOutValue(element.getInValue());
        element.setUpdate(updateIns);

        // Appends the new variable after the current rows.
        tableRoot.add(element);

        // Only the display is rebuilt here; the variable reaches the connection when sendData
        // runs.
        recreateTable();

        function.exit();
    }

    private void sendData()
    {
        Function function = null;
        function = unit.entry(entryOf.Public, "sendData");

        // Stopping the open editor commits a value still being typed so that it is included in
        // this send.
        if (mgrTable.isEditing()) {
			int col = mgrTable.getEditingColumn();
			int row = mgrTable.getEditingRow();
			mgrTable.getCellEditor(row,col).stopCellEditing();
		}

        gveDataElement  data, old;
        int             rcode   = 0;
        boolean         found   = false;

        // Phase one deletes, through the connection, each snapshot entry whose name no row of
        // tableRoot has. A failure is reported and the loop carries on with the next entry.
        if (tablePreRoot != null) {
            for (int i = 0; i < tablePreRoot.size(); i++) {
                old   = (gveDataElement)tablePreRoot.elementAt(i);
                found = false;
                for (int j = 0; j < tableRoot.size(); j++) {
                    data = (gveDataElement)tableRoot.elementAt(j);
                    if (old.getName().equals(data.getName())) {
                        found = true;
                        break;
                    }
                }

                if (found == false) {
                    rcode = cnpConn.delete(old.getBasicName());
                    if (rcode != 0) {
                        String errstr = KcfBundle.getBundle().getString("GVE_UPDATE_ERROR");
                        JOptionPane.showMessageDialog(this,
                                ErrorMessages.getErrorMessage(rcode,
                                        old.getBasicName()),
                                errstr, JOptionPane.ERROR_MESSAGE);
                    }
                }
            }
        }

        // Phase two sends each remaining row according to its action code or its changed value.
        if (tableRoot != null) {
            for (int i = 0; i < tableRoot.size(); i++) {
                String      vn    = null;
                String      inValue  = null;
                String      outValue = null;
                String      des   = null;


                data = (gveDataElement)tableRoot.elementAt(i);

                vn = data.getBasicName();
                // String.valueOf lets converted values be compared as text: Integer 42 becomes
                // "42" and so equals an in-value of "42".
                inValue = String.valueOf(data.getInValue());
                outValue = String.valueOf(data.getOutValue());
                des = data.getDesc();

                rcode = 0;
		// A row whose out-value exceeds gveAddVariable.valLen or whose description exceeds descLen
		// gets the GVE_ERR1A dialog and is not sent, yet its action code is still cleared below
		// unless it is an insert.
		if (outValue.length() <= gveAddVariable.valLen && des.length() <= gveAddVariable.descLen) {
		    if (data.getUpdate() == updateIns) {

                // Report an error instead of sending an invalid symbolic value.

		        if(!Validate.isValidSymbolicValue(outValue)) {
		       	// An invalid out-value on a new row shows a dialog and leaves rcode at 0, so the
		       	// row keeps its insert code and is tried again on the next save.
		       	JOptionPane.showMessageDialog(this,
		                          ErrorMessages.getErrorMessage(4331578,null),
		                          KcfBundle.getBundle().getString("BRC_EMSG"),
		                          JOptionPane.ERROR_MESSAGE);
		        } else {
			rcode = cnpConn.insert(vn, outValue, des);
			// Only a successful insert clears the insert code; after a failed insert the row is
			// still pending.
			if (rcode == 0) data.setUpdate(updateNone);
		       }
		    } else if (data.getUpdate() == updateDel) {
			// Rows carrying the delete code are deleted by basic name while still present in
			// tableRoot.
			rcode = cnpConn.delete(vn);
		    } else if (data.getUpdate() == updateChg ||
		    		   inValue.compareTo(outValue) !=0) {

                // Report an error instead of sending an invalid symbolic value.

		        if(!Validate.isValidSymbolicValue(outValue)) {
		       	JOptionPane.showMessageDialog(this,
		                          ErrorMessages.getErrorMessage(4331578,null),
		                          KcfBundle.getBundle().getString("BRC_EMSG"),
		                          JOptionPane.ERROR_MESSAGE);
		        } else {
			// An update is sent when the row carries the change code or its values differ as text;
			// for example, in-value "10" and out-value "12" sends "12" with the current
			// description.
			rcode = cnpConn.update(vn, outValue, des);
		       }
		    }
		}
		else {
		    JOptionPane.showMessageDialog(this,
			    KcfBundle.getBundle().getString("GVE_ERR1A"),
			    KcfBundle.getBundle().getString("GVE_ERR1B"),
			    JOptionPane.ERROR_MESSAGE);
                    }

                // One dialog names the variable for any nonzero code from insert, delete or
                // update.
                if (rcode != 0) {
                    String errstr = KcfBundle.getBundle().getString("GVE_UPDATE_ERROR");
                    JOptionPane.showMessageDialog(this,
                            ErrorMessages.getErrorMessage(rcode, vn), errstr,
                            JOptionPane.ERROR_MESSAGE);
                }
                // The flag is cleared for every row, whether the send succeeded, failed or was
                // skipped, but a new row stays to be inserted until its insert succeeds.
                if (data.getUpdate() != updateIns) data.setUpdate(updateNone);
            }

            updateTable();
            // What is saved now is the snapshot that the next save's deletes compare against.
            tablePreRoot = new Vector(tableRoot);
            // Pending inserts are left out of the snapshot. For example, saving new rows A
            // (inserted) and B (failed) gives the snapshot [A], so deleting B before it is ever
            // inserted sends no delete for a name the database never had.
            tablePreRoot.removeIf(row -> ((gveDataElement)row).getUpdate() == updateIns);
        }

        function.exit();
    }

    /**
     * Refreshes the model from tableEntries when the tree selection changes; nothing is read again
     * from the connection.
     */
    public void valueChanged(TreeSelectionEvent e)
    {
        Function function = null;
        function = unit.entry(entryOf.Public, "valueChanged");

        // First update the table based on the load.

        updateTable();

        function.exit();
    }

    /**
     * Mouse clicks are ignored here.
     */
    public void mouseClicked(MouseEvent e)
    {
    }

    /**
     * Opens the help topic for this editor; the Help button calls it.
     */
    public void doHelp()
    {
        Function function = null;
        function = unit.entry(entryOf.Public, "doHelp");

        ShowHelp.display("kcf.CFGlobalVariableEditor");

        function.exit();
    }

    /**
     * Handles only the add and delete buttons that setButtons registered with this panel; Save,
     * Reset and Help have their own listeners.
     */
    public void actionPerformed(ActionEvent e)
    {
        Function function = null;
        function = unit.entry(entryOf.Public, "actionPerformed");

        Object     source;
        JButton    button;

        source = e.getSource();

        if (source instanceof JButton) {
            button = (JButton)source;

            if (button == addButton) {
                addRow();
            }

            if (button == deleteButton) {
                deleteRow(selRow);
            }
        }

        function.exit();
    }

    /**
     * Wires the add and delete buttons and builds the save, reset and
     * help button row.
     *
     * @return the panel holding the save, reset and help buttons
     */

    public JPanel setButtons()
    {
        Function function = null;
        function = unit.entry(entryOf.Public, "setButtons");

        JPanel      panel;

        addButton.addActionListener(this);
        deleteButton.addActionListener(this);

		String saveLabel = KcfBundle.getBundle().getString("GVE_SAVE");
		String saveToolTip = KcfBundle.getBundle().getString("GVE_UPDATE_VALUES");
        JButton saveButton = new JButton(saveLabel);
        saveButton.setToolTipText(saveToolTip);
        saveButton.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                // sendData runs before applyTable, so its in-value and out-value comparison sees
                // the rows before the updateValue calls. setUnchanged then clears the modified
                // state that the workspace-switch prompt checks.
                sendData();
                applyTable();
                tableModel.setUnchanged();
            }
        });

		String resetLabel = KcfBundle.getBundle().getString("GVE_RESET");
		String resetToolTip = KcfBundle.getBundle().getString("GVE_RESET_TO_ORIGINAL_VALUES");
        JButton resetButton = new JButton(resetLabel);
        resetButton.setToolTipText(resetToolTip);
        resetButton.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                // Reset calls resetValue on every row without calling setUnchanged.
                resetTable();
            }
        });

		String helpLabel = KcfBundle.getBundle().getString("GVE_HELP");
		String helpToolTip = KcfBundle.getBundle().getString("GVE_DISPLAY_HELP");
        JButton helpButton = new JButton(helpLabel);
        helpButton.setToolTipText(helpToolTip);
        helpButton.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                doHelp();
            }
        });

        panel = new JPanel();

        // The three buttons sit in one horizontal row, each right-aligned.
        panel.setLayout(new BoxLayout(panel, BoxLayout.X_AXIS));

        saveButton.setAlignmentX(RIGHT_ALIGNMENT);
        panel.add(saveButton);

        resetButton.setAlignmentX(RIGHT_ALIGNMENT);
        panel.add(resetButton);

        helpButton.setAlignmentX(RIGHT_ALIGNMENT);
        panel.add(helpButton);

        function.exitFunction(panel);
        return panel;
    }

    /**
     * Offers to save unsaved edits before the workspace changes.
     */
    @Override
    public void workspaceSwitchInProgress() 
    {
        Function function = unit.entry(entryOf.Public, 
                                       "workspaceSwitchInProgress");
        
        // Unregistering first means the panel handles this notification once; it is not registered
        // again here, so later switches do not reach it.
        SystemListener.make().removeWorkspaceSwitchListener(this);
        // The open editor is stopped so its value reaches the model before isChanged is checked.
        if (mgrTable.isEditing()) {
			int col = mgrTable.getEditingColumn();
			int row = mgrTable.getEditingRow();
			mgrTable.getCellEditor(row,col).stopCellEditing();
		}
        if (tableModel.isChanged()) {
            // Yes saves with the same three steps as the Save button; No leaves the edits unsaved.
            if (JOptionPane.showConfirmDialog(WindowAdapter.getFrame(this),
                    KcfBundle.getBundle().getString("GVEPNL_SAVE"),
                    KcfBundle.getBundle().getString("GVEPNL_ISMOD"),
                    JOptionPane.YES_NO_OPTION) 
                       == JOptionPane.YES_OPTION) {
                sendData();
                applyTable();
                tableModel.setUnchanged();
            } 
        }
        
        function.exit();
    }
}
