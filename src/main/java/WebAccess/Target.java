/*
 * Base class for map targets: it holds the target data, the owner collection and the chart panel,
 * and leaves drawing and hit testing to subclasses. Blinking uses a Swing timer that switches
 * getDrawColor between a default and a blink color and redraws the target on the main frame's
 * chart panel on each tick. Highlighting is exclusive per owner: starting it on one target stops
 * the target recorded in the owner's highlightedTarget_. Both starting and stopping are passed on
 * to every Track point attached through attachTrack.
 */
package WebAccess;

import WebAccess.TgtData.TargetData;

import gobi.math.SPOINT;
import gobi.view.phantom.shapes.IShape;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import javax.swing.Timer;

/**
 * Базовый класс для целей (наблюдаемых подвижных объектов)
 *
 */
public abstract class Target implements ITrackControl, ITgtColorControl, IShape
{
	public int _showTrackMode = 0;
	public boolean _drawThisTarget = false;

	public static final int[] SHOW_TRACK_MODE_TIME =
		{0, 10, 30, 60, 24 * 60, 72 * 60, 7 * 24 * 60, 14 * 24 * 60, 30 * 24 * 60};

	protected Targets _owner;
	protected TargetData _data;

	protected IChartPanel _chartPanel;

	protected TargetToolTip _toolTip;

	protected HighlightTimer timer = new HighlightTimer();

	protected class HighlightTimer
	{
		protected Timer highlightTimer_ = null;
		protected boolean blinkAct_ = false;

		public void startHightlight(int repeat, int per)
		{
			// Ticks every per/2 ms, and the action gets repeat/(per/2) ticks. For example, repeat
			// 3000 and per 1000 give 500 ms ticks and a count of 6, which is three on/off cycles.
			// per must be at least 2, or the division throws.
			highlightTimer_ = new Timer(per / 2, new HighlightAction(repeat / (per / 2)));
			highlightTimer_.start();
		}

		public void stopHighlight()
		{
			if (highlightTimer_ != null)
			{
				highlightTimer_.stop();
				highlightTimer_ = null;
				blinkAct_ = false;
				// Repaints once with blinkAct_ cleared, so the target is left in its default
				// color.
				draw(MainFrame.getInstance().getChartPanel().getGraphics());
			}
		}
	}

	private class HighlightAction implements ActionListener
	{
		private int count_;
		private int step_;

		public HighlightAction(int count)
		{
			count_ = count;
			step_ = 0;
		}

		@Override
		public void actionPerformed(ActionEvent e)
		{
			// The tick after the last counted step ends the highlight rather than toggling again.
			if (step_ == count_)
			{
				timer.stopHighlight();
			}
			else
			{
				// Even steps turn the blink color on and odd steps turn it off.
				timer.blinkAct_ = (step_++ % 2 == 0);
				draw(MainFrame.getInstance().getChartPanel().getGraphics());
			}
		}
	}

	public void startHightlight(int repeat, int per)
	{
		// A target that is already highlighted returns without starting a second timer.
		if (_owner.highlightedTarget_ == this)
		{
			return;
		}
		// Only one target per owner blinks at a time.
		if (_owner.highlightedTarget_ != null)
		{
			_owner.highlightedTarget_.stopHighlight();
		}
		timer.startHightlight(repeat, per);
		_owner.highlightedTarget_ = this;

		// подсвечиваем все точки на треке
		if (_track != null)
		{
			for (Track tr : _track)
			{
				tr.startHightlight(repeat, per);
			}
		}
	}

	public void stopHighlight()
	{
		// A target with no running timer is not repainted, but the owner's slot and the track
		// points are still cleared.
		if (timer.highlightTimer_ != null)
		{
			timer.stopHighlight();
		}
		_owner.highlightedTarget_ = null;

		if (_track != null)
		{
			for (Track tr : _track)
			{
				tr.stopHighlight();
			}
		}
	}

	public abstract boolean isUnderCursor(int x, int y);

	/**
	 * Основной метод рисования на карте изображения цели
	 *
	 * @param g - контекст для рисования
	 */
	@Override
	public abstract void draw(Graphics g);

	//геттеры
	public Targets getOwner()
	{
		return _owner;
	}

	public TargetData getData()
	{
		return _data;
	}

	public IShape getToolTip()
	{
		return _toolTip;
	}

	/**
	 * Перевод географических координат цели в экранные координаты с учетом
	 * смещения origin
	 * 
	 * @param origin смещение
	 * @return точка цели на экране со смещением
	 */
	public SPOINT getScreenCoordinates(SPOINT origin)
	{
		SPOINT out = new SPOINT();
		// GeoToScr fills out from the target's geographic data in the current chart projection,
		// and origin is then added to that point.
		MainFrame.getInstance().getChartPanel().getScope().GeoToScr(_data, out);

		return out.add(origin); //сместили
	}

	// управление цветом
	protected static final Color COLOR_DEFAULT = Color.GREEN;
	protected static final Color COLOR_BLINK = Color.WHITE;
	protected Color _colorDefault = COLOR_DEFAULT;
	protected Color _colorBlink = COLOR_BLINK;

	public Color getDrawColor()
	{
		// blinkAct_ is true on even timer steps, which gives the alternating colors.
		return timer.blinkAct_ ? _colorBlink : _colorDefault;
	}

	@Override
	public final void setColorDefault(Color color)
	{
		_colorDefault = color;
	}

	@Override
	public final void setColorBlink(Color color)
	{
		_colorBlink = color;
	}

	@Override
	public final void resetColors()
	{
		_colorDefault = COLOR_DEFAULT;
		_colorBlink = COLOR_BLINK;
	}

	//управление треком
	protected List<Track> _track = Collections.synchronizedList(new LinkedList<>());

	@Override
	public final List<Track> getTrack()
	{
		return _track;
	}

	@Override
	public final void attachTrack(List<TargetData> track)
	{
		// A null list leaves the current track untouched, while an empty list clears it.
		if (track == null)
		{
			return;
		}

		_track.clear();
		for (TargetData point : track)
		{
			// Each point becomes a Track that shares this target's owner and panel.
			_track.add(new Track(point, _owner, this, _chartPanel));
		}
	}

	//конструктор

	/**
	 * в переопределенных классах переданный фактический тип поля data
	 * записываем в {@link #_data} и создаем нужное изображение цели.
	 */
	Target(TargetData data, Targets owner, IChartPanel chartPanel)
	{
		// The tooltip receives this before the fields are set, and subclasses may replace _data
		// afterwards.
		this._toolTip = new TargetToolTip(this);
		this._data = data;
		this._owner = owner;
		this._chartPanel = chartPanel;
	}
}
