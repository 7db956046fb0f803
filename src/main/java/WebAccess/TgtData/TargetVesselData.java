/*
 * Builds the displayable record of one vessel target. A constructor copies raw fields from a
 * TargetDataStruct or another TargetVesselData into typed wrappers and plain fields. fillParams
 * then renders every attribute into paramValueStr, one string per TP_ index. The table reads
 * column names through paramName/paramDimName, the column count through PARAM_COUNT(), and cells
 * through paramValueStr or paramTableValue. The last nine columns are Inland ones, shown only once
 * the static addInlandParams flag is set; any vessel built with a non-default Inland value turns
 * the flag on for all instances. exportToRuleEvaluator produces a separate key:={value} text.
 */
package WebAccess.TgtData;

import WebAccess.GeoFmt;
import WebAccess.ImageLoader;
import WebAccess.MathEx;
import WebAccess.WebAccessBase;

import java.awt.Image;

public class TargetVesselData extends TargetNavData {

  /* Ключи параметров цели для получения строк из ресурсов */
  public static String[] paramKeyNames = {
    "Alias",
    "MMSI",
    "Flag",
    "CallSign",
    "IMONumber",
    "NavStatus",
    "Lat",
    "Lon",
    "Time",
    "Course",
    "Speed",
    "Mode",
    "Destination",
    "ETA",
    "Length",
    "Beam",
    "Draught",
    "Class",
    "Type",
    "ShipType",
    "EuropeanVesselID",
    "Loaded",
    "QualityOfSpeed",
    "QualityOfCourse",
    "QualityOfHeading",
    "NumberOfCrew",
    "NumberOfPassengers",
    "NumberOfShipboardPersonnel"
  };

  /* Названия параметров цели Vessel
   */
  public static String[] paramName = WebAccessBase.Res.getStrings("Target", paramKeyNames);

  /* Названия параметров для аккуратного отображения в содержимом окна цели.
   * Названия параметров без лишней информации о единицах измерения. 
   */
  public static String[] labelName = WebAccessBase.Res.getStrings("Target.Label", paramKeyNames);

  /**
   * paramValueStr is sized by this count and fillParams writes up to index 27, so the count has to
   * stay at least 28.
   */
  public static final int PARAM_COUNT = paramName.length;

  /**
   * Indices 19..27 are nine entries, so the reduced table has PARAM_COUNT - 9 columns, which is 19
   * with the 28-key list.
   */
  public static final int INLAND_PARAM_COUNT = 9; // Общее количество дополнительных параметров
  /**
   * Определяет необходимость отображения дополнительных (Inland) параметров.
   * Однажды включённый, флаг остаётся включённым.
   */
  public static boolean addInlandParams = false;
  
  //данные для пользовательской еденицы измерения
  private static String[] paramDimName = WebAccessBase.Res.getStrings("Target.ParamDimName", paramKeyNames);

  /**
   * Holds the cell text for each TP_ index as of the last fillParams call; changing a public field
   * afterwards does not change what the table shows until fillParams runs again.
   */
  private String[] paramValueStr = new String[PARAM_COUNT];

  /* Индексы параметров цели
  */
  public static final int
          TP_ALIAS = 0,
          TP_MMSI = 1,
          TP_FLAG = 2,
          TP_CALLSIGN = 3,
          TP_IMONUMBER = 4,
          TP_NAVSTATUS = 5,
          TP_LAT = 6,
          TP_LON = 7,
          TP_TIME = 8,
          TP_COURSE = 9,
          TP_SPEED = 10,
          TP_MODE = 11,
          TP_DESTINATION = 12,
          TP_ETA = 13,
          TP_LENGTH = 14,
          TP_BEAM = 15,
          TP_DRAUGHT = 16,
          TP_CLASS = 17,
          TP_TYPE = 18,
          TP_SHIPTYPE = 19,
          TP_EUROPEANVESSELID = 20,
          TP_LOADED = 21,
          TP_QUALITYOFSPEED = 22,
          TP_QUALITYOFCOURSE = 23,
          TP_QUALITYOFHEADING = 24,
          TP_NUMBEROFCREW = 25,
          TP_NUMBEROFPASSENGERS = 26,
          TP_NUMBEROFPERSONNEL = 27;

  /* Здесь храним все атрибуты */
  public TgtVesselDataNavStatus Status; // Статус судна
  public String Alias; // Название
  public TgtVesselDataSpeed Speed; // Скорость
  public TgtDataCourse Course; // Курс
  public TgtVesselDataIMO IMO; // Номер IMO
  public TgtVesselDataMode Mode;
  public boolean Ais;
  public String CallSign; // Позывной
  public String Destination; // Пункт назначения
  public TgtVesselDataETA ETA; // Расчетное время прибытия
  public double Length; // Длина в метрах
  public double Beam; // Ширина в метрах
  public double Draught; // Осадка судна
  public boolean DangerousCargo; // Флаг опастности груза
  public boolean ServiceShip; // Это служебное судно
  public TgtDataTime Time; // Время последней отметки цели
  public TgtVesselDataExtType ExtType; //расширенный тип судна

  /**
   * Дополнительные параметры для Inland
   */
  public int InlandHazardousCargo; // Опасный груз (для внутренних судов)
  public int BlueSign;             // Синий знак (для внутренних судов)
  public int ShipType;             // Тип судна
  public String EuropeanVesselId;  // Единственный европейский идентификатор судна (если есть)
  public int Loaded;               // 0 - n/a; 1 - под грузом; иначе - без груза
  public boolean QualityOfSpeed;   // Точность значения скорости; false - низкая/GNSS; true - высокая.
  public boolean QualityOfCourse;  // Точность значения курса; false - низкая/GNSS; true - высокая.
  public boolean QualityOfHeading; // Точность значения курсового угла; false - низкая; true - высокая.
  public int NumberOfCrew;               // Количество членов экипажа (n/a = 255)
  public int NumberOfPassengers;         // Количество пассажиров (n/a = 8191)
  public int NumberOfShipboardPersonnel; // Общее количество персонала (n/a = 255)

  public int AntennaFromFront;
  public int AntennaFromLeft;

  public boolean PhotoEnabled; // Флаг включения фото

  /**
   * Alias, callSign and Destination are trimmed here, while EuropeanVesselId is stored as given.
   * The Inland flag and the display strings are computed last because both read fields set earlier
   * in the constructor.
   */
  public TargetVesselData(TargetDataStruct tds) {
    super(tds.TgtId, tds.lat, tds.lon, tds.TgtType, tds.MMSI);

    Status = new TgtVesselDataNavStatus(tds.Status);
    Alias = tds.Alias.trim();
    Speed = new TgtVesselDataSpeed(tds.Speed);
    Course = new TgtDataCourse(tds.Course);
    IMO = new TgtVesselDataIMO(tds.IMO);
    Mode = new TgtVesselDataMode(tds.Mode);
    
    Ais = tds.Ais;
    CallSign = tds.callSign.trim();
    Destination = tds.Destination.trim();
    ETA = new TgtVesselDataETA(tds.ETA);
    Length = tds.Length;
    Beam = tds.Beam;
    Draught = tds.Draught;
    DangerousCargo = tds.DangerousCargo;
    ServiceShip = tds.ServiceShip;
    Time = new TgtDataTime(tds.Time);
    ExtType = new TgtVesselDataExtType(tds.ExtType);
    
    InlandHazardousCargo = tds.InlandHazardousCargo;
    BlueSign = tds.BlueSign;
    ShipType = tds.ShipType;
    EuropeanVesselId = tds.EuropeanVesselId;
    Loaded = tds.Loaded;
    QualityOfSpeed = tds.QualityOfSpeed;
    QualityOfCourse = tds.QualityOfCourse;
    QualityOfHeading = tds.QualityOfHeading;
    NumberOfCrew = tds.NumberOfCrew;
    NumberOfPassengers = tds.NumberOfPassengers;
    NumberOfShipboardPersonnel = tds.NumberOfShipboardPersonnel;
    // Must follow the Inland field assignments, which checkInlandParams reads. The result goes
    // into the static flag, so it changes the column set for every vessel, and it never returns to
    // false because the check ORs the current flag in.
    addInlandParams = checkInlandParams();

    AntennaFromFront = tds.AntennaFromFront;
    AntennaFromLeft = tds.AntennaFromLeft;
    PhotoEnabled = tds.Virtual;

    TP_FLAG_INDEX = TP_FLAG;
    fillParams();
  }

  /**
   * Each wrapper is rebuilt through its own copy constructor, so the copy shares no wrapper
   * objects with tvd; strings are shared because they are immutable. The Inland flag is
   * re-evaluated as well.
   */
  public TargetVesselData(TargetVesselData tvd) {
    super(tvd);

    Status = new TgtVesselDataNavStatus(tvd.Status);
    Alias = tvd.Alias;
    Speed = new TgtVesselDataSpeed(tvd.Speed);
    Course = new TgtDataCourse(tvd.Course);
    IMO = new TgtVesselDataIMO(tvd.IMO);
    Mode = new TgtVesselDataMode(tvd.Mode);
    
    Ais = tvd.Ais;
    CallSign = tvd.CallSign;
    Destination = tvd.Destination;
    ETA = new TgtVesselDataETA(tvd.ETA);
    Length = tvd.Length;
    Beam = tvd.Beam;
    Draught = tvd.Draught;
    DangerousCargo = tvd.DangerousCargo;
    ServiceShip = tvd.ServiceShip;
    Time = new TgtDataTime(tvd.Time);
    ExtType = new TgtVesselDataExtType(tvd.ExtType);
    
    InlandHazardousCargo = tvd.InlandHazardousCargo;
    BlueSign = tvd.BlueSign;
    ShipType = tvd.ShipType;
    EuropeanVesselId = tvd.EuropeanVesselId;
    Loaded = tvd.Loaded;
    QualityOfSpeed = tvd.QualityOfSpeed;
    QualityOfCourse = tvd.QualityOfCourse;
    QualityOfHeading = tvd.QualityOfHeading;
    NumberOfCrew = tvd.NumberOfCrew;
    NumberOfPassengers = tvd.NumberOfPassengers;
    NumberOfShipboardPersonnel = tvd.NumberOfShipboardPersonnel;
    addInlandParams = checkInlandParams();
    
    AntennaFromFront = tvd.AntennaFromFront;
    AntennaFromLeft = tvd.AntennaFromLeft;
    PhotoEnabled = tvd.PhotoEnabled;
    
    fillParams();
  }

  /**
   * When this target has a non-zero MMSI, the two match only on equal MMSI, whatever their names.
   * Only when this MMSI is 0 does the test fall back to exact, case-sensitive alias equality. For
   * example, this MMSI 0 with alias "VEGA" matches a tgt named "VEGA" even if that tgt has its own
   * MMSI.
   */
  public boolean lookLike(TargetVesselData tgt) {
    return (MMSI.value() != 0 && tgt.MMSI.compareTo(MMSI) == 0)
            || (MMSI.value() == 0 && tgt.Alias.compareTo(Alias) == 0);
  }

  @Override
  protected void fillParams() {
    // A blank alias falls back to the MMSI text; that text is itself empty when the MMSI is
    // invalid.
    paramValueStr[TP_ALIAS] = Alias.trim().isEmpty() ? MMSI.toString() : Alias;
    paramValueStr[TP_MMSI] = MMSI.toString();
    paramValueStr[TP_FLAG] = MMSI.getCountryName();
    paramValueStr[TP_CALLSIGN] = CallSign;
    paramValueStr[TP_IMONUMBER] = IMO.toString();
    paramValueStr[TP_NAVSTATUS] = Status.toString();
    paramValueStr[TP_LAT] = GeoFmt.isLatValid(lat) ? GeoFmt.formatLat(lat) : "n/a";
    paramValueStr[TP_LON] = GeoFmt.isLonValid(lon) ? GeoFmt.formatLon(lon) : "n/a";
    paramValueStr[TP_TIME] = Time.toString();
    paramValueStr[TP_COURSE] = Course.toString();
    paramValueStr[TP_SPEED] = Speed.toString();
    paramValueStr[TP_MODE] = Mode.toString();
    paramValueStr[TP_DESTINATION] = Destination;
    paramValueStr[TP_ETA] = ETA.toString();
    // A zero length, beam or draught gives an empty cell; any other value is formatted with
    // precision argument 2.
    paramValueStr[TP_LENGTH] = 0. == Length ? "" : MathEx.formatFloat(Length, 2);
    paramValueStr[TP_BEAM] = 0. == Beam ? "" : MathEx.formatFloat(Beam, 2);
    paramValueStr[TP_DRAUGHT] = 0. == Draught ? "" : MathEx.formatFloat(Draught, 2);
    paramValueStr[TP_CLASS] = TgtType.toString();
    paramValueStr[TP_TYPE] = ExtType.toString();

    // The Inland not-available codes (ShipType 8000, crew 255, passengers 8191, personnel 255)
    // become empty cells. These are the same defaults that checkInlandParams ignores.
    paramValueStr[TP_SHIPTYPE] = 8000 == ShipType ? "" : Integer.toString(ShipType);
    paramValueStr[TP_EUROPEANVESSELID] = 0 == EuropeanVesselId.length() ? "" : EuropeanVesselId;
    // Loaded has three cases: 0 gives n/a, 1 gives loaded, and any other value, such as 2 or -1,
    // gives unloaded.
    if (0 == Loaded) {
      paramValueStr[TP_LOADED] = "n/a";
    } else if (1 == Loaded) {
      paramValueStr[TP_LOADED] = "loaded";
    } else {
      paramValueStr[TP_LOADED] = "unloaded";
    }
    paramValueStr[TP_QUALITYOFSPEED] = !QualityOfSpeed   ? "low/GNSS" : "high";
    paramValueStr[TP_QUALITYOFCOURSE] = !QualityOfCourse  ? "low/GNSS" : "high";
    paramValueStr[TP_QUALITYOFHEADING] = !QualityOfHeading ? "low"      : "high";
    paramValueStr[TP_NUMBEROFCREW] = 255  == NumberOfCrew ? ""     : Integer.toString(NumberOfCrew);
    paramValueStr[TP_NUMBEROFPASSENGERS] = 8191 == NumberOfPassengers ? "" : Integer.toString(NumberOfPassengers);
    paramValueStr[TP_NUMBEROFPERSONNEL] = 255  == NumberOfShipboardPersonnel ? "" : Integer.toString(NumberOfShipboardPersonnel);
  }

  @Override
  public int PARAM_COUNT() {
    // With the 28-key list this is 28 columns when the Inland flag is set, and 28 - 9 = 19
    // otherwise.
    if (addInlandParams) {
      return PARAM_COUNT;
    } else {
      return PARAM_COUNT - INLAND_PARAM_COUNT;
    }
  }

  @Override
  public String[] paramName() {
    if (addInlandParams) {
      return paramName;
    } else {
      // When Inland columns are hidden, each call returns a new truncated copy. When they are
      // shown, the shared static array itself is returned, so callers must not modify the result.
      return removeInlandParamsFromArray(paramName);
    }
  }

  @Override
  public String[] paramDimName() {
    if (addInlandParams) {
      return paramDimName;
    } else {
      return removeInlandParamsFromArray(paramDimName);
    }
  }

  @Override
  public String paramValueStr(int index) {
    // There is no bounds check, so index must lie in 0..PARAM_COUNT-1. Hidden Inland cells are
    // still filled and can be read by their indices.
    return paramValueStr[index];
  }

  @Override
  public Object paramTableValue(int i) {
    // MMSI is returned as its raw int, so the cell holds a number even for 0 or out-of-range
    // values, whose text form would be empty.
    if (i == TP_MMSI) {
      return MMSI.value();
    } else if (i == TP_FLAG) {
      // The flag image is chosen by the MMSI's MID and paired with the country name already
      // rendered in paramValueStr.
      Image flag = ImageLoader.getInstance().getSmallFlag(MMSI.getMID());
      return new FlagImageIcon(flag, paramValueStr[TP_FLAG]);
    } else {
      return paramValueStr[i];
    }
  }

  @Override
  public String exportToRuleEvaluator() {
    // Wrappers contribute raw codes or their parser strings, which are n/a when invalid; dc is the
    // literal true/false. Length is truncated to an int, so 123.9 becomes 123.
    String s = ""
            + "mmsi:={" + MMSI.value() + "}\n"
            + "imo:={" + IMO.value() + "}\n"
            + "class:={" + TgtType.value() + "}\n"
            + "type:={" + ExtType.value() + "}\n"
            + "dc:={" + DangerousCargo + "}\n"
            + "eta:={" + ETA.toParserString() + "}\n"
            + "speed:={" + Speed.toParserString() + "}\n"
            + "course:={" + Course.toParserString() + "}\n"
            + "dest:={" + Destination + "}\n"
            + "navstatus:={" + Status.value() + "}\n"
            + "length:={" + (int) Length + "}\n";
    return s;
  }
  
  /**
   * Проверяет: добавлять ли в таблицу (или исключить) дополнительные параметры Inland.
   */
  private boolean checkInlandParams() {
    // если флаг addInlandParams включен, то вернет также true, даже если параметры в норме
    boolean result = (addInlandParams ||
                      (InlandHazardousCargo != 5) ||
                      (BlueSign != 0) ||
                      (ShipType != 8000) ||
                      (EuropeanVesselId.length() != 0) ||
                      (Loaded != 0) ||
                      QualityOfSpeed ||
                      QualityOfCourse ||
                      QualityOfHeading ||
                      (NumberOfCrew != 255) ||
                      (NumberOfPassengers != 8191) ||
                      (NumberOfShipboardPersonnel != 255));

    // True if the flag is already on or any Inland field differs from its default: hazard 5, blue
    // sign 0, ship type 8000, empty ID, loaded 0, all three quality flags false, crew 255,
    // passengers 8191, personnel 255. For example, NumberOfCrew 12 alone makes it true.
    return result;
  }
  
  /**
   * Возвращает массив строк без значений дополнительных параметров Inland.
   */
  private String[] removeInlandParamsFromArray(String[] src) {
    // Copies the leading PARAM_COUNT - 9 entries (0..18 with 28 keys) into a new array, which
    // relies on the Inland columns being the last nine.
    String[] res = new String[PARAM_COUNT - INLAND_PARAM_COUNT];
    System.arraycopy(src, 0, res, 0, PARAM_COUNT - INLAND_PARAM_COUNT);
    return res;
  }
  
}
