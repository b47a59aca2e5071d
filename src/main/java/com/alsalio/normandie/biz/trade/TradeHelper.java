/*
 * Lazily creates a single TradeHelper using double-checked locking on a volatile field; the class
 * carries no other state.
 */
package com.alsalio.normandie.biz.trade;

public class TradeHelper {
    private static volatile TradeHelper instance;

    public static TradeHelper getInstance(){
        if(instance==null){
            synchronized (TradeHelper.class){
                if(instance==null){
                    instance = new TradeHelper();
                }
            }
        }
        return instance;
    }
}
