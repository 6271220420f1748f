/*
 * Compares dates by whole days by cutting off the time of day.
 */
package com.telreto.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {
	 
	/**
	 * 按天比较，判断今天是否已在给定日期之后
	 * @param date 要和今天比较的日期
	 * @return true , 今天在给定日期之后 ; false , 给定日期是今天或今天之后
	 */
	public static boolean isNextDay(Date date){
		boolean isNextDay=false;
		Date checkDate=transformYYYYMMDD(date);
		Date today=transformYYYYMMDD(new Date());
		
		// Both sides are cut to midnight. A date from any time yesterday gives true, and any time
		// today gives false.
		if(today.after(checkDate)){
			isNextDay=true;
		}
		return isNextDay;
	}
	
	public static Date transformYYYYMMDD(Date date){
		Date newDate=null;
		SimpleDateFormat format=null;
		try{
			format=new SimpleDateFormat("yyyy-MM-dd",Locale.CHINA);
			// Formatting and then parsing again drops the time of day. If parsing fails, null is
			// returned.
			newDate=format.parse(format.format(date));
		}catch (ParseException e) {
			e.printStackTrace();
		}
		return newDate;
	}
}
