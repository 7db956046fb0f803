/*
 * Target subtype drawn with a BsSymbol in yellow, keeping its own copy of the data. Its drawing
 * and hit testing follow the same path as TargetAton.
 */
package WebAccess;

import WebAccess.GUI.Symbols.AbstractSymbol;
import WebAccess.GUI.Symbols.BsSymbol;
import WebAccess.TgtData.TargetBsData;

import gobi.view.CrtPanel;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;

public class TargetBs extends Target
{
	private AbstractSymbol _symbol;

	public TargetBs(Targets owner, TargetBsData data, IChartPanel chartPanel)
	{
		super(data, owner, chartPanel);

		// храним копию данных
		_data = new TargetBsData(data);

		_symbol = new BsSymbol(this, chartPanel);
		setColorDefault(Color.yellow);
	}

	@Override
	public void draw(Graphics g)
	{
		// перед отображением проверяем правильность
		if (!GeoFmt.isLatValid(_data.lat) || !GeoFmt.isLonValid(_data.lon))
		{
			return;
		}

		//рисуем
		if (_chartPanel.isCrtDragged() || CrtPanel.isImageCanBeDragged())
		{
			_symbol.draw(g, _chartPanel.getDeviationSpoint());
		}
		else
		{
			_symbol.draw(g);
		}

		// The color is applied to g after the symbol is drawn, so it affects only later painting.
		g.setColor(getDrawColor());
	}

	@Override
	public boolean isUnderCursor(int x, int y)
	{
		return _symbol.isInside(new Point(x, y));
	}

	@Override
	public TargetBsData getData()
	{
		// The cast holds because the constructor replaces _data with a TargetBsData copy.
		return (TargetBsData) _data;
	}
}
