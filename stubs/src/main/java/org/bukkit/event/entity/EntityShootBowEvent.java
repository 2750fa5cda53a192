// Stand-in for the Bukkit API: an entity shoots a bow or crossbow; cancelling keeps the arrow back.
package org.bukkit.event.entity;

import org.bukkit.entity.LivingEntity;
import org.bukkit.event.CancellableEvent;
import org.bukkit.inventory.ItemStack;

public class EntityShootBowEvent extends CancellableEvent {
    private final LivingEntity entity;
    private final ItemStack bow;

    public EntityShootBowEvent(LivingEntity entity, ItemStack bow) { this.entity = entity; this.bow = bow; }

    public LivingEntity getEntity() { return entity; }

    public ItemStack getBow() { return bow; }
}
