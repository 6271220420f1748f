package com.ralnevio.response;

/** One task of the points wall with the coins it pays. */
public class TaskInfo {
    private final double coins;

    TaskInfo(double coins) {
        this.coins = coins;
    }

    public double getCoins() {
        return coins;
    }
}
