package WebAccess;

import WebAccess.TgtData.TargetData;

import gobi.view.phantom.Phantom;
import gobi.view.phantom.shapes.IShape;
import gobi.view.tools.DefTool;
import gobi.view.tools.ITool;

import java.awt.event.MouseEvent;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;

/**
 * Контейнер целей, который служит связкой между набором последних
 * полученных целей и коллекцией графических {@link gobi.view.phantom.Phantom
 * фантомов} целей {@link Target}.
 * 
 */
public class Targets extends Phantom implements ITrackData
{
	/**
	 * Коллекция данных последних полученных целей
	 * {@link WebAccess.TgtData.TargetData TargetData} по ИД цели
	 */	
    private HashMap<Integer, TargetData>        _tgtDatas;

    /**
     * Коллекция графических фантомов {@link Target}, отображающих цели на экране
     */      
    private final HashMap<Integer, Target>      _targets = new HashMap<Integer, Target>();
    
    /**
     * Коллекция флагов для определения смены размера трека между текущим моделируемым
     * положением и позицией в предыдущий момент воспроизведения данных
     */
    private final HashMap<Integer, Boolean>     _targetsTrackSizeChangedFlags = new HashMap<Integer, Boolean>();

    /**
     * Коллекция точек треков целей {@link TargetData} по ИД цели
     */
    private final HashMap<Integer, List<TargetData>> _trkDatas = new HashMap<Integer, List<TargetData>>();

    /**
     * Набор текущих правил перекрашивания целей
     */
    private Vector<TgtColorRuleData>            tgtColorData = null;
    
    /**
     * Набор текущих правил фильтрации {@link TgtFilterRuleData}
     */      
    private TgtFilterRuleData                   tgtFilterData = null;
    
    
    /**
     * Класс реализации всплывающих подсказок для каждой из {@link Target целей}
     * путем смены фигуры, отображаемой для цели при нахождении мыши в определенной зоне
     */
    class ToolTipTool extends DefTool
    {
    	/** Фигура, отображающая текущую подсказку */
    	IShape _toolTip = null;        
        /** Цель, для которой создана текущая подсказка */
        Target _toolTipTarget = null;
        /** признак продолжения обработки сообщения о нажатии мыши */
        boolean _continueProcessing = true;
        
        
        public void mouseMoved(MouseEvent event)
        {
            // Delete old ToolTip
            IShape oldToolTip = _toolTip;
            
            if(_toolTip != null)  
            {
            	removeShape(_toolTip);
                _toolTip = null;
                _toolTipTarget = null;
            }
            
            // Find and add new ToolTip
            for (Target target : _targets.values())
            {
            	// skip targets not shown on the frame
            	if(!containsShape(target)) continue;
            	// a target occured
                if(target.isUnderCursor(event.getX(), event.getY()) && _toolTip == null)
                {
                    _toolTip = target.getToolTip();
                    addShape(_toolTip);
                    _toolTipTarget = target;
                }
                List<Track> lst = target.getTrack();
                // check whether a point in target's track occured
                if(lst == null) continue;                
                for(Track pt : lst)
                {
                	if(pt.isUnderCursor(event.getX(), event.getY()) && _toolTip == null)
                    {
                        _toolTip = pt.getToolTip();
                        addShape(_toolTip);
                        _toolTipTarget = target;
                    }	
                }                
            }
            // Compared by reference; the chart is repainted only when the tooltip shape changed.
            if(oldToolTip != _toolTip)
                MainFrame.getInstance().getChartPanel().review();
        }

        @Override
        public void mouseClicked(MouseEvent e)
        {
            // _toolTipTarget comes from the last mouseMoved, so a click selects whatever was under
            // the cursor at the last move. When a listener handles the click, the event is not
            // passed on.
            if(_toolTipTarget != null && _targetClickListener != null)
            {             
                _targetClickListener.onTargetClick(_toolTipTarget);
                _continueProcessing = false;
            }
            else
            {
                // clicked out of target - reset selection
                TargetsListPanel ts = TargetsListPanel.getInstance();
                ts.setSelectedTarget(null);
                ts.update();
            }
        }

        @Override
        public void beforeExecute()
        {
            // Reset before each event so one consumed click does not stop later events from being
            // processed.
            _continueProcessing = true;
        }

        @Override
        public boolean continueProcessing()
        {
            return _continueProcessing;
        }
    }
    
    private ToolTipTool _tool = new ToolTipTool();
    private ITargetClickListener _targetClickListener = null;
        
    /**
     * This is the live values view of the map, not a copy. Iterating it while resetTargets clears
     * and refills the map can throw ConcurrentModificationException.
     */
    Collection<Target> getTargets()
    {
        return _targets.values();
    }
    
    /**
     * Получение актуального списка режимов отображения трека
     * для целей, у которых отображение трека включено
     * 
     * @return список значений в виде (идентификатор, режим)
     */
    public HashMap<Integer, Integer> getTrackModes()
    {
        HashMap<Integer, Integer> tmpModes = new HashMap<Integer, Integer>();
        for (Target target : _targets.values()) 
            if (target._showTrackMode != 0)
                tmpModes.put(target.getData().TgtId, target._showTrackMode);
        return tmpModes;
    }
    
    /**
     * Получение актуального списка временных отметок
     * для целей с включенным отображением трека
     * 
     * @return список значений времени в виде (идентификатор, время)
     */    
    public HashMap<Integer, Integer> getTrackTimes()
    {
        HashMap<Integer, Integer> tmpTimes = new HashMap<Integer, Integer>();
        for (Target target : _targets.values()) 
            if (target._showTrackMode != 0)
                tmpTimes.put(target.getData().TgtId, target._data.getTimeStamp().value());
        return tmpTimes;
    }
    
    public void setTrackSizeChangedForPlayback(int tgtId, boolean value) {
    	_targetsTrackSizeChangedFlags.put(tgtId, value);
    }
    /**
     * This lookup has a side effect: an unknown id is stored with false, so the default for new
     * targets is "not changed".
     */
    public boolean getTrackSizeChangedForPlayback(int tgtId) {
    	if(!_targetsTrackSizeChangedFlags.containsKey(tgtId)) {
    		_targetsTrackSizeChangedFlags.put(tgtId, false);
    	}
    	return _targetsTrackSizeChangedFlags.get(tgtId).booleanValue();
    }
    
    /**
     * Задаёт новый набор правил перекрашивания целей 
     * 
     * @param colorData правила для передачи в {@link TgtRulesEvaluator}
     */
    public void refreshColorRules(Vector<TgtColorRuleData> colorData)
    {
        // The rules are kept so that clearAllTargetsTracksAndShapes and resetTargets can apply
        // them again to recreated targets.
        tgtColorData = colorData;
        TgtRulesEvaluator.getInstance().doColoring(_targets.values(), colorData);
    }
    
    /** 
     * Задаёт новый набор правил фильтрации целей
     *  
     * @param filterData правила для передачи в 
     *      {@link TgtRulesEvaluator} 
     */
    public void refreshFilterRule(TgtFilterRuleData filterData)
    {
        tgtFilterData = filterData;
        TgtRulesEvaluator.getInstance().doFiltering(_targets.values(), filterData);
    }
    
    /* (non-Javadoc)
     * @see WebAccess.ITrackData#attachTrack(int, java.util.Vector)
     */
    public void attachTrack(int tgtId, Vector<TargetData> trackData)
    {
        Target target = _targets.get(tgtId);
        if (target != null) 
        {           
            // The target's current mode is kept. The chart is repainted even when the id has no
            // target.
            updateTrack(tgtId, trackData, target._showTrackMode);
            target.attachTrack(_trkDatas.get(tgtId));            
        }
        MainFrame.getInstance().getChartPanel().review();
    }
    
    /**
     * Установка режима отображения трека и точек трека для цели
     * 
     * @param tgtId ИД цели
     * @param trackData точки трека
     * @param time режим отображения трека
     */
    private void attachTrack(int tgtId, List<TargetData> trackData, int time)
    {
        synchronized (_targets)
        {
            Target target = _targets.get(tgtId);
            if (target != null)
            {               
                target._showTrackMode = time;
                target.attachTrack(trackData);
            }
        }
    }
    
    /**
     * Обновление трека цели для заданного режима отображения трека
     * 
     * @param tgtId ИД цели
     * @param trackData список новых точек трека
     * @param timeInHour режим отображения трека
     */    
    private void updateTrack(int tgtId, Vector<TargetData> trackData, int timeInHour)
    {
        if (trackData != null)
        {
            // _tgtDatas must already be set by resetTargets, or containsKey throws
            // NullPointerException. Points for an id absent from the latest data are discarded
            // together with any stored track.
            if(_tgtDatas.containsKey(tgtId))
            {
                if (!_trkDatas.containsKey(tgtId))
                {
                    _trkDatas.put(tgtId, Collections.synchronizedList(
                        new LinkedList<TargetData>()));
                }
                // Points are appended without checking for duplicates, so a point delivered twice
                // stays twice until cropTrack removes it by age.
                _trkDatas.get(tgtId).addAll(trackData);
            }
            else
            {
                _trkDatas.remove(tgtId);
                System.out.println("Targets::updateTrack: track with id: "+
                    tgtId + " dropped - no corresponding target");
            }
            
            // sort points by time, newest first
            if (_trkDatas.containsKey(tgtId))
            {
                // Newest first: timestamps 10, 30, 20 become 30, 20, 10. Negating compareTo is
                // fine here because Integer.compareTo never returns Integer.MIN_VALUE.
                Collections.sort(_trkDatas.get(tgtId), new Comparator<TargetData>() {
                    @Override
                    public int compare(TargetData o1, TargetData o2)
                    {
                        int i1 = o1.getTimeStamp().value();
                        int i2 = o2.getTimeStamp().value();
                        return -((Integer)i1).compareTo(i2);                    
                    }                
                });
            }
        }
        Target target = _targets.get(tgtId);            
        if (target != null)
        {           
            target._showTrackMode = timeInHour;
            // The mode is used as an index, so it must lie inside SHOW_TRACK_MODE_TIME. The table
            // value times 60 is the maxAge in timestamp units; for example, 5 gives 300. Cropping
            // runs even when trackData is null.
            cropTrack(tgtId, Target.SHOW_TRACK_MODE_TIME[target._showTrackMode] * 60);
        }
    }
    
    /**
     * Оставляет в коллекции _trkDatas для заданного ИД цели 
     * только те точки трека, которые не старше текущих данных цели
     * более чем на величину maxAge
     * 
     * @param tgtId ИД цели
     * @param maxAge предельный возраст точки трека
     */
    private synchronized void cropTrack(int tgtId, int maxAge)
    {
        // Points are kept only if 0 <= dt <= maxAge, with dt measured from the target's latest
        // data, not from wall-clock time. For example, with current time 1000 and maxAge 300, a
        // point at 700 stays (dt 300), 650 is dropped (dt 350) and 1010 is dropped (dt -10). If
        // the target or its track is absent, nothing is cropped.
        final TargetData currentSystemTgtData = _tgtDatas.get(tgtId);
        final List<TargetData> trgDataList = _trkDatas.get(tgtId);
        final List<TargetData> forDeleteList = new LinkedList<TargetData>(); 
        if(currentSystemTgtData == null || trgDataList == null)
            return;
        for(final TargetData pointData : trgDataList)
        {
            int dt = currentSystemTgtData.getTimeStamp().value() - 
                pointData.getTimeStamp().value();
            if( dt > maxAge || dt < 0)
            {  
                forDeleteList.add(pointData);
            } 
        }
        // Removal is done after the loop because removing inside the for-each would throw
        // ConcurrentModificationException. removeAll drops every element equal to a collected one.
        trgDataList.removeAll(forDeleteList);
    }
    
    /**
     * Возвращает количество отображаемых точек трека для заданной цели
     * @param trg цель
     * @return количество отображаемых точек трека
     */
    private int getNumberOfShownPointsInTrack(Target trg)
    {
    	int result = 0;
    	for(Track t : trg._track)
    	{
    		if(t.isPointShown())
    			result++;
    	}
    	return result;
    }

    /**
     * Возвращает суммарное количеcтво целей для dragging-а,
     * включая все точки треков целей, включенных
     * для демонстрации в окне отображение
     * 
     * @return количеcтво целей для dragging-а
     */
    public int getNumberOfTargetsToDrag()
    {
    	// Each target counts once, plus its shown track points when its mode is positive. For
    	// example, 3 targets, one of them with 4 shown points, give 7.
    	int result = _targets.size();
    	Collection<Target> targets = getTargets();
    	for(Target t : targets)
    		if(t._showTrackMode > 0)
    			result += getNumberOfShownPointsInTrack(t);
    	return result;
    }

    /**
     * Удаляет все фигуры целей со всеми их точками трэка
     * с экрана отображения и из коллекции {@link #_targets}.
     */
    public void clearAllTargetsTracksAndShapes()
    {
    	// Shapes are removed and the highlight is stopped before the collections are emptied.
    	// _tgtDatas is kept, and rules are reapplied only when it is non-null.
    	clearShapes();
        if(highlightedTarget_ != null)
            highlightedTarget_.stopHighlight();
        synchronized (this)
        {
            _trkDatas.clear();            
            _targets.clear();
            if(_tgtDatas == null)
                return;
        }
        if(tgtFilterData != null)  refreshFilterRule(tgtFilterData);
        if(tgtColorData != null)   refreshColorRules(tgtColorData);
    }

    /**
     * Обновляет коллекцию целей и коллекцию треков по новым данным:<br/>
     * 	<li>сохраняет значения параметров отображения трека;</li>
     *  <li>очищает коллекцию данных и создает новые цели согласно 
     *  	поступивших данных (вызов {@link TargetData#createTarget(Targets)});</li>
     *  <li>записывает в коллекцию данных ранее считанные данные треков
     *  	целей по ИД целей;</li>
     *  <li>восстанавливает значения параметров отображения треков;</li>
     *  <li>для фильтруемых и перекрашиваемых целей вызываются методы 
     *  	{@link #refreshFilterRule(TgtFilterRuleData)} и 
     *  	{@link #refreshColorRules(Vector)}.</li> 
     *  
     * @param targetDatas коллекция данных поступивших целей, сконвертированных
     * 		в набор {@link WebAccess.TgtData.TargetData TargetData}
     * @param trackDatas коллекция данных поступивших точек треков целей
     * 		 по ИД целей
     */
    public void resetTargets(HashMap<Integer, TargetData> targetDatas, 
            HashMap<Integer, Vector<TargetData>> trackDatas) 
    {        
        // stop highlight before removes
        if(highlightedTarget_ != null)
            highlightedTarget_.stopHighlight();
        synchronized (this)
        {                  
            // save current track modes
            HashMap<Integer, Integer> prevShowTrackValues = getTrackModes();
            
            _tgtDatas = targetDatas;
            
        	// clean unused tracks
        	Iterator<Integer> i = _trkDatas.keySet().iterator();
        	// Removal goes through the iterator so the key set can shrink during the loop. A null
        	// targetDatas drops every stored track.
        	while(i.hasNext()) {
        		int curKey = i.next();
        		if(_tgtDatas == null || !_tgtDatas.containsKey(curKey)) i.remove();
        	}
            
            _targets.clear();
            // Returning inside the synchronized block leaves the method, so with null data the
            // filter and color rules below are not reapplied.
            if(_tgtDatas == null)
                return;
            // create targets
            for(final TargetData tgtData : _tgtDatas.values())             
            {
                // createTarget may return null; no Target is stored for that id, but its track
                // data stays in _trkDatas.
                Target target = tgtData.createTarget(this);
                if(target != null)
                    _targets.put(tgtData.TgtId, target);          
            }
            
            // update track data
            for(int tgtId : trackDatas.keySet())
            {
                Integer tmr = prevShowTrackValues.get(tgtId);
                if (tmr != null)
                    updateTrack(tgtId, trackDatas.get(tgtId), tmr);
            }
            
            // attach tracks to target
            for(int tgtId : prevShowTrackValues.keySet())
            {
                // Tracks are re-attached for every id that had a mode, even if it got no new
                // points. Ids without a new Target are skipped inside attachTrack.
                Integer tmr = prevShowTrackValues.get(tgtId);
                if (tmr != null)
                    attachTrack(tgtId, _trkDatas.get(tgtId), tmr);           
            }            
        }
        
        // refresh targets
        if(tgtFilterData != null)  refreshFilterRule(tgtFilterData);
        if(tgtColorData != null)   refreshColorRules(tgtColorData);  
    }
    
    /**
     * Добавление на кадр набора фигур, хранящихся
     * в списке отображаемых на кадре
     * 
     * @param addedTargets набор целей
     */
    public void addShapes(Vector<Target> addedTargets)
    {
        for(Target target : addedTargets)
            addShape(target);        
    }
    
    /**
     * Удаление с кадра набора фигур, хранящихся
     * в списке отображаемых на кадре
     * 
     * @param removedTargets набор целей
     */    
    public void removeShapes(Vector<Target> removedTargets)
    {
        for(Target target : removedTargets) {
        	// The highlight is stopped before the shape leaves the frame.
        	target.stopHighlight();
            removeShape(target);
        }
    }
    
    public void setTargetClickListener(ITargetClickListener listener)
    {
        _targetClickListener = listener;
    }
    
    ITool getTool()
    {
        return _tool;
    }
    
    private static Targets instance;
    
    /**
     * Returns null until createInstance is called; each createInstance call replaces the previous
     * instance.
     */
    public static Targets getInstance() {
        return instance;
    }
    public static Targets createInstance() {
        instance = new Targets();
        return instance;
    }
    
    private Targets() 
    {        
    }

	public Target highlightedTarget_ = null;
}
