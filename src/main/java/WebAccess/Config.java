/*
 * Loads the client's runtime configuration from a web server and keeps the per-tab choices of
 * which target parameters appear in info panels, tooltips and labels. The constructor calls the
 * server in a fixed order: a text common config (product, session period, chart loader, parameters
 * hidden by the server), then binary tab-availability data, then any saved user choices from
 * ProfileDataLoader, then a binary individual config with the long-track flag and external menus.
 * Much of the result lands in static fields shared by every instance. toTableData and
 * fromTableData copy the user choices to and from checkbox table rows, and fromTableData also
 * saves them back to the profile.
 */
package WebAccess;

import WebAccess.TgtData.TargetAtonData;
import WebAccess.TgtData.TargetBsData;
import WebAccess.TgtData.TargetMeteoData;
import WebAccess.TgtData.TargetSarData;
import WebAccess.TgtData.TargetVesselData;

import gobi.DefaultURLCreator;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Arrays;
import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

public class Config{

    /**
     * Tab indexes run 0 to 4 in the order vessel, SAR, base station, AtoN, meteo, matching the
     * Tgt* arrays below.
     */
    public static final int NumOfTabs = 5;

    /**
     * Both page names are resolved against the base URL passed to the constructor.
     */
    static public String COMMON_CONFIG_PAGE_NAME = "getConfig.ashx";
    static public String INDIVIDUAL_CONFIG_PAGE_NAME = "getAppletConfig.aspx";
    static public boolean LongTrackEnabled = false;
    static public boolean isPlaybackMode = false;
	/**
	 * Static and only ever appended to, so each new Config adds its menus after any loaded
	 * earlier.
	 */
	static public Vector<UserDefinedMenu> UserDefMenus = new Vector<UserDefinedMenu>();
    
    /**
     * Answers whether a target tab is shown, choosing a table row by ProductName and a column by
     * tab index.
     */
    public static class TargetsTabEnabling{
    	/**
    	 * Row 0 (unknown product) enables every tab; row 1 (VTS) enables vessels plus meteo only
    	 * if MeteoCount was positive when this object was built; row 2 is the enabledTargetTabs
    	 * array itself, so later writes to it show through.
    	 */
    	public boolean[][] TAB_IN_PRODUCTS_ENABLING = {
    			{true,true,true,true,true},
    			{true,false,false,false,Config.MeteoCount>0},
    			Config.enabledTargetTabs,
    	};
    	public boolean getTabEnabling(int index){
    		return TAB_IN_PRODUCTS_ENABLING[ProductName][index];
    	}
    }
    
    /**
     * These four tables are parallel and indexed by tab number, so a new target type must be added
     * at the same position in each.
     */
    static final protected int[] TgtParamCount = new int[]{
    	TargetVesselData.PARAM_COUNT,
    	TargetSarData.PARAM_COUNT,
    	TargetBsData.PARAM_COUNT,
    	TargetAtonData.PARAM_COUNT,
    	TargetMeteoData.PARAM_COUNT
    };

    static final protected String[][] TgtParamKeyNames = new String[][]{
    	TargetVesselData.paramKeyNames,
    	TargetSarData.paramKeyNames,
    	TargetBsData.paramKeyNames,
    	TargetAtonData.paramKeyNames,
    	TargetMeteoData.paramKeyNames
    };
    
    static final protected String[][] TgtParamNames = new String[][]{
    	TargetVesselData.paramName,
    	TargetSarData.paramName,
    	TargetBsData.paramName,
    	TargetAtonData.paramName,
    	TargetMeteoData.paramName
    };
    
    static final protected String[][] TgtLabelNames = new String[][]{
    	TargetVesselData.labelName,
    	TargetSarData.labelName,
    	TargetBsData.labelName,
    	TargetAtonData.labelName,
    	TargetMeteoData.labelName
    };
    
	/**
	 * Filled by getEnabledTargetTabInfo; the meteo entry is set from the meteo count, not from the
	 * tab list.
	 */
	static private final boolean []enabledTargetTabs = new boolean[]{
    	true, // ais
    	true, // sar
    	true, // vr
    	true, // aton
    	true, // meteo
    };
    
    static public int MaxTgtParamCount = TargetVesselData.PARAM_COUNT;
    
    public VisibleFieldsList infoList[] = new VisibleFieldsList[NumOfTabs];

    /**
     * Stays -1 until readCommonConfig parses it from the second line of the common config.
     */
    public int SessionVerifyPeriod = -1;
    
    /**
     * readCommonConfig accepts only values from 0 to CRT_LOADER_TILES, so that constant must stay
     * the largest.
     */
    public static final int CRT_LOADER_TRS = 0;
    public static final int CRT_LOADER_DCW = 1;
    public static final int CRT_LOADER_CD8 = 2;
    public static final int CRT_LOADER_TRSVTS = 3;
    public static final int CRT_LOADER_HORUS = 4;
    public static final int CRT_LOADER_TILES = 5;

    public static int CrtLoaderType = CRT_LOADER_TRS;
 	public static int tileCacheSize = 2560;
	public static String tileServerConnectionString = "";

	public static final int PRODUCT_NAME_UNKNOWN = 0;
	public static final int PRODUCT_NAME_VTS = 1;
	public static final int PRODUCT_NAME_TRAN = 2;
	/**
	 * Set from the first line of the common config and used as the row index in
	 * TargetsTabEnabling.
	 */
	public static int ProductName = PRODUCT_NAME_UNKNOWN;
	
	public static int MeteoCount = 0;
    
    /**
     * Built once at class load and rebuilt at the end of the constructor.
     */
    public static TargetsTabEnabling targetsTabEnabling = new TargetsTabEnabling();
    
    /**
     * An IOException at any step skips every later step but is only printed, so the object is
     * still returned with whatever was loaded so far.
     */
    public Config(URL url){
    	try {
    		isPlaybackMode = MainFrame.getInstance().isPlaybackOperationMode();
			URL commonConfigPageUrl = DefaultURLCreator.getNonCachingUrl(url, COMMON_CONFIG_PAGE_NAME);
			URLConnection conn = commonConfigPageUrl.openConnection();
			// Each request sends the browser cookie held by MainFrame.
			conn.setRequestProperty("Cookie", MainFrame.getInstance().browserCookie );
			
	    	// The lists must exist before readCommonConfig, which writes the server-hidden flags
	    	// and field maps into them.
	    	for (int i = 0; i < NumOfTabs; i++)
	    		infoList[i] = new VisibleFieldsList(i);
	
	    	readCommonConfig(conn);

			getEnabledTargetTabInfo(url);
            
            // Saved choices from the profile replace the built-in defaults; each element needs an
            // "index" child in 0..4 and a "data" child, as written by
            // VisibleFieldsConfig.serialize, and anything else is skipped.
            for(Node elem:ProfileDataLoader.getInstance().getTgtProps()){
            	Integer index = null;
            	String data = null;
            	for(Node item = elem.getFirstChild(); item != null; item = item.getNextSibling()){
            		if(item.getNodeName().equals("index"))
            			index = Integer.parseInt(item.getTextContent());
            		if(item.getNodeName().equals("data"))
            			data = item.getTextContent();
            	}
            	if(index == null || index<0 || index>=NumOfTabs || data == null)
            		continue;
            	infoList[index].setCfg(new VisibleFieldsConfig(index,data));
            }

			URL individualConfigPageUrl = DefaultURLCreator.getNonCachingUrl(url, INDIVIDUAL_CONFIG_PAGE_NAME);
			conn = individualConfigPageUrl.openConnection();
			conn.setRequestProperty("Cookie", MainFrame.getInstance().browserCookie );
	    	
	    	readIndividualConfig(conn);
    	} 
    	
    	catch (MalformedURLException e) { e.printStackTrace();} 
    	catch (IOException e) { e.printStackTrace(); }

        System.out.println("Config: loaded!");
    	// Rebuilt because the VTS row copies the MeteoCount test when it is created, and only now
    	// is MeteoCount known.
    	targetsTabEnabling  = new TargetsTabEnabling();
    }
    
	/**
	 * Returns the meteo target count, or -1 if the server's leading status int is 0 or the read
	 * fails.
	 */
	private int getMeteoCount(URL url) {
		DataInputStream dis = null;
		int ret = -1;
		 try {
			URL targetsListPageUrl =  DefaultURLCreator.getNonCachingUrl(url, "getMeteoList.aspx?m=0");
			URLConnection conn;
			conn = targetsListPageUrl.openConnection();
			conn.setRequestProperty("Cookie", MainFrame.getInstance().browserCookie );
			
	    	dis = new DataInputStream(conn.getInputStream());
	    	// DataInputStream reads big-endian, so reverseBytes makes the value little-endian:
	    	// bytes 01 00 00 00 read as 0x01000000 and become 1.
	    	int result = Integer.reverseBytes(dis.readInt());
	    	if(0!=result){
		    	ret = Integer.reverseBytes(dis.readInt());
	    	}
	    	dis.close();
		} catch (IOException e) {
			e.printStackTrace();
			ret = -1;
		}
		return ret;
	}
    
	/**
	 * After a nonzero status int, reads one little-endian flag per tab except meteo, whose flag
	 * comes from getMeteoCount instead. A zero status leaves the flags unchanged.
	 */
	private void getEnabledTargetTabInfo(URL url) {
		URL targetsListPageUrl;
		URLConnection conn;
		DataInputStream dis = null;
		 try {
			targetsListPageUrl =  DefaultURLCreator.getNonCachingUrl(url, "getTargetsList.aspx?m=0");
			conn = targetsListPageUrl.openConnection();
			conn.setRequestProperty("Cookie", MainFrame.getInstance().browserCookie );
			
	    	dis = new DataInputStream(conn.getInputStream());
	    	int result = Integer.reverseBytes(dis.readInt());
	    	if(0!=result){
	    		// Stops one short of the end because the last slot is the meteo tab.
	    		for( int i=0;  i < enabledTargetTabs.length-1 ; i++ ){
	    			enabledTargetTabs[i] = Integer.reverseBytes(dis.readInt()) == 0 ? false : true;
	    		}
	    		MeteoCount = getMeteoCount(url);
	    		enabledTargetTabs[enabledTargetTabs.length - 1] = MeteoCount > 0;
	    	}
	    	dis.close();
		} catch (IOException e) {
			e.printStackTrace();
			// If the read fails, every tab is enabled.
			for( int i=0;  i < enabledTargetTabs.length   ; i++ ) enabledTargetTabs[i] = true;
		}
	}
    
    /**
     * Holds the user's hidden flags for one tab, indexed by the tab's parameter index, with a
     * hidden count kept for each of the three display kinds.
     */
    public class VisibleFieldsConfig implements IXmlSerializable{
    	private boolean []_hiddenInfoFields;
    	private boolean []_hiddenTooltipFields;
    	private boolean []_hiddenLabelFields;
    	private int _hiddenInfoFieldsCount = 0;
    	private int _hiddenTooltipFieldsCount = 0;
    	private int _hiddenLabelFieldsCount = 0;
    	private int _index;
    	/**
    	 * Built-in defaults for each tab, in the three-part form that parseString reads: the
    	 * indexes listed in each part are hidden for info, tooltip and label display.
    	 */
    	VisibleFieldsConfig(int index){
    		_index = index;
    		_hiddenInfoFields = new boolean[TgtParamCount[index]];
    		_hiddenTooltipFields = new boolean[TgtParamCount[index]];
    		_hiddenLabelFields = new boolean[TgtParamCount[index]];
    		String data;
    		switch(index){
    		case 0:
    			data = "_ _3,4,5,11,12,13,14,15,16,17 _1,2,3,4,5,6,7,8,9,10,11,12,13,14,15,16,17,18,19,20,21,22,23,24,25,26,27";
    			break;
    		case 1:
    			data = "_7 _ _1,2,3,4,5,6,7";
    			break;
    		case 2:
    			data = "_5 _ _1,2,3,4,5";
    			break;
    		case 3:
    			data = "_9 _5,6,7,8,9,10,11,12,13 _1,2,3,4,5,6,7,8,9,10,11,12,13";
    			break;
    		case 4:
        		data = "_ _ _1,2,3,4,5,6,7,8,9,10,11,12,13,14,15,16,17,18,19,20";
    			break;
    		default:
    			data = "";
    			break;
    		}
    		parseString(data);
    	}
    	public VisibleFieldsConfig(int index,String data){
    		_index = index;
    		_hiddenInfoFields = new boolean[TgtParamCount[index]];
    		_hiddenTooltipFields = new boolean[TgtParamCount[index]];
    		_hiddenLabelFields = new boolean[TgtParamCount[index]];
    		parseString(data);
    	}
    	/**
    	 * Splits the input on "_" into info, tooltip and label parts, then each part on ",". Each
    	 * number marks that parameter hidden.
    	 */
    	private void parseString(String serialData){
    		Vector<String> trippled = MiscUtil.parseStringEnum(serialData,"_");
    		// Any result other than exactly three parts is treated as three empty lists, so
    		// nothing is hidden.
    		if(trippled.size() != 3){
    			trippled.clear();
    			trippled.add("");
    			trippled.add("");
    			trippled.add("");
    		}
    		Vector<String> tokens = MiscUtil.parseStringEnum(trippled.get(0),",");
    		for(String token : tokens){
    			// A number outside 0 to the parameter count minus 1 throws
    			// ArrayIndexOutOfBoundsException, and a non-numeric token throws
    			// NumberFormatException. The constructor catches neither.
    			_hiddenInfoFields[Integer.parseInt(token)] = true;
    			_hiddenInfoFieldsCount++;
    		}
    		tokens = MiscUtil.parseStringEnum(trippled.get(1),",");
    		for(String token : tokens){
    			_hiddenTooltipFields[Integer.parseInt(token)] = true;
    			_hiddenTooltipFieldsCount++;
    		}
    		tokens = MiscUtil.parseStringEnum(trippled.get(2),",");
    		for(String token : tokens){
    			_hiddenLabelFields[Integer.parseInt(token)] = true;
    			_hiddenLabelFieldsCount++;
    		}
    	}
    	/**
    	 * Joins the indexes of true entries with commas, leaving out the comma only after the last
    	 * array slot: with length 5, true at 1, 3 and 4 gives "1,3,4", but true at 1 and 3 only
    	 * gives "1,3,".
    	 */
    	private String toStringEnum(boolean[] data){
    		String s = ""; 
    		for(int i=0;i<data.length;i++){
    			if(data[i]){
    				s = s + Integer.toString(i);
    				if( i != data.length-1)
    					s = s + ",";
    			}
    		}
    		return s;
    	}
		/**
		 * Writes the elem/index/data layout that the Config constructor reads back from the
		 * profile.
		 */
		public Node serialize(Document doc) {
			Node res = doc.createElement("elem");
			Node index = doc.createElement("index");
			index.appendChild(doc.createTextNode(Integer.toString(_index)));
			res.appendChild(index);
			Node data = doc.createElement("data");
			data.appendChild(doc.createTextNode("_"+toStringEnum(_hiddenInfoFields)+" _"+toStringEnum(_hiddenTooltipFields)+" _"+toStringEnum(_hiddenLabelFields)+" _"));
			res.appendChild(data);
			return res;
		}
    }
    
    /**
     * Combines one tab's server-hidden flags (_hiddenFields) with the user flags in cfg. Row-based
     * methods take a position among the fields the server did not hide and translate it through
     * _customFieldsMap. The is*FieldVisible methods take a raw parameter index.
     */
    public class VisibleFieldsList implements IXmlSerializable{
    	private VisibleFieldsConfig cfg;
    	// fields count for target type tab
    	private int PARAM_COUNT;
    	// list of all target param`s names 
    	private String[] _paramNames;
    	private String[] _labelNames;
    	// hidden list count
    	public int _hiddenFieldsCount  = 0;
    	// true if the field is hidden by current target type
    	public boolean []_hiddenFields;
    	// target param`s int array id to global param`s int array id
    	public short []_customFieldsMap;
    	
    	/**
    	 * The map and server flags stay all-zero until readCommonConfig fills them.
    	 */
    	VisibleFieldsList(int index)
    	{
    		PARAM_COUNT = TgtParamCount[index];
            _paramNames = TgtParamNames[index];
    		_labelNames = TgtLabelNames[index];
            _hiddenFields = new boolean[TgtParamCount[index]];
            _customFieldsMap = new short[TgtParamCount[index]];
            cfg = new VisibleFieldsConfig(index);
    	}
    	
		public Node serialize(Document doc) {
			return cfg.serialize(doc);
		}

		public void setCfg(VisibleFieldsConfig cfg) {
			this.cfg = cfg;
		}

		public VisibleFieldsConfig getCfg() {
			return cfg;
		}   	
    	
        /**
         * Number of rows shown to the user: parameters not hidden by the server.
         */
        public int getCount(){ return cfg._hiddenInfoFields.length-_hiddenFieldsCount;}
        /**
         * The get* and set* methods take row i and use the stored visible value, which is the
         * inverse of the hidden flag.
         */
        public boolean getInfoValue(int i){ return !(cfg._hiddenInfoFields[_customFieldsMap[i]]);}
        public boolean getTooltipValue(int i){ return !(cfg._hiddenTooltipFields[_customFieldsMap[i]]);}
        public boolean getLabelValue(int i){ return !(cfg._hiddenLabelFields[_customFieldsMap[i]]);}        
        public String  getParamName(int i){ return _paramNames[_customFieldsMap[i]]; }
        public String  getLabelName(int i){ return _labelNames[_customFieldsMap[i]]; }
        /**
         * The count changes only when the flag actually flips. If val is true and the field is
         * hidden, it becomes visible and the count drops by 1; if val is false and the field is
         * visible, it becomes hidden and the count rises by 1.
         */
        public void setInfoValue(int i, boolean val){ 
        	if(val == cfg._hiddenInfoFields[_customFieldsMap[i]])
        		cfg._hiddenInfoFieldsCount += val ? -1 : 1; 
        	cfg._hiddenInfoFields[_customFieldsMap[i]] = !val; 
        }
        public void setTooltipValue(int i, boolean val){ 
        	if(val == cfg._hiddenTooltipFields[_customFieldsMap[i]])
        		cfg._hiddenTooltipFieldsCount += val ? -1 : 1; 
        	cfg._hiddenTooltipFields[_customFieldsMap[i]] = !val; 
        }
        public void setLabelValue(int i, boolean val){ 
        	if(val == cfg._hiddenLabelFields[_customFieldsMap[i]])
        		cfg._hiddenLabelFieldsCount += val ? -1 : 1; 
        	cfg._hiddenLabelFields[_customFieldsMap[i]] = !val; 
        }
        /**
         * A field is visible only if neither the user nor the server hid it.
         */
        public boolean isInfoFieldVisible(int inum){ return !(cfg._hiddenInfoFields[inum] | _hiddenFields[inum]); }
        public boolean isTooltipFieldVisible(int inum){ return !(cfg._hiddenTooltipFields[inum] | _hiddenFields[inum]); }
        public boolean isLabelFieldVisible(int inum){ return !(cfg._hiddenLabelFields[inum] | _hiddenFields[inum]); }
        /**
         * Subtracts the server-hidden count and the user-hidden count from the tab's parameter
         * total.
         */
        public int getInfoVisibleCount(){ return PARAM_COUNT - _hiddenFieldsCount - cfg._hiddenInfoFieldsCount; }
        public int getTooltipVisibleCount(){ return PARAM_COUNT - _hiddenFieldsCount - cfg._hiddenTooltipFieldsCount; }
        public int getLabelVisibleCount(){ return PARAM_COUNT - _hiddenFieldsCount - cfg._hiddenLabelFieldsCount; }
    }

	/**
	 * Reads line by line in a fixed order: product name, session period, loader type, two tile
	 * settings only in tile mode, then one block per tab. Changing the server format means
	 * changing this order.
	 */
	private synchronized void readCommonConfig(URLConnection conn) {
		BufferedReader br;
		String s;

		try {
			br = new BufferedReader(new InputStreamReader(conn.getInputStream()));
			System.out.println("Config: reading common config");

			String productName = br.readLine();

			System.out.print( "Config: product name: " + productName );
			if( productName.equals("Navi Harbour") ){
				ProductName = PRODUCT_NAME_VTS;
				System.out.println( " - Accepted" );
			}
			else if( productName.equals("AIS Network") ){
				ProductName = PRODUCT_NAME_TRAN;
				System.out.println( " - Accepted" );
			}
			else {
				ProductName = PRODUCT_NAME_UNKNOWN;
				System.out.println( " - Unknown" );
			}
			
			s = br.readLine();
			SessionVerifyPeriod = Integer.parseInt(s);
			System.out.println("Config: Session verify period: " + SessionVerifyPeriod);
		
			// read Chart loader type
			CrtLoaderType = Integer.parseInt(br.readLine());
			// An out-of-range loader type falls back to CRT_LOADER_TRS rather than failing.
			if( CrtLoaderType < 0 || CrtLoaderType > CRT_LOADER_TILES ){
				System.out.println("Config: ChartLoader type: " + CrtLoaderType + ". Wrong CrtLoaderType, using CrtLoaderType = 0");
				CrtLoaderType = CRT_LOADER_TRS;
			}
			else{
				System.out.println("Config: ChartLoader type: " + CrtLoaderType);
			}
			
			if(isTileMode()){
				tileCacheSize = Integer.parseInt(br.readLine());
                tileServerConnectionString = br.readLine().trim();
			}
			    	
	    	// Each tab block lists parameter key names to hide and ends with a line "-1". Names
	    	// are trimmed and compared case-insensitively, and unknown names are ignored.
	    	for(int i=0;i<NumOfTabs;i++){
	    		infoList[i]._hiddenFieldsCount = 0;
	            for(int j = 0; j < infoList[i]._hiddenFields.length; j++)
	                infoList[i]._hiddenFields[j] = false;
	    		try{
					s = br.readLine();
					while(s.compareTo("-1") != 0 )
					{
						s = s.trim();
						s = s.toLowerCase();
						for(int j=0;j != TgtParamCount[i];++j)
						{
							if(s.compareTo(TgtParamKeyNames[i][j].toLowerCase()) == 0)
							{
								infoList[i]._hiddenFields[j] = true;
								++infoList[i]._hiddenFieldsCount;
								break;
							}
						}
						s = br.readLine();
					}
	    		}catch(IOException ex){
	                for(int j = 0; j < infoList[i]._hiddenFields.length; j++)
	                    infoList[i]._hiddenFields[j] = false;
	            	infoList[i]._hiddenFieldsCount = 0;
	    		}
	    		
	    		// Maps each row to the next parameter not hidden by the server. For 5 parameters
	    		// with 1 and 3 hidden, rows 0, 1, 2 get 0, 2, 4; slots past getCount() hold 5 and
	    		// 6, which no row method reaches.
	    		short firstNotHidden = -1;
	        	for(int cfi=0; cfi < infoList[i]._customFieldsMap.length; cfi++){
	        		firstNotHidden++;
	        		while( firstNotHidden < infoList[i]._hiddenFields.length && infoList[i]._hiddenFields[firstNotHidden] )
	        			firstNotHidden++;
	        		
	        		infoList[i]._customFieldsMap[cfi] = firstNotHidden; 
	        	}
	    	}
	    	br.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
        System.out.println("Config: reading common config finished");
	}
	
	/**
	 * Binary format: a boolean for long-track support, a little-endian menu count, then that many
	 * menus, each read by UserDefinedMenu from the same stream.
	 */
	private synchronized void readIndividualConfig(URLConnection conn) {
		// external menu
			// count of user defined menues
			int count = 0;
			DataInputStream is;
		try {
			is = new DataInputStream(conn.getInputStream());
	    	System.out.println("Config: reading individual config");
	    	// Long tracks stay off in playback mode whatever the server sends.
	    	LongTrackEnabled = is.readBoolean() && !isPlaybackMode;
	    	System.out.println("Config: Long tracks server side support "+ ( LongTrackEnabled ? "enabled" : "disabled" ));
			count = Integer.reverseBytes(is.readInt());
	    	for(int i=0;i<count;++i){
	    		UserDefMenus.add(new UserDefinedMenu(is));
	    	}
        	System.out.println("Config: "+count+" items of external menu loaded");
        	is.close();
		}
		catch (IOException e) {
			// A failed read clears every menu, including any loaded before.
			UserDefMenus.clear();
			System.out.println("error while loading external menu");
		}
    	System.out.println("Config: reading individual config finished");
	}
	
	/**
	 * One checkbox table row: info, tooltip and label visibility, and the parameter name, in
	 * columns 0 to 3.
	 */
	public class CheckBoxTableItem implements ICheckBoxTableItem{

		boolean info;
		boolean tooltip;
		boolean label;
		String name;
		
		CheckBoxTableItem(boolean info,boolean tooltip,boolean label,String name){
			this.info = info;
			this.tooltip = tooltip;
			this.label = label;
			this.name = name;
		}
		
		public Vector<Object> toTableString() {
			Vector<Object> t = new Vector<Object>();
			t.add(info);
			t.add(tooltip);
			t.add(label);
			t.add(name);
			return t;
		}

		@Override
		public void fromTableString(Vector<Object> columnItem) {
			info = (Boolean) columnItem.get(0);
			tooltip = (Boolean) columnItem.get(1);
			label = (Boolean) columnItem.get(2);
			name = (String) columnItem.get(3);
		}

		/**
		 * Updates only the given column, reading it from the same position in the vector.
		 */
		public void fromTableString(Vector<Object> columnItem, int column) {
			switch (column) {
			case 0:
				info = (Boolean) columnItem.get(0);
				break;
			case 1:
				tooltip = (Boolean) columnItem.get(1);
				break;
			case 2:
				label = (Boolean) columnItem.get(2);
				break;
			case 3:
				name = (String) columnItem.get(3);
				break;
			default:
				break;
			}			
		}
	}
	
	@SuppressWarnings("unchecked")
	public Vector<ICheckBoxTableItem>[] toTableData(){
		Vector<ICheckBoxTableItem>[] res = (Vector<ICheckBoxTableItem>[])new Vector[NumOfTabs];
		for(int i=0;i<res.length;i++){
			res[i] = new Vector<ICheckBoxTableItem>();
			for(int j=0;j<infoList[i].getCount();j++){
				res[i].add(new CheckBoxTableItem(infoList[i].getInfoValue(j),
						infoList[i].getTooltipValue(j),infoList[i].getLabelValue(j),
						infoList[i].getParamName(j)));
			}
		}
		return res;
	}
	
	/**
	 * Expects each tables[i] to hold at least getCount() CheckBoxTableItem rows in the order
	 * toTableData produced; names are not written back.
	 */
	public void fromTableData(Vector<ICheckBoxTableItem>[] tables){
		for(int i=0;i<NumOfTabs;i++){		
			for(int j=0;j<infoList[i].getCount();j++){
				infoList[i].setInfoValue(j, ((CheckBoxTableItem)tables[i].get(j)).info);
				infoList[i].setTooltipValue(j, ((CheckBoxTableItem)tables[i].get(j)).tooltip);
				infoList[i].setLabelValue(j, ((CheckBoxTableItem)tables[i].get(j)).label);
			}
		}
		// Stores all five lists as target properties in the profile, which the constructor applies
		// on the next load.
		ProfileDataLoader.getInstance().setTgtProps(new Vector<IXmlSerializable>(Arrays.asList(infoList)));
	}
	
	public static boolean isTileMode() {
		return CRT_LOADER_TILES == CrtLoaderType;
	}
	
}
