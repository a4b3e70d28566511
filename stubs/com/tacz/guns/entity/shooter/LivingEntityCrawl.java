// Stand-in for the gun mod's LivingEntityCrawl: crawling holds while a gun is drawn.
package com.tacz.guns.entity.shooter;

import net.minecraft.world.entity.LivingEntity;

public class LivingEntityCrawl {
    private final ShooterDataHolder data;

    public LivingEntityCrawl(LivingEntity shooter, ShooterDataHolder data) { this.data = data; }

    public void crawl(boolean isCrawl) { data.isCrawling = isCrawl; }

    public void tickCrawling() {
        if (data.currentGunItem == null) data.isCrawling = false;
    }
}
