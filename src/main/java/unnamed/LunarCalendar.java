package unnamed;

import com.nlf.calendar.Lunar;
import com.nlf.calendar.Solar;

import java.util.Calendar;
import java.util.Date;

/**
 * 农历: the Chinese lunar date of a day, worked out by the lunar library.
 */
public class LunarCalendar {

    private final Lunar lunar;

    public LunarCalendar(Calendar calendar) {
        lunar = Lunar.fromDate(calendar.getTime());
    }

    /** Today's weekday, e.g. "星期三". */
    public static String getDayText() {
        return "星期" + Solar.fromDate(new Date()).getWeekInChinese();
    }

    /** Month and day, e.g. "冬月初七". */
    @Override
    public String toString() {
        return lunar.getMonthInChinese() + "月" + lunar.getDayInChinese();
    }
}
