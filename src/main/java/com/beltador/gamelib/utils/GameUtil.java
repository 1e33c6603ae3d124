/*
 * Holds the last game data in one process-wide instance. The field is volatile, so a value set on
 * one thread is seen by getters on others; it is null until the first set.
 */
package com.beltador.gamelib.utils;

import com.beltador.gamelib.model.bean.GameData;

/** The game data that the game submitted last (papersdk://api/account/submitdata). */
public class GameUtil {
    private static final GameUtil INSTANCE = new GameUtil();
    private volatile GameData gameData;

    public static GameUtil getInstance() {
        return INSTANCE;
    }

    public GameData getGameData() {
        return gameData;
    }

    public void setGameData(GameData gameData) {
        this.gameData = gameData;
    }
}
