// Stand-in for the gun mod's ShootResult.
package com.tacz.guns.api.entity;

public enum ShootResult {
    SUCCESS, NOT_DRAW, NEED_BOLT, NO_AMMO
}
