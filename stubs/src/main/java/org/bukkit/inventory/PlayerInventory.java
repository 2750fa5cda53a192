// Stand-in for the Bukkit API: 41 slots (0-35 storage, 0-8 hotbar, 36-39 armour, 40 offhand).
package org.bukkit.inventory;

import java.util.HashMap;

import org.bukkit.Material;

public class PlayerInventory {
    private ItemStack[] slots = new ItemStack[41];
    private int heldSlot;

    public int getSize() { return slots.length; }

    public ItemStack getItem(int slot) { return slots[slot]; }

    public void setItem(int slot, ItemStack item) {
        slots[slot] = item == null || item.getType() == Material.AIR || item.getAmount() <= 0 ? null : item;
    }

    public int getHeldItemSlot() { return heldSlot; }

    /**
     * Any int is kept here, so slots 36 to 40 turn the main hand into an armour or offhand slot;
     * Bukkit rejects anything outside 0 to 8.
     */
    public void setHeldItemSlot(int slot) { heldSlot = slot; }

    public ItemStack getItemInMainHand() { return slots[heldSlot] == null ? new ItemStack(Material.AIR) : slots[heldSlot]; }

    public void setItemInMainHand(ItemStack item) { setItem(heldSlot, item); }

    public ItemStack getItemInOffHand() { return slots[40] == null ? new ItemStack(Material.AIR) : slots[40]; }

    public void setItemInOffHand(ItemStack item) { setItem(40, item); }

    public ItemStack[] getContents() { return slots.clone(); }

    /**
     * Entries past the 41st are ignored here, where Bukkit throws for an array longer than the
     * inventory.
     */
    public void setContents(ItemStack[] contents) {
        for (int i = 0; i < slots.length; i++) setItem(i, i < contents.length ? contents[i] : null);
    }

    public void clear() { slots = new ItemStack[41]; }

    /** Fills similar stacks first, then empty storage slots; returns what did not fit. */
    public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
        HashMap<Integer, ItemStack> left = new HashMap<>();
        for (int i = 0; i < items.length; i++) {
            int remaining = items[i].getAmount();
            int max = items[i].getMaxStackSize();
            for (int s = 0; s < 36 && remaining > 0; s++) {
                if (items[i].isSimilar(slots[s]) && slots[s].getAmount() < max) {
                    int moved = Math.min(remaining, max - slots[s].getAmount());
                    slots[s].setAmount(slots[s].getAmount() + moved);
                    remaining -= moved;
                }
            }
            for (int s = 0; s < 36 && remaining > 0; s++) {
                if (slots[s] == null) {
                    slots[s] = items[i].clone();
                    slots[s].setAmount(Math.min(remaining, max));
                    remaining -= slots[s].getAmount();
                }
            }
            if (remaining > 0) {
                ItemStack rest = items[i].clone();
                rest.setAmount(remaining);
                left.put(i, rest);
            }
        }
        return left;
    }

    public boolean containsAtLeast(ItemStack item, int amount) {
        int count = 0;
        for (ItemStack stack : slots) {
            if (item.isSimilar(stack)) count += stack.getAmount();
        }
        return count >= amount;
    }
}
