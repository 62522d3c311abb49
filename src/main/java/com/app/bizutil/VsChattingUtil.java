/*
 * Static helpers for the chat screens, with no fields of their own. Second counts become whole
 * minutes, "x小时x分" or "x分钟" text, and m-minute slot indexes. JSON replies become lists of user,
 * love, apply and call entries, or a single user-info or withdrawal bean; each array element gives
 * one object, and ctime values pass through formatChatTime or formatDate. Time slots are held as
 * two parallel lists of start and end hours: splitToIntegerList parses them, isTimeSlotFree checks
 * them and formatTimeRanges writes them back. Other helpers map string-array resources to and from
 * indexes, build image URLs from a stored server address and show a three-button dialog.
 */
package com.app.bizutil;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.ImageView;

import com.zalrara.base.chatting.bean.VsChattingUserBean;
import com.zalrara.base.item.GetMoneyLogsBean;
import com.zalrara.base.item.GetMoneyObjectBean;
import com.zalrara.base.widgets.CustomDialog3;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zaihu.R;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 功能描述：Vs中的聊天模块工具类
 * 
 */
public class VsChattingUtil {
   
    /**
     * 由状态时长获取对应时段的下标值
     * @param seconds
     * @return
     */
    public static int getSlotIndex(String seconds,int m){
        // The highest tenth at the highest yuan (getQuotient). Example: 250 seconds with m=3 gives
        // 4 minutes, quotient 0, remainder 4, index 4/3+1 = 2; 1800 seconds gives 30 minutes,
        // quotient 1, remainder 0, index 1 (at most 1.1).
        int minutes = secondsToMinutes(seconds);
        // The remainder is the minute offset inside the current block of m*10 minutes. Dividing it
        // by m picks one of ten m-minute slots, so for non-negative input and positive m the
        // result lies between 1 and 10, while getQuotient gives the block number. An m of 0 throws
        // ArithmeticException.
        int remainder = minutes%(m*10);
        return (remainder/m) + 1;
    }
    
    /*向上取整除以20*/
    public static int roundDivByTwenty(int count){
        // Dividing by 20.0 keeps the fraction so that ROUND_UP can lift it: 41 gives 2.05 and then
        // 3, 40 gives exactly 2, and 0 gives 0. Negative counts round away from zero, so -1 gives
        // -1.
        double dcount = count/20.0;
        // This starting 1 is returned only if the BigDecimal conversion throws.
        int result = 1;
        try {
            double dcount1 = new BigDecimal(dcount).setScale(0,BigDecimal.ROUND_UP).doubleValue();
            result = (int)dcount1;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
    
    /**
     * 根据状态时长的秒数求商
     * @param seconds 状态时长
     * @return 商
     */
    public static int getQuotient(String seconds,int m) {
        int minutes = secondsToMinutes(seconds);
        // Integer division drops partial blocks: with m=3, 1799 seconds is 29 minutes and gives 0,
        // while 1800 seconds gives 1. An m of 0 throws ArithmeticException.
        int quotient = minutes/(m*10);
        return quotient;
    }
    
    /**
     * 秒数格式化成"x小时x分"
     */
    public static String formatHourText(Context context, String seconds) {
        String hourString = "";
        // The input is a count of seconds. It is turned into fractional
        // minutes first, so partial minutes are rounded up below. A non-numeric or null string
        // throws here, outside the try block.
        double minutes = Double.valueOf(seconds) / 60;
        // ROUND_UP acts on the exact binary value, so any partial minute becomes a whole one
        // before hours are split off. For example, "3601" is about 60.02 minutes, rounds to 61,
        // and gives 1 hour and 1 minute, so "1小时1分"; "0" gives "0小时0分".
        try {
            // 向上取整
            double roundedMinutes = new BigDecimal(minutes).setScale(0,BigDecimal.ROUND_UP).doubleValue();
            // 得出小时
            int hour = (int) (roundedMinutes/ 60);
            int restMinutes = 0;
            // When hour is 0, roundedMinutes is already below 60 and is used as the remainder
            // directly.
            if (hour > 0) {
                // 得出剩余分钟
                restMinutes = (int) roundedMinutes - hour * 60;
            } else {
                restMinutes = (int) roundedMinutes;
            }
            hourString = hour+"小时"+restMinutes+"分";
        } catch (Exception e) {
            e.printStackTrace();
        }
        // An empty string comes back only if the rounding step throws.
        return hourString;
    }
    
    /**
     * 秒数格式化成分钟数带"分钟"
     */
    public static String formatMinutesText(String seconds) {
        String minutesText = "";
        // Uses the same rounding as formatHourText but does not split off hours: "90" is 1.5
        // minutes, rounds up to 2, and gives "2分钟". A null or non-numeric string throws here,
        // before the try.
        double minutes = Double.valueOf(seconds)/ 60;
        try {
            // 向上取整
            double s = new BigDecimal(minutes).setScale(0,BigDecimal.ROUND_UP).doubleValue();
            minutesText = (int)s + "分钟";
        } catch (Exception e) {
            e.printStackTrace();
        }
        return minutesText;
    }
    
    /**
     * 获取字符串在数组资源中的下标文字
     */
    public static String getArrayIndexText(Context context,int arrayId, String indexStr, boolean isAdd) {
        String textStr = "";
        // Returns "" unless a non-zero resource id and a non-empty string are given. The string is
        // matched with equals against the array entries, and its position is returned, 1-based
        // when isAdd is true. For an array a, b, c and "b", the result is "2" with isAdd and "1"
        // without. A string not in the array gives -1, so "0" with isAdd and "-1" without.
        // getArrayItem maps such an index back to the text.
        if (arrayId != 0 && indexStr != null && !"".equals(indexStr)) {
            List list = Arrays.asList(context.getResources().getStringArray(arrayId));
            int index = list.indexOf(indexStr);
            if (isAdd) {
                textStr = "" + (index + 1);
            } else {
                textStr = index + "";
            }
        }

        return textStr;
    }
    
    /*根据性别标识获取提示文字*/
    public static String getGenderHint(Context context,String gender){
        String result = "";
        // Gender "1" maps to the female hint and "2" to the male hint; any other value, null
        // included, yields "".
        if("1".equals(gender)){
            result = context.getResources().getString(R.string.vs_chatting_female_hint);
        }
        else if("2".equals(gender)){
            result = context.getResources().getString(R.string.vs_chatting_male_hint);
        }
        return result;
    }
    
    /**
     * 计算信息完整度文字
     */
    public static String getCompletionText(VsChattingUserBean user){
        int i = 0;
        // The first four fields count when they are neither null nor empty. The last four count
        // when they are neither null nor "0", so for those an empty string counts as filled. Eight
        // fields are checked in all, which is the divisor below.
        if (!"".equals(user.getUserId()) && user.getUserId() != null) {
            i++;
        }
        if (!"".equals(user.getAvatar()) && user.getAvatar() != null) {
            i++;
        }
        if (!"".equals(user.getPhone()) && user.getPhone() != null) {
            i++;
        }
        if (!"".equals(user.getEmail()) && user.getEmail() != null) {
            i++;
        }
        if (!"0".equals(user.getGender()) && user.getGender() != null) {
            i++;
        }
        if (!"0".equals(user.getBirthday()) && user.getBirthday() != null) {
            i++;
        }
        if (!"0".equals(user.getFeeStep()) && user.getFeeStep() != null) {
            i++;
        }
        if (!"0".equals(user.getScore()) && user.getScore() != null) {
            i++;
        }
        // The share is rounded up to two places and then truncated to a percent: 3 of 8 is 0.375,
        // rounds to 0.38, and gives "完成度38%"; 8 of 8 gives "完成度100%".
        double pro = i / 8.0;
        String str = "";
        try {
            double dcount = new BigDecimal(pro).setScale(2,BigDecimal.ROUND_UP).doubleValue();
            int exp = (int) (dcount * 100);
            str = "完成度" + exp + "%";
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }

    /*
     * 根据json数据跟新用户列表数据源
     */
    public static ArrayList parseVsUserList(String vsUserListString) {
        // Null or empty input returns this empty list. Any Exception is caught below, so a failure
        // part-way returns the users added before it.
        ArrayList userList = new ArrayList(20);
        if (vsUserListString == null || "".equals(vsUserListString)) {
            return userList;
        }
        try {
            JsonResponse jsonResponse = new JsonResponse(vsUserListString);
            if (jsonResponse != null) {
                // Each object in the "userlist" array becomes one UserProfile, with string fields
                // read by key through ConfigReader.getString.
                JsonArray userlist = jsonResponse.getJsonArray("userlist");
                UserProfile userProfile = null;
                if (userlist != null && userlist.size() > 0) {
                    for (int i = 0; i < userlist.size(); i++) {
                        userProfile = new UserProfile();
                        userProfile.setFee(ConfigReader.getString(userlist.getJsonObject(i), "fee"));
                        userProfile.setId(ConfigReader.getString(userlist.getJsonObject(i), "uid"));
                        userProfile.setImageUrl(ConfigReader.getString(userlist.getJsonObject(i), "photo"));
                        // sex and age are read with get and turned into text by string
                        // concatenation, not through ConfigReader.getString.
                        userProfile.setSex("" + userlist.getJsonObject(i).get("sex"));
                        userProfile.setAge("" + userlist.getJsonObject(i).get("age"));
                        userProfile.setSignature(ConfigReader.getString(userlist.getJsonObject(i), "signature"));
                        userProfile.setTitle(ConfigReader.getString(userlist.getJsonObject(i), "nickname"));
                        userProfile.setCallTime(ConfigReader.getString(userlist.getJsonObject(i), "calltime"));
                        userProfile.setLoveCount(ConfigReader.getString(userlist.getJsonObject(i), "lovect"));
                        userList.add(userProfile);
                    }
                }
            }
        } catch (Exception e) {

            e.printStackTrace();
        }
        return userList;
    }

    /*
     * 根据json数据跟新用户喜欢列表数据源
     */
    public static ArrayList parseLoveList(String vsLoveListString) {
        // Has the same shape as parseVsUserList, but only JsonException is caught, so any other
        // exception from parsing reaches the caller.
        ArrayList loveList = new ArrayList(100);
        if (vsLoveListString == null || "".equals(vsLoveListString)) {
            return loveList;
        }
        try {
            JsonResponse jsonResponse = new JsonResponse(vsLoveListString);
            if (jsonResponse != null) {
                JsonArray userlist = jsonResponse.getJsonArray("userlist");
                VsItem loveItem = null;
                if (userlist != null && userlist.size() > 0) {
                    for (int i = 0; i < userlist.size(); i++) {
                        loveItem = new VsItem();
                        // The "loveid" key becomes the item id, and the listed user's own id goes
                        // to uid.
                        loveItem.setId(ConfigReader.getString(userlist.getJsonObject(i), "loveid"));
                        loveItem.setTitle(ConfigReader.getString(userlist.getJsonObject(i), "nickname"));
                        loveItem.setPhoto(ConfigReader.getString(userlist.getJsonObject(i), "photo"));
                        loveItem.setSex(ConfigReader.getString(userlist.getJsonObject(i), "sex"));
                        loveItem.setUid(ConfigReader.getString(userlist.getJsonObject(i), "uid"));
                        loveList.add(loveItem);
                    }
                }
            }
        } catch (JsonException e) {
            Logger.info("vsdebug", "格式喜欢数据异常");
            e.printStackTrace();
        }
        return loveList;
    }

    /*
     * 根据json数据跟新申请记录数据源
     */
    public static ArrayList parseApplyList(String vsApplyListString) {
        ArrayList applyList = new ArrayList(100);
        if (vsApplyListString == null || "".equals(vsApplyListString)) {
            return applyList;
        }
        try {
            JsonResponse jsonResponse = new JsonResponse(vsApplyListString);
            if (jsonResponse != null) {
                JsonArray applylist = jsonResponse.getJsonArray("applylist");
                VsRecordItem vsRecordItem = null;
                if (applylist != null && applylist.size() > 0) {
                    for (int i = 0; i < applylist.size(); i++) {
                        vsRecordItem = new VsRecordItem();
                        // The JSON keys go to setters with other names: photo to title, sex to
                        // content, content to date, nickname to sender, applyid to key, type to
                        // extra, age to status and the formatted ctime to url. Code that reads
                        // these items has to use the same mapping.
                        vsRecordItem.setId(ConfigReader.getString(applylist.getJsonObject(i), "uid"));
                        vsRecordItem.setTitle(ConfigReader.getString(applylist.getJsonObject(i), "photo"));
                        vsRecordItem.setContent(ConfigReader.getString(applylist.getJsonObject(i), "sex"));
                        vsRecordItem.setDate(ConfigReader.getString(applylist.getJsonObject(i), "content"));
                        vsRecordItem.setSender(ConfigReader.getString(applylist.getJsonObject(i), "nickname"));
                        vsRecordItem.setKey(ConfigReader.getString(applylist.getJsonObject(i), "applyid"));
                        vsRecordItem.setExtra(ConfigReader.getString(applylist.getJsonObject(i), "type"));
                        vsRecordItem.setStatus(ConfigReader.getString(applylist.getJsonObject(i), "age"));
                        vsRecordItem.setUrl(formatChatTime(ConfigReader.getString(applylist.getJsonObject(i), "ctime")));
                        applyList.add(vsRecordItem);
                    }
                }
            }
        } catch (JsonException e) {
            e.printStackTrace();
        }
        return applyList;
    }

    /*
     * 将 yyyy-MM-dd HH:mm 格式的时间转为"今天"、"昨天"或日期的显示文字
     */
    private static String formatChatTime(String time) {
        // Null or empty input yields "", and a time that does not parse is returned unchanged.
        String dateString = "";
        SimpleDateFormat formater = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        if (time != null && !"".equals(time)) {
            Date date = null;
            try {
                // parse reads from the start of the text and ignores anything after the minutes,
                // such as seconds. Formatting the result back gives a fixed "yyyy-MM-dd HH:mm"
                // text, so the split on the space below yields the date and the clock time.
                date = formater.parse(time);
                dateString = formater.format(date);
            } catch (ParseException e) {
                e.printStackTrace();
                return time;
            }
            // 获取当前时间
            Calendar calendarDate = Calendar.getInstance();
            // 获取当前时间的凌晨时间
            Calendar calendarCurrent = Calendar.getInstance();
            calendarCurrent.set(Calendar.YEAR, calendarDate.get(Calendar.YEAR));
            calendarCurrent.set(Calendar.MONTH, calendarDate.get(Calendar.MONTH));
            calendarCurrent.set(Calendar.DATE, calendarDate.get(Calendar.DATE));
            // Only hour and minute are cleared; seconds and milliseconds keep the current values.
            calendarCurrent.set(Calendar.HOUR_OF_DAY, 0);
            calendarCurrent.set(Calendar.MINUTE, 0);

            // 获取当前时间的前一天的凌晨时间
            Calendar calendarBefore = Calendar.getInstance();
            calendarBefore.set(Calendar.YEAR, calendarDate.get(Calendar.YEAR));
            calendarBefore.set(Calendar.MONTH, calendarDate.get(Calendar.MONTH));
            // Yesterday is set as today's day minus one; the lenient Calendar carries a 0 back to
            // the last day of the previous month.
            calendarBefore.set(Calendar.DATE, calendarDate.get(Calendar.DATE) - 1);
            calendarBefore.set(Calendar.HOUR_OF_DAY, 0);
            calendarBefore.set(Calendar.MINUTE, 0);

            // A time of another shape was given back as it came, above.
            calendarDate.setTime(date);

            // A time after the start of today, a later time included, shows as "今天 HH:mm". One
            // between the start of yesterday and the start of today shows as "昨天 HH:mm". Anything
            // else shows as the date alone.
            if (calendarDate.after(calendarCurrent)) {
                dateString = "今天 " + dateString.split(" ")[1];
            } else if (calendarDate.before(calendarCurrent) && calendarDate.after(calendarBefore)) {
                dateString = "昨天 " + dateString.split(" ")[1];
            } else {
                dateString = dateString.split(" ")[0];
            }
        }
        return dateString;
    }

    /* 将"07"格式化为"07:00:00" */
    public static String toTimeString(String time){
        // Expects a two-character hour. ":00" is inserted after the second character and another
        // ":00" is appended, so "07" becomes "07:00:00". A string shorter than two characters
        // throws StringIndexOutOfBoundsException.
        StringBuffer sb = new StringBuffer(time);
        sb.insert(2, ":00");
        String timeStr = sb.append(":00").toString();
        return timeStr;
    }
    
    /*
     * 根据json数据跟新通话记录数据源
     */
    public static ArrayList parseCallList(String vsCallListString) {
        ArrayList callList = new ArrayList(200);
        if (vsCallListString == null || "".equals(vsCallListString)) {
            return callList;
        }
        try {
            JsonResponse jsonResponse = new JsonResponse(vsCallListString);
            if (jsonResponse != null) {
                JsonArray calllist = jsonResponse.getJsonArray("calllist");
                VsDetailItem vsDetailItem = null;
                if (calllist != null && calllist.size() > 0) {
                    for (int i = 0; i < calllist.size(); i++) {
                        vsDetailItem = new VsDetailItem();
                        // As in parseApplyList, keys go to setters with other names: fee to name,
                        // uid to mobile, photo to company, sex to address, nickname to email,
                        // callid to fax, signature to zip, type to note, age to type and the
                        // formatted ctime to tag.
                        vsDetailItem.setName(ConfigReader.getString(calllist.getJsonObject(i), "fee"));
                        vsDetailItem.setMobile(ConfigReader.getString(calllist.getJsonObject(i), "uid"));
                        vsDetailItem.setCompany(ConfigReader.getString(calllist.getJsonObject(i), "photo"));
                        vsDetailItem.setAddress(ConfigReader.getString(calllist.getJsonObject(i), "sex"));
                        vsDetailItem.setEmail(ConfigReader.getString(calllist.getJsonObject(i), "nickname"));
                        vsDetailItem.setFax(ConfigReader.getString(calllist.getJsonObject(i), "callid"));
                        vsDetailItem.setZip(ConfigReader.getString(calllist.getJsonObject(i), "signature"));
                        vsDetailItem.setNote(ConfigReader.getString(calllist.getJsonObject(i), "type"));
                        vsDetailItem.setType(ConfigReader.getString(calllist.getJsonObject(i), "age"));

                        vsDetailItem.setTag(formatChatTime(ConfigReader.getString(calllist.getJsonObject(i), "ctime")));

                        callList.add(vsDetailItem);
                    }
                }
            }
        } catch (JsonException e) {
            e.printStackTrace();
        }
        return callList;
    }

    /* 将逗号分隔的字符串转为int列表 */
    public static List<Integer> splitToIntegerList(Context context, String string) {
        List list = new ArrayList();
        // "7,22" gives [7, 22]. Every piece has to be an integer: an empty string splits into one
        // empty piece and throws NumberFormatException, and so does a blank between commas. A null
        // string throws NullPointerException.
        String[] indexString = string.split(",");
        for (int i = 0; i < indexString.length; i++) {
            list.add(Integer.valueOf(indexString[i]));
        }
        return list;
    }

    /* 构造形如 07-22,08-10 的时段字符串 */
    public static String formatTimeRanges(List before, List after) {
        StringBuffer strBuffer = new StringBuffer();
        String result = "";
        // The two lists are read in parallel by index, so after needs at least as many elements as
        // before. Values below 10 get a leading zero: before [7, 8] and after [22, 10] give
        // "07-22,08-10".
        for (int i = 0; i < before.size(); i++) {
            if ((Integer) before.get(i) < 10) {
                strBuffer.append("0" + before.get(i));
            } else {
                strBuffer.append(before.get(i));
            }
            if ((Integer) after.get(i) < 10) {
                strBuffer.append("-0" + after.get(i) + ",");
            } else {
                strBuffer.append("-" + after.get(i) + ",");
            }
        }
        // Removes the trailing comma; empty lists give an empty string.
        if (strBuffer.length() > 0)
            strBuffer.setLength(strBuffer.length() - 1);
        result = strBuffer.toString();
        return result;
    }

    /* 判断时段(k,g)是否与除第n段以外的其他时段都没有交集 */
    public static boolean isTimeSlotFree(int n, int k, int g, List before, List after) {
        // result stays false until every other slot has passed, and the first overlap returns it
        // early. Index n is skipped so that the slot being edited is not compared with itself; an
        // n outside the list skips nothing. Example: with another slot [8,10], candidate (7,10)
        // fails because 8 lies strictly between 7 and 10, while (10,12) passes all three tests and
        // true is returned.
        boolean result = false;
        for (int i = 0; i < before.size(); i++) {
            if (i == n) {
                continue;
            } else {
                // Slots that only touch at an endpoint count as free; one that starts where
                // another starts (an identical slot too) overlaps it.
                if (((k >= (Integer) before.get(i)) && (k < (Integer) after.get(i)))
                        || ((g > (Integer) before.get(i)) && (g < (Integer) after.get(i)))) {
                    return result;
                } else if (((Integer) before.get(i) > k) && ((Integer) before.get(i) < g)) {
                    return result;
                } else if (((Integer) after.get(i) > k) && ((Integer) after.get(i) < g)) {
                    return result;
                }
            }
        }
        result = true;
        return result;
    }

    /*
     * 秒转化为分钟
     */
    public static int secondsToMinutes(String seconds) {
        int minutes = 0;
        if (seconds == null || "".equals(seconds))
            return minutes;
        // Integer.valueOf accepts only whole numbers, and the division truncates: "119" gives 1
        // and "120" gives 2. A decimal such as "1.5" throws NumberFormatException.
        minutes = Integer.valueOf(seconds) / 60;
        return minutes;
    }

    /*
     * 根据字符型时间计算，年、月、日
     */
    public static Calendar parseDate(Calendar calendar, String dateString) {
        // Expects year, month and day separated by "/", with a 1-based month that is lowered by
        // one for Calendar's 0-based MONTH. Fewer than three parts throws
        // ArrayIndexOutOfBoundsException. Only year, month and day are set, so the returned
        // Calendar keeps the current time of day.
        String[] spiltStr = dateString.split("/");
        Calendar newCalendar = Calendar.getInstance(Locale.CHINA);
        newCalendar.set(Calendar.YEAR, Integer.valueOf(spiltStr[0]));
        newCalendar.set(Calendar.MONTH, Integer.valueOf(spiltStr[1]) - 1);
        newCalendar.set(Calendar.DAY_OF_MONTH, Integer.valueOf(spiltStr[2]));
        return newCalendar;
    }

    /*
     * 获取用户的年龄
     */
    public static int getAge(Date birthDay) {
        Calendar cal = Calendar.getInstance();
        int yearNow = cal.get(Calendar.YEAR);
        int monthNow = cal.get(Calendar.MONTH);
        int dayNow = cal.get(Calendar.DAY_OF_MONTH);
        cal.setTime(birthDay);
        int yearBirth = cal.get(Calendar.YEAR);
        int monthBirth = cal.get(Calendar.MONTH);
        int dayBirth = cal.get(Calendar.DAY_OF_MONTH);
        // The year difference is lowered by one when the birthday has not yet come this year:
        // either the birth month is later, or it is the same month with a later day. For example,
        // a 30-year difference with a birth month after the current month gives 29; on the
        // birthday itself it stays 30.
        int age = yearNow - yearBirth;
        if (monthNow <= monthBirth) {
            if (monthNow == monthBirth) {
                if (dayNow < dayBirth)
                    age--;
            } else
                age--;
        }
        return age; // 年龄
    }

    /*
     * 获得数据文字数组中对应索引值的字符串
     */
    public static String getArrayItem(Context context,int id, String subjectIndex, boolean isAdd) {
        String textStr = "";
        // Reverses getArrayIndexText: with isAdd the index is taken as 1-based, so "2" reads
        // element 1. Returns "" for a zero id or a null or empty index. A non-number throws
        // NumberFormatException, and an index outside the array throws
        // ArrayIndexOutOfBoundsException.
        if (id != 0 && subjectIndex != null && !"".equals(subjectIndex)) {
            String[] subjectArray = context.getResources().getStringArray(id);
            if (isAdd) {
                textStr = subjectArray[Integer.valueOf(subjectIndex) - 1];
            } else {
                textStr = subjectArray[Integer.valueOf(subjectIndex)];
            }
        }
        return textStr;
    }

    public static String buildImageUrl(Context context, String imagePath) {
        // The file server address saved in preferences takes precedence over AppConfig.serverUrl.
        // The path is appended with no separator, so any slash has to be in one of the two parts.
        String serverAddress = PrefsKeys.getStringPref(context, PrefsKeys.keyFileServerAddress, AppConfig.serverUrl);
        return serverAddress + imagePath;
    }

    /*
     * 异步加载图片并显示
     */
    public static void displayImage(Context context, DisplayImageOptions options, String imagePath, ImageView imageView) {
        // Loads asynchronously through the Universal Image Loader singleton, which has to be
        // initialized with a configuration before this call. A new ImageLoadingLogger logs each
        // stage of the load.
        ImageLoader.getInstance().displayImage(buildImageUrl(context, imagePath), imageView, options, new ImageLoadingLogger());
    }

    /*
     * 判断是否绑定了手机
     */
    public static boolean isPhoneBound(Context context) {
        boolean bound = false;
        // The number is read from the "PREFS_PHONE_NUMBER" preference; null or empty counts as not
        // bound.
        String phone = PrefsKeys.getStringPref(context, "PREFS_PHONE_NUMBER", null);
        Logger.info("VsChattingUtil", "已绑定手机为" + phone);
        if (phone != null && !"".equals(phone)) {
            bound = true;
        }
        return bound;
    }

    /*
     * 解析json用户信息
     */
    public static VsChattingUserBean parseUserInfo(String jsonString) {
        VsChattingUserBean bean = new VsChattingUserBean();
        // Null or empty input returns an empty bean rather than null.
        if (jsonString == null || "".equals(jsonString)) {
            return bean;
        }
        try {
            JsonResponse jsonRes = new JsonResponse(jsonString);
            if (jsonRes != null) {
                JsonResponse jsonObject = jsonRes.getJsonObject("userinfo");
                if (jsonObject != null) {
                    // Most keys go to setters with other names, for example nickname to setUserId,
                    // sex to setPhone, status to setAvatar, birth to setEmail, height to
                    // setGender, work to setBirthday and age to setScore. getCompletionText reads
                    // those getters, so it counts the JSON fields behind them.
                    bean.setJob(ConfigReader.getString(jsonObject, "emotion"));
                    bean.setAvatar(ConfigReader.getString(jsonObject, "status"));
                    bean.setPhone(ConfigReader.getString(jsonObject, "sex"));
                    bean.setBirthday(ConfigReader.getString(jsonObject, "work"));
                    bean.setGroupId(ConfigReader.getString(jsonObject, "uid"));
                    bean.setNickName(ConfigReader.getString(jsonObject, "photo"));
                    bean.setGroupName(ConfigReader.getString(jsonObject, "calltime"));
                    bean.setGender(ConfigReader.getString(jsonObject, "height"));
                    bean.setLastMessage(ConfigReader.getString(jsonObject, "constellation"));
                    bean.setRegion(ConfigReader.getString(jsonObject, "fee"));
                    bean.setSchool(ConfigReader.getString(jsonObject, "flags"));
                    bean.setStatus(ConfigReader.getString(jsonObject, "location"));
                    bean.setEmail(ConfigReader.getString(jsonObject, "birth"));
                    bean.setUserName(ConfigReader.getString(jsonObject, "balance"));
                    bean.setRemark(ConfigReader.getString(jsonObject, "lovect"));
                    bean.setUserId(ConfigReader.getString(jsonObject, "nickname"));
                    bean.setScore(ConfigReader.getString(jsonObject, "age"));
                    bean.setAddress(ConfigReader.getString(jsonObject, "education"));
                    bean.setLevel(ConfigReader.getString(jsonObject, "signature"));
                    bean.setLastTime(ConfigReader.getString(jsonObject, "is_love"));
                    bean.setExtra(ConfigReader.getString(jsonObject, "fee_time"));
                    bean.setReserved1(ConfigReader.getString(jsonObject, "closetype"));
                    bean.setReserved2(ConfigReader.getString(jsonObject, "allowtime"));
                    bean.setReserved3(ConfigReader.getString(jsonObject, "phone")); // 电话
                    // Each entry of "image_list" is kept as a string in the bean's tag list.
                    JsonArray jsonArray = jsonObject.getJsonArray("image_list");
                    ArrayList tagList = new ArrayList(); // 图片列表
                    for (int i = 0; i < jsonArray.size(); i++) {
                        tagList.add(jsonArray.getString(i));
                    }
                    bean.setTags(tagList);
                }
            }
        } catch (Exception e) {
            // Any exception ends parsing, but the bean is still returned with the fields set
            // before the failure.
            Logger.info("vsdebug", "formate_erro");
            e.printStackTrace();
        }
        return bean;
    }

    /*
     * 将逗号分隔的个人标签id转换为标签名字
     */
    public static List<String> getFlagNames(Context context, String flagIndexs) {
        List<String> tags = new ArrayList();
        // Each non-empty piece is a 0-based index into vs_flags_array, so "1,3" gives the names at
        // positions 1 and 3. Empty pieces, as in "1,,3", are skipped. A non-number or an index
        // past the end of the array throws.
        String[] indexs = flagIndexs.split(",");
        String[] flagNames = context.getResources().getStringArray(R.array.vs_flags_array);
        for (int i = 0; i < indexs.length; i++) {
            if (indexs[i] != null && !"".equals(indexs[i])) {
                tags.add(flagNames[Integer.valueOf(indexs[i])]);
            }
        }
        return tags;
    }
    
    /**
     * 判断是否有用户信息
     * 
     * @param context
     * @return
     */
    public static boolean hasUserInfo(Context context) {
        boolean result = false;
        // The result depends only on whether AppState.currentChatUser is set.
        if (AppState.currentChatUser != null) {
            result = true;
            Logger.info("VsChattingUtil", "有用户信息");
        } else {
            result = false;
            Logger.info("VsChattingUtil", "无用户信息");
        }
        return result;
    }
    
    public static GetMoneyObjectBean parseGetMoneyObject(String getMoneyString){
    	GetMoneyObjectBean getMoneyObject = null;
    	// Unlike the list parsers, null or empty input returns null, not an empty object.
    	if (getMoneyString == null || "".equals(getMoneyString)) {
            return getMoneyObject;
        }
        try {
            JsonResponse jsonResponse = new JsonResponse(getMoneyString);
            if (jsonResponse != null) {
            	// The bean is created before any field is read, so a later JsonException returns
            	// it partly filled, possibly with no cash list.
            	getMoneyObject = new GetMoneyObjectBean();
            	getMoneyObject.setCanCash(ConfigReader.getString(jsonResponse, "can_cash"));
            	getMoneyObject.setAlreadyCash(ConfigReader.getString(jsonResponse, "aready_cash"));
            	getMoneyObject.setEarnCash(ConfigReader.getString(jsonResponse, "earn_cash"));
            	getMoneyObject.setCashingCash(ConfigReader.getString(jsonResponse, "cashing_cash"));
            	JsonArray cashlist = jsonResponse.getJsonArray("cashlist");
            	ArrayList list = new ArrayList();
            	// A reply without cashlist keeps the totals with an empty list.
            	for(int i = 0;cashlist != null && i < cashlist.size();i++){
            		GetMoneyLogsBean getMoneyLogs = new GetMoneyLogsBean();
            		getMoneyLogs.setStatus(ConfigReader.getString(cashlist.getJsonObject(i), "status"));
            		getMoneyLogs.setAccount(ConfigReader.getString(cashlist.getJsonObject(i), "account"));
            		getMoneyLogs.setUid(ConfigReader.getString(cashlist.getJsonObject(i), "uid"));
            		getMoneyLogs.setMoney(ConfigReader.getString(cashlist.getJsonObject(i), "money"));
            		getMoneyLogs.setRealName(ConfigReader.getString(cashlist.getJsonObject(i), "real_name"));
            		// The record time goes through formatDate, so only its yyyy-MM-dd part is
            		// kept.
            		getMoneyLogs.setCtime(formatDate(ConfigReader.getString(cashlist.getJsonObject(i), "ctime")));
            		list.add(getMoneyLogs);
            	}
            	getMoneyObject.setCashList(list);
            }
        } catch (JsonException e) {
            Logger.info("vsdebug", "格式喜欢数据异常");
            e.printStackTrace();
        }
        return getMoneyObject;
    }
    
    
    private static String formatDate(String time) {
        String dateString = "";
        SimpleDateFormat formater = new SimpleDateFormat("yyyy-MM-dd");
        // Null or empty gives "". Text that does not parse as yyyy-MM-dd comes back unchanged, and
        // parsing stops after the day, so a trailing time is dropped.
        if (time != null && !"".equals(time)) {
            Date date = null;
            try {
                date = formater.parse(time);
            } catch (ParseException e) {
                e.printStackTrace();
                return time;
            }
            dateString = formater.format(date);
        }
        return dateString;
    }
    
    
    /** 
     * 显示带三个按钮的对话框
     */
    public static void showThreeButtonDialog(Context context,String title, String message, String okBtn, String cannelBtn, String noBtn,
            DialogInterface.OnClickListener okBtnListener, DialogInterface.OnClickListener cannelBtnListener,
            DialogInterface.OnClickListener noBtnListener) {
        // okBtn becomes the positive button, cannelBtn the negative and noBtn the neutral, each
        // with its own listener; the dialog is created and shown at once.
        CustomDialog3.Builder builder = new CustomDialog3.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(okBtn, okBtnListener);
        builder.setNegativeButton(cannelBtn, cannelBtnListener);
        builder.setNeutralButton(noBtn, noBtnListener);
        builder.create().show();
    }

}
