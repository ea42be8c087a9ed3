package com.melderio.mischool.mine;

import java.util.HashMap;

/**
 * Process-wide singleton created on first getInstance. getCounts returns the map itself, not a
 * copy.
 */
public class MineCache  {
    private HashMap<Integer, Long> timestamps = new HashMap();
    private HashMap<Integer, Integer> counts = new HashMap();

    public static MineCache instance;
    public static synchronized MineCache getInstance(){
        if(instance == null){
            instance = new MineCache();
        }
        return instance;
    }

    public HashMap<Integer, Integer> getCounts() {
        return counts;
    }


}
