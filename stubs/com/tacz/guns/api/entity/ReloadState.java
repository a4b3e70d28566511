// Stand-in for the gun mod's ReloadState.
package com.tacz.guns.api.entity;

public enum ReloadState {
    NOT_RELOADING, RELOADING
}
