package com.melderio.mischool.mine;

import java.util.HashMap;

/**
 * Process-wide singleton created on first getInstance. getUpdateTypes returns the map itself, not a
 * copy.
 */
public class MineCache  {
    private HashMap<Integer, Long> timestamps = new HashMap();
    private HashMap<Integer, Integer> updateTypes = new HashMap();

    public static MineCache instance;
    public static synchronized MineCache getInstance(){
        if(instance == null){
            instance = new MineCache();
        }
        return instance;
    }

    public HashMap<Integer, Integer> getUpdateTypes() {
        return updateTypes;
    }


}
