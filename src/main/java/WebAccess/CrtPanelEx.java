/*
 * Draws a chart panel whose image command is picked from the configured chart loader type, keeps
 * vessel drawing parameters, and lays a frame toolbar over the panel once the first component
 * event arrives. getEnabling returns a wrapper that adds two extra chart layers and one tool
 * switch after the base layer switches, all in one index range. The extra layers live as bits in
 * the image request's image_flags, and the tool switch is bit 0 of non_layers_flags. refresh and
 * the wrapper's setValue both use that bit to add or remove the shared cursor coordinate tool, and
 * ZoomChanged switches off the layers listed for the loader type.
 */
package WebAccess;

import gobi.ILayersEnabling;
import gobi.ImageRequest;
import gobi.view.CrtPanel;
import gobi.view.DataProvider;
import gobi.view.tools.CursorCoordTool;

import java.awt.Container;
import java.awt.event.ComponentEvent;

/**
 * панель карты
 * с дополнительными слоями
 */
public class CrtPanelEx extends CrtPanel implements IChartPanel {
	
    /**
     * Holds one row of layer indices per loader type, indexed by Config.CrtLoaderType; as shown
     * every row is empty, so ZoomChanged turns nothing off.
     */
    private static int[][] AutoZoomDisablingLayers = {
            {}, {}, {}, {}, {}
    };
	
	private MainFrame _mainFrame;
	
	private CursorCoordTool _coordTool;
    
	//это для запоминания vesselParams
	//читается через getVesselDrawParams()
	private VesselDrawParams _vesselDrawParams = new VesselDrawParams();

	//список слоев, которые надо выключить при смене масштаба
	private int[] ZoomDisablingLayers = new int[0];
    
	//флаги не-слоев: бит 0 - инструмент координат курсора
    public int non_layers_flags = 1;

    
	public CrtPanelEx( MainFrame mainFrame, DataProvider provider )
	{
		super(provider);
		_mainFrame = mainFrame;
		// Built once against the panel's scope query; refresh and the wrapper add or remove this
		// same instance, never a new one.
		_coordTool = new CursorCoordTool(getScopeQuery());
        
		//тип изображения карты зависит от загрузчика ЭНК
        switch(Config.CrtLoaderType)
        {
          case Config.CRT_LOADER_TRS:
		        super.crt_image_type = ImageRequest.ICMD_ImageTrsAutoEx;
			    break;
          case Config.CRT_LOADER_DCW:
		        super.crt_image_type = ImageRequest.ICMD_Image2Ex;
			    break;
          case Config.CRT_LOADER_CD8:
		        super.crt_image_type = ImageRequest.ICMD_ImageCD8AutoEx;
			    break;
          case Config.CRT_LOADER_TRSVTS:
                super.crt_image_type = ImageRequest.ICMD_ImageTrsVTSAutoEx;
                break;
          case Config.CRT_LOADER_HORUS:
                super.crt_image_type = ImageRequest.ICMD_ImageHORAutoEx;
                break;
          // A loader type with no case here gets the same TRS command as CRT_LOADER_TRS.
          default:
  		        super.crt_image_type = ImageRequest.ICMD_ImageTrsAutoEx;
	    }
	    // A loader type outside 0..4 throws here and falls back to row 0.
	    try{
	      ZoomDisablingLayers = AutoZoomDisablingLayers[Config.CrtLoaderType];
        }catch(ArrayIndexOutOfBoundsException index_err)
	    {
	      ZoomDisablingLayers = AutoZoomDisablingLayers[0];
        }
    }
	
	@Override
	public Container getContainer() { return this; }
	
	//тулбар
	public FrameToolBar _frameToolBar;
	
	public FrameToolBar getFrameToolbar() { return _frameToolBar; }

	/**
	 * Слои карты вместе с дополнительными слоями и не-слоями
	 */
	public ILayersEnabling getEnabling()
	{
		// A new wrapper is made on each call, but the extra-layer and tool switches it changes are
		// stored in the request's image_flags and in this panel's non_layers_flags, so they
		// outlast the wrapper.
		return new LayersEnablingEx(
				super.getEnabling(),
				getProvider().getImageRequest());
	}
    
	public void setVesselDrawParams(VesselDrawParams vesselDrawParams)
	{
		// The reference is stored as given; review then repaints with it.
		_vesselDrawParams = vesselDrawParams;
		review();
	}

	public VesselDrawParams getVesselDrawParams()
	{
		try
		{
			// Hands out a clone, not the stored object; if cloning is refused the stack trace is
			// printed and null is returned, so callers must handle null.
			return (VesselDrawParams)_vesselDrawParams.clone();
		}
		catch( CloneNotSupportedException e )
		{
			e.printStackTrace();
			return null;
		}
	}

	public void review()
	{
		repaint();
	}
    
	@Override
	public void refresh()
	{
		// Syncs the coordinate tool with bit 0 before the base refresh runs.
		if((non_layers_flags & 1) != 0)
		{   //инструмент - координаты курсора
			addTool(_coordTool);
		}
		else
		{   
			removeTool(_coordTool);
		}
		
		super.refresh();
	}
    
	public void ZoomChanged()
	{
		ILayersEnabling enabling = getEnabling();
		for( int index : ZoomDisablingLayers )
		{
			enabling.setValue(index, false);
		}
	}

    @Override
  	protected void processComponentEvent( ComponentEvent e )
	{
        super.processComponentEvent(e);
        
        // The toolbar is made lazily on the first component event, not in the constructor.
        if(_frameToolBar == null)
        {
            _frameToolBar = new FrameToolBar(_mainFrame, this);
        }

        //расположение
        if(e.getID() == ComponentEvent.COMPONENT_RESIZED && _frameToolBar != null)
        {
            // On resize the toolbar is told the new size so it can stay within the panel.
            _frameToolBar.keepInside(getWidth(), getHeight());
        }
  	}

	/**
	 * Вспомогательный класс, надстраивающийся над оригинальным ILayersEnabling
	 */
	class LayersEnablingEx implements ILayersEnabling
	{
		/**
		 * Index layout: [0, n) are the inner layers, n and n+1 are Graticule and ChartBorders, n+2
		 * is the coordinate tool. With n = 10, index 11 maps to imageFlags[1] = 2 and index 12
		 * maps to bit 0 of non_layers_flags.
		 */
		private static final int EX_LAYERS_COUNT = 2;

        private static final int NON_LAYERS_COUNT = 1;

        private String[] layerKeyNames = {
				"Graticule",
				"ChartBorders"
		};

        private String[] non_layerKeyNames = {
                "CoordTool"
        };

		private String[] layerNames;

        private String[] non_layerNames;

		/**
		 * Paired by position with layerKeyNames; a set bit hides the layer, a clear bit shows it.
		 */
		private int imageFlags[] = {
				1,
				2
		};

		/**
		 * исходные слои карты
		 */
		private ILayersEnabling inner;

		/**
		 * запрос изображения с флагами дополнительных слоев
		 */
		private ImageRequest request;
	
		/**
		 * Конструктор
		 * @param inner - исходный ILayersEnabling
		 */
		LayersEnablingEx( ILayersEnabling inner, ImageRequest request )
		{
			// Display names come from the "ExChartLayers" resources, in the same order as the key
			// arrays.
			this.layerNames = WebAccessBase.Res.getStrings("ExChartLayers", layerKeyNames);
            this.non_layerNames = WebAccessBase.Res.getStrings("ExChartLayers", non_layerKeyNames);
			this.inner = inner;
			this.request = request;
		}
	
		public int getCount()
		{
			return inner.getCount() + EX_LAYERS_COUNT + NON_LAYERS_COUNT;
		}
	
		public boolean getValue( int index )
		{
			//вызываем внутренний метод
			if( index < inner.getCount() )
				return inner.getValue(index);
			else if(index < (inner.getCount() + EX_LAYERS_COUNT))
				//нулем мы обозначаем true!!!
			  return (request.image_flags & imageFlags[index - inner.getCount()]) == 0;
            else
            //для не-слоев, здесь битовая маска инструментов
              return (non_layers_flags & (1 << (index - inner.getCount() - EX_LAYERS_COUNT))) == 1;
		}
	
		/**
		 * With n = 10, setValue(10, false) sets bit 1 in image_flags and hides Graticule, and
		 * setValue(12, false) clears bit 0 and removes the coordinate tool.
		 */
		public void setValue( int index, boolean value )
		{
			if( index < inner.getCount() )
				inner.setValue(index, value);
			else if( index < ( inner.getCount() + EX_LAYERS_COUNT ) )
				if( value )
					//отображение - нулем
					request.image_flags &= ~imageFlags[index - inner.getCount()];
				else
					//не отображение - единицей
					request.image_flags |= imageFlags[index - inner.getCount()];
            else
              //для не-слоев, здесь битовая маска инструментов
				if( value )
				{
					// With a single tool switch, bit 0 is the bit that was just set, so the tool
					// is added at once.
					non_layers_flags |= (1 << (index - inner.getCount() - EX_LAYERS_COUNT));
                      if((non_layers_flags & 1) != 0)
                      {   //инструмент - координаты курсора
                              addTool(_coordTool);
                      }
				}
				else
				{
					non_layers_flags &= ~(1 << (index - inner.getCount() - EX_LAYERS_COUNT));
                    if((non_layers_flags & 1) == 0)
                    {   //инструмент - координаты курсора
                            removeTool(_coordTool);
                    }

				}
		}
	
		public void copyFrom(ILayersEnabling layersEnabling)
		{
			// Copies every index up to this wrapper's count, so the source must answer for at
			// least as many indices.
			for(int i = 0; i != getCount(); ++i)
				setValue(i, layersEnabling.getValue(i));
		}
	
		public String getName(int index)
		{
			if( index < inner.getCount() )
				return inner.getName(index);
			else if( index < ( inner.getCount() + EX_LAYERS_COUNT ) )
				return layerNames[index - inner.getCount()];
			else
				return non_layerNames[index - inner.getCount() - EX_LAYERS_COUNT];
		}
	}
}
