/*
 * Target subtype drawn with an AtonSymbol. Its default color is red when the data reports an
 * off-position status and green otherwise. Drawing is skipped for invalid coordinates and shifted
 * by the panel's deviation while the chart is dragged.
 */
package WebAccess;

import WebAccess.GUI.Symbols.AbstractSymbol;
import WebAccess.GUI.Symbols.AtonSymbol;
import WebAccess.TgtData.TargetAtonData;

import gobi.view.CrtPanel;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;

public class TargetAton extends Target
{
	private AbstractSymbol _symbol;

	public TargetAton(Targets owner, TargetAtonData data, IChartPanel chartPanel)
	{
		super(data, owner, chartPanel);

		// храним копию данных
		_data = new TargetAtonData(data);

		// в зависимости от типа цели создаем соответствующее изображение
		_symbol = new AtonSymbol(this, chartPanel);
		if (data.PositionStatus.isOffPosition())
		{
			setColorDefault(Color.red);
		}
		else
		{
			setColorDefault(Color.green);
		}
	}

	@Override
	public void draw(Graphics g)
	{
		// перед отображением проверяем правильность географических координат
		if (!GeoFmt.isLatValid(_data.lat) || !GeoFmt.isLonValid(_data.lon))
		{
			return;
		}

		//рисуем
		if (_chartPanel.isCrtDragged() || CrtPanel.isImageCanBeDragged())
		{
			// While the chart is dragged, the symbol is drawn offset by the drag deviation instead
			// of at its plain position.
			_symbol.draw(g, _chartPanel.getDeviationSpoint());
		}
		else
		{
			_symbol.draw(g);
		}

		// The color is set on g only after the symbol is drawn, so it affects only later painting
		// on g.
		g.setColor(getDrawColor());
	}

	@Override
	public boolean isUnderCursor(int x, int y)
	{
		return _symbol.isInside(new Point(x, y));
	}

	@Override
	public TargetAtonData getData()
	{
		// The cast holds because the constructor replaces _data with a TargetAtonData copy.
		return (TargetAtonData) _data;
	}
}
