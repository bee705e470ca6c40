/*
 * Checks an identity card number of 15 or 18 characters and reports the first problem found as an
 * int code. The codes are 0 valid, 1 null or wrong length, 5 a non-digit where digits are
 * required, 2 a birth date that is not a real calendar date, 3 a bad check character (18-character
 * form only), and 4 any unexpected exception. Checks run in that order and stop at the first
 * failure.
 */
package com.renleno.szicity.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * 身份证验证工具类
 */
public class IdCardValidator {
	
	public static int validateIdCard(String id) {
		//返回结果
		int result = 0;
		try{
			if (id == null || (id.length() != 15 && id.length() != 18)){
				//身份证号为空或者身份证号长度不为15或18，结束
				result = 1;
				return result;
			}
			if (id.length() == 15){
				//身份证号是15位
				if (!isNumeric(id)){
					//15位身份证号出现数字以外的字符
					result = 5;
					return result;
				}else{
					// The 15-character form has a two-digit year at 6-7 that is always read as
					// 19xx; for example, digits "650315" there become 19650315.
					String year = id.substring(6, 8);
					String month = id.substring(8,10);
					String day = id.substring(10,12);
					if (!isValidDate("19" + year, month , day)){
						//生日有问题
						result = 2;
						return result;
					}
				}
			}
			if (id.length() == 18){
				//身份证号是18位
				if (!isNumeric(id.substring(0,17))){
					//18位身份证号前17位出现数字以外的字符
					result = 5;
					return result;
				}else{
					// The 18-character form has the full year at 6-9, month at 10-11 and day at
					// 12-13.
					String year = id.substring(6, 10);
					String month = id.substring(10,12);
					String day = id.substring(12,14);
					if (!isValidDate(year, month , day)){
						//生日有问题
						result = 2;
						return result;
					}
					// Runs only after the first 17 characters are known to be digits, so only the
					// last position can hold X.
					if (!checkIdChecksum(id)){
						//身份证校验位出错
						result = 3;
						return result;
					}
					
				}
			}
			return result;
		}catch (Exception e){
			//未知错误
			result = 4;
			return result;
		}
		
	}
	/**
	 * 直观验证日期合法性
	 * @param year 年份
	 * @param month 月
	 * @param day 日
	 * @return 合法返回true 否则返回false
	 */
    private static boolean isValidDate(String year, String month,String day) {	
        // 设置日期格式
    	
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd"); 
        boolean b = false;
        try {    
        	//测试能否通过验证
        	String date = "" + year + month + day;
            // Non-lenient parsing rejects dates such as 19990230 instead of rolling them over into
            // March.
            dateFormat.setLenient(false);   
            dateFormat.parse(date);    
            b = true;   
        } catch (ParseException e) { 

        }    
        return b;   
    }
    
	/**
	 * Checks whether the specified <i>sid</i> has a valid checksum
	 * according to ISO 7064 and MOD 11-2.
	 *
	 * @param sid  The <i>sid</i> to check
	 * @return      <tt>true</tt> if the <i>sid</i> has a valid
	 *              checksum, and <tt>false</tt> otherwise
	 *
	 */
	private static boolean checkIdChecksum(final String sid) {
		boolean result = false;
		if (null != sid && (!"".equals(sid))) {
			// Seventeen weights for the digits plus weight 1 for the check character. The weighted
			// sum must be 1 mod 11, so if the first 17 give S with S % 11 == 0 the check must be
			// 1, and with S % 11 == 2 it must be 10, written X.
			final int[] w = {7,9,10,5,8,4,2,1,6,3,7,9,10,5,8,4,2,1};// 加权因子
			if(sid.length()==18){
				int sum = 0;
				for (int i = 0; i < sid.length(); i++) {
					int c = sid.charAt(i);
					 if (c == 'X' || c=='x') { 
						 c=10;
					 } 
					 else { 
						 if (c > '9' || c < '0'){
							 return result; 
						 }
						 c =c-'0';
					 }
					sum += c * w[i];
				}
				if (sum % 11 ==1) {
					result = true;
				}
			}
		}
		return result;
	}
	/**
	 * 判断身份证号是否为合法数字位数
	 * @param sid
	 * @return 合法返回true 否则返回false
	 */
    private static boolean isNumeric(String sid) {
    	boolean b = false;
    	try {
    		Long.parseLong(sid);
    		// parseLong alone would accept a leading sign, so the regex also requires every
    		// character to be a digit.
    		b = sid.matches("[0-9]+");
    	}catch (NumberFormatException e) {
    		b = false;
    	}
		return b;
    }
}
