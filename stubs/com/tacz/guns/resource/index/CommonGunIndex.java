// Stand-in for the gun mod's CommonGunIndex: a gun's magazine size.
package com.tacz.guns.resource.index;

public record CommonGunIndex(int getAmmoAmount) {
}
