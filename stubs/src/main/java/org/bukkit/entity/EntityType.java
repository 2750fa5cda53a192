// Stand-in for the Bukkit API: entity kinds, each with the stand-in class that plays it.
package org.bukkit.entity;

public enum EntityType {
    PLAYER(Player.class), ARMOR_STAND(ArmorStand.class), ITEM_FRAME(ItemFrame.class), BAT(Bat.class), ITEM(Item.class),
    ARROW(Projectile.class), SNOWBALL(Snowball.class), FIREBALL(Fireball.class), BLOCK_DISPLAY(BlockDisplay.class);

    private final Class<? extends Entity> entityClass;

    EntityType(Class<? extends Entity> entityClass) { this.entityClass = entityClass; }

    public Class<? extends Entity> entityClass() { return entityClass; }
}
