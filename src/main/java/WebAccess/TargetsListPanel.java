package WebAccess;

import WebAccess.TgtData.TargetAtonData;
import WebAccess.TgtData.TargetBsData;
import WebAccess.TgtData.TargetData;
import WebAccess.TgtData.TargetMeteoData;
import WebAccess.TgtData.TargetSarData;
import WebAccess.TgtData.TargetVesselData;

import gobi.math.SPOINT;
import gobi.view.CrtPanel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Collection;
import java.util.ConcurrentModificationException;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

/**
 * Класс для компановки и вывода в отдельную панель всех целей
 * приложения. Содержит набор списков для разных видов целей
 * 
 */
class TargetsListPanel extends JPanel implements ItemListener {
    
    private static TargetsListPanel instance;
    public  static TargetsListPanel getInstance() { return instance; }
    public  static TargetsListPanel createInstance() {
        instance = new TargetsListPanel();
        return instance;
    };
    
    /**
     * Кол-во возможных категорий целей
     */
    private static final int NumOfTabs = Config.NumOfTabs;
    
    /**
     * Список фильтров текущих значений по каждой вкладке
     */
    PrefixTargetParamFilter[] _currentFilter =
        new PrefixTargetParamFilter[NumOfTabs];

    /**
     * Панель вывода списка целей
     */
    private JTabbedPane _tabbedPane = new JTabbedPane();

    /**
     * Флажок "Только видимые"
     */
    private JCheckBox _onlyVisible = new JCheckBox(WebAccessBase.Res.getString("TargetPanel.Button.OnlyVisible"));

    /**
     * Массив вкладок для отображения списков целей
     */
    private TargetsListTab[] _tabs = new TargetsListTab[NumOfTabs];

    /**
     * Общий список целей, который отображается
     * на основной карте
     */
    private Collection<Target> _targets;

    /**
     * Массив списков видимых целей разных категорий
     */
    protected Vector<Target>[] _items = new Vector[NumOfTabs];

    /**
     * Массив списков невидимых целей разных категорий
     */
    protected Vector<Target>[] _hiddenItems = new Vector[NumOfTabs];

    /**
     * Заголовки для табличек каждой из вкладок
     */
    protected static final String[][] TARGET_DATA_PARAM_NAMES = {
            TargetVesselData.paramName,
            TargetSarData.paramName,
            TargetBsData.paramName,
            TargetAtonData.paramName,
            TargetMeteoData.paramName
    };

    /**
     * Номера параметров из списка, которые будут использоваться в качестве 
     * заголовков таблицы на каждой из вкладок
     */
    protected static final int[][] TABLE_PARAM_INDEXES = {
            {0, 1, 2, 3, 18},
            {0, 1, 6},
            {0, 1, 4},
            {0, 1, 5, 6, 9},
            {0, 1, 2}
    };
    
    /**
     * Классы для использования при отображении значений, соответствующих
     * определенным параметрам
     */
    protected static final Class<?>[][] TABLE_PARAM_CLASSES = {
        {String.class, Integer.class, TargetData.FlagImageIcon.class, 
            String.class, String.class},
        {Integer.class, TargetData.FlagImageIcon.class, Integer.class},
        {Integer.class, TargetData.FlagImageIcon.class, String.class},
        {String.class, Integer.class, String.class, 
            String.class, String.class},
        {String.class, String.class, String.class}
    };
    
    /**
     * Количество параметров в массиве параметров цели, 
     * по которым будет идти в той или ином случае поиск
     */
    protected static final int[] FIND_PARAM_COUNT = {
        5, 2, 2, 2, 1
    };
    
    /**
     * Признак, может ли цель данного типа иметь
     * включенный в GUI признак TRACK
     */
    protected static final boolean[] TRACKING_ENABLED = {
        true, true, false, false, false
    };
    
    /**
     * Массив наименований вкладок из локально загруженных строк
     * (см. {@link WebAccessBase#Res})
     */
    private static final String[] tabNames = WebAccessBase.Res.getStrings("TargetPanel.Tab", 
            new String[]{ "Vessel", "SAR", "BS", "AtoN", "MS" });

    /**
     * Конструктор. Формирует панель всех списков целей
     */
    TargetsListPanel()
    {
        // Every category gets its lists and a tab object even when its tab is disabled. NumOfTabs
        // must not exceed the rows of the static tables and tabNames.
        for (int i = 0; i < NumOfTabs; i++) {

            _items[i] = new Vector();
            _hiddenItems[i] = new Vector();
            _tabs[i] = new TargetsListTab(this, i);            

            String tabTitle = tabNames[i]+ "(" + Integer.toString(_items[i].size()) + ")";
            // Only enabled tabs go into the tabbed pane, so a pane index can differ from the
            // category index.
            if (Config.targetsTabEnabling.getTabEnabling(i)) {
                _tabbedPane.addTab(tabTitle,
                       ImageLoader.getInstance().tabs[i], _tabs[i]);
            }
        }

        // установка флажка в положение false
        _onlyVisible.setSelected(false);
        // добавление обаботчика на событие нажатие флажка
        _onlyVisible.addItemListener(this);
        
        // добавление на панель
        setLayout(new BorderLayout());
        add(_onlyVisible, BorderLayout.NORTH);
        add(_tabbedPane, BorderLayout.CENTER);
    }
    
    /**
     * Возвращает индекс вкладки, которая является активной
     * 
     * @return индекс активной вкладки
     */
    public int getActiveTabIndex()
    {
        // At least one tab must be enabled; otherwise the selected component is null and getIndex
        // throws.
        return ((TargetsListTab)_tabbedPane.getSelectedComponent()).getIndex();
    }

    /**
     * Обновляет списки всех целей и по всем вкладкам
     */
    void update()
    {
        if( _targets != null ) {
	    try {
            	update(_targets);
	    } catch (ConcurrentModificationException cme) {
		// On concurrent modification the calling thread sleeps 3000 ms and retries. If
		// interrupted, it retries at once. Retries repeat until an update completes.
		try { updateAfterPause(); }
		catch (InterruptedException ie) { 
		    update();
		}
	    }
	}
    }
    
    /*
	 * Повторное обновление после паузы, если коллекция целей
	 * изменилась во время обновления
	 */
    void updateAfterPause() throws InterruptedException {
	Thread.sleep(3000);
	update();
    }

    /**
     * Обновляет по новым значениям данных все списки ({@link #_items})
     * 
     * @param targets данные для обновления
     * 
     */
    synchronized
    void update(Collection<Target> targets) {
        _targets = targets;
        // The selection is read before the lists are emptied and restored at the end, so a rebuild
        // keeps the selected target.
        Target currSelectedTarget = getSelectedTarget();

        for (Vector<Target> v : _items) v.removeAllElements();
        for (Vector<Target> v : _hiddenItems) v.removeAllElements();
        
        //простое обновление без учета видимых
        if(!_onlyVisible.isSelected()) {
            for (Target target : targets)
            {
                // tabIndex() must return 0..NumOfTabs-1, or the array access throws.
                _items[target._data.TgtType.tabIndex()].add(target);
            }
        }
        else //обновление с учетом видимых 
        {
            Dimension dim = MainFrame.getInstance().getChartPanel().getSize();
            SPOINT dev = new SPOINT(0,0);
            // The drag deviation is applied only while dragging is possible, so positions match
            // what is currently drawn.
            if(MainFrame.getInstance().getChartPanel().isCrtDragged() || CrtPanel.isImageCanBeDragged()) {
            	dev = MainFrame.getInstance().getChartPanel().getDeviationSpoint();
            }
            for (Target target : targets)
            {
            	SPOINT stgt = target.getScreenCoordinates(dev);
            	
            	// Edges count as visible: with width 800, x = 800 stays in _items and x = 801 goes
            	// to _hiddenItems.
            	if(((stgt.x > dim.width) || (stgt.y > dim.height))||
            	   ((stgt.x < 0) || (stgt.y < 0))) {
            		_hiddenItems[target._data.TgtType.tabIndex()].add(target);
            	} else {
            		_items[target._data.TgtType.tabIndex()].add(target);
            	}
            }
        }

        // update tab names
        for(int i=0; i<_tabbedPane.getComponentCount(); i++)
        {
            // The category comes from t.index, because pane position i and the category differ
            // when some tabs are disabled.
            TargetsListTab t = (TargetsListTab)_tabbedPane.getComponent(i);
            String tabTitle = tabNames[t.index]+
                "(" + Integer.toString(_items[t.index].size()) + ")";
            _tabbedPane.setTitleAt(i, tabTitle);
        }

        for(TargetsListTab t : _tabs)
            t.update();
        
        setSelectedTarget(currSelectedTarget);
    }    
    
    /**
     * Добавляет фигуры для целей, для которых не выбрано скрытие их фигур на 
     * экране. Удаляет все фигуры для всех целей с текущего кадра (карты) и 
     * добавляет только фигуры тех целей, которые видны в списках целей
     */
    public void updateShapes(){
    	/*для обновления шейпов заменяем методы путем удаления всех шейпов и их последующее добавления*/
    	Targets.getInstance().clearShapes();
    	// Off-screen targets are also drawn; the "only visible" flag affects the lists only.
    	// Groups marked hidden get no shapes.
    	for (int i = 0; i < NumOfTabs; i++)
	   		if(!(_tabs[i].isHiddenGroup())) {
                            Targets.getInstance().addShapes(_items[i]);
                            Targets.getInstance().addShapes(_hiddenItems[i]);
                        }
   	}

    /**
     * Обновляет данные в панели информации по данным об активной (выбранной) цели
     */
    void updateInfo()
    {
        Target target = getSelectedTarget();
        // With no selection or no info panel, the panel keeps its previous content.
        if(TargetInfoPanel.getInstance() != null && target != null)
        {
            TargetInfoPanel.getInstance().setTarget(target.getData());
            TargetInfoPanel.getInstance().revalidate();
        }
    }

    /**
     * Возвращает активную цель
     * 
     * @return {@link Target} активная цель на панели с таблицами
     * 		целей
     */
    public Target getSelectedTarget()
    {
        // The first tab in category order with a selection wins.
        for (int i = 0; i < NumOfTabs; i++) {
            Target t = _tabs[i].getSelectedTarget();
            if( t != null ) {
                return t;
            }
        }

        return null;
    }

    /**
     * Задает активную (выбранную) цель
     * 
     * @param target активная цель
     */
    public void setSelectedTarget(Target target)
    {
        for (int i = 0; i < NumOfTabs; i++) {
            // Each tab is asked in turn; if several accept the target, the last one becomes the
            // active tab. Null clears all selections.
            boolean selected = _tabs[i].setSelectedTarget(target);
            if (selected)
                _tabbedPane.setSelectedComponent(_tabs[i]);
        }
        updateInfo();   
    }

    public 
    void setSelectedTargetNoUpdate(Target target) {
        for (int i = 0; i < NumOfTabs; i++) {
            // Does not switch tabs or refresh the info panel.
            _tabs[i].setSelectedTargetNoUpdate(target);
	}
    }
        
    /** Реализация интерфейса слушателя действий общим списком целей */
    @Override
    public void itemStateChanged(ItemEvent e)
    {
        // Checkbox changes are ignored until the first update(Collection) has stored a target
        // collection.
        if( ( e.getSource() == this._onlyVisible ) && ( _targets != null ) )
            update(_targets);
    }

}
