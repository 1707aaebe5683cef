/*
 * Forwards game analytics calls to the Umeng game agent, logging each one under the "UM" tag
 * first. init must run before onEvent or onCalcEvent, because it stores the activity those methods
 * pass as context; until then they pass null. Numbers arrive as strings and are parsed here, so a
 * non-numeric value makes pay, buy or use throw NumberFormatException before anything is reported.
 */
package com.game.pop;

import android.app.Activity;
import android.content.Context;

import com.game.util.LogUtil;
import com.umeng.analytics.game.UMGameAgent;

import java.util.HashMap;

public class UMHelper {

   /**
    * Set only by init and read by the two event methods.
    */
   private static Context activity_instance;

    // Activity 初始化
    public static void init(Activity in_activity){
        UMGameAgent.setDebugMode(false);
        UMGameAgent.init(in_activity);
        activity_instance = in_activity;
    }

    public static void startLevel(String level) {
        LogUtil.i("UM", "startLevel " + level);
        UMGameAgent.startLevel(level);
    }

    public static void failLevel(String level){
        LogUtil.i("UM", "failLevel " + level);
        UMGameAgent.failLevel(level);
    }

    public static void finishLevel(String level){
        LogUtil.i("UM", "finishLevel " + level);
        UMGameAgent.finishLevel(level);
    }

    // uid 商品ID，amount 支付金额
    public static void pay(String uid, String amount) {
        double price = Double.parseDouble(amount);
        LogUtil.i("UM", "pay " + uid +" " + amount);
        UMGameAgent.pay(price, uid, 1, 100.0, 1);
    }

    public static void buy(String item, String number, String price){
        int numberVal = Integer.parseInt(number);
        double priceVal = Double.parseDouble(price);
        LogUtil.i("UM", "buy " + item + " " + numberVal + " " + priceVal);
        UMGameAgent.buy(item, numberVal, priceVal);
    }

    public static void use(String item, String number, String price){
        int numberVal = Integer.parseInt(number);
        double priceVal = Double.parseDouble(price);
        LogUtil.i("UM", "use " + item + " " + numberVal + " " + priceVal);
        UMGameAgent.use(item, numberVal, priceVal);
    }

    public static void setPlayerLevel(String playerLevel) {
        LogUtil.i("UM", "setPlayerLevel");
        UMGameAgent.setPlayerLevel(playerLevel);
    }

    public static void onEvent(String eventId, String label) {
        LogUtil.i("UM", "onEvent");
        // An empty label picks the overload without a label; a null label fails this test and goes
        // to the labelled overload.
        if ("".equals(label)) {
            LogUtil.i("UM", "label null");
            UMGameAgent.onEvent(activity_instance, eventId);
        } else {

            LogUtil.i("UM", "event " + eventId + " " + label);
            UMGameAgent.onEvent(activity_instance, eventId, label);
        }
    }

    public static void onCalcEvent(String eventId, String mapStr, String valueStr) {
    	LogUtil.i("UM", "onCalcEvent=" + eventId + ", " + mapStr+", "+valueStr);
    	try {
	    	// For example, mapStr "a:1,b:2" with valueStr "5" yields {a=1, b=2, __ct__=5}, while
	    	// an entry with an empty key, such as the blank first element of ",a:1", is skipped.
	    	String[] entryStrArray = mapStr.split(","); //每个元素类似是这样的字符串：a:12.345
	    	if(entryStrArray != null) {
	    		HashMap<String,String> map = new HashMap<String,String>();
	    		
	    		for(int i=0; i<entryStrArray.length; i++) {
	    			// Text after a second colon is dropped, so "a:1:2" stores a=1.
	    			String[] pair = entryStrArray[i].split(":") ;
	    			if(pair==null || "".equals(pair[0])) {
	    				continue;
	    			}
	    			map.put(pair[0], pair[1]);
	    		}

	    		// Added after the loop, so it overwrites any entry that also used the __ct__ key.
	    		map.put("__ct__", valueStr); //计算事件的数值
    			UMGameAgent.onEvent(activity_instance, eventId, map);
	    	}
    	} catch(Throwable e) {
    		// Any parse or SDK failure is logged here and the event is not sent.
    		LogUtil.e("UM", "onCalcEvent", e);
    	}
		
    }


}
