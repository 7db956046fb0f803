/*
 * Builds and runs the applet's user interface: a split pane with the targets list on the left and
 * a chart on the right, backed by a session verifier, profile data loaded from the server and a
 * GobiSrv data provider. init must run first; it sets up resources, the loader singletons, the
 * chart panel and the targets panel in a fixed order, then restores the view layout. The layout
 * (scale, centre, visible layers, divider position) is read back with getProperties and written
 * with applyProperties, and it is saved when the applet is destroyed or the user logs off. The
 * static instance lets other classes reach the frame. When setApplet has been given another
 * applet, code base, context and content pane come from that applet instead of this one.
 */
package WebAccess;

import gobi.DefaultURLCreator;
import gobi.GobiSrv;
import gobi.ILayersEnabling;
import gobi.view.DataProvider;
import gobi.view.IImageCreator;

import java.applet.AppletContext;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.image.ImageProducer;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.Properties;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JApplet;
import javax.swing.JButton;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.JSplitPane;

public class MainFrame extends JApplet {
    
    /**
     * Assigned in init, so getInstance returns null until init has run.
     */
    private static MainFrame instance = null; // this is singleton class
    
    /**
     * Set in init to either a TileMapPanel or a CrtPanelEx, depending on Config.isTileMode.
     */
    private IChartPanel _chartPanel;
    /**
     * Set by the logoff button, so destroy does not save the layout and unregister the session a
     * second time.
     */
    private boolean redirectFlag_ = false;
    /**
     * Source of parameters, code base, context and content pane; init sets it to this unless
     * setApplet gave it a value first.
     */
    private JApplet _applet = null;
    private GobiSrv _gobiSrv = null;
    /**
     * May already exist from setSessionVerifier, in which case init skips construction and
     * self-registration.
     */
    private SessionVerifier _sessionVerifier = null;
    DataProvider _dataProvider;
    
    JSplitPane splitPane;
    
    public Config CONFIG;
    public TracksLoader _trkLoader;

    /**
     * Sent as the Cookie header by getClientProperty and by PlaybackEnabler requests; read from
     * the session verifier in init.
     */
    public String browserCookie = "";
    /**
     * Stays -1 unless the refreshToCurrentArea path finds a customMMSI parameter that parses as an
     * int.
     */
    public int customMMSI = -1;
    
    /**
     * Right side of the split pane; holds the chart panel in its centre at the default layer.
     */
    public JLayeredPane desktop = new JLayeredPane();
    
    /**
     * Vectors shared with ProfileDataLoader; colorRulesChanged, filterRulesChanged and
     * areasChanged write edits to them back to the profile.
     */
    public Vector<TgtColorRuleData>  _colorRules;
    public Vector<TgtFilterRuleData> _filterRules;
    public Vector<UserDefAreaData>   _areas; 
    
    public MainFrame() {
        super();
    }
    
    /**
     * The order of steps matters. Language resources load before anything that reads
     * WebAccessBase.Res. ProfileDataLoader exists before the rules are read. Targets is created
     * before the chart gets it as a phantom. TargetsPanel exists before createLeftPanel adds it.
     * splitPane is built before loadLayoutConfig, because applyProperties moves its divider.
     */
    public void init() {
    	if (_applet == null) {
        	_applet = this;
        }
        
        // Need to create the session verifier
        if (_sessionVerifier == null) {
        	_sessionVerifier = new SessionVerifier(getCodeBase().toString());
        	System.out.println("WARNING: SessionVerifier Constructed from MainFrame class");
        	_sessionVerifier.AttemptSelfRegister(this);
        	// Temporary period; it is replaced once Config has been read below.
        	_sessionVerifier.setProperty(SessionVerifier.PROP_SESSION_VERIFY, "30");
        } 
        browserCookie = _sessionVerifier.getProperty(SessionVerifier.PROP_SESSION_COOKIE);
        _sessionVerifier.addPropertyChangeListener(new SessionVerifierListener());

    	// Published early so that getInstance is non-null for code reached during the rest of
    	// init.
    	instance = this;
    	WebAccessBase.loadResources(getLanguageCode());
    	gobi.app.Config.setStringResource(WebAccessBase.Res);
        ProfileDataLoader.createInstance(getCodeBase());
        GISLayersLoader.createInstance(getCodeBase());        
        ImageLoader.createInstance(this);
        CONFIG = new Config(getCodeBase());
        _sessionVerifier.setProperty(SessionVerifier.PROP_SESSION_VERIFY, String.valueOf(CONFIG.SessionVerifyPeriod));
        // Gobi requests go to code/gobi.aspx under the code base.
        _gobiSrv = new GobiSrv( new DefaultURLCreator( getCodeBase().toString()+"code/gobi.aspx" ) );
        _dataProvider = new DataProvider( _gobiSrv, new ImageCreator());
        
        _colorRules  = ProfileDataLoader.getInstance().getColorRules();
        _filterRules = ProfileDataLoader.getInstance().getFilterRules();
        _areas       = ProfileDataLoader.getInstance().getUserAreas();
        
        desktop.setLayout( new BorderLayout() );
        
        // Tile mode uses the configured tile server; otherwise the chart draws through
        // _dataProvider.
        if (Config.isTileMode()) {
        	System.out.format("MainFrame: Using tile url %s with cache size %s\n", Config.tileServerConnectionString, Config.tileCacheSize);
        	TileMapPanel.TileServer ts = new TileMapPanel.TileServer(Config.tileServerConnectionString, 17, true);
        	_chartPanel= new TileMapPanel(ts, new Point(0,0), 0, getCodeBase());
        } else {
        	 _chartPanel= new CrtPanelEx( this, _dataProvider );	
        }
        desktop.add( _chartPanel.getContainer(), BorderLayout.CENTER );
        desktop.setLayer(_chartPanel.getContainer(), JLayeredPane.DEFAULT_LAYER.intValue());
        
        Targets.createInstance();
        Targets.getInstance().refreshColorRules( _colorRules );

        TargetsPanel.createInstance(getCodeBase());
        _trkLoader = new TracksLoader(getCodeBase());

        _chartPanel.addPhantom(Targets.getInstance());

        splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, createLeftPanel() , desktop);
        
        splitPane.setOneTouchExpandable(true);
        // Widens the divider by half, e.g. 10 px becomes 15.
        splitPane.setDividerSize((int)(splitPane.getDividerSize() * 1.5));
        
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(splitPane, BorderLayout.CENTER);
        
        loadLayoutConfig();
        
        // Loading begins only after the UI and layout are in place.
        TargetsPanel.getInstance()._refreshPanel.startLoading();        
    }
    
    public IChartPanel getChartPanel() {
    	return _chartPanel;
    }
    
    public JApplet getApplet() {
    	return _applet;
    }

    /**
     * Skips saving when logoff already did it; any exception is printed and swallowed, so
     * super.destroy still runs.
     */
    public void destroy() {
        System.out.println("MainFrame::destroy invoked");
        
        if (!redirectFlag_){
	        try {
	            // save configuration on applet close
	        	saveLayoutConfig();
	        	ProfileDataLoader.getInstance().SaveData();
	        	
	        	_sessionVerifier.AttemptUnregister();
	        } catch (Exception ex) {
	            System.out.println("MainFrame::destroy: logoff page access failure");
	        }
        }
        
        super.destroy();
    }

    /**
     * Counts null arguments, e.g. ("a", null, "b", null) gives 2; a call with no arguments gives
     * 0.
     */
    public int getNumberOfNullStringParameters(String... params){
    	int numberOfNullStringParameters = 0;
    	for (String param : params) {
			if (null == param)
				numberOfNullStringParameters += 1;
		}
    	return numberOfNullStringParameters;	
    }
    
    /**
     * The saved layout is applied first. For an internal login with refreshToCurrentArea set to
     * "1", applet parameters may override it. A customMMSI parameter takes precedence, and the
     * four view parameters are then ignored. Otherwise all four must be present; if one to three
     * are missing the saved layout stays with a message, and if all four are missing it stays
     * silently. Any exception falls back to the default layout.
     */
    void loadLayoutConfig() {
        try {
            loadSavedLayoutConfig();
            
            if (SessionVerifier.isInternalLogin){
            	if ("1".equals(_applet.getParameter("refreshToCurrentArea"))){
		            // Load custom layout configuration from applet.
		            String customScaleStr = _applet.getParameter("customScale");
		            String customLatitudeStr = _applet.getParameter("customLatitude");
		            String customLongitudeStr = _applet.getParameter("customLongitude");
		            String customScopeLayersStr = _applet.getParameter("customLayers");
		            String customMMSIStr = _applet.getParameter("customMMSI");
		            int numberOfNullStringParams = getNumberOfNullStringParameters(customScaleStr, customLatitudeStr, customLongitudeStr, customScopeLayersStr);
		            if (null != customMMSIStr){
		            	try {
		            		// A non-numeric value leaves customMMSI at -1 and keeps the saved
		            		// layout.
		            		customMMSI = Integer.parseInt(customMMSIStr);
		            	}
		            	catch (NumberFormatException e){
		            		System.out.println("Custom MMSI input incorrect! Applying saved layout.");
		            	}
		            } 
		            else{
		            	if (0 == numberOfNullStringParams) {
		            		loadCustomLayoutConfig(customScaleStr, customLatitudeStr, customLongitudeStr, customScopeLayersStr);
		            	}
		            	else if (SessionVerifier.isInternalLogin && numberOfNullStringParams < 4){
		            		System.out.println("Custom values aren't set properly. Applying saved layout.");
		            	}
		            }
            	}
            }           
		} catch (Exception e) {
			// Load default layout if all saved and custom loaded layouts failed
			loadDefaultLayoutConfig();
		}
    }

    
    /**
     * The saved string is applied only if it was stored under the current Config.CrtLoaderType;
     * otherwise, or when nothing was saved, defaults are used. Parse errors propagate to
     * loadLayoutConfig, which then loads defaults.
     */
    void loadSavedLayoutConfig() {
        String layoutStr = ProfileDataLoader.getInstance().getlayout();

        System.out.println(
            "Loading layout configuration (" + layoutStr + ")"
        );
        
        if (layoutStr != null) {
            LayoutProperties properties = LayoutProperties.fromString(layoutStr);
            
            if (properties.previousCrtLoaderType == Config.CrtLoaderType) { // Check if previous chart type the same as current
            	applyProperties( properties );
            }
            else {
            	System.out.println("The chart loader type has changed! Loading default configuration for current chart loader type.");
            	loadDefaultLayoutConfig();
            }
        } else {
            loadDefaultLayoutConfig();
        }        
    }

    public void loadCustomLayoutConfig(String customScaleStr, String customLatitudeStr, String customLongitudeStr, String customScopeLayersStr){
        System.out.println("Using custom layout config");
        LayoutProperties properties = LayoutProperties.fromAppletCustomParameters(customScaleStr, customLatitudeStr, customLongitudeStr, customScopeLayersStr);
        System.out.println("Loading layout configuration (" + properties.toString() + ")");
        applyProperties( properties );
    }
    /**
     * Defaults fetched from the server are tried first; any failure there falls back to the
     * applet's own parameters.
     */
    void loadDefaultLayoutConfig() {
    	
    	LayoutProperties properties;
    	
        try{
        	properties = LayoutProperties.fromString( LayoutProperties.getPropsStringFromServer(this) );
        }
        catch (Exception e){
        	properties = LayoutProperties.fromAppletParameters( _applet );
        }
        
        System.out.println(
            "Loading default layout configuration (" + properties.toString() + ")"
        );
        
        applyProperties( properties );
    }
    
    /**
     * If the current properties cannot be read, nothing is saved and nothing is reported. Save
     * errors are printed rather than thrown, so destroy and logoff carry on.
     */
    void saveLayoutConfig() {
        LayoutProperties properties;
        
        try {
            properties = getProperties();
        } catch(Exception ex) {
        	return;
        }
        
        try {
        	String layoutStr = properties.toString();
            
            System.out.println(
                "Saving layout configuration (" + layoutStr + ")"
            );
                  
            ProfileDataLoader.getInstance().setLayout(properties);
        } catch(Exception ex) {
        	System.out.println(
                        "Can not save applet configuration."
            );
            ex.printStackTrace();
        }
    }

    /**
     * Every layer is switched off first and then each listed index is switched on, so any layer
     * not listed ends up hidden.
     */
    public void applyProperties( LayoutProperties properties ) {
    	_chartPanel.getScopeQuery().setScale( properties.scale_ );
        _chartPanel.getScopeQuery().setCenter( properties.center_ );

        ILayersEnabling enabling = _chartPanel.getEnabling();
        for (int ind= 0; ind != enabling.getCount(); ++ind) {
            enabling.setValue(ind, false);
        }
        
        // An index beyond the enabling count throws and ends the loop; entries before it stay
        // enabled.
        try {
            for (int ind= 0; ind != properties.visibleLayers_.length; ++ind) {
                enabling.setValue(properties.visibleLayers_[ind], true);
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            System.out.println("Exception passed, empty layer list successfully loaded.");
        }

        // -1 leaves the divider where it is.
        if (properties.leftPanelWidth_ != -1) {
            splitPane.setDividerLocation(properties.leftPanelWidth_);
        }
        
        _chartPanel.refresh();
    }

    /**
     * Mirrors applyProperties, e.g. with four layers of which 0 and 2 are on, visibleLayers_
     * becomes {0, 2}.
     */
    public LayoutProperties getProperties() {
        LayoutProperties properties = new LayoutProperties();
        properties.center_ = _chartPanel.getScopeQuery().getCenter();
        properties.scale_  = _chartPanel.getScopeQuery().getScale();

        Vector<Integer> visibleLayers = new Vector<Integer>();
        
        ILayersEnabling enabling = _chartPanel.getEnabling();
        for (int ind= 0; ind != enabling.getCount(); ++ind) {
            if ( enabling.getValue(ind) == true ) {
                visibleLayers.add( ind );
            }
        }

        properties.visibleLayers_ = new int[ visibleLayers.size() ];
        for (int ind= 0; ind != visibleLayers.size(); ++ind) {
            properties.visibleLayers_[ind] = visibleLayers.elementAt(ind);
        }
        
        properties.leftPanelWidth_ = splitPane.getDividerLocation();
        return properties;
    }

    /**
     * Builds the left side: a coloured header strip with the logo painted at its left and, for
     * non-internal logins only, a logoff button at its east, with the targets panel below.
     */
    JPanel createLeftPanel() {
        final Color logoffButtonColor = new Color(63, 121, 208);
        final Color logoffButtonHigh = logoffButtonColor.brighter();
        
        final Color logoffButtonLabelColor = new Color(0.9f, 0.9f, 0.9f);
        final Color logoffButtonLabelHigh = logoffButtonLabelColor.brighter();
        
        // On hover the button swaps to brighter background and label colours and restores them
        // when the mouse leaves.
        JButton logoffButton = new JButton(WebAccessBase.Res.getString("Button.Logoff.Text")) {
            protected void processMouseEvent(MouseEvent e) {
                super.processMouseEvent(e);
                if (e.getID() == MouseEvent.MOUSE_ENTERED) { 
                    	setBackground(logoffButtonHigh); 
                    	setForeground(logoffButtonLabelHigh);
                    	fireStateChanged();
                }
                if (e.getID() == MouseEvent.MOUSE_EXITED) { 
                    	setBackground(logoffButtonColor);       
                    	setForeground(logoffButtonLabelColor);
                    	fireStateChanged(); 
                }
                
            }
        };
        
        logoffButton.setBackground(logoffButtonColor);
        logoffButton.setForeground(logoffButtonLabelColor);
        // Sized to the logo image, so the button matches the logo's height.
        logoffButton.setPreferredSize(new Dimension(
        		ImageLoader.getInstance().getButton("logo.gif").getWidth(null), 
        		ImageLoader.getInstance().getButton("logo.gif").getHeight(null)
        		));
        logoffButton.setFocusPainted(false);
        logoffButton.setBorder(BorderFactory.createRaisedBevelBorder());
        
        // Saves the layout and profile data, then sets redirectFlag_ before unregistering and
        // navigating to the logoff page, so destroy does not repeat those steps. Any exception
        // skips the remaining steps and is printed.
        logoffButton.addActionListener( new ActionListener() {
            public void actionPerformed( ActionEvent e ) {
                try {
                    saveLayoutConfig();
                    ProfileDataLoader.getInstance().SaveData();
                    redirectFlag_ = true;
                    
                    _sessionVerifier.AttemptUnregister();
                    
                    getAppletContext().showDocument(
                    		DefaultURLCreator.getNonCachingUrl(getCodeBase(), "LogoffPage.aspx")
                    );
                } 
                catch( Exception ex ) {
                    ex.printStackTrace();
                }
            }
        });
        
        JPanel par = new JPanel() {                      
            public void paint(Graphics g) {
                super.paint(g);
                // The logo sits at the left inset and is centred vertically, e.g. in a 60 px panel
                // a 40 px logo is drawn at y = 10.
                Insets insets = getBorder().getBorderInsets(this);
                g.drawImage( 
                    ImageLoader.getInstance().getButton("logo.gif"), 
                    insets.left,                        
                    (getHeight()-ImageLoader.getInstance().getButton("logo.gif").getHeight(null)) / 2,                    
                    null
                );
            }
            
            public Dimension getPreferredSize() {
                // at least as tall as the logo image plus the border
                Dimension size = super.getPreferredSize();
                Insets insets = getBorder().getBorderInsets(this);
                // Height is at least the logo plus top and bottom insets, e.g. a 40 px logo with
                // the 8 px border gives at least 56.
                size.setSize(size.getWidth(),
                    Math.max(
                        size.getHeight(), 
                        ImageLoader.getInstance().getButton("logo.gif").getHeight(null) +
                        insets.top + insets.bottom
                    )
                );
                return size;
            }
        };
        
        par.setBackground(logoffButtonColor);
        par.setOpaque(true);
        par.setBorder(BorderFactory.createEmptyBorder(8,8,8,8));
        par.setLayout(new BorderLayout());
        
        if(!SessionVerifier.isInternalLogin){
        	par.add(logoffButton, BorderLayout.EAST);        
        }
        
        
        // Reporting the preferred size as the minimum keeps the split pane from shrinking the left
        // panel below it when the divider is dragged.
        JPanel panel = new JPanel() {
            public Dimension getMinimumSize() {
                return getPreferredSize(); 
            }
        };
        
                
        panel.setLayout(new BorderLayout());
        panel.add(
            TargetsPanel.getInstance(), 
            BorderLayout.CENTER 
        );        
        
        panel.add(par, BorderLayout.NORTH);        
        
        return panel;
    }
    
    /**
     * Persists the colour rules, reapplies them to the targets and redraws the chart.
     */
    public void colorRulesChanged() {
        ProfileDataLoader.getInstance().setColorRules(_colorRules);
        Targets.getInstance().refreshColorRules( _colorRules );        
        _chartPanel.refresh();
    }
    
    /**
     * Persists the filter rules and refreshes the toolbar; applying the active filter is done
     * separately by filterActiveRuleChanged.
     */
    public void filterRulesChanged() {
        ProfileDataLoader.getInstance().setFilterRules(_filterRules);
        getInstance().getChartPanel().getFrameToolbar().updateControls();
    }
    
    public void filterActiveRuleChanged(TgtFilterRuleData activeRule) {
        Targets.getInstance().refreshFilterRule(activeRule);
    }
    
    /**
     * Persists the user areas and refreshes the toolbar controls that depend on them.
     */
    public void areasChanged() {
        ProfileDataLoader.getInstance().setUserAreas(_areas);
        getInstance().getChartPanel().getFrameToolbar().updateControls();
    }
    
    /**
     * Lets DataProvider create images through the chart panel's component.
     */
    class ImageCreator implements IImageCreator {
        public Image createImage(ImageProducer producer) {
            return _chartPanel.createImage(producer);
        }
    }
    
    /**
     * Maps "Link State" events to RefreshPanel states: "Session Fail" sets 2, and "Link Fail" sets
     * 3 only if the state is not already 2, so a session failure is never overwritten.
     */
    class SessionVerifierListener implements PropertyChangeListener{
    	public void propertyChange(PropertyChangeEvent evt){
		    	if (evt.getPropertyName().equals("Link State")){
		    		if (evt.getNewValue().equals("Session Fail")){
		    	    	RefreshPanel.setLink_state((short)2);
		    		}	
		    	    else if (evt.getNewValue().equals("Link Fail") && RefreshPanel.getLink_state() != 2){
		    	        RefreshPanel.setLink_state((short)3);	
		    	    }
		    	} 
    	} 
    }

    
    /**
     * Only "ru", "es", "ro" and "cn" are kept; null or any other value becomes "en". The
     * comparison is case-sensitive, so "RU" also gives "en".
     */
    private String getLanguageCode() {
		String languageCode = _applet.getParameter("Language");
		
		if (languageCode == null) {
			languageCode = "en";
		} else if (!(languageCode.equals("ru") || languageCode.equals("es") || languageCode.equals("ro")
					 || languageCode.equals("cn")))
		{
			languageCode = "en";
		}
		
		System.out.println("Using language:" + languageCode);
		return languageCode.toLowerCase();
	}
    
    /**
     * Only the exact value "Playback" returns true; null and anything else count as Online.
     */
    public boolean isPlaybackOperationMode() {
		String operationMode = _applet.getParameter("operationMode");
		boolean isPlaybackOperationMode = false;
		
		if (operationMode == null) {
			operationMode = "Online";
		} else if (!(operationMode.equals("Online") || operationMode.equals("Playback")))
		{
			operationMode = "Online";
		}
		
		if (operationMode.equals("Playback")) {
			isPlaybackOperationMode = true;
		}
		
		System.out.println("Using operation mode:" + operationMode);
		return isPlaybackOperationMode;
	}
	
	 /**
	  * Returns null until init has run.
	  */
	 public static MainFrame getInstance() {
	        return instance;
	    }
    
    /**
     * Must be called before init to host the frame in another applet; otherwise init uses this.
     */
    public void setApplet(JApplet applet){
    	_applet = applet;
    }
    
    /**
     * Copies the cookie and verify period from props into a new verifier, so init skips
     * self-registration. It also overwrites the caller's props.
     */
    public void setSessionVerifier(Properties props){
    	_sessionVerifier = new SessionVerifier(getCodeBase().toString());
    	_sessionVerifier.setProperty(SessionVerifier.PROP_SESSION_COOKIE, props.getProperty(SessionVerifier.PROP_SESSION_COOKIE));
    	_sessionVerifier.setProperty(SessionVerifier.PROP_SESSION_VERIFY, props.getProperty(SessionVerifier.PROP_SESSION_VERIFY));
    	
    	//attempts to disable external unregister attempt
    	props.setProperty(SessionVerifier.PROP_SESSION_VERIFY, "0");
    }
    
    /**
     * Static flag shared by all instances; it hides the logoff button and enables the custom
     * layout parameters.
     */
    public void setSessionInternalLogin(){
    	SessionVerifier.isInternalLogin = true;
    }
    
    /**
     * Makes one request carrying the browser cookie and returns the first line of the reply, which
     * is null if the body is empty; an IOException gives "".
     */
    public String getClientProperty(String property){
    	String result = "";
    	try {
    		URLConnection connection = DefaultURLCreator.getNonCachingUrl(getCodeBase(), "getClientProperty.aspx?property=" + property).openConnection();
            connection.setRequestProperty("Cookie", getInstance().browserCookie); 
            BufferedReader rd = new BufferedReader(new InputStreamReader(connection.getInputStream()));
            result = rd.readLine();
            rd.close();
    	}
    	catch (IOException e) {
    		e.printStackTrace();
    		result = "";
    	}
    	
    	return result;
    }
    
    /**
     * Uses the host applet when setApplet supplied one; getAppletContext and getContentPane below
     * delegate the same way.
     */
    public URL getCodeBase(){
    	if (this != _applet)
    		return _applet.getCodeBase();
    	else 
    		return super.getCodeBase();
    }
    
    public AppletContext getAppletContext(){
    	if (this != _applet)
    		return _applet.getAppletContext();
    	else 
    		return super.getAppletContext();
    }
    
    public Container getContentPane(){
    	if (this != _applet)
    		return _applet.getContentPane();
    	else 
    		return super.getContentPane();
    }
}
